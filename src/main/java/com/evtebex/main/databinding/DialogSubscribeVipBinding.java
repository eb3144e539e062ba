/*
 * Holds typed references to the eight views of a VIP subscription dialog: a background view, a
 * close image, a card container, a description title, a page indicator, a privilege pager, a SKU
 * list and a subscribe button. A subclass finds the views and passes them to the constructor,
 * which stores each one once in a public final field that cannot be null.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evtebex.main.ui.view.IndicatorLayout;

public abstract class DialogSubscribeVipBinding extends ViewDataBinding {
  @NonNull
  public final View backgroundView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final CardView contentLayout;

  @NonNull
  public final TextView descTitleTv;

  @NonNull
  public final IndicatorLayout indicatorLayout;

  @NonNull
  public final ViewPager2 privilegeViewPager;

  @NonNull
  public final RecyclerView skuRv;

  @NonNull
  public final TextView subscribeTv;

  /**
   * The parameter order must match the subclass call, since each argument is assigned to the field
   * with the same name.
   */
  protected DialogSubscribeVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View backgroundView, ImageView closeIv, CardView contentLayout, TextView descTitleTv,
      IndicatorLayout indicatorLayout, ViewPager2 privilegeViewPager, RecyclerView skuRv,
      TextView subscribeTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundView = backgroundView;
    this.closeIv = closeIv;
    this.contentLayout = contentLayout;
    this.descTitleTv = descTitleTv;
    this.indicatorLayout = indicatorLayout;
    this.privilegeViewPager = privilegeViewPager;
    this.skuRv = skuRv;
    this.subscribeTv = subscribeTv;
  }
}
