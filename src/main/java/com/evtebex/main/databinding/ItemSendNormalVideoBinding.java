/*
 * Holds the eight views of a sent video message row and the four values it is bound to: message,
 * position, activity and adapter. ItemSendNormalVideoBindingImpl passes in the views and copies
 * the values into them. Views are final and set once in the constructor. The bound values are
 * protected fields that the subclass setters write and its executeBindings reads.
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

public abstract class ItemSendNormalVideoBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final TextView bubbleText;

  @NonNull
  public final ContentLoadingProgressBar loadingProgressBar;

  @NonNull
  public final ImageView receiptIcon;

  @NonNull
  public final SimpleDraweeView pictureView;

  @NonNull
  public final ImageView sendFailIcon;

  @NonNull
  public final ConstraintLayout videoLayout;

  @NonNull
  public final ImageView videoPlayIcon;

  /**
   * Bound values change only through the subclass setters, which also set dirty bits. Writing a
   * field directly sets no bit, so the views keep their old content.
   */
  @Bindable
  protected HiNowDbMessage mMessage;

  @Bindable
  protected Integer mPosition;

  @Bindable
  protected Activity mActivity;

  @Bindable
  protected TextMessageAdapter mAdapter;

  /**
   * The subclass passes 2 for _localFieldCount, one observed slot for the message and one for the
   * session account.
   */
  protected ItemSendNormalVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView avatarView, TextView bubbleText, ContentLoadingProgressBar loadingProgressBar,
      ImageView receiptIcon, SimpleDraweeView pictureView, ImageView sendFailIcon,
      ConstraintLayout videoLayout, ImageView videoPlayIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.bubbleText = bubbleText;
    this.loadingProgressBar = loadingProgressBar;
    this.receiptIcon = receiptIcon;
    this.pictureView = pictureView;
    this.sendFailIcon = sendFailIcon;
    this.videoLayout = videoLayout;
    this.videoPlayIcon = videoPlayIcon;
  }
}
