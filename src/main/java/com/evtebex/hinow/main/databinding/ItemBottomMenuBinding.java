/*
 * Declares the views and the variable for the bottom-menu item binding: an icon ImageView, a proxy
 * for a lazily inflated ViewStub, and the BottomMenu whose icon the subclass shows.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.evtebex.main.bean.call.BottomMenu;

public abstract class ItemBottomMenuBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ViewStubProxy svgaViewStub;

  @Bindable
  protected BottomMenu mMenu;

  protected ItemBottomMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, ViewStubProxy svgaViewStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.svgaViewStub = svgaViewStub;
  }
}
