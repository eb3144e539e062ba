/*
 * Declares the icon ImageView and the ChatMenu variable that a chat-menu item binding fills,
 * keeping the view in a public final field.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.main.bean.chat.ChatMenu;

public abstract class ItemChatMenuBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @Bindable
  protected ChatMenu mMenu;

  protected ItemChatMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
  }
}
