/*
 * Runs a diamond purchase page. A SKU list from the view model is either shown directly or first
 * enriched with Play billing prices, depending on whether billing is connected at that moment.
 * After the list is built, a notice query fills the footer, purchase history ticker, rank
 * comparison and feedback email. Tapping a SKU (after accepting the policy) loads payment
 * channels; Google pays through PayManager using request ids prefixed by this page's session id,
 * and other channels go through the view model. Billing work tagged with that session id is
 * removed in release.
 */
package com.evtebex.main.ui.fragment.me.money;

import com.robinhood.ticker.TickerUtils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hades.aar.billing.BillingError;
import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.main.bean.api.ApiErrorState;
import com.evtebex.main.bean.money.BuyDiamondsUrl;
import com.evtebex.main.bean.money.DiamondHistory;
import com.evtebex.main.bean.money.DiamondNoticeList;
import com.evtebex.main.bean.money.DiamondSku;
import com.evtebex.main.bean.money.PaymentChannel;
import com.evtebex.main.bean.money.RankUser;
import com.evtebex.main.bean.money.RivalUser;
import com.evtebex.main.bean.user.AccountBalance;
import com.evtebex.main.databinding.FragmentDiamondBinding;
import com.evtebex.main.event.RefreshDiamondEvent;
import com.evtebex.main.ui.fragment.base.PreferenceSlideBackFragment;
import com.evtebex.main.ui.fragment.webview.WebViewFragment;
import com.evtebex.main.ui.view.EmptyView;
import com.evtebex.main.ui.view.LoadingView;
import com.evtebex.main.ui.view.NetworkErrorView;
import com.evtebex.main.ui.view.ServerErrorView;
import com.evtebex.main.ui.view.diamondHistory.DiamondHistoryAnimManager;
import com.evtebex.main.ui.view.diamondHistory.DiamondHistoryMessage;
import com.evtebex.main.viewmodel.DiamondViewModel;
import com.evtebex.main.viewmodel.FaqViewModel;

import pay.PayManager;
import pay.ProductDetailsCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import app.billing.ProductQuery;

import app.util2.AppNavigator;
import app.util2.FrescoUtil;
import app.util2.ViewUtil;

import org.greenrobot.eventbus.ThreadMode;

import app.util3.DensityUtils;
import app.util3.BrowserLauncher;
import app.util3.NumberUtil;
import app.util3.OnSingleClickListener;

import app.dialog.PaymentChannelDialog;

import app.account.AccountSession;

import org.greenrobot.eventbus.Subscribe;

import tv.hinow.mobile.R;

/**
 * Holds page state shared between view model observers, the billing callback and event bus
 * handlers, all of which run on the main thread.
 */
public class DiamondFragment extends PreferenceSlideBackFragment {

    private FragmentDiamondBinding binding;
    /**
     * Set by onSkusLoaded; onProductDetails later mutates these same objects with prices and
     * ProductDetails, so the list and adapter items are shared instances.
     */
    private List<DiamondSku> skuList;
    private BaseAdapter<DiamondSku> skuAdapter;
    /**
     * Remembered on click so the channel chooser dialog can show which SKU is being bought.
     */
    private DiamondSku selectedSku;
    private DiamondViewModel diamondViewModel;
    private FaqViewModel faqViewModel;
    /**
     * Filled only by the event bus; submitPan reads its SKU, so a PaymentChannel event must arrive
     * before the PAN dialog is submitted.
     */
    private PaymentChannel pendingChannel;
    /**
     * One-shot flag: set when a purchase URL leaves the page and cleared by the next onResume.
     */
    private boolean pendingRefresh;
    private DiamondHistoryAnimManager historyAnimManager;
    /**
     * Identifies this page to PayManager: it prefixes every request id and is the key used to drop
     * listeners and pending work in release.
     */
    private java.lang.String billingSessionId = UUID.randomUUID().toString();
    /**
     * Supplies the increasing suffix of request ids, starting at 0.
     */
    private AtomicInteger requestCounter = new AtomicInteger(0);

