/*
 * Shows the user's unconvertible point balance and a three-column grid of point-to-diamond
 * exchange SKUs. onViewCreated sets up the page status views, shows loading, seeds the ticker from
 * AccountManager and then wires PointsViewModel. The view model's SKU list drives the grid and its
 * unconvertible-point stream updates the ticker. An exchange needs the policy checkbox and a
 * confirm dialog, after which viewModel.exchange is called with the SKU's point value.
 */
package com.evtebex.hinow.main.fragment.main.me.money;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.base.util.NumberFormatter;
import com.evtebex.hinow.base.view.dialog.DialogDisplay;
import com.evtebex.hinow.base.view.dialog.DialogUtil;
import com.evtebex.hinow.main.adapter.PointsSkuAdapter;
import com.evtebex.hinow.main.bean.money.PointsSkuList;
import com.evtebex.hinow.main.databinding.FragmentPointsBinding;
import com.evtebex.hinow.main.manager.AccountManager;
import com.evtebex.hinow.main.fragment.base.SwipeExitFragment;
import com.evtebex.hinow.main.fragment.base.WebviewFragment;
import com.evtebex.hinow.main.view.pageStatus.HiNowPageEmptyView;
import com.evtebex.hinow.main.view.pageStatus.HiNowPageErrorView;
import com.evtebex.hinow.main.view.pageStatus.HiNowPageLoadingView;
import com.evtebex.hinow.main.viewModel.me.PointsViewModel;
import com.robinhood.ticker.TickerUtils;

import java.util.List;

import tv.hinow.mobile.R;

@Route(path = "/me/points")
public class PointsFragment extends SwipeExitFragment {

    private FragmentPointsBinding binding;

    /**
     * Read by the error view's refresh lambda, which can only run after initViewModel has assigned
     * it.
     */
    PointsViewModel viewModel;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_points;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitleRes(R.string.points_title);
        setToolbarRightIcon(R.drawable.ic_records_black,
                view1 -> RecordsFragment.openPointRecords());

        binding = (FragmentPointsBinding) getViewDataBinding();
        binding.faqIcon.setOnClickListener(view1 -> WebviewFragment.openWebView(getString(R.string.faq_unconvertible_points)));

        // Status views must be registered before showLoadingPage can display one, and the ticker
        // is seeded before the view model may overwrite it.
        setupPageStatus();
        showLoadingPage();
        setupBalance();
        initViewModel();
    }

    private void setupBalance() {
        binding.pointsTicker.setCharacterLists(TickerUtils.b());
        binding.pointsTicker.setText(NumberFormatter.format(AccountManager.getInstance().getPoint()));
    }

    /**
     * Unlike the diamonds page, the empty view gets no custom tip. The error view's refresh calls
     * loadSkuList again, and an IllegalAccessException from registration is logged and skips
     * setPageStatusView.
     */
    private void setupPageStatus() {
        try {
            setPageStatusView(binding.pageStatusView
                    .registerLoadingView(new HiNowPageLoadingView(getContext()))
                    .registerEmptyView(new HiNowPageEmptyView(getContext()))
                    .registerErrorView(new HiNowPageErrorView(getContext())
                            .addRefreshListener(() -> {
                                viewModel.loadSkuList();
                            })));
        } catch (IllegalAccessException e) {
            logError("registerPageStatusView", e.getMessage());
        }
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(PointsViewModel.class);
        // Only null counts as an error; an empty list still hides loading and shows an empty grid,
        // because the empty page is never chosen here.
        viewModel.getSkuList().observe(this, skuList -> {
            if (skuList == null) {
                showErrorPage();
            } else {
                hideLoadingPage();
                showSkus(skuList);
            }
        });
        // Replaces the seeded AccountManager value with the unconvertible point count from the
        // view model.
        viewModel.getUnconvertiblePoint().observe(this, point ->
                binding.pointsTicker.setText(NumberFormatter.format(point)));
        viewModel.loadSkuList();
    }

    private void showSkus(List<PointsSkuList.Sku> skus) {
        BaseAdapter<PointsSkuList.Sku> adapter = new PointsSkuAdapter();
        // Taps are blocked with a toast until the exchange policy checkbox is checked; otherwise a
        // confirm dialog opens.
        adapter.setOnItemClickListener((item, position) -> {
            if (!binding.protocolView.isChecked()) {
                toast(getString(R.string.points_agree_with_exchange_policy));
            } else {
                // The message is formatted with the SKU's diamond and point values, and only the
                // positive button triggers the exchange, which passes the point value alone.
                DialogUtil.showConfirmDialog(getFragmentManager(), new DialogDisplay()
                        .setContent(getString(R.string.points_exchange_confirm, item.getDiamond(), item.getPoint()))
                        .setNegativeText(getString(R.string.common_cancel))
                        .setPositiveText(getString(R.string.points_exchange))
                        .setPositiveListener(() -> viewModel.exchange(item.getPoint())));
            }
        });
        binding.skuRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.skuRecyclerView.setAdapter(adapter);
        adapter.setItems(skus);

        // The policy view is revealed only when SKUs exist, together with the grid it gates.
        binding.protocolView.setVisibility(View.VISIBLE);
        binding.protocolView.setProtocol(getString(R.string.points_protocol),
                getString(R.string.points_exchange_policy),
                getString(R.string.faq_exchange_policy));
    }
}
