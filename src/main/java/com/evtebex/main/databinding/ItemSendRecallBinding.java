/*
 * Holds the content text view of a sent recall row and its bound position, adapter and message.
 * ItemSendRecallBindingImpl supplies the view and copies the values into it.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.ui.adapter.TextMessageAdapter;

public abstract class ItemSendRecallBinding extends ViewDataBinding {
  @NonNull
  public final TextView contentText;

  @Bindable
  protected Integer mPosition;

  @Bindable
  protected TextMessageAdapter mAdapter;

  @Bindable
  protected HiNowDbMessage mMessage;

  /**
   * The subclass passes 1 for _localFieldCount, the observed slot used by the message.
   */
  protected ItemSendRecallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentText = contentText;
  }
}
