/*
 * Holds typed references to a text-chat dialog's message input field and send image, each stored
 * once by the constructor from views that a subclass finds.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogTextChatBinding extends ViewDataBinding {
  @NonNull
  public final EditText messageEdt;

  @NonNull
  public final ImageView sendButton;

  protected DialogTextChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText messageEdt, ImageView sendButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageEdt = messageEdt;
    this.sendButton = sendButton;
  }
}
