/*
 * Shows a list of user details and forwards a user id to a listener when a row's follow icon is
 * tapped. The handler is attached once per holder and looks up the current item at tap time.
 */
package com.evtebex.hinow.main.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.main.bean.user.HiNowUserDetail;
import com.evtebex.hinow.main.databinding.ItemFansBinding;

import tv.hinow.mobile.R;

public class FansAdapter extends BaseAdapter<HiNowUserDetail> {
    /**
     * Optional. While it is null, taps on the follow icon have no effect.
     */
    private OnUserIdClickListener onUserIdClickListener;

    public FansAdapter() {
        super(R.layout.item_fans);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FanViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getLayoutResId(), parent, false));
    }

    class FanViewHolder extends ViewHolder {

        public FanViewHolder(ViewDataBinding binding) {
            super(binding);
            ItemFansBinding fansBinding = (ItemFansBinding) binding;
            fansBinding.followIcon.setOnClickListener(view -> {
                // Only items whose status equals 10 produce a callback. Any other status, or a
                // missing listener, leaves the tap without effect.
                if (getItem().getStatus() == 10 && onUserIdClickListener != null) {
                    onUserIdClickListener.onUserIdClick(getItem().getUserId());
                }
            });

        }
    }

    public void setOnUserIdClickListener(OnUserIdClickListener listener) {
        this.onUserIdClickListener = listener;
    }

    public interface OnUserIdClickListener {
        void onUserIdClick(String userId);
    }

}
