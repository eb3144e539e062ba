/*
 * Displays a list of photo URLs through the shared image loader, either blurred or sharp depending
 * on one adapter-wide flag. After each image loads while blurred, an overlay with a price message
 * and two buttons is shown, and the buttons report through OnPhotoActionListener. When the flag is
 * off, the overlay is hidden. The user detail given to the constructor supplies the price and name
 * for the message. Calling setBlurred with a new value rebinds every row, so each image reloads
 * with the new setting.
 */
package com.evtebex.hinow.main.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.base.impl.OnClickEvent;
import com.evtebex.hinow.base.util.AppContextHolder;
import com.evtebex.hinow.base.util.ImageUtil;
import com.evtebex.hinow.main.bean.user.HiNowUserDetail;
import com.evtebex.hinow.main.databinding.ItemBlurPhotoBinding;

import tv.hinow.mobile.R;

public class BlurPhotoViewerAdapter extends BaseAdapter<String> {

    /**
     * Starts true, so photos stay blurred until setBlurred(false) is called.
     */
    private boolean blurred = true;
    private HiNowUserDetail user;
    private OnPhotoActionListener onPhotoActionListener;


    public BlurPhotoViewerAdapter(HiNowUserDetail user) {
        super(R.layout.item_blur_photo);
        this.user = user;
    }

    /**
     * Does nothing when the value is unchanged. Otherwise it forces a full rebind, which is what
     * makes every image reload with or without blur.
     */
    public void setBlurred(boolean blurred) {
        if (this.blurred != blurred) {
            this.blurred = blurred;
            notifyDataSetChanged();
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BlurPhotoViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getLayoutResId(), parent, false));
    }

    public void setOnPhotoActionListener(OnPhotoActionListener listener) {
        this.onPhotoActionListener = listener;
    }
    public interface OnPhotoActionListener {
        void onPrimaryClick();
        void onSecondaryClick();
    }


    class BlurPhotoViewHolder extends ViewHolder {

        public BlurPhotoViewHolder(ViewDataBinding binding) {
            super(binding);

        }

        @Override
        public void bind(int position, String o) {
            super.bind(position, o);
            ItemBlurPhotoBinding blurPhotoBinding = (ItemBlurPhotoBinding) getBinding();

            // Each bound view is null-checked before use. The progress indicator is shown here and
            // hidden by whichever load callback fires.
            if (blurPhotoBinding.progressBar != null) {
                blurPhotoBinding.progressBar.show();
            }

            ImageUtil.ImageLoader imageLoader = ImageUtil.ImageLoader.getInstance();
            Activity currentActivity = getActivity();
            ImageView imageView = blurPhotoBinding.imageView;

            // Uses no placeholder (0), no circle crop and fit-centre scaling. The blur radius of
            // 10 takes effect only when blurred was true at bind time.
            ImageUtil.ImageLoadOptions options = new ImageUtil.ImageLoadOptions();
            options.setCircle(false);
            options.setPlaceholder(0);
            options.setUrl(o);
            options.setFitCenter(true);
            options.setBlur(blurred);
            options.setBlurRadius(10);
            options.setListener(new RequestListener() {
                // Returning false from either callback lets Glide handle the result as usual, so
                // the loaded image is still set on the view.
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    if (blurPhotoBinding.progressBar != null) {
                        blurPhotoBinding.progressBar.hide();
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    if (blurPhotoBinding.progressBar != null) {
                        blurPhotoBinding.progressBar.hide();
                    }
                    // The overlay is shown or hidden only after a successful load, using the
                    // flag's value at that moment.
                    if (blurred) {
                        if (blurPhotoBinding.rootLayout != null) {
                            blurPhotoBinding.rootLayout.setVisibility(View.VISIBLE);
                        }
                        if (blurPhotoBinding.textView != null) {
                            // The message comes from a string resource, with the user's profile
                            // price as the first argument and the username as the second.
                            String content = AppContextHolder.getInstance().getContext().getString(R.string.personal_info_view_album_buy_vip, user.getProfilePrice(), user.getUsername());
                            blurPhotoBinding.textView.setText(content);
                        }
                        if (blurPhotoBinding.firstButton != null) {
                            // Button listeners are set again on each successful load, and each one
                            // checks for an action listener before forwarding.
                            blurPhotoBinding.firstButton.setOnClickListener(new OnClickEvent() {
                                @Override
                                public void onSingleClick(View v) {
                                    if (onPhotoActionListener != null) {
                                        onPhotoActionListener.onPrimaryClick();
                                    }
                                }
                            });
                        }
                        if (blurPhotoBinding.secondButton != null) {
                            blurPhotoBinding.secondButton.setOnClickListener(new OnClickEvent() {
                                @Override
                                public void onSingleClick(View v) {
                                    if (onPhotoActionListener != null) {
                                        onPhotoActionListener.onSecondaryClick();
                                    }
                                }
                            });
                        }
                    } else {
                        if (blurPhotoBinding.rootLayout != null) {
                            blurPhotoBinding.rootLayout.setVisibility(View.GONE);
                        }
                    }
                    return false;
                }
            });

            imageLoader.load(currentActivity, imageView, options);
        }
    }


}
