/*
 * Lists chat-time price options and sets each row's buy button text from a formatted string
 * resource that takes the option's currency amount. No click handling is set up here.
 */
package com.evtebex.hinow.main.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.base.util.AppContextHolder;
import com.evtebex.hinow.main.bean.chat.ChatTimeSkuList;
import com.evtebex.hinow.main.databinding.ItemChatTimeBinding;

import tv.hinow.mobile.R;

public class ChatTimeAdapter extends BaseAdapter<ChatTimeSkuList.Price> {

    public ChatTimeAdapter() {
        super(R.layout.item_chat_time);
    }

    @NonNull
    @Override
    public BaseAdapter<ChatTimeSkuList.Price>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChatTimeViewHolder(DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), getLayoutResId(), parent, false));
    }

    class ChatTimeViewHolder extends BaseAdapter<ChatTimeSkuList.Price>.ViewHolder {

        public ChatTimeViewHolder(ViewDataBinding binding) {
            super(binding);
        }

        @Override
        public void bind(int position, ChatTimeSkuList.Price price) {
            super.bind(position, price);
            ItemChatTimeBinding chatTimeBinding = (ItemChatTimeBinding) getBinding();
            // The text is rebuilt on every bind with the application context, so a reused holder
            // always shows the amount of the price it is bound to now.
            chatTimeBinding.buyButton.setContent(AppContextHolder.getInstance().getContext().getString(R.string.diamonds_xx_inr, price.getCurrencyAmount()));
        }
    }
}
