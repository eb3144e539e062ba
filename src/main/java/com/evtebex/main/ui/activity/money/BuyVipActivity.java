/*
 * Shows the VIP store: a swipeable banner of privileges whose backdrop colour blends between
 * pages, a list of purchasable SKUs loaded through VipViewModel, and a buy button. onCreate wires
 * the view model observers first, then the toolbar, banner, SKU list and page-state views, which
 * start in the loading state. LiveData feeds errors to showError, the VIP flag to updateVipState
 * and SKUs to showSkus. The buy button either tells an existing VIP that they already have VIP or
 * confirms the selected SKU and buys or renews it through the view model. A BecomeVipEvent closes
 * the screen.
 */
package com.evtebex.main.ui.activity.money;

import android.animation.ArgbEvaluator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.evtebex.base.ui.activity.ToolbarActivity;
import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.base.ui.slideback.SlideBack;
import com.evtebex.base.ui.statusbar.statusbar.StatusBarCompat;
import com.evtebex.main.bean.api.ApiErrorState;
import com.evtebex.main.bean.vip.VipPrivilegeBrief;
import com.evtebex.main.bean.vip.VipSku;
import com.evtebex.main.databinding.ActivityBuyVipBinding;
import com.evtebex.main.event.BecomeVipEvent;
import com.evtebex.main.ui.adapter.SelectableAdapter;
import com.evtebex.main.ui.view.EmptyView;
import com.evtebex.main.ui.view.LoadingView;
import com.evtebex.main.ui.view.NetworkErrorView;
import com.evtebex.main.ui.view.ServerErrorView;
import com.evtebex.main.viewmodel.VipViewModel;

import java.util.ArrayList;
import java.util.List;

import app.util2.DeviceInfo;
import app.util2.ViewUtil;

import org.greenrobot.eventbus.ThreadMode;

import prefs.PreferenceManager;

import app.util3.OnSingleClickListener;

import tv.hinow.mobile.R;

import app.account.AccountSession;

import org.greenrobot.eventbus.Subscribe;

public class BuyVipActivity extends ToolbarActivity {
    private ActivityBuyVipBinding binding;
    private VipViewModel viewModel;
    /**
     * Tracks the chosen SKU row; showSkus preselects row 0, and the buy button reads
     * getSelectedPosition from this adapter.
     */
    private SelectableAdapter<VipSku> skuAdapter;
    /**
     * Latest value from the view model's new-VIP-subscribe LiveData; it stays false until that
     * LiveData emits.
     */
    private boolean isVip;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_buy_vip;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean enabledSlideBack = PreferenceManager.getInstance().getBoolean("slide_back", true);
        if (enabledSlideBack && !ViewUtil.isRtlLayout()) {
            SlideBack.create().attachToActivity(this);
        }
        StatusBarCompat.translucentStatusBar(this);

        binding = (ActivityBuyVipBinding) getViewDataBinding();

