/*
 * Lists selectable VIP price options, binding each to item_vip_price_desc together with one
 * Privilege object shared by every row, and highlights the discount figure in red when a row has
 * one.
 */
package com.evtebex.hinow.main.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.base.util.AppContextHolder;
import com.evtebex.hinow.base.util.LayoutDirectionUtil;
import com.evtebex.hinow.main.adapter.base.SelectableAdapter;
import com.evtebex.hinow.main.bean.money.Privilege;
import com.evtebex.hinow.main.bean.vip.VipInfo;
import com.evtebex.hinow.main.databinding.ItemVipPriceDescBinding;

import tv.hinow.mobile.R;

public class VipPriceDescAdapter extends SelectableAdapter<VipInfo.VipDetail> {

    /**
     * The same privilege for all rows, fixed at construction.
     */
    private Privilege privilege;

    public VipPriceDescAdapter(Privilege privilege) {
        super(R.layout.item_vip_price_desc);
        this.privilege = privilege;
    }

    @NonNull
    @Override
    public BaseAdapter<VipInfo.VipDetail>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding mBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), getLayoutResId(), parent, false);
        return new VipPriceDescViewHolder(mBinding);
    }

    class VipPriceDescViewHolder extends SelectableViewHolder {

        public VipPriceDescViewHolder(ViewDataBinding binding) {
            super(binding);
        }

        @Override
        public void bind(int position, VipInfo.VipDetail data) {
            super.bind(position, data);
            ItemVipPriceDescBinding binding = (ItemVipPriceDescBinding) getBinding();
            // Only a positive discount writes text here; for example, 20 gives "(Save 20%)" with
            // "20" in red. At zero or below, discountView is not touched by this bind.
            if (data.getDiscount() > 0) {
                LayoutDirectionUtil.setHighlightText(binding.discountView,
                        "(Save " + data.getDiscount() + "%)",
                        new String[]{String.valueOf(data.getDiscount())},
                        AppContextHolder.getInstance().getAppResources().getColor(R.color.color_red),
                        null);
            }
            binding.setPrivilege(privilege);
            // Applies the privilege and any other pending values at once rather than on the next
            // frame, so the row is complete when bind returns.
            binding.executePendingBindings();
        }
    }
}
