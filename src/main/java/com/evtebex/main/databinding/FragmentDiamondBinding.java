/*
 * Holds final references to 17 views of a screen with a diamond total, a ranking section, a SKU
 * list, a page-state view, a protocol view and footer text. The constructor stores each reference
 * once, and subclasses pass the views in after mapping the inflated tree. There are no bindable
 * variables; code that binds data here reads and writes these fields directly.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.base.ui.pagestate.PageStateView;
import com.evtebex.main.ui.view.ProtocolView;
import com.robinhood.ticker.TickerView;

/**
 * Every field is public and final, so callers use the views directly. Nothing can replace them
 * after construction.
 */
public abstract class FragmentDiamondBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout diamondHistoryLayout;

  @NonNull
  public final RecyclerView diamondSkuRecyclerView;

  @NonNull
  public final ConstraintLayout diamondsLayout;

  @NonNull
  public final TickerView diamondsTicker;

  @NonNull
  public final TextView diamondsTitleText;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final ImageView faqIcon;

  @NonNull
  public final SimpleDraweeView myAvatar;

  @NonNull
  public final TextView myRankText;

  /**
   * This is the one view the shown subclass writes to during binding, marking it selected.
   */
  @NonNull
  public final TextView footerText;

  @NonNull
  public final SimpleDraweeView otherAvatar;

  @NonNull
  public final TextView otherRankText;

  /**
   * The base UI type is imported from a separate package, unlike the screen-specific ProtocolView.
   */
  @NonNull
  public final PageStateView pageStateView;

  @NonNull
  public final ImageView pkIcon;

  @NonNull
  public final ProtocolView protocolView;

  @NonNull
  public final ConstraintLayout rankLayout;

  @NonNull
  public final TextView rankTipText;

  /**
   * The parameter order is the only thing that links each view to its field. The subclass must
   * pass the views in exactly this order, or a cast will put the wrong view under a name.
   */
  protected FragmentDiamondBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout diamondHistoryLayout, RecyclerView diamondSkuRecyclerView,
      ConstraintLayout diamondsLayout, TickerView diamondsTicker, TextView diamondsTitleText,
      TextView emailText, ImageView faqIcon, SimpleDraweeView myAvatar, TextView myRankText,
      TextView footerText, SimpleDraweeView otherAvatar, TextView otherRankText,
      PageStateView pageStateView, ImageView pkIcon, ProtocolView protocolView,
      ConstraintLayout rankLayout, TextView rankTipText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.diamondHistoryLayout = diamondHistoryLayout;
    this.diamondSkuRecyclerView = diamondSkuRecyclerView;
    this.diamondsLayout = diamondsLayout;
    this.diamondsTicker = diamondsTicker;
    this.diamondsTitleText = diamondsTitleText;
    this.emailText = emailText;
    this.faqIcon = faqIcon;
    this.myAvatar = myAvatar;
    this.myRankText = myRankText;
    this.footerText = footerText;
    this.otherAvatar = otherAvatar;
    this.otherRankText = otherRankText;
    this.pageStateView = pageStateView;
    this.pkIcon = pkIcon;
    this.protocolView = protocolView;
    this.rankLayout = rankLayout;
    this.rankTipText = rankTipText;
  }
}
