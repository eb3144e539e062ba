/*
 * Binds a list of integer rows to item_vip_level, giving every row the same VIP level held by the
 * adapter alongside its own value.
 */
package com.evtebex.hinow.main.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.main.databinding.ItemVipLevelBinding;

import tv.hinow.mobile.R;

public class VipLevelAdapter extends BaseAdapter<Integer> {

    /**
     * One level shared by all rows, not stored per item.
     */
    private int vipLevel;

    public VipLevelAdapter(int vipLevel) {
        super(R.layout.item_vip_level);
        this.vipLevel = vipLevel;
    }

    /**
     * Only stores the value; rows already on screen keep the old level until they are bound again.
     */
    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding mBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), getLayoutResId(), parent, false);
        return new VipLevelViewHolder(mBinding);
    }

    class VipLevelViewHolder extends ViewHolder {

        public VipLevelViewHolder(ViewDataBinding binding) {
            super(binding);
        }

        @Override
        public void bind(int position, Integer data) {
            ItemVipLevelBinding binding = (ItemVipLevelBinding) getBinding();
            // The level is set on the binding before the base bind runs with the row's own
            // integer.
            binding.setVipLevel(vipLevel);
            super.bind(position, data);
        }
    }
}
