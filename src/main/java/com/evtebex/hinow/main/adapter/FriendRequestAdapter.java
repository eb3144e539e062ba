/*
 * Shows friend requests and passes a request's apply id to a listener when its accept button is
 * tapped. The handler is set once per holder and reads the item when the tap occurs, so a recycled
 * holder reports the row it currently shows.
 */
package com.evtebex.hinow.main.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.main.bean.contact.FriendRequestList;
import com.evtebex.hinow.main.databinding.ItemFriendRequestBinding;

import tv.hinow.mobile.R;

public class FriendRequestAdapter extends BaseAdapter<FriendRequestList.FriendRequest> {
    private OnApplyClickListener onApplyClickListener;

    public FriendRequestAdapter() {
        super(R.layout.item_friend_request);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FriendRequestViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getLayoutResId(), parent, false));
    }


    class FriendRequestViewHolder extends ViewHolder {

        public FriendRequestViewHolder(ViewDataBinding binding) {
            super(binding);
            ItemFriendRequestBinding friendRequestBinding = (ItemFriendRequestBinding) binding;
            // The listener is called without a null check, so setOnApplyClickListener must be
            // called before any row can be tapped.
            friendRequestBinding.acceptButton.setOnClickListener(v -> {
                onApplyClickListener.onApply(getItem().getApplyId());
            });
        }

    }

    public interface OnApplyClickListener {
        void onApply(String applyId);
    }

    public void setOnApplyClickListener(OnApplyClickListener listener) {
        this.onApplyClickListener = listener;
    }

}
