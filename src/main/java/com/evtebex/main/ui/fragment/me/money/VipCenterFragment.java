/*
 * Shows the signed-in account's VIP state and two privilege lists, and drives the subscription
 * purchase. onViewCreated binds the views, observes VipViewModel and calls connectBilling, which
 * registers one ProductDetailsCallback under sessionId. A tap on the new-VIP badge shows a loading
 * dialog and asks the view model for SKUs. onSkusLoaded stores them in skus and queries their
 * store prices, and onProductDetails merges those prices into skus before opening
 * SubscribeVipDialog, whose choice launches the billing flow. skus and loadingDialog are shared
 * between these steps, every billing request id comes from nextRequestId, and release removes the
 * operations and listener registered under sessionId.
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
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.billingclient.api.ProductDetails;
import com.hades.aar.billing.BillingError;
import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.main.bean.api.ApiErrorState;
import com.evtebex.main.bean.vip.SubscriptionSku;
import com.evtebex.main.bean.vip.VipPrivilege;
import com.evtebex.main.bean.vip.VipPrivilegeDesc;
import com.evtebex.main.databinding.FragmentVipCenterBinding;
import com.evtebex.main.event.RefreshAccountEvent;
import com.evtebex.main.ui.fragment.base.PreferenceSlideBackFragment;
import com.evtebex.main.viewmodel.VipViewModel;

import pay.PayManager;
import pay.ProductDetailsCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import app.billing.ProductQuery;

import app.util2.AppNavigator;

import org.greenrobot.eventbus.ThreadMode;

import app.dialog.SubscribeVipDialog;
import app.dialog.LoadingDialog;

import tv.hinow.mobile.R;

import app.account.AccountSession;

import app.util3.NumberUtil;
import app.util3.OnSingleClickListener;

import org.greenrobot.eventbus.Subscribe;

/**
 * 会员中心-订阅VIP
 * </p>
 */

public class VipCenterFragment extends PreferenceSlideBackFragment {

    /**
     * Cast from the base class's binding in onViewCreated; account refreshes rebind its account
     * variable.
     */
    private FragmentVipCenterBinding binding;
    /**
     * Server SKU list, replaced on each load; onProductDetails writes prices, selection and store
     * details into these same entries and then hands the list to SubscribeVipDialog.
     */
    private List<SubscriptionSku> skus;
    private VipViewModel viewModel;
    /**
     * Tracks only the latest loading dialog; dismissLoading clears it after dismissing, and each
     * badge tap creates a new one.
     */
    private LoadingDialog loadingDialog;
    /**
     * Fixed for the fragment's lifetime; it prefixes every request id and is the key under which
     * the billing listener is registered in connectBilling and removed in release.
     */
    private String sessionId = UUID.randomUUID().toString();
    /**
     * Gives each request id a distinct suffix within this session.
     */
    private AtomicInteger requestCounter = new AtomicInteger(0);

    /**
     * Produces ids such as "<sessionId>_0", then "<sessionId>_1"; getAndIncrement returns the old
     * value, so the first id ends in _0, and it is atomic so concurrent callers get distinct
     * numbers.
     */
    private String nextRequestId() {
        return sessionId + "_" + requestCounter.getAndIncrement();
    }

    /**
     * Runs on the main thread because it touches the binding, and rebinds whatever account
     * AccountSession currently holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveAccountEvent(RefreshAccountEvent event) {
        binding.setAccount(AccountSession.getInstance().getAccount());
    }

    /**
     * Opens the description screen with the tapped privilege's VipPrivilegeDesc; the second list's
     * handler below does the same.
     */
    private void onFirstPrivilegeClick(VipPrivilege privilege, int pos) {
        AppNavigator.openVipDesc(getContext(), privilege.getPrivilegeDesc());
    }

    private void onSecondPrivilegeClick(VipPrivilege privilege, int pos) {
        AppNavigator.openVipDesc(getContext(), privilege.getPrivilegeDesc());
    }

    /**
     * An API error from the view model only hides the loading dialog; no message is shown here.
     */
    private void onErrorState(ApiErrorState apiErrorState) {
        dismissLoading();
    }

    /**
     * The SKU list from the server is stored, then its store prices are queried; the results
     * arrive in onProductDetails, registered in connectBilling().
     */
    private void onSkusLoaded(List<SubscriptionSku> skus) {

        this.skus = skus;
        queryProductDetails();
    }

