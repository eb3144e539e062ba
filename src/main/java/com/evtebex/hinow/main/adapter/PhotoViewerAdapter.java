/*
 * Shows a list of image URLs, loading each one into its row's image view through the shared
 * ImageLoader and reporting finished loads to an optional listener. The adapter creates a
 * PhotoViewHolder for every row. Its bind shows the progress bar and builds load options for the
 * URL. The request callbacks then hide the bar, and on success they notify the listener.
 */
package com.evtebex.hinow.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.base.util.image.ImageLoadOptions;
import com.evtebex.hinow.base.util.image.ImageLoader;
import com.evtebex.hinow.main.databinding.ItemPhotoBinding;

import tv.hinow.mobile.R;

/**
 * @description : 图片查看器
 */
public class PhotoViewerAdapter extends BaseAdapter<String> {

  /**
   * Optional; when it is null, finished loads are not reported. The callbacks read this field when
   * they fire, so replacing it also affects loads that are still in flight.
   */
  private OnPhotoLoadedListener listener;

  public PhotoViewerAdapter() {
    super(R.layout.item_photo);
  }

  /**
   * Despite its name, this sets the listener that is told about each successful image load, not
   * about clicks.
   */
  public void setOnItemClickListener(OnPhotoLoadedListener listener) {
    this.listener = listener;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    ViewDataBinding binding =
        DataBindingUtil.inflate(
            LayoutInflater.from(parent.getContext()), getLayoutResId(), parent, false);
    return new PhotoViewHolder(binding);
  }

  public interface OnPhotoLoadedListener {
    void onPhotoLoaded();
  }

  class PhotoViewHolder extends ViewHolder {

    public PhotoViewHolder(ViewDataBinding binding) {
      super(binding);
    }

    @Override
    public void bind(int position, String item) {
      super.bind(position, item);

      // Final so the anonymous request callbacks below can still reach the progress bar after bind
      // has returned.
      final ItemPhotoBinding binding = (ItemPhotoBinding) getBinding();

      // The null checks here and in both callbacks let bind run even when the binding has no
      // progress bar.
      if (binding.loadingProgressBar != null) {
        binding.loadingProgressBar.show();
      }

      ImageLoader imageLoader = ImageLoader.getInstance();
      ImageLoadOptions options = new ImageLoadOptions();
      options.setAnimate(false);
      options.setPlaceholder(0);
      options.setUrl(item);
      options.setKeepRatio(true);
      // Both callbacks return false, so Glide still hands the result or error to the image view
      // target after the progress bar has been updated.
      options.setRequestListener(
          new RequestListener() {
            @Override
            public boolean onLoadFailed(
                @Nullable GlideException e,
                Object model,
                Target target,
                boolean isFirstResource) {
              if (binding.loadingProgressBar != null) {
                binding.loadingProgressBar.hide();
              }

              return false;
            }

            @Override
            public boolean onResourceReady(
                Object resource,
                Object model,
                Target target,
                DataSource dataSource,
                boolean isFirstResource) {
              if (binding.loadingProgressBar != null) {
                binding.loadingProgressBar.setVisibility(View.GONE);
              }

              // Fires on every successful load of any row, so three photos give three calls, and
              // rebinding a row gives another.
              if (listener != null) {
                listener.onPhotoLoaded();
              }

              return false;
            }
          });
      imageLoader.load(getActivity(), binding.imageIv, options);
    }
  }
}
