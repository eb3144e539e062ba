/*
 * Holds the views of a text chat record item (avatar, time text, failure and loading images, a
 * content layout and its text) together with the bindable chat record and activity that a concrete
 * subclass binds to them.
 */
package com.evtebex.hinow.main.databinding;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.main.bean.chat.TextChatRecord;

public abstract class ItemTextChatRecordBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final ImageView failedImage;

  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView contentText;

  @Bindable
  protected TextChatRecord mChatRecord;

  @Bindable
  protected Activity mActivity;

  /**
   * The views are kept in the public fields of the same names, and _localFieldCount passes through
   * to the base class as the number of observable slots the subclass registers.
   */
  protected ItemTextChatRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarImage, TextView timeText, ImageView failedImage, ImageView loadingImage,
      ImageView prompt, ConstraintLayout contentLayout, TextView contentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.timeText = timeText;
    this.failedImage = failedImage;
    this.loadingImage = loadingImage;
    this.contentLayout = contentLayout;
    this.contentText = contentText;
  }
}