    /**
     * Observers are bound to the view lifecycle, so they stop with the view; they are attached
     * before the first SKU query so its result reaches onSkusLoaded, which starts the rest of the
     * load chain.
     */
    private void observeViewModels() {
        diamondViewModel = new DiamondViewModel();
        diamondViewModel.getDiamondNotice().observe(this.getViewLifecycleOwner(), (notice) -> {
            this.bindNoticeData(notice);
        });
        diamondViewModel.getErrorState().observe(this.getViewLifecycleOwner(), (state) -> {
            this.showErrorState(state);
        });
        diamondViewModel.getSkuList().observe(this.getViewLifecycleOwner(), (skus) -> {
            this.onSkusLoaded(skus);
        });
        diamondViewModel.getPaymentChannels().observe(this.getViewLifecycleOwner(), (channels) -> {
            this.onPaymentChannelsLoaded(channels);
        });
        diamondViewModel.getBuyDiamondsUrl().observe(this.getViewLifecycleOwner(), (url) -> {
            this.openBuyUrl(url);
        });
        diamondViewModel.getAccountBalance().observe(this.getViewLifecycleOwner(), (balance) -> {
            this.updateBalance(balance);
        });
        // The event payload is not inspected; any emission opens the PAN input dialog.
        diamondViewModel.getPurchaseError().observe(this.getViewLifecycleOwner(), (event) -> {
            this.onPanInputRequested(event);
        });
        diamondViewModel.queryDiamondSkuList();
    }

