/*
 * Holds one public final reference for each view of the points screen, among them two TickerView
 * counters, a RecyclerView, a PageStateView and a ProtocolView. A subclass finds the views and
 * passes them to the constructor. The constructor hands the component, root and observed-field
 * count to ViewDataBinding, then stores each view.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.base.ui.pagestate.PageStateView;
import com.evtebex.main.ui.view.ProtocolView;
import com.robinhood.ticker.TickerView;

public abstract class ActivityPointsBinding extends ViewDataBinding {
  /**
   * Every view field is marked NonNull, so the subclass must supply a found view for each
   * constructor argument.
   */
  @NonNull
  public final TickerView diamondsSticker;

  @NonNull
  public final TextView diamondsTitleTv;

  @NonNull
  public final ImageView navigationIv;

  @NonNull
  public final PageStateView pageStateView;

  @NonNull
  public final ConstraintLayout pointsLayout;

  @NonNull
  public final RecyclerView pointsSkuRv;

  @NonNull
  public final TickerView pointsTicker;

  @NonNull
  public final TextView pointsTitleTv;

  @NonNull
  public final ProtocolView protocolView;

  @NonNull
  public final ImageView questionIv;

  @NonNull
  public final ImageView recordIv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  /**
   * Arguments are matched only by position, and several share a type: three TextView, three
   * ImageView, two TickerView and two ConstraintLayout. Swapping two of the same type compiles but
   * binds the wrong view to a name.
   */
  protected ActivityPointsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TickerView diamondsSticker, TextView diamondsTitleTv, ImageView navigationIv,
      PageStateView pageStateView, ConstraintLayout pointsLayout, RecyclerView pointsSkuRv,
      TickerView pointsTicker, TextView pointsTitleTv, ProtocolView protocolView,
      ImageView questionIv, ImageView recordIv, TextView titleTv, ConstraintLayout toolbarLayout) {
    // The superclass is initialised with the binding component, root and observed-field count
    // before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.diamondsSticker = diamondsSticker;
    this.diamondsTitleTv = diamondsTitleTv;
    this.navigationIv = navigationIv;
    this.pageStateView = pageStateView;
    this.pointsLayout = pointsLayout;
    this.pointsSkuRv = pointsSkuRv;
    this.pointsTicker = pointsTicker;
    this.pointsTitleTv = pointsTitleTv;
    this.protocolView = protocolView;
    this.questionIv = questionIv;
    this.recordIv = recordIv;
    this.titleTv = titleTv;
    this.toolbarLayout = toolbarLayout;
  }
}
