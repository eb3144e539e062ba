/*
 * Holds a photo viewer page's image view and loading bar, handed in by a subclass; it binds no
 * data.
 */
package com.evtebex.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class ItemNormalPhotoViewerBinding extends ViewDataBinding {

  @NonNull
  public final SimpleDraweeView imageView;

  @NonNull
  public final ContentLoadingProgressBar loadingBar;

  protected ItemNormalPhotoViewerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView imageView, ContentLoadingProgressBar loadingBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.loadingBar = loadingBar;
  }

}
