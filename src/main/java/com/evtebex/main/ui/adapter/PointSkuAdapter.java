/*
 * Shows point SKUs in two row styles: items that report isBanner use the banner layout and all
 * others use the regular SKU layout. getItemViewType picks the type for each item and
 * onCreateViewHolder inflates the matching layout. Both holders add nothing to the base holder, so
 * binding is left to MultipleAdapter.
 */
package com.evtebex.main.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtebex.base.ui.adapter.MultipleAdapter;
import com.evtebex.main.bean.money.PointSku;

import tv.hinow.mobile.R;

public class PointSkuAdapter extends MultipleAdapter<PointSku> {

    private static final int VT_COMMON = 1;
    private static final int VT_BANNER = 2;

    @Override
    public int getItemViewType(int position) {
        PointSku data = getItem(position);
        return data.isBanner() ? VT_BANNER : VT_COMMON;
    }

    @NonNull
    @Override
    public MultipleAdapter<PointSku>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only VT_COMMON is tested, so any other view type, including VT_BANNER, falls through to
        // the banner layout.
        if (viewType == VT_COMMON) {
            return new SkuViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.item_point_sku, parent, false));
        } else {
            return new BannerViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.item_point_banner, parent, false));
        }
    }

    private class SkuViewHolder extends ViewHolder {

        public SkuViewHolder(ViewDataBinding binding) {
            super(binding);
        }
    }

    private class BannerViewHolder extends ViewHolder {

        public BannerViewHolder(ViewDataBinding binding) {
            super(binding);
        }
    }
}
