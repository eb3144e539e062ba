/*
 * Holds four view references for a screen made of a list, a page-state view, a refresh layout and
 * a tip text. The references are set once by the constructor and exposed as final fields; there
 * are no bindable variables.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.base.ui.pagestate.PageStateView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class FragmentConnectAccountBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView commonRecyclerView;

  @NonNull
  public final PageStateView pageStateView;

  @NonNull
  public final TwinklingRefreshLayout refreshLayout;

  @NonNull
  public final TextView tipText;

  /**
   * The _localFieldCount value goes straight to ViewDataBinding; the only subclass shown passes 0
   * because nothing is observed.
   */
  protected FragmentConnectAccountBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView commonRecyclerView, PageStateView pageStateView,
      TwinklingRefreshLayout refreshLayout, TextView tipText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commonRecyclerView = commonRecyclerView;
    this.pageStateView = pageStateView;
    this.refreshLayout = refreshLayout;
    this.tipText = tipText;
  }
}
