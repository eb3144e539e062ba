/*
 * Holds the views of a SKU row (four text views and two image views) passed in by a subclass,
 * along with the bindable sku and index fields that the subclass reads when binding. This class
 * only keeps references and binds nothing itself.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evtebex.main.bean.mall.MessageSku;

public abstract class ItemMessageSkuBinding extends ViewDataBinding {

  @NonNull
  public final ImageView diamondIcon;

  @NonNull
  public final TextView diamondText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView messageIcon;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView priceText;

  @Bindable
  protected MessageSku mSku;

  /**
   * Row position; kept for subclasses, and nothing in this class reads it.
   */
  @Bindable
  protected Integer mIndex;

  protected ItemMessageSkuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView diamondIcon, TextView diamondText, TextView titleText, ImageView messageIcon,
      TextView amountText, TextView priceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.diamondIcon = diamondIcon;
    this.diamondText = diamondText;
    this.titleText = titleText;
    this.messageIcon = messageIcon;
    this.amountText = amountText;
    this.priceText = priceText;
  }
}
