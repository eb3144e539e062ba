/*
 * Lists Google Play diamond SKUs and runs the in-app purchase flow through the anjlab
 * BillingProcessor. Each onRefreshRequested call builds the processor on a background task, its
 * onBillingInitialized callback asks SkuViewModel for the SKUs, and the SKU stream fills the list.
 * A tap starts a purchase tagged with the encoded user id. On success the purchase is consumed,
 * saved as a type 0 local order that DiamondsFragment.loadLostOrders can replay, reported and
 * confirmed with the server. billingProcessor is shared by the click handler, onActivityResult and
 * release, and each of them checks it for null.
 */
package com.evtebex.hinow.main.fragment.main.me.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.common.c_2;
import com.google.gson.Gson;
import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.base.util.EncryptionUtil;
import com.evtebex.hinow.base.util.task.AsyncTaskRunner;
import com.evtebex.hinow.base.view.dialog.DialogDisplay;
import com.evtebex.hinow.base.view.dialog.DialogUtil;
import com.evtebex.hinow.main.adapter.DiamondSkuAdapter;
import com.evtebex.hinow.main.bean.money.DiamondSku;
import com.evtebex.hinow.main.db.model.HiNowDbOrder;
import com.evtebex.hinow.main.db.repository.HiNowDbOrderRepository;
import com.evtebex.hinow.main.manager.AccountManager;
import com.evtebex.hinow.main.fragment.base.RefreshFragment;
import com.evtebex.hinow.main.analytics.AnalyticsTracker;
import com.evtebex.hinow.main.viewModel.me.SkuViewModel;
import b.a.a.a.b.a_2;

import java.util.UUID;

import tv.hinow.mobile.R;

/**
 * A RefreshFragment list of DiamondSku items whose pull-to-refresh is switched off after base
 * setup.
 */
@Route(path = "/me/google_sku")
public class GoogleSkuFragment extends RefreshFragment<DiamondSku> {

    /**
     * Public so the generated injector class can assign the route arguments directly.
     */
    @Autowired(name = "payment_channel")
    public String paymentChannel;

    @Autowired(name = "payment_channel_name")
    public String paymentChannelName;

    /**
     * Built in initBilling and set back to null in release; while it is null, SKU taps and result
     * forwarding do nothing.
     */
    BillingProcessor billingProcessor;

    private SkuViewModel viewModel;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // injects the @Autowired route arguments
        a_2.b().a(this);
        // Uses paymentChannelName filled by the injection just above; DiamondsFragment always
        // launches this route with both the channel key and the display name.
        setToolbarTitleText(paymentChannelName);
        initViewModel();
        super.onViewCreated(view, savedInstanceState);
        setRefreshEnabled(false);

