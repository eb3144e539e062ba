/*
 * Declares the icon and title views and the bindable VipPrivilege for one privilege item.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evtebex.main.bean.vip.VipPrivilege;

public abstract class ItemVipPrivilege1Binding extends ViewDataBinding {
  /**
   * Icon image view of the privilege row.
   */
  @NonNull
  public final ImageView iconView;

  /**
   * Title text view of the privilege row.
   */
  @NonNull
  public final TextView titleView;

  /**
   * The privilege whose data fills this row.
   */
  @Bindable
  protected VipPrivilege privilege;

  protected ItemVipPrivilege1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.titleView = titleView;
  }
}
