/*
 * Base binding for the VIP purchase screen. It holds the purchase button and the option list as
 * final references that the subclass supplies from the inflated layout.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.hinow.base.view.common.CommonButton;

public abstract class FragmentPurchaseVipBinding extends ViewDataBinding {
  @NonNull
  public final CommonButton purchaseButton;
  @NonNull
  public final RecyclerView purchaseVipRv;

  /**
   * The subclass passes views in this order: button, then list.
   */
  protected FragmentPurchaseVipBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      CommonButton purchaseButton,
      RecyclerView purchaseVipRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.purchaseButton = purchaseButton;
    this.purchaseVipRv = purchaseVipRv;
  }

}
