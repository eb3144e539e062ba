/*
 * Declares the avatar image view, the tag container and the bindable evaluation for a user
 * evaluation row.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.main.bean.user.UserEvaluation;

public abstract class ItemUserEvaluationBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView avatarView;

  /**
   * Layout located by id, which the implementation never writes, so other code can fill it.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * The row's data, assigned through setEvaluation in the implementation.
   */
  @Bindable
  protected UserEvaluation evaluation;

  protected ItemUserEvaluationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView avatarView, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.container = container;
  }
}
