/*
 * Declares the views and variables for a check-in info item: label, value and hint TextViews, a
 * day count and a CheckInInfo.CheckIn entry, both bindable for a subclass to read. The constructor
 * keeps the three text views in public final fields for direct access.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.main.bean.money.CheckInInfo;

public abstract class ItemCheckInInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView hintText;

  /**
   * Boxed, so it can hold null as well as a count.
   */
  @Bindable
  protected Integer mDays;

  @Bindable
  protected CheckInInfo.CheckIn mCheckIn;

  protected ItemCheckInInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView labelText, TextView valueText, ImageView pointsIcon, TextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelText = labelText;
    this.valueText = valueText;
    this.hintText = hintText;
  }
}
