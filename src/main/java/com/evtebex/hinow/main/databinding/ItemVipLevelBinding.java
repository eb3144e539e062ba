/*
 * Declares three bindable Integer values for a VIP level item (level number, base and cap) and
 * leaves setVipLevel abstract for subclasses to implement.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemVipLevelBinding extends ViewDataBinding {
  @Bindable
  protected Integer mLevelNumber;
  @Bindable
  protected Integer mLevelBase;
  @Bindable
  protected Integer mLevelCap;

  protected ItemVipLevelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
  public abstract void setVipLevel(@Nullable Integer vipLevel);
}
