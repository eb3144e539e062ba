/*
 * Shows selectable filter effects as thumbnails, each with a marker for its download state. On
 * each bind the holder draws a border if the effect is selected and loads the icon through Fresco
 * at a fixed 56dp size. It then sets the marker from getState: -1 shows a download icon, 0 shows a
 * spinning downloading icon, and any other value hides it. Selection handling comes from
 * SelectableAdapter.
 */
package com.evtebex.main.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.main.bean.aiya.AiyaEffect;
import com.evtebex.main.databinding.ItemFilterBinding;

import app.util2.FrescoUtil;

import app.util3.AppContext;
import app.util3.DensityUtils;

import tv.hinow.mobile.R;

public class FilterAdapter extends SelectableAdapter<AiyaEffect> {

  public FilterAdapter() {
    super(R.layout.item_filter);
  }

  @NonNull
  @Override
  public BaseAdapter<AiyaEffect>.ViewHolder onCreateViewHolder(
      @NonNull ViewGroup parent, int viewType) {
    return new FilterViewHolder(
        DataBindingUtil.inflate(
            LayoutInflater.from(parent.getContext()), getLayoutRes(), parent, false));
  }

  public class FilterViewHolder extends SelectableViewHolder {

    public FilterViewHolder(ViewDataBinding viewDataBinding) {
      super(viewDataBinding);
    }

    @Override
    public void setItem(int pos, AiyaEffect aiyaEffect) {
      super.setItem(pos, aiyaEffect);
      ItemFilterBinding viewDataBinding = (ItemFilterBinding) getViewDataBinding();
      Context context = AppContext.getInstance().getContext();

      // Resource 0 removes the background, so a recycled row that is no longer selected loses its
      // border.
      viewDataBinding.borderLayout.setBackgroundResource(
          aiyaEffect.isSelected() ? R.drawable.bg_mask_selected : 0);

      // One pixel size is used for both display and decode resize; 56dp at density 2 gives 112px
      // for all four values.
      int size = DensityUtils.dpToPx(context, 56f);
      FrescoUtil.loadImage(
          viewDataBinding.filterIv,
          new FrescoUtil.FrescoConfig()
              .setUrl(aiyaEffect.getIcon())
              .setOssProcess(true)
              .setWidth(size)
              .setHeight(size)
              .setResizeWidth(size)
              .setResizeHeight(size));

      // Adjust the download state.
      if (aiyaEffect.getState() == -1) {
        // The resource is not downloaded yet: display the download icon.
        viewDataBinding.downloadStateIv.setVisibility(View.VISIBLE);
        // Stop any preexisting animation.
        viewDataBinding.downloadStateIv.clearAnimation();
        viewDataBinding.downloadStateIv.setImageResource(R.drawable.ic_download);

      } else if (aiyaEffect.getState() == 0) { // If the resource is downloading.
        viewDataBinding.downloadStateIv.setVisibility(View.VISIBLE);
        // Stop any preexisting animation and load a new animation instead.
        viewDataBinding.downloadStateIv.clearAnimation();

        viewDataBinding.downloadStateIv.setImageResource(R.drawable.ic_downloading);
        Animation loadingAnim = AnimationUtils.loadAnimation(context, R.anim.anim_loading);
        // The default interpolator is replaced by a linear one, so the loading animation turns at
        // a constant rate.
        loadingAnim.setInterpolator(new LinearInterpolator());
        viewDataBinding.downloadStateIv.startAnimation(loadingAnim);

      } else {
        // Any state other than -1 or 0 counts as ready: the animation is cleared before hiding so
        // nothing keeps running on the gone view.
        viewDataBinding.downloadStateIv.clearAnimation();
        viewDataBinding.downloadStateIv.setVisibility(View.GONE);
      }
    }
  }
}
