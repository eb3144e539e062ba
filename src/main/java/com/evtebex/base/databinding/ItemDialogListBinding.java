/*
 * Abstract binding for a dialog list item, with one TextView and five bindable variables; in the
 * subclass only the message reaches the view.
 */
package com.evtebex.base.databinding;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.evtebex.base.ui.adapter.MultipleAdapter;

public abstract class ItemDialogListBinding extends ViewDataBinding {
  protected ItemDialogListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }


  @Bindable
  protected Activity mActivity;
  @Bindable
  protected MultipleAdapter mAdapter;
  @Bindable
  protected Integer mIndex;
  /**
   * This is set under the BindingIds.item id, not under a message id.
   */
  @Bindable
  protected String mMessage;
  @Bindable
  protected Fragment mFragment;
  @NonNull
  public final TextView textView;

}
