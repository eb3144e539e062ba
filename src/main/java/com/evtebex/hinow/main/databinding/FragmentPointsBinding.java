/*
 * Exposes five views of the points layout: the FAQ icon, the page status view, the SKU list, the
 * points ticker and the protocol view. The constructor also receives a divider line, the points
 * layout and the title text view, but it stores none of these three, so they have no field.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class FragmentPointsBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.ImageView faqIcon;

  @NonNull
  public final com.evtebex.hinow.base.view.pageStatus.PageStatusView pageStatusView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView skuRecyclerView;

  @NonNull
  public final com.robinhood.ticker.TickerView pointsTicker;

  @NonNull
  public final com.evtebex.hinow.base.view.common.ProtocolView protocolView;

  protected FragmentPointsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerLine, ImageView faqIcon,
      com.evtebex.hinow.base.view.pageStatus.PageStatusView pageStatusView,
      androidx.constraintlayout.widget.ConstraintLayout pointsLayout,
      androidx.recyclerview.widget.RecyclerView skuRecyclerView,
      com.robinhood.ticker.TickerView pointsTicker, TextView pointsTitleView,
      com.evtebex.hinow.base.view.common.ProtocolView protocolView) {
    // The view arguments are stored as passed; their casts happen in the subclass constructors.
    super(_bindingComponent, _root, _localFieldCount);
    this.faqIcon = faqIcon;
    this.pageStatusView = pageStatusView;
    this.skuRecyclerView = skuRecyclerView;
    this.pointsTicker = pointsTicker;
    this.protocolView = protocolView;
  }
}
