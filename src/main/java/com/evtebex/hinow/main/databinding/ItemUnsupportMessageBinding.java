/*
 * Declares the bindable Activity and HiNowDbMessage for a message row and holds its avatar,
 * content and header time views, which the subclass passes in after mapping the layout.
 */
package com.evtebex.hinow.main.databinding;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.main.db.model.HiNowDbMessage;

public abstract class ItemUnsupportMessageBinding extends ViewDataBinding {
  @Bindable
  protected Activity mActivity;
  @Bindable
  protected HiNowDbMessage mMessage;
  @NonNull
  public final ImageView avatarView;
  @NonNull
  public final TextView contentView;
  @NonNull
  public final TextView headerTimeView;

  /**
   * The local field count tells the base class how many observable slots to track.
   */
  protected ItemUnsupportMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarView, TextView contentView, TextView headerTimeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.contentView = contentView;
    this.headerTimeView = headerTimeView;
  }
}
