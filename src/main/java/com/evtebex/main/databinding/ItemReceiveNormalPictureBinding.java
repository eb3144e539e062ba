/*
 * Holds the views and variables of a received picture chat row: five non-null view references
 * fixed at construction, and four bindable variables written and read by the subclass. The
 * constructor only stores the views it is given.
 */
package com.evtebex.main.databinding;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.ui.adapter.TextMessageAdapter;

public abstract class ItemReceiveNormalPictureBinding extends ViewDataBinding {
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
   * The row's data source for the avatar and the time text.
   */
  @Bindable
  protected HiNowDbMessage mMessage;

  protected ItemReceiveNormalPictureBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SimpleDraweeView avatarView, TextView contentView,
      ContentLoadingProgressBar loadingBar, SimpleDraweeView pictureView,
      ConstraintLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.contentView = contentView;
    this.loadingBar = loadingBar;
    this.pictureView = pictureView;
    this.container = container;
  }
}
