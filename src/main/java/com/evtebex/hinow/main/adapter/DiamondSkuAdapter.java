/*
 * Lists diamond purchase options. Each bind puts the option's price string on the buy button and
 * marks the badge text as selected.
 */
package com.evtebex.hinow.main.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.main.bean.money.DiamondSku;
import com.evtebex.hinow.main.databinding.ItemDiamondsSkuBinding;

import tv.hinow.mobile.R;

public class DiamondSkuAdapter extends BaseAdapter<DiamondSku> {

    public DiamondSkuAdapter() {
        super(R.layout.item_diamonds_sku);
    }

    @NonNull
    @Override
    public BaseAdapter<DiamondSku>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DiamondSkuViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getLayoutResId(), parent, false));
    }

    class DiamondSkuViewHolder extends BaseAdapter<DiamondSku>.ViewHolder {

        public DiamondSkuViewHolder(ViewDataBinding binding) {
            super(binding);
        }

        @Override
        public void bind(int position, DiamondSku sku) {
            super.bind(position, sku);
            ItemDiamondsSkuBinding skuBinding = (ItemDiamondsSkuBinding) getBinding();

            // The price string is passed through unchanged, so the bean's text is exactly what the
            // button shows.
            skuBinding.buyButton.setContent(sku.getPrice());
            // Selected is set on every bind, not once, so the state holds on reused holders. A
            // TextView only scrolls a marquee while it is selected.
            skuBinding.badgeText.setSelected(true);

        }
    }
}
