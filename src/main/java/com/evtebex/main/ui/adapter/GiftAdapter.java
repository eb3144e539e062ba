/*
 * Shows the gift list for selection and animates the selected gift's picture. Apart from the
 * shared layout binding and SelectableAdapter's handling, setItem only starts or clears a zoom
 * animation according to the item's selected flag.
 */
package com.evtebex.main.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.main.bean.Gift;
import com.evtebex.main.databinding.ItemGiftBinding;

import app.util3.AppContext;

import tv.hinow.mobile.R;

public class GiftAdapter extends SelectableAdapter<Gift> {

  public GiftAdapter() {
    super(R.layout.item_gift);
  }

  @NonNull
  @Override
  public BaseAdapter<Gift>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new GiftViewHolder(
        DataBindingUtil.inflate(
            LayoutInflater.from(parent.getContext()), getLayoutRes(), parent, false));
  }

  public class GiftViewHolder extends SelectableViewHolder {

    public GiftViewHolder(ViewDataBinding viewDataBinding) {
      super(viewDataBinding);
    }

    @Override
    public void setItem(int pos, Gift gift) {
      super.setItem(pos, gift);
      ItemGiftBinding viewDataBinding = (ItemGiftBinding) getViewDataBinding();

      // The zoom restarts on every bind of a selected gift, and unselected rows clear it, so a
      // recycled holder never keeps animating a gift that lost selection.
      if (gift.isSelected()) {
        viewDataBinding.giftPicture.startAnimation(
            AnimationUtils.loadAnimation(AppContext.getInstance().getContext(), R.anim.anim_zoom));
      } else {
        viewDataBinding.giftPicture.clearAnimation();
      }
    }
  }
}
