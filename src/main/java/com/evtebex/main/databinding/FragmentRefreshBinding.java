/*
 * Declares the base binding for a pull-to-refresh list page, whose generated subclass maps the
 * views by slot and hands them to this constructor.
 */
package com.evtebex.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.base.ui.pagestate.PageStateView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Only the refresh layout, which is the root at slot 0, is exposed as a field.
 */
public abstract class FragmentRefreshBinding extends ViewDataBinding {
  @NonNull
  public final TwinklingRefreshLayout refreshLayout;

  protected FragmentRefreshBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      PageStateView pageStatusView,
      RecyclerView recyclerView,
      TwinklingRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set here so the subclass constructor can clear the root's tag through this field right after
    // super returns.
    this.refreshLayout = refreshLayout;
  }

}
