/*
 * Holds the five views of the ranking screen as public final fields that the constructor sets
 * once: a CustomTabLayout, a ViewPager, a TextView and two ImageViews.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.evtebex.base.ui.tablayout.CustomTabLayout;

public abstract class ActivityRankingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowIv;

  @NonNull
  public final ImageView navigationIv;

  @NonNull
  public final CustomTabLayout tabLayout;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The first two arguments are both ImageView and are matched only by position, so passing them
   * in the wrong order swaps arrowIv and navigationIv without any error.
   */
  protected ActivityRankingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowIv, ImageView navigationIv, CustomTabLayout tabLayout, TextView timeTv,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowIv = arrowIv;
    this.navigationIv = navigationIv;
    this.tabLayout = tabLayout;
    this.timeTv = timeTv;
    this.viewPager = viewPager;
  }
}
