/*
 * Data-binding base class for the customer-service chat screen. It has final view fields for the
 * toolbar, message list, input box, send button, status view, unread badge and username. It also
 * declares four @Bindable variables. The Impl subclass overrides their abstract setters to store
 * the value and, for three of them, schedule a rebind.
 */
package com.evtebex.main.databinding;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.main.bean.user.TextChatUser;

public abstract class ActivityCustomerServiceBinding extends ViewDataBinding {
  @NonNull
  public final EditText messageEdt;

  @NonNull
  public final RecyclerView messageRv;

  @NonNull
  public final ImageView navigationIv;

  @NonNull
  public final View statusView;

  @NonNull
  public final TextView badgeTv;

  @NonNull
  public final ImageView sendButton;

  @NonNull
  public final TextView usernameTv;

  @NonNull
  public final ConstraintLayout toolbar;

  /**
   * The setter stores activity, but no binding expression in the implementation reads it.
   */
  @Bindable
  protected Activity activity;

  @Bindable
  protected Integer unreadCount;

  @Bindable
  protected Boolean online;

  /**
   * user is observed: its setter registers it as local field 0, so change notifications from the
   * object itself trigger a rebind.
   */
  @Bindable
  protected TextChatUser user;

  protected ActivityCustomerServiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText messageEdt, RecyclerView messageRv, ImageView navigationIv, View statusView, TextView badgeTv,
      ImageView sendButton, TextView usernameTv, ConstraintLayout toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageEdt = messageEdt;
    this.messageRv = messageRv;
    this.navigationIv = navigationIv;
    this.statusView = statusView;
    this.badgeTv = badgeTv;
    this.sendButton = sendButton;
    this.usernameTv = usernameTv;
    this.toolbar = toolbar;
  }

  public abstract void setActivity(@Nullable Activity activity);

  public abstract void setUnreadCount(@Nullable Integer unreadCount);

  public abstract void setOnline(@Nullable Boolean online);

  public abstract void setUser(@Nullable TextChatUser user);
}
