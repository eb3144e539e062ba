/*
 * A typed holder for the check-in dialog. It exposes the dialog's buttons, tickers, texts, close
 * icon and list as public final fields, and declares two bindable inputs: a CheckInInfo and a
 * loading flag. Callers set these through setCheckInInfo and setLoading. DialogCheckInBindingImpl
 * implements those setters by storing the value, marking it dirty and requesting a rebind. Its
 * executeBindings turns both inputs into view visibilities and the status text.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.hinow.base.view.common.CommonButton;
import com.evtebex.hinow.base.view.common.ToolbarIcon;
import com.evtebex.hinow.main.bean.money.CheckInInfo;
import com.robinhood.ticker.TickerView;

public abstract class DialogCheckInBinding extends ViewDataBinding {
  /**
   * Null is accepted. The implementation then hides every view that depends on the info, and also
   * hides the check-in and bonus buttons.
   */
  @Bindable
  protected CheckInInfo checkInInfo;

  /**
   * Read during rebinding. While it is true the submit button shows, and the check-in and bonus
   * buttons are hidden.
   */
  @Bindable
  protected boolean loading;

  @NonNull
  public final CommonButton checkInButton;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView rewardTipTv;

  @NonNull
  public final CommonButton submitButton;

  @NonNull
  public final ToolbarIcon closeIcon;

  @NonNull
  public final TickerView pointsTicker;

  @NonNull
  public final TextView ruleTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TickerView daysTicker;

  @NonNull
  public final CommonButton bonusButton;

  @NonNull
  public final TextView statusTv;

  protected DialogCheckInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonButton checkInButton, TextView titleTv, TextView rewardTipTv, CommonButton submitButton,
      ToolbarIcon closeIcon, TickerView pointsTicker, TextView ruleTv, RecyclerView recyclerView,
      TickerView daysTicker, CommonButton bonusButton, TextView statusTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkInButton = checkInButton;
    this.titleTv = titleTv;
    this.rewardTipTv = rewardTipTv;
    this.submitButton = submitButton;
    this.closeIcon = closeIcon;
    this.pointsTicker = pointsTicker;
    this.ruleTv = ruleTv;
    this.recyclerView = recyclerView;
    this.daysTicker = daysTicker;
    this.bonusButton = bonusButton;
    this.statusTv = statusTv;
  }

  public abstract void setCheckInInfo(@Nullable CheckInInfo checkInInfo);

  public abstract void setLoading(boolean loading);
}