        // initViewModel runs before initStateViews, but LiveData delivers only once the activity
        // is started, after onCreate returns. So showLoading is called before the first error or
        // SKU update arrives.
        initViewModel();
        initToolbar();
        initPrivilegeBanner();
        initSkuList();
        initStateViews();
    }

    // 监听成为VIP事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveBecomeVipEvent(BecomeVipEvent event) {
        finish();
    }

    @Override
    public boolean requireEventBus() {
        return true;
    }

    private void initToolbar() {
        registerNavigationIV(binding.navigationIv);
        setNavigation(R.drawable.selector_topbar_back_white, new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });

        registerTitleTV(binding.titleTv);
        setMainTitle(getString(R.string.me_vip_center));

        // The status bar is translucent, so content draws beneath it; pushing the toolbar down by
        // the status bar height keeps it clear of the system icons.
        int statusBarHeight = DeviceInfo.getStatusBarHeight(this);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.toolbar.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        binding.toolbar.setLayoutParams(layoutParams);
    }

    private void initPrivilegeBanner() {
        final BaseAdapter<VipPrivilegeBrief> adapter = new BaseAdapter<>(R.layout.item_vip_privilege_brief);

        binding.privilegeViewPager.setAdapter(adapter);
        binding.privilegeViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Blends the backdrop from the current page's colour toward the next page's by the
                // scroll fraction. For example, at position 2 with offset 0.25 the colour is a
                // quarter of the way from page 2's colour to page 3's.
                final int nextPos = position + 1;
                // On the last page there is no next page, so the backdrop keeps its colour.
                if (nextPos < adapter.getItemCount()) {
                    final ArgbEvaluator evaluator = new ArgbEvaluator();
                    // getBackgroundColor holds a colour resource id, which is resolved here to an
                    // ARGB int before interpolation.
                    int startValue = ContextCompat.getColor(BuyVipActivity.this, adapter.getItem(position).getBackgroundColor());
                    int endValue = ContextCompat.getColor(BuyVipActivity.this, adapter.getItem(nextPos).getBackgroundColor());
                    int color = (int) evaluator.evaluate(positionOffset, startValue, endValue);
                    binding.backgroundView.setBackgroundColor(color);
                }
            }

            @Override
            public void onPageSelected(int position) {
                binding.indicatorLayout.selected(position);
            }
        });

        final List<VipPrivilegeBrief> privileges = buildPrivileges();
        adapter.updateList(privileges);
        // Sets the first page's colour up front so the backdrop is right before any scroll. get(0)
        // relies on buildPrivileges returning a non-empty list.
        binding.backgroundView.setBackgroundColor(ContextCompat.getColor(this, privileges.get(0).getBackgroundColor()));

        // One indicator dot per privilege (seven here), and onPageSelected moves the selected dot.
        binding.indicatorLayout.init(privileges.size(), R.drawable.shape_indicator_normal_gray, R.drawable.shape_indicator_selected);
    }

    private void initSkuList() {
        skuAdapter = new SelectableAdapter<>(R.layout.item_vip_sku);
        binding.vipSkuRv.setLayoutManager(new LinearLayoutManager(this));
        binding.vipSkuRv.setAdapter(skuAdapter);
    }

    private void initStateViews() {
        // Registers loading, network-error, server-error and empty views on the page-state view;
        // its refresh callback reloads the SKU list through refreshData.
        binding.pageStateView.register(new LoadingView(this).setLoadingMsg(getString(R.string.common_loading)))
                .register(
                        new NetworkErrorView(this)
                                .setTextColor(getResources().getColor(R.color.color_content))
                                .setRefreshButtonBackground(R.drawable.shape_error_refresh)
                )
                .register(
                        new ServerErrorView(this)
                                .setTextColor(getResources().getColor(R.color.color_content))
                                .setRefreshButtonBackground(R.drawable.shape_error_refresh)
                )
                .register(
                        new EmptyView(this)
                                .setTextColor(getResources().getColor(R.color.color_content))
                                .setTip(getString(R.string.common_empty))
                )
                .setOnRefreshListener(() -> refreshData());

        binding.pageStateView.showLoading();
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(VipViewModel.class);
        viewModel.getErrorState().observe(this, this::showError);
        viewModel.getNewVipSubscribe().observe(this, this::updateVipState);
        viewModel.getVipSkus().observe(this, this::showSkus);
        viewModel.loadVipSkuList();
    }

    private void refreshData() {
        viewModel.loadVipSkuList();
    }

    private void showError(ApiErrorState errorState) {
        // state 1 means a network error
        if (errorState.getState() == 1) {
            binding.pageStateView.showNetworkError(errorState.getMsg());
        } else {
            binding.pageStateView.showServerError(errorState.getMsg());
        }
    }

    private void updateVipState(Boolean isVip) {
        this.isVip = isVip;
    }

    private void showSkus(List<VipSku> skuList) {
        // A null or empty list shows the empty view and returns before the buy button is shown or
        // wired.
        if (skuList == null || skuList.isEmpty()) {
            binding.pageStateView.showEmpty();
            return;
        }
        binding.pageStateView.hideLoading();
        binding.buyTv.setVisibility(View.VISIBLE);
        // The listener is replaced on each SKU delivery. It reads isVip at click time, so a VIP
        // status that arrives after the list still takes effect.
        binding.buyTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (isVip) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(BuyVipActivity.this);
                    builder.setTitle(R.string.common_tips);
                    builder.setMessage("You are already VIP now.");
                    builder.setPositiveButton(R.string.common_get_it, (dialog, which) -> dismissAlert(dialog, which));
                    builder.show();
                } else {
                    final int selectedPos = skuAdapter.getSelectedPosition();
                    final VipSku sku = skuAdapter.getItem(selectedPos);
                    showPurchaseDialog(sku);
                }
            }
        });
        // Row 0 is marked selected on the item and in the adapter before updateList. The first SKU
        // therefore appears chosen and is what the buy button purchases until the user picks
        // another.
        skuList.get(0).setSelected(true);
        skuAdapter.setSelectedPosition(0);
        // Text colour by row: row 0 uses colorPrimary, rows 1 and 2 use their own month colours,
        // and every row from 3 on shares color_month_4. For example, a five-SKU list gives rows 3
        // and 4 the same colour.
        for (int i = 0, size = skuList.size(); i < size; i++) {
            VipSku sku = skuList.get(i);
            sku.setTextColor(i == 0 ? getResources().getColor(R.color.colorPrimary) : (i == 1 ? getResources().getColor(R.color.color_month_2) : (i == 2 ? getResources().getColor(R.color.color_month_3) : getResources().getColor(R.color.color_month_4))));
        }
        skuAdapter.updateList(skuList);
    }

    /**
     * List order sets the banner page order and the colour blending sequence; each entry pairs an
     * icon, a caption and a backdrop colour resource.
     */
    private List<VipPrivilegeBrief> buildPrivileges() {
        List<VipPrivilegeBrief> privileges = new ArrayList<>();
        privileges.add(new VipPrivilegeBrief(R.drawable.ic_exclusive_vip_flag_white_border, getString(R.string.vip_exclusive_vip_flag), R.color.color_exclusive_vip_flag_header));
        privileges.add(new VipPrivilegeBrief(R.drawable.ic_free_view_album_white_border, getString(R.string.vip_free_view_albums), R.color.color_free_view_album_header));
        privileges.add(new VipPrivilegeBrief(R.drawable.ic_hd_video_chat_white_border, getString(R.string.vip_hd_video_chat), R.color.color_hd_video_chat_header));
        privileges.add(new VipPrivilegeBrief(R.drawable.ic_message_recall_white_border, getString(R.string.vip_message_recall), R.color.color_message_recall_header));
        privileges.add(new VipPrivilegeBrief(R.drawable.ic_private_customer_service_white_border, getString(R.string.vip_private_customer_service), R.color.color_private_customer_service_header));
        privileges.add(new VipPrivilegeBrief(R.drawable.ic_unlock_photo_video_white_border, getString(R.string.vip_unlock_photo_video), R.color.color_unlock_photo_video_header));
        privileges.add(new VipPrivilegeBrief(R.drawable.ic_unlimited_change_nickname_white_border, getString(R.string.vip_unlimited_change_nickname), R.color.color_unlimited_change_nickname_header));
        return privileges;
    }

    private static void dismissAlert(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void purchaseSku(VipSku sku, DialogInterface dialog, int which) {
        // An account that reports isNewVip goes through renewVip, and any other account goes
        // through buyVip; both calls receive this activity and only the SKU id.
        boolean isNewVip = AccountSession.getInstance().getAccount().isNewVip();
        if (isNewVip) {
            viewModel.renewVip(this, sku.getId());
        } else {
            viewModel.buyVip(this, sku.getId());
        }
    }

    private void showPurchaseDialog(VipSku sku) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.common_tips);
        // Lifetime SKUs use a message formatted with the diamond price alone; other SKUs also pass
        // the duration in months as a second format argument.
        builder.setMessage(sku.isLifetime() ? getString(R.string.vip_buy_tip_2, sku.getDiamond())
                : getString(R.string.vip_buy_tip, sku.getDiamond(), sku.getDurationMonth()));
        builder.setNegativeButton(R.string.common_cancel, (dialog, which) -> dismissDialog(dialog, which));
        builder.setPositiveButton(R.string.common_buy, (dialog, which) -> purchaseSku(sku, dialog, which));
        builder.show();
    }

    @NonNull
    @Override
    public String tag() {
        return "BuyVipActivity";
    }
}
