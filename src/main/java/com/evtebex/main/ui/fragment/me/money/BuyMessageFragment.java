/*
 * Lets the user buy message SKUs from a two-column grid, with a confirmation dialog before each
 * purchase. onViewCreated first shows the free message count stored under the preference key
 * free_message_number, falling back to 0 if unset. It then builds the state views and the FAQ and
 * mall view models. The mall view model delivers the SKU list, error states and an updated free
 * message count that replaces the stored value on screen. The question area loads the message-pack
 * FAQ through the FAQ view model.
 */
package com.evtebex.main.ui.fragment.me.money;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.base.ui.fragment.ListFragment;
import com.evtebex.main.bean.api.ApiErrorState;
import com.evtebex.main.bean.mall.MessageSku;
import com.evtebex.main.databinding.FragmentBuyMessageBinding;
import com.evtebex.main.ui.view.EmptyView;
import com.evtebex.main.ui.view.LoadingView;
import com.evtebex.main.ui.view.NetworkErrorView;
import com.evtebex.main.ui.view.ServerErrorView;
import com.evtebex.main.viewmodel.FaqViewModel;
import com.evtebex.main.viewmodel.MallViewModel;

import java.util.List;

import prefs.PreferenceManager;

import app.util3.NumberUtil;
import app.util3.OnSingleClickListener;

import tv.hinow.mobile.R;

public class BuyMessageFragment extends ListFragment<MessageSku> {

    private FragmentBuyMessageBinding binding;

    private FaqViewModel faqViewModel;
    private MallViewModel mallViewModel;

    @Override
    public int getLayoutResource() {

        return R.layout.fragment_buy_message;
    }

    @Override
    public void initRecyclerView() {

        // Each row holds two SKUs. The adapter binds each MessageSku with item_message_sku and
        // opens the purchase dialog on click.
        setLayoutManager(new GridLayoutManager(getContext(), 2));
        BaseAdapter<MessageSku> adapter = new BaseAdapter<>(R.layout.item_message_sku);
        adapter.setOnItemClickListener(this::showPurchaseDialog);
        setAdapter(adapter);
        super.initRecyclerView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding = (FragmentBuyMessageBinding) getViewDataBinding();

        binding.questionLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                faqViewModel.loadFaq(getContext(), getString(R.string.faq_message_packet));
            }
        });

        // The stored count is shown at once, and showMessageCount overwrites it when the view
        // model reports a count. An unset key is formatted from 0.
        binding.availableMessageTv.setText(NumberUtil.formatThousands(String.valueOf(
                PreferenceManager.getInstance().getInt("free_message_number", 0))));

        // The state views come before initMallViewModel because its observers and first query both
        // touch pageStateView.
        initStateViews();
        initFaqViewModel();
        initMallViewModel();
    }

    private void initFaqViewModel() {
        faqViewModel = new ViewModelProvider(this).get(FaqViewModel.class);
    }

    private void initMallViewModel() {
        mallViewModel = new ViewModelProvider(this).get(MallViewModel.class);
        mallViewModel.getErrorLiveData().observe(this, this::onNetworkError);
        mallViewModel.getMessageSkuListLiveData().observe(this, this::onMessagesLoaded);
        mallViewModel.getFreeMessageCountLiveData().observe(this, this::showMessageCount);

        mallViewModel.queryMessageSkuList();
    }

    private void initStateViews() {
        binding.pageStateView.register(new LoadingView(getContext()).setLoadingMsg(getString(R.string.common_loading)))
                .register(new NetworkErrorView(getContext())
                        .setTextColor(getResources().getColor(R.color.color_content))
                        .setRefreshButtonBackground(R.drawable.shape_error_refresh))
                .register(new ServerErrorView(getContext())
                        .setTextColor(getResources().getColor(R.color.color_content))
                        .setRefreshButtonBackground(R.drawable.shape_error_refresh))
                .register(new EmptyView(getContext())
                        .setTextColor(getResources().getColor(R.color.color_content))
                        .setTip(getString(R.string.common_empty)))
                .setOnRefreshListener(this::reloadData);

        binding.pageStateView.showLoading();
    }

    private void onNetworkError(ApiErrorState state) {
        // Any error state, whatever its code, shows the network-error page with its message.
        binding.pageStateView.showNetworkError(state.getMsg());
    }

    private void onMessagesLoaded(List<MessageSku> items) {
        // A null or empty list shows the empty tip instead of updating the grid.
        if (items == null || items.isEmpty()) {
            binding.pageStateView.showEmpty();
        } else {
            binding.pageStateView.hideLoading();
            int size = items.size();
            if (size > 0) {
                // The last SKU is flagged hot before the list is shown. For example, with four
                // SKUs the one at index 3 gets setHot(true).
                items.get(size - 1).setHot(true);
            }
            updateItems(items);
        }
    }

    private void showMessageCount(String number) {
        binding.availableMessageTv.setText(NumberUtil.formatThousands(number));
    }

    private void reloadData() {
        // Retrying from an error or empty state view repeats the first SKU query.
        mallViewModel.queryMessageSkuList();
    }

    private void showPurchaseDialog(MessageSku sku, int position) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setTitle(R.string.common_tips);
        // The message fills two format arguments: the diamond cost and the number of messages in
        // the pack.
        alertDialog.setMessage(getString(R.string.mall_buy_message_tip, sku.getDiamond(), sku.getMessageAmount()));
        alertDialog.setNegativeButton(R.string.common_cancel, (dialog, which) -> dialog.dismiss());
        alertDialog.setPositiveButton(R.string.common_confirm, (dialog, which) -> {
            purchaseMessage(sku, dialog, which);
        });
        alertDialog.show();
    }

    private void purchaseMessage(MessageSku sku, DialogInterface dialog, int which) {
        // Both the SKU id and its message amount are sent with the purchase, together with the
        // current context.
        mallViewModel.buyMessage(getContext(), sku.getId(), sku.getMessageAmount());
    }

    @NonNull
    @Override
    public String tag() {
        return "BuyMessageFragment";
    }

}
