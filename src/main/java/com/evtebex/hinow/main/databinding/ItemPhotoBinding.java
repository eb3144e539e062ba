/*
 * Holds the views of a photo item, an image and a content-loading progress bar, which a subclass
 * locates and passes in; no bindable variables are declared, so no data is bound to them.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

public abstract class ItemPhotoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageIv;

  @NonNull
  public final ContentLoadingProgressBar loadingProgressBar;

  protected ItemPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageIv, ContentLoadingProgressBar loadingProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageIv = imageIv;
    this.loadingProgressBar = loadingProgressBar;
  }
}
