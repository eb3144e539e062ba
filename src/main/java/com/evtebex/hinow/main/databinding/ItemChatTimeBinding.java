/*
 * Declares the views and the variable for a chat-time purchase item: a CommonButton buy button, a
 * duration TextView and the ChatTimeSkuList.Price the duration is taken from.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.base.view.common.CommonButton;
import com.evtebex.hinow.main.bean.chat.ChatTimeSkuList;

public abstract class ItemChatTimeBinding extends ViewDataBinding {
  @NonNull
  public final CommonButton buyButton;

  @NonNull
  public final TextView durationText;

  @Bindable
  protected ChatTimeSkuList.Price mPrice;

  protected ItemChatTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonButton buyButton, TextView durationText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buyButton = buyButton;
    this.durationText = durationText;
  }
}
