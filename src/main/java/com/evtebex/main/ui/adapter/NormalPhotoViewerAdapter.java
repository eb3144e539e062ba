/*
 * Pages through photos, where each item is either a web URL or a local file path. setItem shows
 * the loading bar, turns the string into a loadable URI and hands it to Fresco with fit-center
 * scaling. The controller listener hides the bar when the image arrives or the load fails, so the
 * bar lasts only as long as each load.
 */
package com.evtebex.main.ui.adapter;

import android.graphics.drawable.Animatable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.main.databinding.ItemNormalPhotoViewerBinding;

import app.util2.DeviceInfo;
import app.util2.FrescoUtil;

import com.facebook.drawee.controller.BaseControllerListener;

import com.facebook.drawee.drawable.ScalingUtils;

import tv.hinow.mobile.R;

public class NormalPhotoViewerAdapter extends BaseAdapter<String> {

  public NormalPhotoViewerAdapter() {
    super(R.layout.item_normal_photo_viewer);
  }

  @NonNull
  @Override
  public BaseAdapter<String>.ViewHolder onCreateViewHolder(
      @NonNull ViewGroup parent, int viewType) {
    return new PhotoViewHolder(
        DataBindingUtil.inflate(
            LayoutInflater.from(parent.getContext()), getLayoutRes(), parent, false));
  }

  class PhotoViewHolder extends ViewHolder {

    public PhotoViewHolder(ViewDataBinding viewDataBinding) {
      super(viewDataBinding);
    }

    @Override
    public void setItem(int pos, String imgUrl) {
      super.setItem(pos, imgUrl);
      ItemNormalPhotoViewerBinding viewDataBinding =
          (ItemNormalPhotoViewerBinding) getViewDataBinding();

      // The binding's loadingBar is null-checked each time it is touched, here and in both
      // callbacks.
      if (viewDataBinding.loadingBar != null) {
        viewDataBinding.loadingBar.show();
      }

      String webUrl;
      // Any string starting with "http" (https included) counts as remote and gets a resize query
      // sized to the screen width; a 1080px screen yields "?x-oss-process=image/resize,w_1080".
      if (imgUrl.startsWith("http")) {
        // 网络图片：按屏幕宽度对原图进行等比例缩小
        webUrl =
            imgUrl
                + "?x-oss-process=image/resize,w_"
                + DeviceInfo.queryScreenWidth(getActivity());

      } else {
        webUrl = "file://" + imgUrl;
      }

      FrescoUtil.loadImage(
          viewDataBinding.imageView,
          new FrescoUtil.FrescoConfig()
              .setUrl(webUrl)
              .setScaleType(ScalingUtils.ScaleType.FIT_CENTER)
              .setControllerListener(
                  new BaseControllerListener<Object>() {
                    // Failure and success both hide the bar, so it does not keep spinning after a
                    // broken URL.
                    @Override
                    public void onFailure(String id, Throwable throwable) {
                      if (viewDataBinding.loadingBar != null) {
                        viewDataBinding.loadingBar.setVisibility(View.GONE);
                      }
                    }

                    @Override
                    public void onFinalImageSet(
                        String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
                      if (viewDataBinding.loadingBar != null) {
                        viewDataBinding.loadingBar.setVisibility(View.GONE);
                      }
                    }
                  }));
    }
  }
}
