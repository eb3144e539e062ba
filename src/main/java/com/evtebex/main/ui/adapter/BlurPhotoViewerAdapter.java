/*
 * Pages through photo URLs. Each photo is loaded with Fresco at screen width, blurred when the
 * overlay flag is set, with a loading bar shown until loading succeeds or fails. Once the image is
 * set, the overlay container is shown or hidden to match the same flag. Taps on the count text and
 * on the hint text are forwarded to the listener's primary and secondary callbacks.
 */
package com.evtebex.main.ui.adapter;

import android.graphics.drawable.Animatable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.main.databinding.ItemBlurPhotoViewerBinding;

import app.util2.DeviceInfo;
import app.util2.FrescoUtil;

import com.facebook.drawee.drawable.ScalingUtils;

import app.util3.OnSingleClickListener;

import tv.hinow.mobile.R;

public class BlurPhotoViewerAdapter extends BaseAdapter<String> {
    /**
     * Read when an item binds (for blur) and when its image arrives (for container visibility).
     * Changing it does not refresh items that are already bound.
     */
    private boolean overlayVisible;

    public BlurPhotoViewerAdapter() {
        super(R.layout.item_blur_photo_viewer);
    }

    public void setOverlayVisible(boolean visible) {
        this.overlayVisible = visible;
    }

    private PhotoActionListener listener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemBlurPhotoViewerBinding binding = DataBindingUtil.inflate(inflater, getLayoutRes(), parent, false);
        return new PhotoViewHolder(binding);
    }

    public void setListener(PhotoActionListener listener) {
        this.listener = listener;
    }

    public interface PhotoActionListener {
        void onPrimaryClick();

        void onSecondaryClick();
    }

    class PhotoViewHolder extends ViewHolder {
        public PhotoViewHolder(ViewDataBinding binding) {
            super(binding);
        }

        @Override
        public void setItem(int pos, String item) {
            super.setItem(pos, item);

            final ItemBlurPhotoViewerBinding binding = (ItemBlurPhotoViewerBinding) getViewDataBinding();
            if (binding.loadingBar != null) {
                // Shown on every bind. Either Fresco callback below hides it again.
                binding.loadingBar.show();
            }

            final int targetWidth = DeviceInfo.getCachedScreenWidth(getActivity());
            // The resize width is appended as a query string. For example, a 1080px screen yields
            // "<url>?x-oss-process=image/resize,w_1080".
            final String imageUrl = item + "?x-oss-process=image/resize,w_" + targetWidth;

            FrescoUtil.loadImage(binding.blurredPhoto, new FrescoUtil.FrescoConfig()
                    .setUrl(imageUrl)
                    .setBlurTransform(overlayVisible)
                    .setBlurRadius(30)
                    .setScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .setControllerListener(new com.facebook.drawee.controller.BaseControllerListener<Object>() {
                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            // On failure only the loading bar is hidden. The container's
                            // visibility is left as it was.
                            if (binding.loadingBar != null) {
                                binding.loadingBar.hide();
                            }
                        }

                        @Override
                        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                            if (binding.loadingBar != null) {
                                binding.loadingBar.hide();
                            }

                            if (binding.container != null) {
                                // The container is visible only when the overlay flag is set at
                                // the time the image arrives.
                                binding.container.setVisibility(overlayVisible ? View.VISIBLE : View.GONE);
                            }
                        }
                    }));


            // Click handlers are reattached on each bind and read the listener field at tap time,
            // so a listener set after binding still receives taps.
            binding.countText.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (listener != null) {
                        listener.onPrimaryClick();
                    }
                }
            });

            binding.hintText.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (listener != null) {
                        listener.onSecondaryClick();
                    }
                }
            });
        }
    }
}
