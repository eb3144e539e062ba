/*
 * Shows a list of user entries, each with a remove control, and passes the row's entry to a single
 * listener set through setOnItemClickListener. Rows are inflated with data binding from the layout
 * given to the base class. The click handler is attached once per view holder, not on every bind.
 */
package com.evtebex.hinow.main.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.main.bean.user.HiNowBasicInformation;
import com.evtebex.hinow.main.databinding.ItemBlockedListBinding;

import tv.hinow.mobile.R;

public class BlockedListAdapter extends BaseAdapter<HiNowBasicInformation> {

    private OnItemClickListener onItemClickListener;

    public BlockedListAdapter() {
        super(R.layout.item_blocked_list);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BlockedViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getLayoutResId(), parent, false));
    }


    class BlockedViewHolder extends ViewHolder {

        public BlockedViewHolder(ViewDataBinding binding) {
            super(binding);
            ItemBlockedListBinding blockedListBinding = (ItemBlockedListBinding) binding;
            // The item is fetched when the tap happens rather than when the holder is built,
            // because a holder is reused for different rows. With no listener set, the tap does
            // nothing.
            blockedListBinding.removeView.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(getItem());
                }
            });
        }


    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(HiNowBasicInformation other);
    }

}
