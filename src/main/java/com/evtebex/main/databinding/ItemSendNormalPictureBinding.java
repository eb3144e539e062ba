/*
 * Declares the views and bindable variables of a sent-picture chat row: an avatar, a time text, a
 * loading bar, the picture and its layout, and two icons for receipt and send status. A generated
 * subclass supplies the views. It fills them from the message, the account session and the adapter
 * position.
 */
package com.evtebex.main.databinding;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.ui.adapter.TextMessageAdapter;

public abstract class ItemSendNormalPictureBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ContentLoadingProgressBar loadingBar;

  @NonNull
  public final ImageView receiptIcon;

  @NonNull
  public final SimpleDraweeView pictureView;

  @NonNull
  public final ConstraintLayout pictureLayout;

  @NonNull
  public final ImageView statusIcon;

  /**
   * These are set through the subclass's setters; the activity is read only when the avatar is
   * clicked.
   */
  @Bindable
  protected Activity mActivity;

  @Bindable
  protected TextMessageAdapter mAdapter;

  @Bindable
  protected HiNowDbMessage mMessage;

  @Bindable
  protected Integer mPosition;

  /**
   * The subclass passes 2 as _localFieldCount, for the message and the session account it
   * observes.
   */
  protected ItemSendNormalPictureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView avatarView, TextView messageText, ContentLoadingProgressBar loadingBar,
      ImageView receiptIcon, SimpleDraweeView pictureView, ConstraintLayout pictureLayout,
      ImageView statusIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.messageText = messageText;
    this.loadingBar = loadingBar;
    this.receiptIcon = receiptIcon;
    this.pictureView = pictureView;
    this.pictureLayout = pictureLayout;
    this.statusIcon = statusIcon;
  }
}
