/*
 * Lists anchors and forwards taps on each row's avatar view, not the whole row, to the adapter's
 * item click listener with the bound item and its position. OnSingleClickListener delivers the
 * taps.
 */
package com.evtebex.main.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.main.bean.user.HomeAnchor;
import com.evtebex.main.databinding.ItemSuperStarListBinding;

import app.util3.OnSingleClickListener;

import tv.hinow.mobile.R;

public class SuperStarListAdapter extends BaseAdapter<HomeAnchor> {

    public SuperStarListAdapter() {
        super(R.layout.item_super_star_list);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int vt) {
        ItemSuperStarListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getLayoutRes(), parent, false);
        return new AnchorViewHolder(binding);
    }

    private class AnchorViewHolder extends ViewHolder {

        public AnchorViewHolder(ItemSuperStarListBinding binding) {
            super(binding);

            binding.avatarView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The listener is read at tap time, so it can be set after holders exist.
                    // While it is null, avatar taps do nothing.
                    if (SuperStarListAdapter.this.getOnItemClickListener() != null) {
                        SuperStarListAdapter.this.getOnItemClickListener().onItemClick(getItem(), getPos());
                    }
                }
            });
        }

    }
}
