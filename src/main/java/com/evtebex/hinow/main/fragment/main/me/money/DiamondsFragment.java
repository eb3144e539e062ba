/*
 * Shows the user's diamond balance, a notice bar and a grid of payment channels, and sends a
 * tapped channel to a SKU screen. onViewCreated wires the views, initViewModel subscribes to the
 * DiamondsViewModel streams and starts the channel and notice loads, and loadLostOrders then
 * replays locally cached orders through that view model. The needsRefresh flag is set whenever a
 * third-party SKU screen is launched, so a later onResume asks the server for the balance. The
 * ticker is refreshed from AccountManager on each resume after the first, and also from the
 * balance and buy-result streams. noticeExecutor cycles the notice text until the bar is closed or
 * the fragment is released.
 */
package com.evtebex.hinow.main.fragment.main.me.money;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.gson.Gson;
import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.base.bean.FragmentSerializableBundle;
import com.evtebex.hinow.base.bean.FragmentStringBundle;
import com.evtebex.hinow.base.impl.OnClickEvent;
import com.evtebex.hinow.base.util.NumberFormatter;
import com.evtebex.hinow.main.activity.base.FragmentContainer;
import com.evtebex.hinow.main.bean.money.PaymentChannel;
import com.evtebex.hinow.main.databinding.FragmentDiamondsBinding;
import com.evtebex.hinow.main.db.model.HiNowDbOrder;
import com.evtebex.hinow.main.db.repository.HiNowDbOrderRepository;
import com.evtebex.hinow.main.event.VerifyOtpSuccessEvent;
import com.evtebex.hinow.main.manager.AccountManager;
import com.evtebex.hinow.main.fragment.base.SwipeExitFragment;
import com.evtebex.hinow.main.fragment.base.WebviewFragment;
import com.evtebex.hinow.main.view.pageStatus.HiNowPageEmptyView;
import com.evtebex.hinow.main.view.pageStatus.HiNowPageErrorView;
import com.evtebex.hinow.main.view.pageStatus.HiNowPageLoadingView;
import com.evtebex.hinow.main.viewModel.me.DiamondsViewModel;
import com.robinhood.ticker.TickerUtils;

import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import tv.hinow.mobile.R;

/**
 * Route path the router uses to build this fragment; it overrides SwipeExitFragment hooks for
 * layout, tag, event bus use and release.
 */
@Route(path = "/me/diamonds")
public class DiamondsFragment extends SwipeExitFragment {

    private FragmentDiamondsBinding binding;
    private DiamondsViewModel viewModel;

    /**
     * Stays false until the first onResume, which only flips it, so the balance is re-read only
     * when the user comes back to this page.
     */
    private boolean firstResume;
    /**
     * Set before each launch of the third-party SKU screen; once set it stays true, so every later
     * onResume reloads the balance from the server.
     */
    private boolean needsRefresh;

