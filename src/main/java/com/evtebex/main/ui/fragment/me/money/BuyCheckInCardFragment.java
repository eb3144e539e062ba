/*
 * Lists check-in card SKUs vertically and lets the user buy or upgrade one after confirming a
 * dialog. The binding, the state views and both view models are created in onFirstUserVisible, so
 * all of them are null until the fragment first becomes visible. The mall view model supplies the
 * SKU list, error states, two header texts and a purchase result, and each purchase result
 * triggers a fresh SKU query. The check-in view model is used only when the top layout is tapped.
 */
package com.evtebex.main.ui.fragment.me.money;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.base.ui.fragment.ListFragment;
import com.evtebex.main.bean.api.ApiErrorState;
import com.evtebex.main.bean.mall.CheckInSku;
import com.evtebex.main.databinding.FragmentBuyCheckInCardBinding;
import com.evtebex.main.ui.adapter.CheckInSkuAdapter;
import com.evtebex.main.ui.view.EmptyView;
import com.evtebex.main.ui.view.LoadingView;
import com.evtebex.main.ui.view.NetworkErrorView;
import com.evtebex.main.ui.view.ServerErrorView;
import com.evtebex.main.viewmodel.CheckInViewModel;
import com.evtebex.main.viewmodel.MallViewModel;

import java.util.List;

import app.util3.OnSingleClickListener;

import tv.hinow.mobile.R;

public class BuyCheckInCardFragment extends ListFragment<CheckInSku> {

    private FragmentBuyCheckInCardBinding binding;

    private MallViewModel mallViewModel;
    private CheckInViewModel checkInViewModel;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_buy_check_in_card;
    }

    @Override
    public void initRecyclerView() {
        // The layout manager and the adapter, with its click listener already set, are handed to
        // ListFragment before super.initRecyclerView() runs.
        setLayoutManager(new LinearLayoutManager(getContext()));
        BaseAdapter<CheckInSku> adapter = new CheckInSkuAdapter();
        adapter.setOnItemClickListener(this::onSkuClick);
        setAdapter(adapter);
        super.initRecyclerView();
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();

        binding = (FragmentBuyCheckInCardBinding) getViewDataBinding();

        binding.topLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // checkInViewModel is assigned later in this same method, before the layout can be
                // tapped.
                checkInViewModel.loadCheckInInfo(getContext());
            }
        });

        // Order matters here. initStateViews needs the binding assigned above, and
        // initMallViewModel registers observers that write to pageStateView and starts the first
        // query, so it comes last.
        initStateViews();
        initCheckInViewModel();
        initMallViewModel();
    }

    @Override
    public boolean requireLazyLoad() {
        return true;
    }

    private void onSkuClick(CheckInSku sku, int position) {
        // Taps on SKUs that are not opened are ignored, and no dialog is shown for them.
        if (sku.isOpened()) {
            showPurchaseDialog(sku);
        }
    }

    private void showPurchaseDialog(CheckInSku sku) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setTitle(R.string.common_tips);
        // The message fills three format arguments: the diamond cost, the duration in days and the
        // SKU's check-in ratio text.
        alertDialog.setMessage(getString(R.string.mall_buy_check_in_card_tip, sku.getDiamond(), sku.getDurationDay(), sku.getCheckinRatioText()));
        alertDialog.setNegativeButton(R.string.common_cancel, (dialog, which) -> dialog.dismiss());
        alertDialog.setPositiveButton(R.string.common_confirm, (dialog, which) -> {
            purchaseSku(sku, dialog, which);
        });
        alertDialog.show();
    }

    private void initCheckInViewModel() {
        checkInViewModel = new ViewModelProvider(this).get(CheckInViewModel.class);
    }

    private void initMallViewModel() {
        mallViewModel = new ViewModelProvider(this).get(MallViewModel.class);
        mallViewModel.getErrorLiveData().observe(this, this::onNetworkError);
        mallViewModel.getCheckInSkuListLiveData().observe(this, this::onItemsLoaded);
        // Check the pairing as written: the ratio day count goes to availableCheckInTv through
        // setBalanceText, and the ratio text goes to checkInRatioTv through setCheckInDaysText.
        mallViewModel.getCheckinRatioDayCountLiveData().observe(this, this::setBalanceText);
        mallViewModel.getCheckinRatioTextLiveData().observe(this, this::setCheckInDaysText);
        mallViewModel.getBuyResultLiveData().observe(this, this::reloadSkusWithContext);

        // The first query and the retry pass a null context, while the reload after a purchase
        // passes the fragment's context.
        mallViewModel.queryCheckInSkuList(null);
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
        // Every error state from the mall view model shows the network-error page with its
        // message, whatever its state code.
        binding.pageStateView.showNetworkError(state.getMsg());
    }

    private void onItemsLoaded(List<CheckInSku> items) {
        // An empty list still just hides loading and updates the list, so the empty view is never
        // shown from here.
        binding.pageStateView.hideLoading();
        updateItems(items);
    }

    private void setBalanceText(String text) {
        binding.availableCheckInTv.setText(text);
    }

    private void setCheckInDaysText(String text) {
        // The raw ratio text is inserted into the mall_check_in_num_days format string.
        binding.checkInRatioTv.setText(getString(R.string.mall_check_in_num_days, text));
    }

    private void purchaseSku(CheckInSku sku, DialogInterface dialog, int which) {
        // Upgrade SKUs go through upgradeCheckInCard and all others through buyCheckInCard, both
        // keyed by the SKU id.
        if (sku.isUpgrade()) {
            mallViewModel.upgradeCheckInCard(getContext(), sku.getId());
        } else {
            mallViewModel.buyCheckInCard(getContext(), sku.getId());
        }

    }

    private void reloadSkusWithContext(Object buyResult) {
        // The purchase result itself is ignored, and any emission simply requeries the SKU list.
        mallViewModel.queryCheckInSkuList(getContext());
    }

    private void reloadData() {
        mallViewModel.queryCheckInSkuList(null);
    }

    @NonNull
    @Override
    public String tag() {
        return "BuyCheckInCardFragment";
    }

}
