/*
 * Abstract binding for one key of a number soft keyboard, with a TextView and four bindable
 * variables; only the key object drives the views.
 */
package com.evtebex.base.databinding;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.evtebex.base.bean.keyboard.SoftKeyboardNumber;

public abstract class ItemNumberSoftKeyboardBinding extends ViewDataBinding {
  protected ItemNumberSoftKeyboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }


  /**
   * This is set under the BindingIds.item id.
   */
  @Bindable
  protected SoftKeyboardNumber mKeyboardNumber;
  @Bindable
  protected Integer mIndex;
  @Bindable
  protected Fragment mFragment;
  @Bindable
  protected Activity mActivity;
  @NonNull
  public final TextView textView;

}
