/*
 * Declares the loading progress bar, the picture view and the bindable image URL for a VIP
 * description picture item.
 */
package com.evtebex.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class ItemVipDescPicBinding extends ViewDataBinding {
  @NonNull
  public final ContentLoadingProgressBar loadingProgress;

  @NonNull
  public final SimpleDraweeView picView;

  /**
   * URL string shown in the picture view, set through setImageUrl.
   */
  @Bindable
  protected String imageUrl;

  protected ItemVipDescPicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentLoadingProgressBar loadingProgress, SimpleDraweeView picView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingProgress = loadingProgress;
    this.picView = picView;
  }
}
