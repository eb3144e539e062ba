/*
 * Abstract binding that holds an item layout's avatar image, header time text and thumbnail image,
 * plus the message and activity variables that a concrete subclass binds to them.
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

public abstract class ItemReceiveInstantVideoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView headerTimeText;

  @NonNull
  public final ImageView thumbnailImage;

  @Bindable
  protected Activity mActivity;

  @Bindable
  protected HiNowDbMessage mMessage;

  protected ItemReceiveInstantVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarImage, TextView headerTimeText, ImageView thumbnailImage) {
    // The base class receives the root view and the number of observable slots a subclass may
    // register. The three views are stored as given and never reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.headerTimeText = headerTimeText;
    this.thumbnailImage = thumbnailImage;
  }
}
