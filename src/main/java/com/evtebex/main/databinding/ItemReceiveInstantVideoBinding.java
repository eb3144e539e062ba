/*
 * Holds the views and variables of a received instant-video chat row: seven non-null view
 * references fixed at construction, and four bindable variables (position, adapter, activity,
 * message) that the subclass writes in its setters and reads when it binds. The constructor only
 * stores the views it is given; the subclass finds them and chooses the local field count.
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

public abstract class ItemReceiveInstantVideoBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView avatarView;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final ContentLoadingProgressBar loadingBar;

  @NonNull
  public final SimpleDraweeView pictureView;

  @NonNull
  public final TextView remarkView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView playIcon;

  /**
   * Boxed, so it may be null; ItemReceiveInstantVideoBindingImpl unboxes null to 0 before using
   * it.
   */
  @Bindable
  protected Integer mPosition;

  @Bindable
  protected TextMessageAdapter mAdapter;

  @Bindable
  protected Activity mActivity;

  /**
   * The row's data source: avatar, content and remark are all read from it.
   */
  @Bindable
  protected HiNowDbMessage mMessage;

  protected ItemReceiveInstantVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView avatarView, TextView contentView, ContentLoadingProgressBar loadingBar,
      SimpleDraweeView pictureView, TextView remarkView, ConstraintLayout rootLayout,
      ImageView playIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.contentView = contentView;
    this.loadingBar = loadingBar;
    this.pictureView = pictureView;
    this.remarkView = remarkView;
    this.rootLayout = rootLayout;
    this.playIcon = playIcon;
  }
}
