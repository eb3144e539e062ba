/*
 * Loads the SKUs for exchanging points and runs exchanges. The new point and diamond balances go
 * both to AccountSession and to LiveData for the screen. A failed SKU load is turned into an
 * ApiErrorState with the inherited toApiErrorState. A successful exchange also shows a toast, logs
 * an analytics event the first time, may start an svga download, and posts
 * ExchangePointsSuccessEvent.
 */
package com.evtebex.main.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.ExceptionHandler;
import com.evtebex.main.api.RxResultHandler;
import com.evtebex.main.api.LoadingSubscriber;
import com.evtebex.main.bean.api.ApiErrorState;
import com.evtebex.main.bean.money.ExchangePointsResult;
import com.evtebex.main.bean.money.PointSkuList;
import com.evtebex.main.event.chat.ExchangePointsSuccessEvent;

import analytics.DownloadManager;
import analytics.EventManager;

import prefs.PreferenceManager;

import app.util3.AppContext;

import tv.hinow.mobile.R;

import app.network.RxSchedulers;
import app.account.AccountSession;

public class PointViewModel extends BaseViewModel {

    private MutableLiveData<PointSkuList> skuList;
    private MutableLiveData<ApiErrorState> errorState;
    /**
     * Holds the number as text made by String.valueOf, ready for display.
     */
    private MutableLiveData<String> unconvertiblePoints;
    private MutableLiveData<String> diamondCount;

    public PointViewModel() {
        skuList = new MutableLiveData<>();
        errorState = new MutableLiveData<>();
        unconvertiblePoints = new MutableLiveData<>();
        diamondCount = new MutableLiveData<>();
    }

    public MutableLiveData<PointSkuList> getSkuList() {
        return skuList;
    }

    public MutableLiveData<String> getUnconvertiblePoints() {
        return unconvertiblePoints;
    }

    public MutableLiveData<ApiErrorState> getErrorState() {
        return errorState;
    }

    public MutableLiveData<String> getDiamondCount() {
        return diamondCount;
    }

    public void loadSkuList() {
        ApiClient.apiService.queryPointsSkuList()
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<PointSkuList>() {

                    // The default error display runs first, and then the error is published as an
                    // ApiErrorState so the screen can show an error state.
                    @Override
                    protected void showError(ExceptionHandler.ResponseException exception) {
                        super.showError(exception);
                        errorState.setValue(toApiErrorState(exception));
                    }

                    @Override
                    protected void onSuccess(PointSkuList pointSkuList) {
                        // The session balance is updated before the LiveData values are set, so an
                        // observer reading AccountSession sees the new value.
                        AccountSession.getInstance().updateUnconvertiblePoint(pointSkuList.getUnconvertiblePoint());

                        unconvertiblePoints.setValue(String.valueOf(pointSkuList.getUnconvertiblePoint()));

                        skuList.setValue(pointSkuList);
                    }
                });
    }

    public void exchangePoints(Context context, String skuId) {
        ApiClient.apiService.exchangePoints(skuId)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<ExchangePointsResult>(context) {

                    @Override
                    protected void onSuccess(ExchangePointsResult exchangePointsResult) {
                        // A null result does nothing, with no toast and no balance update.
                        if (exchangePointsResult != null) {
                            AppContext.getInstance().showToastResource(R.string.points_exchange_success);
                            // 是否首次成功兑钻
                            if (PreferenceManager.getInstance().getBoolean("first_exchange_points", true)) {
                                EventManager.getInstance().logEvent("user_PointsExchange_succeed_init");
                                PreferenceManager.getInstance().put("first_exchange_points", Boolean.FALSE);
                            }

                            // 预下载svga
                            if (PreferenceManager.getInstance().getBoolean("download_svga", true)) {
                                DownloadManager.getInstance().downloadSvga();
                            }

                            // The LiveData values and AccountSession get the same new balances,
                            // and only then is the success event posted.
                            unconvertiblePoints.setValue(String.valueOf(exchangePointsResult.getCurrentUnconvertiblePoint()));
                            diamondCount.setValue(String.valueOf(exchangePointsResult.getCurrentDiamond()));
                            AccountSession.getInstance().updateUnconvertiblePoint(exchangePointsResult.getCurrentUnconvertiblePoint());
                            AccountSession.getInstance().updateDiamond(exchangePointsResult.getCurrentDiamond());

                            org.greenrobot.eventbus.EventBus.getDefault().post(new ExchangePointsSuccessEvent());
                        }
                    }
                });
    }

}
