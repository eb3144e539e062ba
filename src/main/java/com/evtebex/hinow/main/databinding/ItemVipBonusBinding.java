/*
 * Declares the bindable VipMonthlyBonus and the icon and description views of a VIP bonus row; a
 * subclass fills both views from the bonus.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.main.bean.vip.VipMonthlyBonus;

public abstract class ItemVipBonusBinding extends ViewDataBinding {
  @Bindable
  protected VipMonthlyBonus mBonus;
  @NonNull
  public final ImageView iconView;
  @NonNull
  public final TextView descView;

  /**
   * The views arrive already mapped from the subclass, which also supplies the observable slot
   * count.
   */
  protected ItemVipBonusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, TextView descView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.descView = descView;
  }
}
