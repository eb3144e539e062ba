/*
 * Base for the payment-channel row binding: it stores the channel icon and name views handed in by
 * the subclass constructor and declares the bindable PaymentChannel and Fragment variables, which
 * the subclass setters assign and its binding pass reads.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.evtebex.hinow.main.bean.money.PaymentChannel;

/**
 * 支付渠道
 */
public abstract class ItemPaymentChannelBinding extends ViewDataBinding {

  @NonNull
  public final ImageView channelIcon;
  @NonNull
  public final TextView channelName;
  @Bindable
  protected PaymentChannel paymentChannel;
  @Bindable
  protected Fragment fragment;

  protected ItemPaymentChannelBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      ImageView channelIcon, TextView channelName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channelIcon = channelIcon;
    this.channelName = channelName;
  }
}
