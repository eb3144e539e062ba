/*
 * Declares the bound views and the bindable anchor that the implementation class fills in for a
 * star list row.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evtebex.main.bean.user.Anchor;
import com.evtebex.main.ui.view.PressEffectSimpleDraweeView;

public abstract class ItemSuperStarListBinding extends ViewDataBinding {
  /**
   * Avatar image, loaded by the implementation from the anchor's avatar value.
   */
  @NonNull
  public final PressEffectSimpleDraweeView avatarView;

  /**
   * Plain view whose background reflects the anchor's online or availability state.
   */
  @NonNull
  public final View backgroundView;

  @NonNull
  public final TextView statusView;

  /**
   * The row's current data, set through setAnchor in the implementation.
   */
  @Bindable
  protected Anchor anchor;

  protected ItemSuperStarListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PressEffectSimpleDraweeView avatarView, View backgroundView, TextView statusView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.backgroundView = backgroundView;
    this.statusView = statusView;
  }
}