    /**
     * Shared button handler that only closes the dialog.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Collects the product id of each SKU in server order and sends them under a fresh request id;
     * results come back through the callback registered in connectBilling, not through a return
     * value.
     */
    private void queryProductDetails() {
        if (skus == null || skus.isEmpty()) {
            return;
        }

        ArrayList<String> skuList = new ArrayList<>();
        for (SubscriptionSku subscriptionSku : skus) {
            skuList.add(subscriptionSku.getSku());
        }

        List<ProductQuery> products = new ArrayList<>();
        // All SKUs go out as a single "subs" query, so they come back together in one onProductDetails
        // call.
        products.add(new ProductQuery("subs", skuList));

        PayManager.instance.queryProductDetails(nextRequestId(), products);
    }

    /**
     * Shown when the billing connection fails with response code 3; its single button only closes
     * it.
     */
    private void showNotSupportedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.common_tips);
        builder.setMessage(R.string.vip_subscription_not_supported_tip);
        builder.setPositiveButton(R.string.common_get_it, (dialog, which) -> dismissDialog(dialog, which));
        builder.show();
    }


    /**
     * Builds a new dialog on every call and overwrites the field with it.
     */
    private void showLoadingDialog() {
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.setMessageRes(R.string.common_waiting);
        loadingDialog.show();
    }

    /**
     * Called from onViewCreated, before any badge tap can reach queryProductDetails, so the
     * callback is in place when results arrive.
     */
    private void connectBilling() {

        PayManager.instance.connectBilling(
                nextRequestId(),
                sessionId,
                new ProductDetailsCallback() {
                    @Override
                    public void onWarning(@NonNull String message) {

                    }

                    // Only two cases change the UI: a connect failure with code 3 hides loading
                    // and shows the not-supported dialog, and a purchase failure with code 1 shows
                    // the user-canceled toast; every other error is only logged.
                    @Override
                    public void onError(@NonNull BillingError error, int responseCode, @Nullable String debugMessage) {

                        logError("onError -> " + responseCode);
                        if (error == BillingError.CONNECT_FAILED) {
                            if (responseCode == 3) {
                                dismissLoading();
                                showNotSupportedDialog();
                            }
                        } else if (error == BillingError.PURCHASE_FAILED) {
                            if (responseCode == 1) {
                                toast(R.string.common_user_canceled);
                            }
                        }
                    }

                    @Override
                    public void onProductDetails(@Nullable List<ProductDetails> skuDetailsList) {

                        // Loading is dismissed first so it goes away on both the empty path and
                        // the success path.
                        dismissLoading();

                        if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                            toast("No related products found");
                            return;
                        }

                        logInfo("SubscriptionSkuDetails -> " + skuDetailsList);

                        // The second server SKU is preselected, which needs skus to hold at least
                        // two entries.
                        skus.get(1).setSelected(true);

                        // Each store result is matched to the SKU with the same product id; SKUs
                        // with no matching result keep no price or store details.
                        for (ProductDetails skuDetail : skuDetailsList) {
                            for (SubscriptionSku sku : skus) {
                                if (sku.getSku().equals(skuDetail.getProductId())) {

                                    // Only the first offer and its first pricing phase are used
                                    // for the price.
                                    ProductDetails.SubscriptionOfferDetails subscriptionOfferDetail = skuDetail.getSubscriptionOfferDetails().get(0);
                                    ProductDetails.PricingPhase pricingPhase = subscriptionOfferDetail.getPricingPhases().getPricingPhaseList().get(0);

                                    // An offRatio of 0 skips the original price; any other value
                                    // is treated as a percentage off.
                                    if (sku.getOffRatio() != 0) {
                                        // 原价=现价÷(1-折扣率)
                                        float discount = (100 - sku.getOffRatio()) / 100f;
                                        // Example: offRatio 20 gives discount 0.8, and a phase of
                                        // 7,990,000 micros is 7.99, so price is 7.99 / 0.8 =
                                        // 9.9875.
                                        float price = (pricingPhase.getPriceAmountMicros() / 1000000f) / discount;
                                        // The currency prefix is taken to be everything before the
                                        // first digit of the formatted price.
                                        int digitIndex = -1;
                                        // split("") yields one-character strings, so the loop
                                        // stops at the first digit; for "$7.99" the parts are "$",
                                        // "7", ".", "9", "9" and digitIndex becomes 1.
                                        String[] parts = pricingPhase.getFormattedPrice().split("");
                                        for (int i = 0, n = parts.length; i < n; i++) {
                                            String part = parts[i];
                                            if (part.matches("-?\\d+(\\.\\d+)?")) {
                                                digitIndex = i;
                                                break;
                                            }
                                        }
                                        logInfo("digestIndex -> " + digitIndex);
                                        // Only a price with a non-digit prefix gets an original
                                        // price: "$7.99" with the example above gives "$" followed
                                        // by 9.9875 passed to NumberUtil.formatFloat with 2; a
                                        // price starting with a digit gives 0 and one without
                                        // digits gives -1, and both are skipped.
                                        if (digitIndex > 0) {
                                            sku.setOriginalPrice(pricingPhase.getFormattedPrice().substring(0, digitIndex) + NumberUtil.formatFloat(price, 2));
                                        }
                                    }
                                    // The store's formatted price becomes the current price
                                    // whether or not a discount applied.
                                    sku.setCurrentPrice(pricingPhase.getFormattedPrice());
                                    sku.setSkuDetails(skuDetail);
                                    // Stops at the first SKU matching this product id.
                                    break;
                                }
                            }
                        }

                        // The dialog receives the whole skus list, with the preselected second
                        // entry.
                        SubscribeVipDialog dialog = new SubscribeVipDialog(getContext());
                        dialog.setData(skus, sku -> {
                            PayManager payManager = PayManager.instance;
                            payManager.setCurrentProductType("subscription");
                            // The offer token comes from the same first offer that supplied the
                            // displayed price.
                            payManager.launchBillingFlow(
                                    requireActivity(),
                                    sku.getSkuDetails().getSubscriptionOfferDetails().get(0).getOfferToken(),
                                    sku.getSkuDetails(),
                                    nextRequestId());
                        });
                        dialog.show();
                    }
                });

    }

    @Override
    public boolean requireEventBus() {
        // Returning true opts this fragment into event bus delivery, which receiveAccountEvent
        // relies on.
        return true;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_vip_center;
    }

    @NonNull
    @Override
    public String tag() {
        return "VipCenterFragment";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setMainTitle(R.string.me_vip_center);
        // The binding is owned by the base class; the cast matches the layout returned by
        // getLayoutResource.
        binding = (FragmentVipCenterBinding) getViewDataBinding();
        binding.setAccount(AccountSession.getInstance().getAccount());
        binding.renewButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Renew opens the buy-VIP screen rather than the subscription dialog built in this
                // fragment.
                AppNavigator.openBuyVip(getContext());
            }
        });
        binding.newVipBadge.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Loading stays visible until the SKU list leads to onProductDetails or an API error
                // arrives.
                showLoadingDialog();
                viewModel.loadVipSkuList();
            }
        });

        // The privilege lists are static content built from resources; the view model and billing
        // callback are set up before any badge tap can load SKUs.
        setupPrivilegeGrid();
        setupPrivilegeList();
        setupViewModel();
        connectBilling();
    }

    /**
     * The field is cleared only when the dialog was showing; a dialog already closed some other
     * way stays referenced.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void setupPrivilegeGrid() {

        // Two-column grid for the first privilege set.
        binding.privilegeList1.setLayoutManager(new GridLayoutManager(getContext(), 2));

        BaseAdapter<VipPrivilege> vipPrivilegeAdapter = new BaseAdapter<>(R.layout.item_vip_privilege_1);
        vipPrivilegeAdapter.setOnItemClickListener(this::onFirstPrivilegeClick);
        binding.privilegeList1.setAdapter(vipPrivilegeAdapter);

        // The privileges are built once, when the view is created.
        vipPrivilegeAdapter.updateList(buildVipPrivileges());
    }

    private void setupPrivilegeList() {

        // Vertical list for the second set, whose items carry brief descriptions.
        binding.privilegeList2.setLayoutManager(new LinearLayoutManager(getContext()));

        BaseAdapter<VipPrivilege> vipPrivilegeAdapter = new BaseAdapter<>(R.layout.item_vip_privilege_2);
        vipPrivilegeAdapter.setOnItemClickListener(this::onSecondPrivilegeClick);
        binding.privilegeList2.setAdapter(vipPrivilegeAdapter);

        vipPrivilegeAdapter.updateList(buildFeaturePrivileges());
    }

    private void setupViewModel() {

        // Scoped to this fragment, while both observers use the view lifecycle owner so they stop
        // when the view is destroyed.
        viewModel = new ViewModelProvider(this).get(VipViewModel.class);

        viewModel.getErrorState().observe(getViewLifecycleOwner(), this::onErrorState);
        viewModel.getSubscriptionSkus().observe(getViewLifecycleOwner(), this::onSkusLoaded);
    }

    @Override
    public void release() {
        super.release();

        // Both use sessionId, the key passed to connectBilling, so pending billing work and the
        // callback stop reaching this fragment.
        PayManager.instance.removePendingOpsForListener(sessionId);
        PayManager.instance.removePayListener(sessionId);
    }

    /**
     * Each entry pairs an icon, title and background with a description built from the same title,
     * an image URL array and a corner-less background.
     */
    private List<VipPrivilege> buildVipPrivileges() {

        List<VipPrivilege> list = new ArrayList<>();
        list.add(new VipPrivilege(R.drawable.ic_exclusive_vip_flag,
                getString(R.string.vip_exclusive_vip_flag),
                R.drawable.bg_exclusive_vip_flag,
                new VipPrivilegeDesc(getString(R.string.vip_exclusive_vip_flag),
                        getResources().getStringArray(R.array.exclusive_vip_flag_pic_url),
                        R.drawable.bg_exclusive_vip_flag_no_corners, getString(R.string.vip_exclusive_vip_flag_desc))));
        list.add(new VipPrivilege(R.drawable.ic_free_view_album,
                getString(R.string.vip_free_view_albums),
                R.drawable.bg_free_view_albums,
                new VipPrivilegeDesc(getString(R.string.vip_free_view_albums),
                        getResources().getStringArray(R.array.free_view_albums_pic_url),
                        R.drawable.bg_free_view_albums_no_corners, getString(R.string.vip_free_view_albums_desc))));
        list.add(new VipPrivilege(R.drawable.ic_hd_video_chat,
                getString(R.string.vip_hd_video_chat),
                R.drawable.bg_hd_video_chat,
                new VipPrivilegeDesc(getString(R.string.vip_hd_video_chat),
                        getResources().getStringArray(R.array.hd_video_chat_pic_url),
                        R.drawable.bg_hd_video_chat_no_corners, getString(R.string.vip_hd_video_chat_desc))));
        list.add(new VipPrivilege(R.drawable.ic_message_recall,
                getString(R.string.vip_message_recall),
                R.drawable.bg_message_recall,
                new VipPrivilegeDesc(getString(R.string.vip_message_recall),
                        getResources().getStringArray(R.array.message_recall_pic_url),
                        R.drawable.bg_message_recall_no_corners, getString(R.string.vip_message_recall_desc))));

        return list;
    }

    /**
     * Built like buildVipPrivileges, except that the third argument is a brief description string
     * instead of a background drawable.
     */
    private List<VipPrivilege> buildFeaturePrivileges() {

        List<VipPrivilege> list = new ArrayList<>();

        list.add(new VipPrivilege(R.drawable.ic_private_customer_service,
                getString(R.string.vip_private_customer_service),
                getString(R.string.vip_private_customer_service_brief_desc),
                new VipPrivilegeDesc(getString(R.string.vip_private_customer_service),
                        getResources().getStringArray(R.array.private_customer_service_pic_url),
                        R.drawable.bg_private_customer_service_no_corners, getString(R.string.vip_private_customer_service_desc))));
        list.add(new VipPrivilege(R.drawable.ic_unlock_photo_video,
                getString(R.string.vip_unlock_photo_video),
                getString(R.string.vip_unlock_photo_video_brief_desc),
                new VipPrivilegeDesc(getString(R.string.vip_unlock_photo_video),
                        getResources().getStringArray(R.array.unlock_photo_video_pic_url),
                        R.drawable.bg_unlock_photo_video_no_corners, getString(R.string.vip_unlock_photo_video_desc))));
        list.add(new VipPrivilege(R.drawable.ic_unlimited_change_nickname,
                getString(R.string.vip_unlimited_change_nickname),
                getString(R.string.vip_unlimited_change_nickname_brief_desc),
                new VipPrivilegeDesc(getString(R.string.vip_unlimited_change_nickname),
                        getResources().getStringArray(R.array.unlimited_nickname_pic_url),
                        R.drawable.bg_unlimited_change_nickname_no_corners, getString(R.string.vip_unlimited_change_nickname_desc))));

        return list;
    }
}