    private void setupTopBar() {
        // Restricts the ticker to digit characters so balance changes animate digit by digit.
        this.binding.diamondsTicker.setCharacterLists(TickerUtils.provideNumberList());
        // Initial value comes from the cached session account; updateBalance and
        // RefreshDiamondEvent replace it later.
        this.binding.diamondsTicker.setText(NumberUtil.formatThousands(AccountSession.getInstance().getAccount().getDiamond()));
        this.binding.diamondsTicker.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                AppNavigator.openPage(getContext(), "diamond_record");
            }
        });
        this.binding.faqIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                faqViewModel.loadFaq(getContext(), getString(R.string.faq_diamond));
            }
        });
    }

    private void initFaqViewModel() {
        faqViewModel = new FaqViewModel();
    }

    private void initStateViews() {
        // The refresh button on the error and empty views restarts the whole chain through
        // refreshData.
        this.binding.pageStateView.register(new LoadingView(this.getContext()).setLoadingMsg(this.getString(R.string.common_loading))).register(new NetworkErrorView(this.getContext()).setTextColor(this.getResources().getColor(R.color.color_content)).setRefreshButtonBackground(R.drawable.shape_error_refresh)).register(new ServerErrorView(this.getContext()).setTextColor(this.getResources().getColor(R.color.color_content)).setRefreshButtonBackground(R.drawable.shape_error_refresh)).register(new EmptyView(this.getContext()).setTextColor(this.getResources().getColor(R.color.color_content)).setTip(this.getString(R.string.common_empty))).setOnRefreshListener(() -> {
            this.refreshData();
        });
        this.initPageStateView(this.binding.pageStateView);
        // Stays in loading until the SKU chain calls hideLoading or switches to an error or empty
        // view.
        this.showLoading();
    }

    private void setupProtocol() {
        this.binding.protocolView.setVisibility(View.VISIBLE);
        this.binding.protocolView.setProtocol(this.getString(R.string.diamonds_protocol), this.getString(R.string.diamonds_payment_policy), this.getString(R.string.payment_policy_pdf));
    }

    /**
     * Does nothing unless both users are present. Ranks 1 to 3 use the "top" string, others the
     * "rank" string. The sign of compareDiamond places the rival: positive means one place above,
     * e.g. rank 5 and 120 gives rival rank 4 and a tip of 120; zero reuses my rank and leaves the
     * tip text untouched; negative means one place below, e.g. rank 3 and -50 gives rival "top
     * 4"... rank 4 and a tip of 50.
     */
    private void updateRankViews(int compareDiamond, RivalUser rivalUser, RankUser rankUser) {
        if (rivalUser != null && rankUser != null) {
            this.binding.rankLayout.setVisibility(View.VISIBLE);
            // 36dp in pixels, used both as decode size and view size so avatars are not decoded
            // larger than shown.
            int size = DensityUtils.dpToPx(this.getContext(), 36.0F);
            FrescoUtil.loadImage(this.binding.myAvatar, (new FrescoUtil.FrescoConfig()).setUrl(rankUser.getAvatar()).setResizeWidth(size).setResizeHeight(size).setWidth(size).setHeight(size));
            FrescoUtil.loadImage(this.binding.otherAvatar, (new FrescoUtil.FrescoConfig()).setUrl(rivalUser.getAvatar()).setResizeWidth(size).setResizeHeight(size).setWidth(size).setHeight(size));
            if (rankUser.getRank() < 4) {
                this.binding.myRankText.setText(this.getString(R.string.diamonds_top, new Object[]{rankUser.getRank()}));
            } else {
                this.binding.myRankText.setText(this.getString(R.string.diamonds_rank, new Object[]{rankUser.getRank()}));
            }

            if (compareDiamond > 0) {
                int rank = rankUser.getRank() - 1;
                if (rank < 4) {
                    this.binding.otherRankText.setText(this.getString(R.string.diamonds_top, new Object[]{rank}));
                } else {
                    this.binding.otherRankText.setText(this.getString(R.string.diamonds_rank, new Object[]{rank}));
                }

                this.binding.rankTipText.setText(this.getString(R.string.diamonds_rank_tip, new Object[]{compareDiamond}));
            } else if (compareDiamond == 0) {
                if (rankUser.getRank() < 4) {
                    this.binding.otherRankText.setText(this.getString(R.string.diamonds_top, new Object[]{rankUser.getRank()}));
                } else {
                    this.binding.otherRankText.setText(this.getString(R.string.diamonds_rank, new Object[]{rankUser.getRank()}));
                }
            } else {
                int rank = rankUser.getRank() + 1;
                if (rank < 4) {
                    this.binding.otherRankText.setText(this.getString(R.string.diamonds_top, new Object[]{rank}));
                } else {
                    this.binding.otherRankText.setText(this.getString(R.string.diamonds_rank, new Object[]{rank}));
                }

                this.binding.rankTipText.setText(this.getString(R.string.diamonds_rank_tip_2, new Object[]{Math.abs(compareDiamond)}));
            }
        }

    }

    /**
     * Requires a non-null, non-empty skuList because it reads the first item. An empty price text
     * on that first SKU sends the page to the empty view instead of the list; onProductDetails
     * fills prices from billing data.
     */
    private void setupSkuList() {
        if (TextUtils.isEmpty(this.skuList.get(0).getPriceText())) {
            this.showEmpty();
        } else {
            // The protocol view appears only with the list, since onSkuClick requires its
            // checkbox.
            this.setupProtocol();
            this.skuAdapter = new BaseAdapter<>(R.layout.item_diamond_sku);
            this.skuAdapter.setFragmentRef(this);
            this.skuAdapter.setOnItemClickListener((skuItem, i) -> {
                this.onSkuClick(skuItem, i);
            });
            this.binding.diamondSkuRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
            this.binding.diamondSkuRecyclerView.setAdapter(this.skuAdapter);
            this.skuAdapter.updateList(this.skuList);
            this.binding.diamondSkuRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void showErrorState(ApiErrorState state) {
        // State 1 means a network error; every other state is shown as a server error.
        if (state.getState() == 1) {
            this.binding.pageStateView.showNetworkError(state.getMsg());
        } else {
            this.binding.pageStateView.showServerError(state.getMsg());
        }

    }

    /**
     * Null or empty shows the empty view. Without billing the list is built from server data at
     * once; with billing, product details are queried first and onProductDetails completes setup.
     * Both paths end by querying the notice list.
     */
    private void onSkusLoaded(List skus) {
        this.skuList = skus;
        if (skus != null && !skus.isEmpty()) {
            if (!PayManager.instance.isBillingConnected()) {
                this.setupSkuList();
                this.hideLoading();
                this.diamondViewModel.queryDiamondNoticeList();
            } else {
                this.queryInappDetails(skus);
            }
        } else {
            this.showEmpty();
        }

    }

    private void payWithChannel(PaymentChannel channel, int i) {
        // Google requires a connected billing client, otherwise a tip dialog is shown; its
        // ProductDetails were attached in onPaymentChannelsLoaded.
        if (channel.getChannel().equals("google")) {
            if (!PayManager.instance.isBillingConnected()) {
                this.showBillingNotSupportedDialog();
            } else {
                PayManager.instance.setCurrentProductType("inapp");
                PayManager.instance.launchBillingFlow(this.getActivity(), "", channel.getSkuDetails(), this.nextBillingRequestId());
            }
        } else {
            this.diamondViewModel.thirdPartyBuyDiamonds(this.getContext(), channel.getSku());
        }

    }

    /**
     * Null or empty input does nothing. Each channel first receives the ProductDetails of the
     * first adapter item with the same SKU id, so skuAdapter must exist (built by setupSkuList);
     * unmatched channels keep what they had. One channel is paid directly, with the same branching
     * as payWithChannel; more than one opens a chooser for selectedSku.
     */
    private void onPaymentChannelsLoaded(List channels) {
        if (channels != null && !channels.isEmpty()) {
            Iterator channelIterator = channels.iterator();

            while(channelIterator.hasNext()) {
                PaymentChannel channel = (PaymentChannel)channelIterator.next();
                Iterator skuIterator = this.skuAdapter.getItems().iterator();

                while(skuIterator.hasNext()) {
                    DiamondSku sku = (DiamondSku)skuIterator.next();
                    if (channel.getSku().equals(sku.getSku())) {
                        channel.setSkuDetails(sku.getSkuDetails());
                        break;
                    }
                }
            }

            if (channels.size() == 1) {
                PaymentChannel channel = (PaymentChannel)channels.get(0);
                if (channel.getChannel().equals("google")) {
                    if (!PayManager.instance.isBillingConnected()) {
                        this.showBillingNotSupportedDialog();
                    } else {
                        PayManager.instance.setCurrentProductType("inapp");
                        PayManager.instance.launchBillingFlow(this.getActivity(), "", channel.getSkuDetails(), this.nextBillingRequestId());
                    }
                } else {
                    this.diamondViewModel.thirdPartyBuyDiamonds(this.getContext(), channel.getSku());
                }
            } else {
                PaymentChannelDialog channelDialog = new PaymentChannelDialog(this.getContext());
                channelDialog.setData(this.selectedSku, channels, (c, index) -> {
                    this.payWithChannel(c, index);
                });
                channelDialog.show();
            }
        }

    }

    private void openBuyUrl(BuyDiamondsUrl data) {
        // Set before leaving the page so the balance is re-queried when the user returns to
        // onResume.
        this.pendingRefresh = true;
        if (data.isExternalLink()) {
            BrowserLauncher.openUrl(this.getContext(), data.getUrl());
        } else {
            WebViewFragment.start(this.getContext(), data.getUrl());
        }

    }

    private void updateBalance(AccountBalance data) {
        this.binding.diamondsTicker.setText(NumberUtil.formatThousands(data.getDiamond()));
    }

    private void onPanInputRequested(Object purchaseError) {
        this.showPanInputDialog();
    }

    /**
     * Restarts from the SKU query, which re-runs the billing or direct path and the notice query.
     */
    private void refreshData() {
        this.diamondViewModel.queryDiamondSkuList();
    }

    /**
     * Without the policy checkbox only a toast appears and no channel request is made. The price
     * is passed as its string form.
     */
    private void onSkuClick(DiamondSku sku, int i) {
        if (!this.binding.protocolView.isChecked()) {
            this.toast(this.getString(R.string.diamonds_agree_with_payment_policy_tip));
        } else {
            this.selectedSku = sku;
            this.diamondViewModel.queryPaymentChannelList(this.getContext(), sku.getSku(), String.valueOf(sku.getPrice()));
        }
    }

    private static void dismissDialog(DialogInterface dialog, int i) {
        dialog.dismiss();
    }

    /**
     * Empty input only toasts. Otherwise the PAN is sent with pendingChannel's SKU, which must
     * already be set by receiveNewPaymentChannel.
     */
    private void submitPan(EditText editText, DialogInterface dialog, int i) {
        if (TextUtils.isEmpty(editText.getText().toString())) {
            this.toast(R.string.diamonds_pan_empty_tip);
        } else {
            this.diamondViewModel.fillInPanAndBuy(this.getContext(), editText.getText().toString(), this.pendingChannel.getSku());
        }

    }

    private static void dismissBillingTip(DialogInterface dialog, int i) {
        dialog.dismiss();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_diamond;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag first means each trip out to a purchase URL triggers exactly one
        // balance query.
        if (this.pendingRefresh) {
            this.pendingRefresh = false;
            this.diamondViewModel.queryAccountBalance();
        }

    }

    /**
     * The binding must be set first because every setup step uses it. State views come before data
     * loading so loading shows immediately. The SKU query starts before setupBilling connects, so
     * either may finish first; onSkusLoaded checks the connection at that moment, and the
     * connect-failure callback covers SKUs that arrived earlier.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.binding = (FragmentDiamondBinding)this.getViewDataBinding();
        this.setMainTitle(R.string.me_diamonds);
        this.setMenu(R.drawable.selector_topbar_record_black, new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                AppNavigator.openPage(getContext(), "diamond_record");
            }
        });
        this.initStateViews();
        this.setupTopBar();
        this.initFaqViewModel();
        this.observeViewModels();
        this.setupBilling();
    }

    /**
     * All SKU ids go into one "inapp" query, duplicates included; results arrive in the
     * onProductDetails callback registered by setupBilling.
     */
    private void queryInappDetails(List<DiamondSku> skuList) {
        List<java.lang.String> skuIds = new ArrayList();
        Iterator skuIterator = skuList.iterator();

        while(skuIterator.hasNext()) {
            DiamondSku sku = (DiamondSku)skuIterator.next();
            skuIds.add(sku.getSku());
        }

        List<ProductQuery> queryList = new ArrayList();
        queryList.add(new ProductQuery("inapp", skuIds));
        PayManager.instance.queryProductDetails(this.nextBillingRequestId(), queryList);
    }

    /**
     * Only the first notice is rendered, as HTML. The history animation manager is created once
     * and reused, so each notice load queues its entries onto the same manager rather than
     * replacing earlier ones. Rank views are always refreshed; the email line appears only when an
     * address is given.
     */
    private void bindNoticeData(DiamondNoticeList noticeList) {
        if (noticeList.getNoticeList() != null && !noticeList.getNoticeList().isEmpty()) {
            this.binding.footerText.setVisibility(View.VISIBLE);
            this.binding.footerText.setText(Html.fromHtml(noticeList.getNoticeList().get(0)));
        } else {
            this.binding.footerText.setVisibility(View.GONE);
        }

        if (noticeList.getDiamondBuyLogList() != null && !noticeList.getDiamondBuyLogList().isEmpty()) {
            this.binding.diamondHistoryLayout.setVisibility(View.VISIBLE);
            DiamondHistoryMessage message;
            if (this.historyAnimManager == null) {
                this.historyAnimManager = new DiamondHistoryAnimManager(this.getActivity());
                this.historyAnimManager.addEntryViewContainer(this.binding.diamondHistoryLayout);
            }

            Iterator historyIterator = noticeList.getDiamondBuyLogList().iterator();

            while(historyIterator.hasNext()) {
                DiamondHistory history = (DiamondHistory)historyIterator.next();
                message = new DiamondHistoryMessage(history.getUsername(), history.getAvatar(), this.getString(R.string.diamonds_recharge_content, new Object[]{history.getDiamond()}), 3);
                this.historyAnimManager.addAnimMessage(message);
            }
        } else {
            this.binding.diamondHistoryLayout.setVisibility(View.GONE);
        }

        this.updateRankViews(noticeList.getCompareDiamond(), noticeList.getRivalUser(), noticeList.getRankUser());
        if (!TextUtils.isEmpty(noticeList.getFeedbackEmail())) {
            this.binding.emailText.setVisibility(View.VISIBLE);
            List<View.OnClickListener> spanList = new ArrayList();
            spanList.add(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    try {
                        // Failure to send, such as no mail app, is logged and reported with a
                        // toast instead of propagating.
                        BrowserLauncher.sendEmail(DiamondFragment.this.getContext(), noticeList.getFeedbackEmail());
                    } catch (Exception e) {
                        DiamondFragment.this.logError("sendEmail failed -> " + e.getMessage());
                        DiamondFragment.this.toast(DiamondFragment.this.getString(R.string.diamonds_not_find_app_to_send_email));
                    }

                }
            });
            // The email address is passed both inside the message and as the highlighted span, so
            // only it gets the colour and the click listener.
            ViewUtil.highlightText(this.binding.emailText, this.getString(R.string.diamonds_email_tip, new Object[]{noticeList.getFeedbackEmail()}), new String[]{noticeList.getFeedbackEmail()}, this.getResources().getColor(R.color.colorPrimary), spanList);
        }

    }

    /**
     * Each event replaces the previous channel; only the latest one is used by submitPan.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveNewPaymentChannel(PaymentChannel paymentChannel) {
        this.pendingChannel = paymentChannel;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRefreshDiamondEvent(RefreshDiamondEvent event) {
        // Reads the cached session account instead of querying the server.
        this.binding.diamondsTicker.setText(NumberUtil.formatThousands(AccountSession.getInstance().getAccount().getDiamond()));
    }

    private void showPanInputDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
        builder.setTitle(R.string.diamonds_fill_in_pan);
        EditText editText = new EditText(this.getContext());
        editText.setHint(R.string.diamonds_link_pan);
        // Puts the cursor at the end of the text, which is empty here.
        editText.setSelection(editText.getText().toString().length());
        builder.setView(editText);
        builder.setNegativeButton(R.string.common_cancel, (dialog, i) -> {
            dismissDialog(dialog, i);
        });
        builder.setPositiveButton(R.string.common_submit, (dialog, i) -> {
            this.submitPan(editText, dialog, i);
        });
        builder.show();
        // Margins are set after show because the dialog places the EditText into its FrameLayout
        // container when shown; the cast relies on that container type.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)editText.getLayoutParams();
        int dp16 = DensityUtils.dpToPx(this.getContext(), 16.0F);
        lp.setMargins(dp16, 0, dp16, 0);
        editText.setLayoutParams(lp);
    }

    /**
     * Shown when the Google channel is chosen while billing is not connected.
     */
    private void showBillingNotSupportedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
        builder.setTitle(R.string.common_tips);
        builder.setMessage(R.string.diamonds_billing_not_supported_tip);
        builder.setPositiveButton(R.string.common_get_it, (dialog, i) -> {
            dismissBillingTip(dialog, i);
        });
        builder.show();
    }

    /**
     * One callback serves the whole page: it reports connection and purchase errors and delivers
     * product details for queryInappDetails. The session id ties it to this fragment for removal
     * in release.
     */
    private void setupBilling() {
        PayManager.instance.connectBilling(this.nextBillingRequestId(), this.billingSessionId, new ProductDetailsCallback() {
            @Override
            public void onWarning(@NonNull String message) {
            }
            @Override
            public void onError(@NonNull BillingError billingError, int responseCode, @Nullable String message) {
                logError("onError -> " + responseCode);
                // When connecting fails after SKUs already arrived, the page falls back to server
                // data exactly like the disconnected branch of onSkusLoaded. If SKUs have not
                // arrived yet, nothing happens here.
                if (billingError == BillingError.CONNECT_FAILED) {
                    if (skuList != null && !skuList.isEmpty()) {
                        setupSkuList();
                        hideLoading();
                        diamondViewModel.queryDiamondNoticeList();
                    }
                } else if (billingError == BillingError.PURCHASE_FAILED && responseCode == 1) {
                    // 1: the user canceled the purchase
                    toast(R.string.common_user_canceled);
                }

            }

            @Override
            public void onProductDetails(@Nullable List<com.android.billingclient.api.ProductDetails> productDetails) {
                // For each SKU, the first product with the same id supplies the formatted one-time
                // price and its details; SKUs without a match keep their old price text. For SKUs
                // a and b with details only for a, b keeps its previous price text.
                if (skuList != null && productDetails != null) {
                    Iterator skuIterator = skuList.iterator();

                    while(skuIterator.hasNext()) {
                        DiamondSku sku = (DiamondSku)skuIterator.next();
                        Iterator detailsIterator = productDetails.iterator();

                        while(detailsIterator.hasNext()) {
                            com.android.billingclient.api.ProductDetails details = (com.android.billingclient.api.ProductDetails)detailsIterator.next();
                            if (sku.getSku().equals(details.getProductId())) {
                                sku.setPriceText(details.getOneTimePurchaseOfferDetails().getFormattedPrice());
                                sku.setSkuDetails(details);
                                break;
                            }
                        }
                    }
                }

                // Runs even when either list is null, so loading always ends and notices still
                // load; setupSkuList then decides between list and empty view.
                setupSkuList();
                hideLoading();
                diamondViewModel.queryDiamondNoticeList();
            }
        });
    }

    @Override
    public void release() {
        super.release();
        // Stops the history animation, which is created only once notices contain purchase logs.
        if (this.historyAnimManager != null) {
            this.historyAnimManager.release();
        }
        PayManager billing = PayManager.instance;
        // Both removals use the session id so billing callbacks and queued operations no longer
        // reach this fragment.
        billing.removePendingOpsForListener(billingSessionId);
        billing.removePayListener(billingSessionId);
    }

    @Override
    @NonNull
    public String tag() {
        return "DiamondFragment";
    }

    /**
     * With session id S, successive calls return S_0, S_1 and so on, so ids never repeat within
     * one page instance.
     */
    private String nextBillingRequestId() {
        // Generate a request id for every billing operation of this page.
        return billingSessionId + "_" + requestCounter.getAndIncrement();
    }

    @Override
    public boolean requireEventBus() {
        return true;
    }
}
