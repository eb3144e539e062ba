/*
 * Declares the views and bindable inputs of a filter-effect list row: callers can reach the
 * background image and the name text, and the effect and the activity are the variables the
 * implementation binds from.
 */
package com.evtebex.hinow.main.databinding;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.main.bean.chat.AiyaEffectList;

public abstract class ItemAiyaFilterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backgroundView;

  @NonNull
  public final TextView nameView;

  @Bindable
  protected Activity activity;

  @Bindable
  protected AiyaEffectList.Effect effect;

  protected ItemAiyaFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backgroundView, TextView nameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundView = backgroundView;
    this.nameView = nameView;
  }
}
