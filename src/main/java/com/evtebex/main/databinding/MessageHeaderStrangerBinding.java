package com.evtebex.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evtebex.main.db.model.HiNowDbChatUser;

/**
 * Holds the views of the stranger header row and the chat user bound to it. Unlike the
 * notification header, it has no unread badge.
 */
public abstract class MessageHeaderStrangerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected HiNowDbChatUser mChatUser;

  protected MessageHeaderStrangerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout contentLayout, TextView messageText,
      ImageView avatarView, TextView timeText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.messageText = messageText;
    this.avatarView = avatarView;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  /**
   * Null is allowed. The subclass decides what an empty row shows.
   */
  public abstract void setChatUser(@Nullable HiNowDbChatUser chatUser);
}
