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
 * Holds the views of the notification header row and the chat user bound to it. unreadBadge shows
 * that user's unread count.
 */
public abstract class MessageHeaderNotificationBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final TextView unreadBadge;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected HiNowDbChatUser mChatUser;

  protected MessageHeaderNotificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout contentLayout, TextView messageText,
      ImageView avatarView, TextView unreadBadge, TextView timeText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.messageText = messageText;
    this.avatarView = avatarView;
    this.unreadBadge = unreadBadge;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  /**
   * Null is allowed. The row then shows its empty message and hides the time and badge.
   */
  public abstract void setChatUser(@Nullable HiNowDbChatUser chatUser);
}
