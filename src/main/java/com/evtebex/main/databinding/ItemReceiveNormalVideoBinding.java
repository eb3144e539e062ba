/*
 * Holds the views and variables of a received normal-video chat row: six non-null view references
 * fixed at construction, and four bindable variables written and read by the subclass. The
 * constructor only stores the views it is given, and the subclass supplies them with the local
 * field count.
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

public abstract class ItemReceiveNormalVideoBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final ContentLoadingProgressBar loadingBar;

  @NonNull
  public final SimpleDraweeView pictureView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView playIcon;

  /**
   * Boxed, so it may be null; the subclass unboxes null to 0.
   */
  @Bindable
  protected Integer mPosition;

  @Bindable
  protected TextMessageAdapter mAdapter;

  @Bindable
  protected Activity mActivity;

  /**
   * The row's data source for the avatar, the time text and the video duration.
   */
  @Bindable
  protected HiNowDbMessage mMessage;

  protected ItemReceiveNormalVideoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SimpleDraweeView avatarView, TextView contentView,
      ContentLoadingProgressBar loadingBar, SimpleDraweeView pictureView, ConstraintLayout container,
      ImageView playIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.contentView = contentView;
    this.loadingBar = loadingBar;
    this.pictureView = pictureView;
    this.container = container;
    this.playIcon = playIcon;
  }
}
