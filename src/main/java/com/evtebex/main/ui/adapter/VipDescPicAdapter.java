/*
 * Shows VIP description images from URL strings at a fixed 192dp height, with the width following
 * each image's aspect ratio. On bind, a resize query is appended so the server returns the image
 * scaled to that pixel height. Fresco then loads it, and when the final image arrives the listener
 * hides the progress spinner and sets the view's width.
 */
package com.evtebex.main.ui.adapter;

import android.graphics.drawable.Animatable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.main.databinding.ItemVipDescPicBinding;

import com.facebook.imagepipeline.image.ImageInfo;

import app.util2.FrescoUtil;

import com.facebook.drawee.controller.BaseControllerListener;

import app.util3.DensityUtils;

import tv.hinow.mobile.R;

public class VipDescPicAdapter extends BaseAdapter<String> {

    public VipDescPicAdapter() {
        super(R.layout.item_vip_desc_pic);
    }

    @NonNull
    @Override
    public BaseAdapter<String>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int vt) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getLayoutRes(), parent, false);
        return new VipDescPicViewHolder(binding);
    }

    public class VipDescPicViewHolder extends ViewHolder {
        public VipDescPicViewHolder(ViewDataBinding binding) {
            super(binding);
        }

        @Override
        public void setItem(int pos, String item) {
            super.setItem(pos, item);

            ItemVipDescPicBinding binding = (ItemVipDescPicBinding) getViewDataBinding();
            // Converted to pixels for the current density, for example 576 px at density 3. The
            // same value drives the resize query and the width calculation.
            int fixedHeightPx = DensityUtils.dpToPx(getActivity(), 192);

            // 添加尺寸优化参数
            String optimizedUrl = item + "?x-oss-process=image/resize,h_" + fixedHeightPx;
            // The query is joined with "?", so the item URL must not already carry a query string.
            FrescoUtil.loadImage(binding.picView,
                    new FrescoUtil.FrescoConfig()
                            .setUrl(optimizedUrl)
                            .setControllerListener(new BaseControllerListener<ImageInfo>() {
                                @Override
                                public void onFinalImageSet(String id,
                                                            ImageInfo imageInfo,
                                                            Animatable anim) {
                                    // 隐藏进度圈
                                    ProgressBar loadingProgress = binding.loadingProgress;
                                    if (loadingProgress != null) {
                                        loadingProgress.setVisibility(View.GONE);
                                    }
                                    // The 1f makes the division floating-point. Example: a
                                    // 1200x800 image at 576 px height gives 1.5 × 576 = 864 px
                                    // wide. Integer division would truncate the ratio to 1.
                                    int imgW = (int) (1f * imageInfo.getWidth() / imageInfo.getHeight() * fixedHeightPx);
                                    // The cast requires picView's parent to be a ConstraintLayout.
                                    // Only the width is changed; the height stays as the layout
                                    // defines it.
                                    ViewGroup.MarginLayoutParams lp = (ConstraintLayout.LayoutParams) binding.picView.getLayoutParams();
                                    lp.width = imgW;
                                    binding.picView.setLayoutParams(lp);
                                }
                            }));

        }
    }
}
