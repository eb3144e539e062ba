/*
 * Abstract base for the gift item binding. It holds the bindable Gift plus the diamond icon,
 * diamond text and gift picture views, which a subclass maps and passes into the constructor.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.main.bean.Gift;

public abstract class ItemGiftBinding extends ViewDataBinding {
  // variables
  @androidx.databinding.Bindable
  protected Gift mGift;
  @androidx.annotation.NonNull
  public final ImageView diamondIcon;
  @androidx.annotation.NonNull
  public final TextView diamondText;
  @androidx.annotation.NonNull
  public final SimpleDraweeView giftPicture;

  /**
   * The views arrive already mapped by the subclass; the constructor only stores them in the final
   * fields.
   */
  protected ItemGiftBinding(Object _bindingComponent, View _root, int _localFieldCount
    , ImageView diamondIcon, TextView diamondText, SimpleDraweeView giftPicture
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.diamondIcon = diamondIcon;
    this.diamondText = diamondText;
    this.giftPicture = giftPicture;
  }
}
