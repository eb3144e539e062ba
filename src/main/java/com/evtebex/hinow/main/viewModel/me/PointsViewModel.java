/*
 * Backs a points screen with two flows that share the skuList and unconvertiblePoint LiveData
 * fields. loadSkuList fills those fields from the PointsSkuList cached in AppComponents, or
 * fetches the list from HiNowApi and caches it. exchangePoints sends one product id to the server.
 * On a non-null result it logs analytics and writes the returned point and diamond balances to
 * unconvertiblePoint and AccountManager. A successful fetch stores the whole list in the cache, so
 * later loadSkuList calls from any instance skip the network.
 */
package com.evtebex.hinow.main.viewModel.me;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evtebex.hinow.main.AppComponents;
import com.evtebex.hinow.main.AppSettings;
import com.evtebex.hinow.main.analytics.AnalyticsTracker;
import com.evtebex.hinow.main.api.ApiObserver;
import com.evtebex.hinow.main.api.ExceptionHandler;
import com.evtebex.hinow.main.api.HiNowApi;
import com.evtebex.hinow.main.api.IoScheduler;
import com.evtebex.hinow.main.api.MainScheduler;
import com.evtebex.hinow.main.bean.money.AccountBalance;
import com.evtebex.hinow.main.bean.money.ExchangePointsResult;
import com.evtebex.hinow.main.bean.money.PointsSkuList;
import com.evtebex.hinow.main.event.ExchangePointsEvent;
import com.evtebex.hinow.main.manager.AccountManager;
import com.evtebex.hinow.main.manager.ChatPermissionManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PointsViewModel extends ViewModel {

    /**
     * Exchangeable sku entries; set to null after a failed fetch, which observers receive as an
     * ordinary change.
     */
    private MutableLiveData<List<PointsSkuList.Sku>> skuList = new MutableLiveData<>();

    /**
     * Point balance as a string, written by a network fetch in loadSkuList and by each successful
     * exchange.
     */
    private MutableLiveData<String> unconvertiblePoint = new MutableLiveData<>();

    public void loadSkuList() {
        // On a cache hit only skuList is set; unconvertiblePoint keeps its current value, which is
        // null on a fresh instance.
        if (AppComponents.getInstance().getPointsSkuListCache() != null) {
            skuList.setValue(AppComponents.getInstance().getPointsSkuListCache().getSkuList());
        } else {
            HiNowApi.INSTANCE.getPointsSkuList()
                    .a(IoScheduler.getInstance())
                    .a(MainScheduler.getInstance())
                    .a(new ApiObserver<PointsSkuList>() {
                        @Override
                        protected void onSuccess(PointsSkuList pointsSkuList) {
                            // The cache is written before publishing, so any loadSkuList call
                            // after this takes the cache branch.
                            AppComponents.getInstance().setPointsSkuListCache(pointsSkuList);
                            skuList.setValue(pointsSkuList.getSkuList());
                            unconvertiblePoint.setValue(pointsSkuList.getUnconvertiblePoint());
                        }

                        @Override
                        protected void onError(ExceptionHandler.ResponseThrowable e) {
                            // The base ApiObserver error handling runs first; the list is then
                            // cleared to null.
                            super.onError(e);
                            skuList.setValue(null);
                        }
                    });
        }
    }

    public MutableLiveData<String> getUnconvertiblePoint() {
        return unconvertiblePoint;
    }

    public MutableLiveData<List<PointsSkuList.Sku>> getSkuList() {
        return skuList;
    }

    public void exchangePoints(FragmentManager fragmentManager, String productId) {
        HiNowApi.INSTANCE
                .exchangePoints(productId)
                .a(IoScheduler.getInstance())
                .a(MainScheduler.getInstance())
                .a(new ApiObserver<ExchangePointsResult>(fragmentManager) {
                    @Override
                    protected void onSuccess(ExchangePointsResult exchangePoints) {
                        // A null result is ignored completely: no analytics, no balance change and
                        // no event.
                        if (exchangePoints != null) {
                            AnalyticsTracker.getInstance()
                                    .trackEvent("user_PointsExchange_succeed");

                            // The extra event is logged only while the first-exchange flag is set,
                            // and the flag is cleared at once, so later exchanges log only the
                            // plain success event.
                            if (AppSettings.isFirstPointsExchange()) {
                                AnalyticsTracker.getInstance()
                                        .trackEvent("user_PointsExchange_succeed_init");
                                AppSettings.setFirstPointsExchange(false);
                            }

                            unconvertiblePoint
                                    .setValue(exchangePoints.getCurrentUnconvertiblePoint());
                            // The AccountBalance handed to updateBalance is built here and carries
                            // only the point and diamond values from this response.
                            AccountBalance accountBalance = new AccountBalance();
                            accountBalance.setUnconvertiblePoint(
                                    exchangePoints.getCurrentUnconvertiblePoint());
                            accountBalance.setDiamond(exchangePoints.getCurrentDiamond());
                            AccountManager.getInstance().updateBalance(accountBalance);

                            // An ExchangePointsEvent goes to EventBus.getDefault() only when
                            // ChatPermissionManager reports chat as allowed; otherwise the
                            // exchange finishes without it.
                            if (ChatPermissionManager.getInstance().isChatAllowed()) {
                                EventBus.getDefault()
                                        .b(new ExchangePointsEvent());
                            }
                        }
                    }

                    @Override
                    protected void onError(ExceptionHandler.ResponseThrowable e) {
                        super.onError(e);
                        // The failure event is logged after the base error handling, so each call
                        // logs either the success or the failure event, never both.
                        AnalyticsTracker.getInstance()
                                .trackEvent("user_PointsExchange_failed");
                    }
                });
    }
}
