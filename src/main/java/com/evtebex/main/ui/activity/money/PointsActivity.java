/*
 * Shows the user's point and diamond balances and a three-column grid of point-exchange items.
 * Each item either confirms an exchange or, for a banner, opens its web page. onCreate builds the
 * toolbar, balance tickers and page-state view, then observes PointViewModel and starts the first
 * sku load. A loaded list goes through onSkuListLoaded, which appends banners, sizes and fills the
 * grid, and reveals the protocol checkbox. Non-banner items can only be exchanged while that
 * checkbox is checked. Balance changes reach the tickers through the view model's point and
 * diamond LiveData.
 */
package com.evtebex.main.ui.activity.money;

import com.robinhood.ticker.TickerUtils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import app.account.AccountSession;

import app.util2.AppNavigator;
import app.util2.DeviceInfo;
import app.util2.ViewUtil;

import app.util3.DensityUtils;
import app.util3.NumberUtil;
import app.util3.OnSingleClickListener;

import com.evtebex.base.ui.activity.ToolbarActivity;
import com.evtebex.base.ui.adapter.MultipleAdapter;
import com.evtebex.base.ui.slideback.SlideBack;
import com.evtebex.base.ui.statusbar.statusbar.StatusBarCompat;
import com.evtebex.main.bean.api.ApiErrorState;
import com.evtebex.main.bean.banner.Banner;
import com.evtebex.main.bean.money.PointSku;
import com.evtebex.main.bean.money.PointSkuList;
import com.evtebex.main.databinding.ActivityPointsBinding;
import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.ui.adapter.PointSkuAdapter;
import com.evtebex.main.ui.fragment.webview.WebViewFragment;
import com.evtebex.main.ui.view.EmptyView;
import com.evtebex.main.ui.view.LoadingView;
import com.evtebex.main.ui.view.NetworkErrorView;
import com.evtebex.main.ui.view.ServerErrorView;
import com.evtebex.main.viewmodel.FaqViewModel;
import com.evtebex.main.viewmodel.PointViewModel;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import prefs.AppPreferences;

import tv.hinow.mobile.R;

public class PointsActivity extends ToolbarActivity {

    private ActivityPointsBinding binding;
    /**
     * Assigned in observeViewModel. reloadData and the exchange confirmation both call it, so
     * neither can run before onCreate reaches that step.
     */
    private PointViewModel pointViewModel;
    /**
     * Used only by the question icon handler to load the points FAQ.
     */
    private FaqViewModel faqViewModel;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_points;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Swipe-back is attached only when the preference is on (default true) and the layout runs
        // left to right.
        if (AppPreferences.getInstance().getBoolean("slide_back", true)) {
            if (!ViewUtil.isRtlLayout()) {
                SlideBack.create().attachToActivity(this);
            }
        }
        StatusBarCompat.translucentStatusBar(this);

        // The cast relies on the base activity having inflated the layout named in
        // getLayoutResource.
        binding = (ActivityPointsBinding) getViewDataBinding();

