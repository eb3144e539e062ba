/*
 * Holds typed references to the seven views of a point-reward dialog: a close image, a content
 * container, title, description and point-count text, and header and point images. A subclass
 * finds these views and passes them to the constructor, which stores each one once in a public
 * final field.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class DialogPointRewardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final ImageView headerIv;

  @NonNull
  public final ImageView pointIv;

  @NonNull
  public final TextView pointNumTv;

  @NonNull
  public final TextView titleTv;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and the views must be passed in this
   * parameter order because each one is stored in the field with the same name.
   */
  protected DialogPointRewardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeIv, ConstraintLayout contentLayout, TextView descTv, ImageView headerIv,
      ImageView pointIv, TextView pointNumTv, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIv = closeIv;
    this.contentLayout = contentLayout;
    this.descTv = descTv;
    this.headerIv = headerIv;
    this.pointIv = pointIv;
    this.pointNumTv = pointNumTv;
    this.titleTv = titleTv;
  }
}
