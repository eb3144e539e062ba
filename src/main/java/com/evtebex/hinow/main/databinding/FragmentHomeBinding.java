/*
 * Holds typed references to four views of a home layout (a recycler, an image, a text view and a
 * pager). The subclass constructor sets them once, and callers then read them.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evtebex.hinow.base.view.pageStatus.PageStatusView;

public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView indicatorRv;

  @NonNull
  public final ImageView treasureBoxIv;

  @NonNull
  public final TextView treasureBoxStatusTv;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Parameters follow the order in which the subclass passes its casts. _localFieldCount goes to
   * the base class, which sizes its observer slots from it.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView indicatorRv, PageStatusView pageStatusView, ImageView treasureBoxIv,
      TextView treasureBoxStatusTv, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicatorRv = indicatorRv;
    this.treasureBoxIv = treasureBoxIv;
    this.treasureBoxStatusTv = treasureBoxStatusTv;
    this.viewPager = viewPager;
  }
}