        AnalyticsTracker.getInstance().track("user_GoogleWallet_rq");
    }

    @NonNull
    @Override
    public String myTag() {
        return GoogleSkuFragment.class.getSimpleName();
    }

    /**
     * Releases the billing connection before the base release and nulls the field, so later taps
     * and purchase callbacks that check it skip their work.
     */
    @Override
    public void release() {
        if (billingProcessor != null) {
            billingProcessor.release();
            billingProcessor = null;
        }
        super.release();
    }

    @Override
    public String getEmptyTip() {
        return getString(R.string.diamonds_no_items_find);
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(SkuViewModel.class);
        // Each SKU emission goes through an AsyncTaskRunner DB task and back to the UI thread
        // before setItems; if the fragment has no activity by then, the items are dropped.
        viewModel.getCommonSkus().observe(this, skus -> {
            AsyncTaskRunner.getInstance().execute(new AsyncTaskRunner.DbTask<Void>(){
                @Override
                protected Void doInBackground() {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> setItems(skus));
                    }
            		return null;
                }
            });

        });
        // Confirms a completed purchase with a dialog that shows the bought SKU's diamond amount
        // from the server result.
        viewModel.getBuyDiamondsResult().observe(this, result -> {
            DialogUtil.showConfirmDialog(getFragmentManager(), new DialogDisplay()
                .setContent(getString(R.string.diamonds_buy_success, result.getSkuDiamond()))
                .setPositiveText(getString(R.string.common_get_it))
                );

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to BillingProcessor first, and the base class sees it only when the
        // processor does not handle it; with no processor, neither is called.
        if (billingProcessor != null
            && !billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void initRecyclerView() {
        BaseAdapter<DiamondSku> adapter = new DiamondSkuAdapter();
        // A purchase starts only once billing exists. The user id is encoded with EncryptionUtil
        // and sent under accountId in the extra-parameters Bundle.
        adapter.setOnItemClickListener((item, position) -> {
            if (billingProcessor != null) {
                logInfo("purchase -> " + item.toString());
                Bundle bundle = new Bundle();
                String consumerData = EncryptionUtil.encode(AccountManager.getInstance().getUserId());
                bundle.putString("accountId", consumerData);
                billingProcessor.purchase(getActivity(), item.getSku(), null, bundle);
            }
        });
        setLayoutManager(new LinearLayoutManager(getContext()));
        setRecyclerAdapter(adapter);
        // The layout manager and adapter are set before the base initRecyclerView runs.
        super.initRecyclerView();
    }

    @Override
    public void onRefreshRequested(int nextPage, int offset) {
        super.onRefreshRequested(nextPage, offset);
        // Each refresh builds a new BillingProcessor off the UI thread; the SKUs arrive later,
        // through onBillingInitialized.
        AsyncTaskRunner.getInstance().execute(new AsyncTaskRunner.DbTask<Void>(){
            @Override
            protected Void doInBackground() {
            	initBilling();
        		return null;
            }
        });
    }

    /**
     * When the availability check fails, it shows a toast, hides the loading page and leaves
     * billingProcessor null, so the list stays unfilled.
     */
    private void initBilling() {
        // 0: Google Play services are available
        if (c_2.a().c(getContext()) == 0) {
            billingProcessor = new BillingProcessor(getContext(), "YOUR_GOOGLE_PLAY_LICENSE_KEY", "YOUR_GOOGLE_MERCHANT_ID",
                new BillingProcessor.IBillingHandler() {
                    @Override
                    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
                        logInfo("onProductPurchased -> productId : " + productId);

                        if (isDetached()) return;
                        if (details != null) {
                            if (billingProcessor != null) {
                                logInfo("mProcessor.consumePurchase " + productId);
                                billingProcessor.consumePurchase(productId);
                                PurchaseInfo purchaseInfo = details.purchaseInfo;
                                HiNowDbOrderRepository.instance()
                                    .saveOrder(new HiNowDbOrder(purchaseInfo.purchaseData.orderId,
                                        new Gson().toJson(details), 0, System.currentTimeMillis()));
                                viewModel.submitOrderInfo("inapp", new Gson().toJson(details), UUID.randomUUID().toString());
                                viewModel.confirmGooglePurchase(getFragmentManager(), 20,
                                    purchaseInfo.purchaseData.orderId, purchaseInfo.responseData,
                                    purchaseInfo.signature);
                            }
                        }
                    }

                    @Override
                    public void onPurchaseHistoryRestored() {
                        logInfo("onPurchaseHistoryRestored");
                        if (billingProcessor != null) {
                            for (String sku : billingProcessor.listOwnedProducts())
                                logInfo("sku -> " + sku);
                        }
                    }

                    @Override
                    public void onBillingError(int errorCode, @Nullable Throwable error) {
                        logError("onBillingError " + errorCode);
                        AnalyticsTracker.getInstance().track("user_GoogleWallet_pay_failed");
                        if (isDetached()) return;
                        // 1: user canceled, 3: billing unavailable
                        if (errorCode == 1) {
                            toast(R.string.common_user_canceled);
                        } else if (errorCode == 3
                            && getActivity() != null) {
                            getActivity().runOnUiThread(() -> DialogUtil.showConfirmDialog(getFragmentManager(),
                                new DialogDisplay().setTitle(getString(R.string.common_tips))
                                    .setContent(getString(R.string.diamonds_google_billing_unavailable))
                                    .setPositiveText(getString(R.string.common_get_it))));
                        }
                        viewModel.submitOrderInfo("inapp", "errorCode -> " + errorCode, UUID.randomUUID().toString());
                        if (error != null) {
                            logError("onBillingError " + error.getMessage());
                            toast(error.getMessage());
                        }
                    }

                    @Override
                    public void onBillingInitialized() {
                        logInfo("onBillingInitialized");
                        viewModel.loadGoogleSkus();
                        if (billingProcessor != null)
                            billingProcessor.loadOwnedPurchasesFromGoogle();
                    }
                });
            // initialize is called after the handler is attached, so the callbacks report how the
            // connection turns out.
            billingProcessor.initialize();
        } else {
            toast(getString(R.string.diamonds_not_support_google_service));
            hideLoadingPage();
        }
    }

}