        initToolbar();
        initBalanceViews();
        initStateView();
        // initStateView runs first, so the loading view is already showing when observeViewModel
        // starts the first load.
        observeViewModel();
        initFaqViewModel();
    }

    private void initFaqViewModel() {
        faqViewModel = new ViewModelProvider(this).get(FaqViewModel.class);
    }

    private void initStateView() {

        binding.pageStateView
                .register(new LoadingView(this).setLoadingMsg(getString(R.string.common_loading)))
                .register(new NetworkErrorView(this).setTextColor(getResources().getColor(R.color.color_content))
                        .setRefreshButtonBackground(R.drawable.shape_error_refresh))
                .register(new ServerErrorView(this).setTextColor(getResources().getColor(R.color.color_content))
                        .setRefreshButtonBackground(R.drawable.shape_error_refresh))
                .register(new EmptyView(this).setTextColor(getResources().getColor(R.color.color_content)).setTip(getString(R.string.common_empty)))
                .setOnRefreshListener(() -> reloadData());

        // Loading stays visible until onSkuListLoaded hides the state view or an error view
        // replaces it.
        binding.pageStateView.showLoading();
    }

    private void showSkuList(PointSkuList info) {
        MultipleAdapter adapter = new PointSkuAdapter();
        adapter.setActivityRef(this);
        // The cast gives the adapter's generic listener its PointSku item type.
        adapter.setOnItemClickListener((MultipleAdapter.OnItemClickListener<PointSku>) (item, position) -> onSkuClick(item, position));

        // The span count of 3 must match the divisor used for the row count below.
        binding.pointsSkuRv.setLayoutManager(new GridLayoutManager(this, 3));
        binding.pointsSkuRv.setAdapter(adapter);

        // Fit the list height to the number of grid rows (3 items per row)
        ConstraintLayout.LayoutParams params =
                (ConstraintLayout.LayoutParams) binding.pointsSkuRv.getLayoutParams();
        // Despite its name, this holds the number of grid rows. For example, 7 items give 7/3 = 2
        // with remainder 1, so 3 rows, and a height of 3 × 152dp + 16dp in pixels.
        int skuCount;
        if (info.getSkuList().size() % 3 == 0) {
            skuCount = info.getSkuList().size() / 3;
        } else {
            skuCount = info.getSkuList().size() / 3 + 1;
        }
        params.height = skuCount * DensityUtils.dp2px(this, 152.0F) +
                DensityUtils.dp2px(this, 16.0F);
        binding.pointsSkuRv.setLayoutParams(params);

        // Items are handed over only after the fixed height is set.
        adapter.updateList(info.getSkuList());
    }

    private void initBalanceViews() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.pointsLayout.getLayoutParams();
        // The margin is the screen width divided by 2.941, rounded, minus 34dp. For example, a
        // 1080 px screen gives round(367.2) = 367 px, less 34dp converted to pixels.
        params.topMargin = (((int) Math.round(DeviceInfo.getCachedScreenWidth(this) * 1f / 2.941))
                - DensityUtils.dp2px(this, 34.0F));
        binding.pointsLayout.setLayoutParams(params);

        // A digit character list lets the ticker animate digit by digit between values.
        binding.pointsTicker.setCharacterLists(TickerUtils.provideNumberList());
        HiNowDbAccount account = AccountSession.getInstance().getAccount();
        // With no signed-in account, both tickers stay empty until the view model posts values.
        if (account != null) {
            binding.pointsTicker.setText(NumberUtil.formatThousands(account.getUnconvertiblePoint()));
        }

        binding.diamondsSticker.setCharacterLists(TickerUtils.provideNumberList());
        if (account != null) {
            binding.diamondsSticker.setText(NumberUtil.formatThousands(account.getDiamond()));
        }
        // Only the diamond ticker is clickable. It opens the diamond page.
        binding.diamondsSticker.setOnClickListener(view -> onDiamondClick(view));
    }

    private void observeViewModel() {
        pointViewModel = new ViewModelProvider(this).get(PointViewModel.class);
        // These observers are bound to this activity's lifecycle. An error state shows a network
        // or server error view with a retry button.
        pointViewModel.getErrorState().observe(this, error -> showErrorState(error));
        pointViewModel.getSkuList().observe(this, info -> onSkuListLoaded(info));
        pointViewModel.getUnconvertiblePoints().observe(this, point -> showPointText(point));
        pointViewModel.getDiamondCount().observe(this, diamond -> showDiamondText(diamond));

        // The result arrives through getSkuList or getErrorState rather than a return value.
        pointViewModel.loadSkuList();
    }

    private void showProtocol() {
        binding.protocolView.setVisibility(View.VISIBLE);
        binding.protocolView.setProtocol(getString(R.string.points_protocol),
                getString(R.string.points_exchange_policy),
                getString(R.string.exchange_agreement_pdf));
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
        setMainTitle(R.string.me_points);

        // The status bar is made translucent in onCreate, so the toolbar is pushed down by its
        // height to avoid drawing under it.
        int statusBarHeight = DeviceInfo.getStatusBarHeight(this);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.toolbarLayout.getLayoutParams();
        params.topMargin = statusBarHeight;
        binding.toolbarLayout.setLayoutParams(params);

        binding.recordIv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                AppNavigator.openPage(PointsActivity.this, "point_record");
            }
        });

        binding.questionIv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The FAQ is loaded by key, using the faq_point string.
                faqViewModel.loadFaq(PointsActivity.this, getString(R.string.faq_point));
            }
        });
    }

    /**
     * The retry button in the error views reruns the same load as onCreate.
     */
    private void reloadData() {
        pointViewModel.loadSkuList();
    }

    private void onSkuClick(PointSku item, int position) {
        // Banners bypass the agreement check. Any other item is blocked with a toast until the
        // protocol checkbox is ticked.
        if (!binding.protocolView.isChecked() && !item.isBanner()) {
            toast(getString(R.string.points_agree_with_exchange_policy_tip));
            return;
        }

        if (item.isBanner()) {
            // The query adds the device time zone ID, the app language and a fixed version string
            // to the banner URL.
            String url = item.getBannerUrl() + "?timezone=" + TimeZone.getDefault().getID()
                    + "&lang=" + DeviceInfo.getAppLanguage() + "&version=4.5.1.64";
            HiNowDbAccount account = AccountSession.getInstance().getAccount();
            // When signed in, the uid and token are passed as cookies to the web page. Otherwise
            // the page opens without them.
            if (account != null) {
                Map<String, String> cookies = new HashMap<>();
                cookies.put("uid", String.valueOf(account.getId()));
                cookies.put("token", account.getToken());
                WebViewFragment.startWithCookies(this, url, cookies);
            } else {
                WebViewFragment.start(this, url);
            }
        } else {
            showExchangeDialog(item);
        }
    }

    private void onDiamondClick(View view) {
        AppNavigator.openPage(this, "diamond");
    }

    private void showErrorState(ApiErrorState error) {
        // A state of 1 means a network error. Every other value is shown as a server error.
        if (error.getState() == 1) {
            binding.pageStateView.showNetworkError(error.getMsg());
        } else {
            binding.pageStateView.showServerError(error.getMsg());
        }
    }

    private void onSkuListLoaded(PointSkuList info) {
        // Both the loading indicator and the whole state view are removed so the grid takes their
        // place.
        binding.pageStateView.hideLoading();
        binding.pageStateView.setVisibility(View.GONE);
        binding.pointsSkuRv.setVisibility(View.VISIBLE);

        // Banners are appended to the grid only if the list has none yet
        boolean hasBanner = false;
        // Banners are added into the same list object they came from. A later delivery of that
        // object finds them here and adds no duplicates.
        for (PointSku item : info.getSkuList()) {
            if (item.isBanner()) {
                hasBanner = true;
                break;
            }
        }
        if (!hasBanner && info.getBannerList() != null && !info.getBannerList().isEmpty()) {
            for (Banner banner : info.getBannerList()) {
                // Each banner becomes a PointSku built from its image URL and link URL, placed
                // after the exchange items.
                info.getSkuList().add(new PointSku(banner.getImgUrl(), banner.getUrl()));
            }
        }
        showSkuList(info);

        // The protocol checkbox appears only after a successful load, so it is never shown
        // alongside an error view.
        showProtocol();
    }

    /**
     * The value arrives as a string and is formatted with thousands separators before display.
     */
    private void showPointText(String point) {
        binding.pointsTicker.setText(NumberUtil.formatThousands(point));
    }

    private void showDiamondText(String diamond) {
        binding.diamondsSticker.setText(NumberUtil.formatThousands(diamond));
    }

    /**
     * Static because it needs nothing but the dialog it closes.
     */
    private static void onCancelExchange(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onConfirmExchange(PointSku item, DialogInterface dialog, int which) {
        // Only the item id is sent. The exchange result is not handled here, and the tickers
        // change only when the view model posts new point or diamond values.
        pointViewModel.exchangePoints(this, item.getId());
    }

    private void showExchangeDialog(PointSku item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.common_tips);
        // The confirmation text is formatted with the item's diamond amount first, then its point
        // cost.
        builder.setMessage(getString(R.string.points_exchange_confirm, item.getDiamond(), item.getPoint()));
        builder.setNegativeButton(R.string.common_cancel, (dialog, which) -> onCancelExchange(dialog, which));
        builder.setPositiveButton(R.string.common_confirm, (dialog, which) -> onConfirmExchange(item, dialog, which));
        builder.show();
    }

    @Override
    @NonNull
    public String tag() {
        return "PointsActivity";
    }
}
