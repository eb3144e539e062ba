/*
 * Adapter for the banner pager library. Every page uses the item_banner layout, and onBind hands
 * the data to the holder. The holder loads the banner image with Fresco at the full cached screen
 * width and at a fixed width-to-height ratio.
 */
package com.evtebex.main.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.main.bean.banner.Banner;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import app.util2.DeviceInfo;
import app.util2.FrescoUtil;

import app.util3.AppContext;

import tv.hinow.mobile.R;

public class BannerAdapter extends BaseBannerAdapter<Banner, BannerAdapter.BannerViewHolder> {
    @Override
    public BannerAdapter.BannerViewHolder createViewHolder(View itemView, int viewType) {
        return new BannerAdapter.BannerViewHolder(itemView);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_banner;
    }

    @Override
    protected void onBind(BannerAdapter.BannerViewHolder holder, Banner itemData, int position, int pageSize) {
        holder.bindBanner(itemData, position, pageSize);
    }


    public class BannerViewHolder extends BaseViewHolder<Banner> {

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bindBanner(Banner banner, int position, int size) {
            //初始化图片控件
            int foregroundScreenWidth = DeviceInfo.getCachedScreenWidth(AppContext.getInstance().getContext());
            // The height keeps a 3.995:1 ratio. For example, a 1080px screen gives 1080 / 3.995 =
            // 270.34, which rounds to 270.
            int targetHeight = Math.round(foregroundScreenWidth / 3.995F);

            // The image is requested with compression 40 and OSS processing, and both the display
            // size and the resize target are set to the computed width and height.
            FrescoUtil.loadImage((SimpleDraweeView) findView(R.id.banner_iv), new FrescoUtil.FrescoConfig()
                    .setUrl(banner.getImgUrl()).setCompressDegree(40).setOssProcess(true)
                    .setWidth(foregroundScreenWidth)
                    .setHeight(targetHeight)
                    .setResizeWidth(foregroundScreenWidth)
                    .setResizeHeight(targetHeight));
        }
    }
}
