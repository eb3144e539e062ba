/*
 * Abstract binding for a friend-list screen that holds three views: an indexable list, a
 * page-state view and a refresh layout, which the subclass takes from the root slot. A generated
 * subclass fills these fields from the inflated layout, and callers use them directly.
 */
package com.evtebex.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.evtebex.base.ui.indexable.IndexableLayout;
import com.evtebex.base.ui.pagestate.PageStateView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class FragmentFriendBinding extends ViewDataBinding {
  @NonNull
  public final IndexableLayout indexableLayout;

  @NonNull
  public final PageStateView pageStateView;

  @NonNull
  public final TwinklingRefreshLayout refreshLayout;

  protected FragmentFriendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IndexableLayout indexableLayout, PageStateView pageStateView,
      TwinklingRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indexableLayout = indexableLayout;
    this.pageStateView = pageStateView;
    this.refreshLayout = refreshLayout;
  }
}
