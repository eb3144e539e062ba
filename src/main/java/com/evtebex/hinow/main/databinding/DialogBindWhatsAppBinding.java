/*
 * A typed holder for one dialog layout's views. A concrete subclass finds the views and hands them
 * to the constructor, which keeps the image, the close icon and the reward text as public final
 * fields.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.base.view.common.ToolbarIcon;

public abstract class DialogBindWhatsAppBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bindIv;

  @NonNull
  public final ToolbarIcon closeIcon;

  @NonNull
  public final TextView rewardContentTv;

  /**
   * The views arrive already found and cast. DialogBindWhatsAppBindingImpl passes 0 for
   * _localFieldCount, so ViewDataBinding tracks no observable fields here.
   */
  protected DialogBindWhatsAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bindIv, ToolbarIcon closeIcon, View dividerLine, TextView rewardContentTv,
      TextView rewardTipTv, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bindIv = bindIv;
    this.closeIcon = closeIcon;
    this.rewardContentTv = rewardContentTv;
  }
}
