/*
 * Holds typed references to the views of a message screen and a bindable fragment variable;
 * subclasses store the fragment through setFragment and react to it.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evtebex.base.ui.pagestate.PageStateView;
import com.evtebex.main.ui.view.NetworkErrorTipView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class FragmentMessageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView clearImage;

  @NonNull
  public final RecyclerView commonRecyclerView;

  @NonNull
  public final FloatingActionButton customerServiceButton;

  @NonNull
  public final ConstraintLayout clickableLayout;

  @NonNull
  public final TextView customerServiceUnreadText;

  @NonNull
  public final ImageView friendImage;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final NetworkErrorTipView networkErrorTipView;

  @NonNull
  public final View onlineView;

  @NonNull
  public final PageStateView pageStateView;

  @NonNull
  public final TwinklingRefreshLayout refreshLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Bindable, so setting it through setFragment can notify property observers under id 19.
   */
  @Bindable
  protected Fragment mFragment;

  /**
   * The subclass passes views cast from its mapped binding array, in this parameter order;
   * _localFieldCount is the number of observed fields the base class tracks.
   */
  protected FragmentMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView clearImage, RecyclerView commonRecyclerView,
      FloatingActionButton customerServiceButton, ConstraintLayout clickableLayout,
      TextView customerServiceUnreadText, ImageView friendImage, ConstraintLayout headerLayout,
      NetworkErrorTipView networkErrorTipView, View onlineView, PageStateView pageStateView,
      TwinklingRefreshLayout refreshLayout, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearImage = clearImage;
    this.commonRecyclerView = commonRecyclerView;
    this.customerServiceButton = customerServiceButton;
    this.clickableLayout = clickableLayout;
    this.customerServiceUnreadText = customerServiceUnreadText;
    this.friendImage = friendImage;
    this.headerLayout = headerLayout;
    this.networkErrorTipView = networkErrorTipView;
    this.onlineView = onlineView;
    this.pageStateView = pageStateView;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
  }

  /**
   * The implementation stores the fragment and schedules a rebind.
   */
  public abstract void setFragment(@Nullable Fragment fragment);
}
