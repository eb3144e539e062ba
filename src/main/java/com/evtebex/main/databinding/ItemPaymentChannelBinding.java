/*
 * Holds a payment channel row's views (a layout, an icon, a photo, three texts and a radio
 * button), passed in by a subclass, and declares the bindable channel that the subclass must
 * accept through setChannel.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.main.bean.money.PaymentChannel;

public abstract class ItemPaymentChannelBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final SimpleDraweeView photoView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final RadioButton selectRadio;

  /**
   * Channel shown by the row; being bindable, it is changed through the subclass's setChannel.
   */
  @Bindable
  protected PaymentChannel mChannel;

  protected ItemPaymentChannelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView iconView, TextView messageView, TextView subtitleText,
      SimpleDraweeView photoView, TextView amountText, RadioButton selectRadio) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.iconView = iconView;
    this.messageView = messageView;
    this.subtitleText = subtitleText;
    this.photoView = photoView;
    this.amountText = amountText;
    this.selectRadio = selectRadio;
  }

  /**
   * Each concrete binding supplies this setter for mChannel, and the annotation permits null.
   */
  public abstract void setChannel(@androidx.annotation.Nullable PaymentChannel channel);
}
