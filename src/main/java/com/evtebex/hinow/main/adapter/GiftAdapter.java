/*
 * Shows gifts in a list built on SelectableAdapter and gives the selected gift's icon a zoom
 * animation from a resource. Selection is read from each gift's isSelected flag at bind time. As a
 * result, the animation follows whichever gift is marked selected when rows are bound.
 */
package com.evtebex.hinow.main.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.base.util.AppContextHolder;
import com.evtebex.hinow.main.adapter.base.SelectableAdapter;
import com.evtebex.hinow.main.bean.gift.Gift;
import com.evtebex.hinow.main.databinding.ItemGiftBinding;

import tv.hinow.mobile.R;

public class GiftAdapter extends SelectableAdapter<Gift> {
    public GiftAdapter() {
        super(R.layout.item_gift);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GiftViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getLayoutResId(), parent, false));
    }



    class GiftViewHolder extends SelectableViewHolder {

        public GiftViewHolder(ViewDataBinding binding) {
            super(binding);
        }

        @Override
        public void bind(int position, Gift item) {
            super.bind(position, item);
            ItemGiftBinding giftBinding = (ItemGiftBinding) getBinding();
            // A fresh animation is loaded on each bind of a selected gift. Unselected rows clear
            // theirs, because a recycled icon view would otherwise keep pulsing for a gift that is
            // no longer selected.
            if (item.isSelected()) {
                Animation pulseAnim = AnimationUtils.loadAnimation(AppContextHolder.getInstance().getContext(), R.anim.anim_zoom);
                giftBinding.iconImage.startAnimation(pulseAnim);
            } else {
                giftBinding.iconImage.clearAnimation();
            }
        }
    }


}
