/*
 * Declares the view fields and bindable variables for the my-video layout: a page status view,
 * three image views for the status label, status icon and cover, and an upload button.
 * FragmentMyVideoBindingImpl passes the found views into the constructor and implements the two
 * setters. Those setters fill the protected fragment and videoStatus fields and schedule a rebind.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class FragmentMyVideoBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.evtebex.hinow.base.view.pageStatus.PageStatusView pageStatusView;

  @NonNull
  public final android.widget.ImageView statusLabel;

  @NonNull
  public final android.widget.ImageView statusIcon;

  @NonNull
  public final android.widget.ImageView coverImage;

  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton uploadButton;

  /**
   * Read during a binding pass as the context passed to VideoStatus.Video.loadCoverUrl.
   */
  @Bindable
  protected androidx.fragment.app.Fragment fragment;

  /**
   * Drives the status icon, the shared visibility and the cover URL; null hides the status views.
   */
  @Bindable
  protected com.evtebex.hinow.main.bean.VideoStatus videoStatus;

  protected FragmentMyVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.evtebex.hinow.base.view.pageStatus.PageStatusView pageStatusView, ImageView statusLabel,
      ImageView statusIcon, ImageView coverImage,
      com.google.android.material.floatingactionbutton.FloatingActionButton uploadButton,
      androidx.constraintlayout.widget.ConstraintLayout videoLayout) {
    // Only five of the view arguments are kept as fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.pageStatusView = pageStatusView;
    this.statusLabel = statusLabel;
    this.statusIcon = statusIcon;
    this.coverImage = coverImage;
    this.uploadButton = uploadButton;
  }

  public abstract void setFragment(@Nullable androidx.fragment.app.Fragment fragment);

  public abstract void setVideoStatus(@Nullable com.evtebex.hinow.main.bean.VideoStatus videoStatus);

  @Nullable
  public com.evtebex.hinow.main.bean.VideoStatus getVideoStatus() {
    return videoStatus;
  }
}
