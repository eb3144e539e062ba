/*
 * Abstract binding holder for a received picture notification row with caption, picture and time
 * views, and a single bindable message variable that the concrete subclass reads when binding.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.main.db.model.HiNowDbMessage;

public abstract class ItemReceiveTextPictureNotificationBinding extends ViewDataBinding {
  @Bindable
  protected HiNowDbMessage mMessage;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final SimpleDraweeView pictureImage;

  @NonNull
  public final TextView timeText;

  /**
   * Stores the three views passed in by the subclass; the caller's argument order decides which
   * view each final field holds.
   */
  protected ItemReceiveTextPictureNotificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView captionText, SimpleDraweeView pictureImage, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.captionText = captionText;
    this.pictureImage = pictureImage;
    this.timeText = timeText;
  }
}
