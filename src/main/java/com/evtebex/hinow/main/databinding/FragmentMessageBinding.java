/*
 * Holds public references to four views of a message list layout (a clear button, two toolbar
 * icons and a title), assigned once when the subclass constructs it.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.hinow.base.view.common.ToolbarIcon;
import com.evtebex.hinow.base.view.pageStatus.PageStatusView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class FragmentMessageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView clearMessageIv;

  @NonNull
  public final ToolbarIcon menuIcon;

  @NonNull
  public final ToolbarIcon searchIcon;

  @NonNull
  public final TextView titleTv;

  /**
   * The parameter order matches the subclass's casts, which pass slots 2, 4, 7, 6, 5, 3 and 1 in
   * that order. The field count goes to the base class unchanged.
   */
  protected FragmentMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView clearMessageIv, ToolbarIcon menuIcon, PageStatusView pageStatusView,
      RecyclerView recyclerView, TwinklingRefreshLayout refreshLayout, ToolbarIcon searchIcon,
      TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearMessageIv = clearMessageIv;
    this.menuIcon = menuIcon;
    this.searchIcon = searchIcon;
    this.titleTv = titleTv;
  }
}
