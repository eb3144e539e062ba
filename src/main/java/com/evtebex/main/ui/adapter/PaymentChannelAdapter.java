/*
 * Shows payment channels as single-choice rows with a radio button. Tapping a row checks its
 * radio, moves the selected flag from the previously chosen channel to the tapped one, tells the
 * listener, and rebinds the old row so its radio unchecks. The adapter setters and the view
 * holder's click handler share selectedPosition and previousPosition. setRecyclerView must be
 * called before any row is tapped, because the click path reads the RecyclerView from it.
 */
package com.evtebex.main.ui.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.main.bean.money.PaymentChannel;
import com.evtebex.main.databinding.ItemPaymentChannelBinding;

import java.lang.ref.WeakReference;

import app.util3.OnSingleClickListener;

import logging.Logger;

import tv.hinow.mobile.R;

public class PaymentChannelAdapter extends BaseAdapter<PaymentChannel> {
    private int selectedPosition = 0;
    private int previousPosition = 0;
    private OnChannelSelectedListener channelSelectedListener;
    private WeakReference<RecyclerView> recyclerView;

    public PaymentChannelAdapter() {
        super(R.layout.item_payment_channel);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Sets both positions to the same value, so the first tap clears the selected flag on this
     * position. It changes no item flags and refreshes no rows.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        this.previousPosition = position;
    }

    public void setChannelSelectedListener(OnChannelSelectedListener channelSelectedListener) {
        this.channelSelectedListener = channelSelectedListener;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        return new PaymentChannelViewHolder(DataBindingUtil.inflate(inflater, getLayoutRes(), viewGroup, false));
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = new WeakReference<>(recyclerView);
    }

    class PaymentChannelViewHolder extends BaseAdapter<PaymentChannel>.ViewHolder {
        public PaymentChannelViewHolder(ViewDataBinding binding) {
            super(binding);

            ItemPaymentChannelBinding itemBinding = (ItemPaymentChannelBinding) binding;
            itemBinding.rootLayout.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Checks the tapped row's radio here, because selectItem only rebinds the
                    // previous row and never the tapped one.
                    itemBinding.selectRadio.setChecked(true);
                    selectItem(getPos());
                }
            });
        }

        /**
         * Example: selected is 0 and row 2 is tapped. previous becomes 0 and selected becomes 2.
         * Item 0 is marked unselected, the listener gets item 2, and row 0 is rebound. Only then
         * is item 2 marked selected, so inside the listener the new item's flag is still false.
         */
        private void selectItem(int position) {
            previousPosition = selectedPosition;
            selectedPosition = position;

            PaymentChannelAdapter.this.getItem(previousPosition).setSelected(false);

            if (channelSelectedListener != null) {
                channelSelectedListener.onChannelSelected(PaymentChannelAdapter.this.getItem(selectedPosition));
            }

            // RecyclerView throws IllegalStateException if notified while computing layout. In
            // that case the refresh is posted to the current thread's looper so it runs after
            // layout.
            if (recyclerView.get().isComputingLayout()) {
                // RecyclerView 正在布局中，避免直接刷新
                Logger.log("PaymentChannelAdapter", "RecyclerView isComputingLayout");
                new Handler().post(() -> {
                    notifyItemChanged(previousPosition);
                });
            } else {
                notifyItemChanged(previousPosition);
            }
            PaymentChannelAdapter.this.getItem(selectedPosition).setSelected(true);
        }

        @Override
        public void setItem(int position, PaymentChannel item) {
            // The radio state comes from the item's selected flag, so a recycled row shows its own
            // channel's state and not the previous occupant's.
            super.setItem(position, item);
            ((ItemPaymentChannelBinding) getViewDataBinding()).selectRadio.setChecked(item.isSelected());
        }
    }

    public interface OnChannelSelectedListener {
        void onChannelSelected(PaymentChannel channel);
    }
}
