/*
 * Keeps two views of an album layout (a refresh layout and an add button) as public final fields,
 * set once in the constructor for callers to use.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evtebex.hinow.base.view.pageStatus.PageStatusView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class FragmentMyAlbumBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton addFab;

  @NonNull
  public final TwinklingRefreshLayout refreshLayout;

  protected FragmentMyAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PageStatusView pageStatusView, RecyclerView recyclerView,
      TwinklingRefreshLayout refreshLayout, FloatingActionButton addFab) {
    // Fields are assigned by name, not position: refreshLayout is the third argument and addFab
    // the fourth, an order any subclass must follow.
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.addFab = addFab;
  }
}
