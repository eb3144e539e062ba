/*
 * Shows selectable mask effects as thumbnails with a download-state marker, plus one local clear
 * entry. setItem draws the selected border, then either shows the bundled clear drawable or loads
 * the remote icon with Fresco and sets the marker from getState. Early returns keep the marker for
 * states -1 and 0. Every other path falls through to the shared code at the end, which hides the
 * marker.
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
import com.evtebex.main.databinding.ItemMaskBinding;

import app.util2.FrescoUtil;

import app.util3.AppContext;
import app.util3.DensityUtils;

import tv.hinow.mobile.R;

public class MaskAdapter extends SelectableAdapter<AiyaEffect> {

  public MaskAdapter() {
    super(R.layout.item_mask);
  }

  @NonNull
  @Override
  public BaseAdapter<AiyaEffect>.ViewHolder onCreateViewHolder(
      @NonNull ViewGroup parent, int viewType) {
    return new MaskViewHolder(
        DataBindingUtil.inflate(
            LayoutInflater.from(parent.getContext()), getLayoutRes(), parent, false));
  }

  public class MaskViewHolder extends SelectableViewHolder {

    public MaskViewHolder(ViewDataBinding viewDataBinding) {
      super(viewDataBinding);
    }

    @Override
    public void setItem(int pos, AiyaEffect aiyaEffect) {
      super.setItem(pos, aiyaEffect);
      ItemMaskBinding viewDataBinding = (ItemMaskBinding) getViewDataBinding();
      Context context = AppContext.getInstance().getContext();

      viewDataBinding.borderLayout.setBackgroundResource(
          aiyaEffect.isSelected() ? R.drawable.bg_mask_selected : 0);

      // An icon value of exactly "ic_clear" marks the built-in clear entry: it uses the local
      // drawable and never shows a download marker. getIcon must not be null here.
      if (aiyaEffect.getIcon().equals("ic_clear")) {
        viewDataBinding.maskView.setImageResource(R.drawable.ic_clear);

      } else {
        // This uses the same 56dp display and resize size as the filter list, for example 112px at
        // density 2.
        int size = DensityUtils.dpToPx(context, 56f);
        FrescoUtil.loadImage(
            viewDataBinding.maskView,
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
          viewDataBinding.downloadStateView.setVisibility(View.VISIBLE);
          // Stop any preexisting animation.
          viewDataBinding.downloadStateView.clearAnimation();
          viewDataBinding.downloadStateView.setImageResource(R.drawable.ic_download);

          // Return here so the hide step at the end does not undo the download icon.
          return;
        } else if (aiyaEffect.getState() == 0) { // If the resource is downloading.
          viewDataBinding.downloadStateView.setVisibility(View.VISIBLE);
          // Stop any preexisting animation and load a new animation instead.
          viewDataBinding.downloadStateView.clearAnimation();

          viewDataBinding.downloadStateView.setImageResource(R.drawable.ic_downloading);
          Animation loadingAnim = AnimationUtils.loadAnimation(context, R.anim.anim_loading);
          loadingAnim.setInterpolator(new LinearInterpolator());
          viewDataBinding.downloadStateView.startAnimation(loadingAnim);

          // The same early return keeps the spinning icon visible while downloading.
          return;
        }
      }

      // Reached by the clear entry and by any state other than -1 or 0: any spin left from a
      // recycled row is stopped, then the marker is hidden.
      viewDataBinding.downloadStateView.clearAnimation();
      viewDataBinding.downloadStateView.setVisibility(View.GONE);
    }
  }
}
