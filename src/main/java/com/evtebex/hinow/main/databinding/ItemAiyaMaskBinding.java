/*
 * Declares the one exposed mask image and the two bindable inputs of a mask-effect list row: the
 * effect, and the activity that is passed along when its icon is drawn.
 */
package com.evtebex.hinow.main.databinding;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.main.bean.chat.AiyaEffectList;

public abstract class ItemAiyaMaskBinding extends ViewDataBinding {
  @NonNull
  public final ImageView maskView;

  @Bindable
  protected Activity activity;

  @Bindable
  protected AiyaEffectList.Effect effect;

  protected ItemAiyaMaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView maskView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.maskView = maskView;
  }
}
