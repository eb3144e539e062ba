/*
 * Declares the views of a diamond purchase row and two bindable fields, a Fragment and a
 * DiamondSku; the constructor hands root and field count to ViewDataBinding and keeps the four
 * views.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.evtebex.main.bean.money.DiamondSku;

public abstract class ItemDiamondSkuBinding extends ViewDataBinding {
  @NonNull
  public final ImageView diamondImage;

  @NonNull
  public final TextView diamondText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView rewardRemarkText;

  /**
   * Written by setFragment in the subclass, which stores it without flagging a rebind.
   */
  @Bindable
  protected Fragment mFragment;

  /**
   * Read by the subclass during binding to fill the texts, the ratio image and the remark
   * visibility.
   */
  @Bindable
  protected DiamondSku mDiamondSku;

  protected ItemDiamondSkuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView diamondImage, TextView diamondText, TextView priceText, TextView rewardRemarkText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.diamondImage = diamondImage;
    this.diamondText = diamondText;
    this.priceText = priceText;
    this.rewardRemarkText = rewardRemarkText;
  }
}
