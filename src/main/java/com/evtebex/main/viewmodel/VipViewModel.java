/*
 * Loads VIP and subscription products and handles purchases and renewals. loadVipSkuList either
 * publishes the product lists and the new-subscriber flag, or, when the server reports the
 * subscription on hold, publishes an error and shows a warning dialog that links to a
 * server-supplied page. buyVip and renewVip both store the new diamond balance and VIP state in
 * AccountSession and post RefreshAccountEvent and BecomeVipEvent. buyVip also logs one-time
 * analytics events guarded by preference flags.
 */
package com.evtebex.main.viewmodel;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.ExceptionHandler;
import com.evtebex.main.api.RxResultHandler;
import com.evtebex.main.api.LoadingSubscriber;
import com.evtebex.main.bean.api.ApiErrorState;
import com.evtebex.main.bean.vip.BuyVipResult;
import com.evtebex.main.bean.vip.SubscriptionSku;
import com.evtebex.main.bean.vip.VipSku;
import com.evtebex.main.bean.vip.VipSkuList;
import com.evtebex.main.event.BecomeVipEvent;
import com.evtebex.main.event.RefreshAccountEvent;

import analytics.EventManager;

import java.lang.ref.WeakReference;
import java.util.List;

import app.util3.ActivityUtil;
import app.util3.BrowserLauncher;

import app.dialog.WarningDialog;

import app.network.RxSchedulers;

import prefs.PreferenceManager;

import app.account.AccountSession;

import org.greenrobot.eventbus.EventBus;

public class VipViewModel extends BaseViewModel {
    private MutableLiveData<ApiErrorState> errorState = new MutableLiveData<>();

    private MutableLiveData<List<VipSku>> vipSkus = new MutableLiveData<>();

    private MutableLiveData<List<SubscriptionSku>> subscriptionSkus = new MutableLiveData<>();

    private MutableLiveData<Boolean> newVipSubscribe = new MutableLiveData<>();

    public MutableLiveData<ApiErrorState> getErrorState() {
        return errorState;
    }

    public MutableLiveData<Boolean> getNewVipSubscribe() {
        return newVipSubscribe;
    }

    public MutableLiveData<List<SubscriptionSku>> getSubscriptionSkus() {
        return subscriptionSkus;
    }

    public MutableLiveData<List<VipSku>> getVipSkus() {
        return vipSkus;
    }

    public void loadVipSkuList() {
        ApiClient.apiService.queryVipSkuList()
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<VipSkuList>() {
                    @Override
                    protected void showError(ExceptionHandler.ResponseException e) {
                        super.showError(e);
                        errorState.setValue(toApiErrorState(e));
                    }

                    @Override
                    protected void onSuccess(VipSkuList result) {
                        if (result.isSubscriptionOnHold()) {
                            // An on-hold subscription is reported as an error with code -1 and a
                            // fixed message. The return below leaves both product lists and the
                            // new-subscriber flag at their previous values.
                            errorState.setValue(toApiErrorState(new ExceptionHandler.ResponseException(-1, "There is a problem with your subscription.")));

                            showSubscriptionOnHold(result.getHandleSubscriptionOnHoldUrl(), result.getSubscriptionOnHoldText());
                            return;
                        }

                        vipSkus.setValue(result.getSkuList());
                        subscriptionSkus.setValue(result.getSubscribeSkuList());
                        newVipSubscribe.setValue(result.isNewVipSubscribe());
                    }
                });
    }

    public void buyVip(Context context, final String productId) {
        ApiClient.apiService.buyVip(productId)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<BuyVipResult>(context) {
                    @Override
                    protected void onSuccess(BuyVipResult result) {
                        // parseInt throws NumberFormatException if the returned balance is not a
                        // decimal integer, and then none of the later session updates or events
                        // run.
                        AccountSession.getInstance().updateDiamond(Integer.parseInt(result.getCurrentDiamond()));
                        AccountSession.getInstance().updateVip(result.isNewVip(), result.isNewVipLifetime(), result.getNewVipExpiryTime());
                        EventBus.getDefault().post(new RefreshAccountEvent());
                        EventBus.getDefault().post(new BecomeVipEvent());

                        PreferenceManager preferenceManager  = PreferenceManager.getInstance();
                        // Each flag defaults to true and is stored as false after the first
                        // success, so each event is logged once until preferences are cleared. The
                        // two flags are checked independently.
                        if (preferenceManager.getBoolean("first_exchange_points", true)) {
                            EventManager.getInstance().logEvent("user_PointsExchange_succeed_init");
                            preferenceManager.put("first_exchange_points", Boolean.FALSE);
                        }
                        if (preferenceManager.getBoolean("first_buy_vip", true)) {
                            EventManager.getInstance().logEvent("event_first_buy_vip");
                            preferenceManager.put("first_buy_vip", Boolean.FALSE);
                        }
                    }
                });
    }

    /**
     * Applies the same session updates and events as buyVip but logs no analytics.
     */
    public void renewVip(Context context, final String skuId) {
        ApiClient.apiService.renewVip(skuId)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<BuyVipResult>(context) {
                    @Override
                    protected void onSuccess(BuyVipResult result) {
                        AccountSession.getInstance().updateDiamond(Integer.parseInt(result.getCurrentDiamond()));
                        AccountSession.getInstance().updateVip(result.isNewVip(), result.isNewVipLifetime(), result.getNewVipExpiryTime());
                        EventBus.getDefault().post(new RefreshAccountEvent());
                        EventBus.getDefault().post(new BecomeVipEvent());
                    }
                });
    }

    private void showSubscriptionOnHold(final String handleUrl, final String text) {
        final WeakReference<Activity> topActivity = ActivityUtil.getInstance().getTopActivity();
        // The isDestroyed check also prevents a dialog from being attached to an activity that
        // still exists but has been destroyed.
        if (topActivity == null || topActivity.get() == null || topActivity.get().isDestroyed()) {
            return;
        }
        final WarningDialog warningDialog = new WarningDialog(topActivity.get());
        warningDialog.setMessage(text);
        // The weak reference is read again on click, and the page opened is handleUrl with a fixed
        // suffix appended.
        warningDialog.setConfirmListener(v -> BrowserLauncher.openUrl(topActivity.get(), handleUrl + "tv.hinow.mobile"));
        warningDialog.show();
    }
}
