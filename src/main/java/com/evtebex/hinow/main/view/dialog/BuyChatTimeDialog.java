/*
 * Bottom sheet listing chat time prices in a vertical list, passing taps on a price to the click
 * listener the caller supplied.
 */
package com.evtebex.hinow.main.view.dialog;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.base.fragment.BottomSheetDialogFragment;
import com.evtebex.hinow.main.adapter.ChatTimeAdapter;
import com.evtebex.hinow.main.bean.chat.ChatTimeSkuList;
import com.evtebex.hinow.main.databinding.DialogBuyChatTimeBinding;

import java.util.ArrayList;
import java.util.List;

import tv.hinow.mobile.R;

public class BuyChatTimeDialog extends BottomSheetDialogFragment {

    /**
     * Starts empty, so a dialog shown without setPriceList displays no rows instead of failing.
     */
    private List<ChatTimeSkuList.Price> mPriceList = new ArrayList<>();
    private BaseAdapter.OnItemClickListener<ChatTimeSkuList.Price> mListener;

    /**
     * Only stores the list; it reaches the adapter when initDialogViews runs, so this must be
     * called before the dialog is shown.
     */
    public void setPriceList(List<ChatTimeSkuList.Price> priceList) {
        this.mPriceList = priceList;
    }

    public void setPriceClickListener(BaseAdapter.OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_buy_chat_time;
    }

    @Override
    public void initDialogViews() {
        DialogBuyChatTimeBinding binding = (DialogBuyChatTimeBinding) getViewDataBinding();
        RecyclerView recyclerView = binding.rvPrice;
        final BaseAdapter<ChatTimeSkuList.Price> adapter = new ChatTimeAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setItems(mPriceList);
        // With no listener set, the rows are shown but taps do nothing here.
        if (mListener != null) {
            adapter.setOnItemClickListener(mListener);
        }
    }
}
