/*
 * Holds the exchange button and the points text view of a points SKU item, plus the bindable sku
 * that a subclass renders. The constructor also takes an image view and a second text view but
 * keeps neither.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.base.view.common.CommonButton;
import com.evtebex.hinow.main.bean.money.PointsSkuList;

public abstract class ItemPointsSkuBinding extends ViewDataBinding {
  @NonNull
  public final CommonButton exchangeButton;

  @NonNull
  public final TextView pointsTv;

  @Bindable
  protected PointsSkuList.Sku sku;

  protected ItemPointsSkuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonButton exchangeButton, TextView pointsTv, ImageView pointsIv, TextView pointsTv1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exchangeButton = exchangeButton;
    this.pointsTv = pointsTv;
  }
}
