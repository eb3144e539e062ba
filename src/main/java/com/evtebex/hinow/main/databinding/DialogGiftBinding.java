/*
 * A typed holder for a dialog's views. A subclass passes in the views it has found. The
 * constructor keeps the avatar, a ConstraintLayout, the title, two RecyclerViews, the empty-state
 * text, a HiNowPageLoadingView and the send button as public final fields. It also declares a
 * bindable HiNowDbUser, which subclasses accept through setUser.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.hinow.base.view.common.CommonButton;
import com.evtebex.hinow.main.db.model.HiNowDbUser;
import com.evtebex.hinow.main.view.pageStatus.HiNowPageLoadingView;

public abstract class DialogGiftBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final RecyclerView giftRecyclerView;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final RecyclerView packageRecyclerView;

  @NonNull
  public final HiNowPageLoadingView loadingView;

  @NonNull
  public final CommonButton sendButton;

  /**
   * Protected and bindable, so subclasses can hold the value handed to setUser. setUser accepts
   * null, so this field may be null.
   */
  @Bindable
  protected HiNowDbUser user;

  /**
   * The views arrive already found and cast. This constructor only forwards the binding component,
   * the root and _localFieldCount to ViewDataBinding, then stores the references.
   */
  protected DialogGiftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarIv, ConstraintLayout rootLayout, ImageView extraIv, TextView titleTv,
      RecyclerView giftRecyclerView, TextView emptyTv, RecyclerView packageRecyclerView,
      HiNowPageLoadingView loadingView, CommonButton sendButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarIv = avatarIv;
    this.rootLayout = rootLayout;
    this.titleTv = titleTv;
    this.giftRecyclerView = giftRecyclerView;
    this.emptyTv = emptyTv;
    this.packageRecyclerView = packageRecyclerView;
    this.loadingView = loadingView;
    this.sendButton = sendButton;
  }

  /**
   * Each subclass decides how a new user value is stored and when the views are rebound from it.
   */
  public abstract void setUser(@Nullable HiNowDbUser user);
}