    /**
     * Two-thread scheduler for the notice rotation; after shutdown, from the close button or
     * release, no new rotation task is scheduled.
     */
    private ScheduledThreadPoolExecutor noticeExecutor = new ScheduledThreadPoolExecutor(2);
    /**
     * Index of the notice the rotation task shows next; it is only changed inside posted
     * main-thread runnables and wraps from the last index back to 0.
     */
    private int noticeIndex = 0;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_diamonds;
    }

    @NonNull
    @Override
    public String myTag() {
        return DiamondsFragment.class.getSimpleName();
    }

    @Override
    public boolean requireEventBus() {
        // Opts this fragment into EventBus delivery so the @Subscribe method below receives
        // VerifyOtpSuccessEvent.
        return true;
    }

    /**
     * Runs on the main thread; only an event carrying request code 1014 opens the third-party SKU
     * screen for the auto-debit wallet channel, with no SKU list, and flags a balance reload. Any
     * other code is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveVerifyOtpSuccessEvent(VerifyOtpSuccessEvent event) {
        logDebug("receiveVerifyOtpSuccessEvent " + event.toString());
        if (event.getRequestCodeForOtp() == 1014) {
            needsRefresh = true;
            FragmentContainer.launch("/me/third_party_sku",
                new FragmentStringBundle("payment_channel", "xender_pay_paytm_wallet"),
                new FragmentStringBundle("payment_channel_name", "Paytm Auto Debit"));
        }
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        setToolbarTitleRes(R.string.diamonds_title);
        setToolbarRightIcon(R.drawable.ic_records_black, view -> RecordsFragment.openDiamondRecords());

        binding = (FragmentDiamondsBinding) getViewDataBinding();
        binding.faqIv.setOnClickListener(view -> WebviewFragment.openWebView(getString(R.string.faq_diamonds)));

        // setupPageStatus registers the status views that showLoadingPage then displays, so these
        // two calls must stay in this order.
        setupPageStatus();
        showLoadingPage();
        setupBalance();
        setupNoticeBar();

        initViewModel();

        // Must follow initViewModel, because replaying an order calls viewModel.purchaseDiamonds.
        loadLostOrders();
    }

    @Override
    public void onResume() {
        super.onResume();

        // the first resume only marks the page as shown; later ones refresh the balance
        if (!firstResume) {
            firstResume = true;
        } else {
            // Shows the cached count right away; the server reply to loadAccountBalance reaches
            // the ticker later through the getBalance observer.
            binding.diamondsTicker.setText(NumberFormatter.format(AccountManager.getInstance().getDiamond()));
            if (needsRefresh) {
                viewModel.loadAccountBalance();
            }
        }
    }

    @Override
    public void release() {
        super.release();
        // Stops the rotation task so it no longer posts to the notice view; the check skips the
        // call when the close button has already shut the executor down.
        if (!noticeExecutor.isShutdown()) {
            noticeExecutor.shutdownNow();
        }
    }

    /**
     * Replays orders that GoogleSkuFragment saved as type 0 before confirming them. It parses the
     * stored TransactionDetails JSON and passes the order id, response data and signature to
     * purchaseDiamonds. Other types are only logged, and a null or empty list just logs and
     * returns.
     */
    private void loadLostOrders() {
        List<HiNowDbOrder> orders = HiNowDbOrderRepository.instance().getCacheOrders();
        if (orders == null || orders.isEmpty()) {
            logInfo("not find lost order");
        } else {
            for (HiNowDbOrder order : orders) {
                logError("lost order " + order.toString());
                switch (order.getType()) {
                    // order paid through Google Play
                    case 0:
                        // The content is the Gson JSON of the whole TransactionDetails written at
                        // save time, so it parses back into the same type.
                        TransactionDetails details = new Gson().fromJson(order.getContent(), TransactionDetails.class);
                        PurchaseInfo purchaseInfo = details.purchaseInfo;
                        viewModel.purchaseDiamonds(getFragmentManager(), 30,
                            purchaseInfo.purchaseData.orderId, purchaseInfo.responseData,
                            purchaseInfo.signature);
                        break;
                }
            }
        }
    }

    private void setupBalance() {
        binding.diamondsTicker.setCharacterLists(TickerUtils.b());
        // The first value comes from the AccountManager cache and stays until a server reply
        // replaces it.
        binding.diamondsTicker.setText(NumberFormatter.format(AccountManager.getInstance().getDiamond()));
        // Tapping the balance opens the same diamond records page as the toolbar icon.
        binding.diamondsTicker.setOnClickListener(new OnClickEvent() {
            @Override
            public void onSingleClick(View v) {
                RecordsFragment.openDiamondRecords();
            }
        });
    }

    /**
     * Closing the notice hides the bar, stops rotation for good and re-anchors the balance block.
     * topToTop 0 is ConstraintLayout's parent id and topToBottom -1 is its unset value, so the
     * block moves from below the notice to the parent's top.
     */
    private void setupNoticeBar() {
        binding.closeNoticeIv.setOnClickListener(view -> {
            binding.noticeLayout.setVisibility(View.GONE);
            if (!noticeExecutor.isShutdown()) {
                noticeExecutor.shutdownNow();
            }

            ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) binding.diamondsLayout.getLayoutParams();
            layoutParams.topToTop = 0;
            layoutParams.topToBottom = -1;
            binding.diamondsLayout.setLayoutParams(layoutParams);
        });
        // A TextView only runs a marquee while it is selected, so this starts any marquee
        // scrolling the layout sets up.
        binding.noticeTv.setSelected(true);
    }

    /**
     * Registers loading, empty and error views on the page status view. The error view's refresh
     * reloads only the payment channels, not the notices. If a register call throws
     * IllegalAccessException, it is logged and setPageStatusView is skipped.
     */
    private void setupPageStatus() {
        try {
            setPageStatusView(binding.pageStatusView
                .registerLoadingView(new HiNowPageLoadingView(getContext()))
                .registerEmptyView(new HiNowPageEmptyView(getContext())
                	.setEmptyTip(getString(R.string.common_no_data_yet)))
                .registerErrorView(new HiNowPageErrorView(getContext())
                    .addRefreshListener(() -> {
                        viewModel.loadPaymentChannels();
                    })));
        } catch (IllegalAccessException e) {
            logError("registerPageStatusView", e.getMessage());
        }
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(DiamondsViewModel.class);
        // A null or empty list shows the empty page; otherwise the loading page is hidden and the
        // grid is rebuilt with a new adapter on each emission.
        viewModel.getPaymentChannels().observe(this, channels -> {
            if (channels == null || channels.isEmpty()) {
                showEmptyPage();
            } else {
                hideLoadingPage();
                showPaymentChannels(channels);
            }
        });
        viewModel.getNotices().observe(this, notices -> {
            // The first notice is shown at once; rotation is scheduled only when there are two or
            // more notices.
            if (!notices.isEmpty()) {
                binding.noticeLayout.setVisibility(View.VISIBLE);
                binding.noticeTv.setText(Html.fromHtml(notices.get(0)));

                // rotate through the notices every 20 seconds
                if (notices.size() > 1) {
                    // After the bar is closed the executor is shut down, so a later emission only
                    // sets the text and schedules nothing.
                    if (noticeExecutor.isShutdown()) return;
                    // Starts with no delay, then repeats. Trace with three notices: run 1 shows
                    // index 0 and moves to 1, run 2 shows 1 and moves to 2, and run 3 shows 2 and
                    // resets to 0.
                    noticeExecutor.scheduleWithFixedDelay(() -> {
                        logDebug(" mCurrentNoticeIndex " + noticeIndex);
                        TextView noticeTextView = binding.noticeTv;
                        if (noticeTextView != null) {
                            // The task runs on an executor thread, so the text change and index
                            // update are posted to the view's main thread.
                            noticeTextView.post(() -> {
                                binding.noticeTv.setText(Html.fromHtml(notices.get(noticeIndex)));
                                if (noticeIndex == notices.size() - 1) {
                                    noticeIndex = 0;
                                } else {
                                    ++noticeIndex;
                                }
                            });
                        }
                    }, 0, 20 * 1000, TimeUnit.MILLISECONDS);
                }
            }
        });
        // Emitted after loadThirdPartySkus for the wallet channel; unlike the OTP path, the
        // fetched list goes to the SKU screen as a serializable argument.
        viewModel.getThirdPartySkus().observe(this, list -> {
            needsRefresh = true;
            FragmentContainer.launch("/me/third_party_sku",
                new FragmentStringBundle("payment_channel", "xender_pay_paytm_wallet"),
                new FragmentStringBundle("payment_channel_name", "Paytm Auto Debit"),
                new FragmentSerializableBundle("third_party_sku_list", list));
        });
        // A purchase result and a balance reply both write the ticker; whichever arrives last is
        // shown.
        viewModel.getBuyResult().observe(this, result -> binding.diamondsTicker.setText(NumberFormatter.format(result.getCurrentDiamond())));
        viewModel.getBalance().observe(this, balance -> binding.diamondsTicker.setText(NumberFormatter.format(balance.getDiamond())));
        // The loads start only after every observer is attached, so their results reach the
        // handlers above.
        viewModel.loadPaymentChannels();
        viewModel.loadNoticeList();
    }

    /**
     * Builds a three-column grid of channels. A tap does nothing but toast until the policy
     * checkbox in protocolView is checked.
     */
    private void showPaymentChannels(List<PaymentChannel> channels) {
        BaseAdapter<PaymentChannel> adapter = new BaseAdapter<>(R.layout.item_payment_channel);
        adapter.setFragment(this);
        adapter.setOnItemClickListener((item, position) -> {
            if (!binding.protocolView.isChecked()) {
                toast(getString(R.string.diamonds_agree_with_payment_policy));
                return;
            }
            // The wallet channel first fetches its SKUs, and the screen opens from the
            // getThirdPartySkus observer. The Google channel opens its own SKU screen without
            // flagging a balance reload. Any other channel opens the generic third-party SKU
            // screen with its own key and name.
            switch (item.getChannel()) {
                case "xender_pay_paytm_wallet":
                    viewModel.loadThirdPartySkus(this, item.getChannel());
                    break;
                case "google":
                    FragmentContainer.launch("/me/google_sku",
                        new FragmentStringBundle("payment_channel", item.getChannel()),
                        new FragmentStringBundle("payment_channel_name", item.getName()));
                    break;
                default:
                    needsRefresh = true;
                    FragmentContainer.launch("/me/third_party_sku",
                        new FragmentStringBundle("payment_channel", item.getChannel()),
                        new FragmentStringBundle("payment_channel_name", item.getName()));
                    break;
            }
        });
        binding.diamondsSkuRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.diamondsSkuRv.setAdapter(adapter);
        adapter.setItems(channels);

        // The policy view becomes visible only once there are channels, so the checkbox gate
        // appears together with the grid.
        binding.protocolView.setVisibility(View.VISIBLE);
        binding.protocolView.setProtocol(getString(R.string.diamonds_protocol),
            getString(R.string.diamonds_payment_policy),
            getString(R.string.faq_payment_policy));
    }

}
