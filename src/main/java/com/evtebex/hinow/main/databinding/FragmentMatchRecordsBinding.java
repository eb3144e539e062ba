/*
 * Exposes three views of a match records layout (an avatar list, a detail pager and a page status
 * view) as public final fields that the subclass constructor fills once.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evtebex.hinow.base.view.pageStatus.PageStatusView;

public abstract class FragmentMatchRecordsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView avatarRv;

  @NonNull
  public final ViewPager2 detailVp;

  @NonNull
  public final PageStatusView pageStatusView;

  protected FragmentMatchRecordsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView avatarRv, ViewPager2 detailVp, PageStatusView pageStatusView) {
    // The views are stored exactly as passed, and the field count goes straight to the base class.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarRv = avatarRv;
    this.detailVp = detailVp;
    this.pageStatusView = pageStatusView;
  }
}
