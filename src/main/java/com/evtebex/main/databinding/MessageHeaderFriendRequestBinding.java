package com.evtebex.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evtebex.main.bean.contacts.FriendRequest;

/**
 * Holds the views of the friend-request header row and the FriendRequest bound to it. Subclasses
 * resolve the views and fill them.
 */
public abstract class MessageHeaderFriendRequestBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected FriendRequest mFriendRequest;

  protected MessageHeaderFriendRequestBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout contentLayout, ImageView avatarView, TextView hintView,
      TextView timeText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.avatarView = avatarView;
    this.hintView = hintView;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  /**
   * Null is allowed. The row then shows its empty state.
   */
  public abstract void setFriendRequest(@Nullable FriendRequest friendRequest);
}
