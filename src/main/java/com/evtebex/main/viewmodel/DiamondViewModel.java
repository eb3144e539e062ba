/*
 * Loads the account balance, diamond SKUs, notices and payment channels into LiveData, and runs
 * the purchase request that yields a BuyDiamondsUrl. fillInPanAndBuy chains two calls:
 * thirdPartyBuyDiamonds starts only from fillInPAN's success handler, so both entry points end in
 * the same buyDiamondsUrl and purchaseError outputs. A balance result also updates
 * AccountSession's diamond and point counters. Only queryDiamondSkuList publishes failures to
 * errorState, and the purchase call sends error code 1020 to purchaseError instead of the default
 * handling.
 */
package com.evtebex.main.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.account.AccountSession;
import app.network.RxSchedulers;

import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.ExceptionHandler;
import com.evtebex.main.api.LoadingSubscriber;
import com.evtebex.main.api.RxResultHandler;
import com.evtebex.main.bean.api.ApiErrorState;
import com.evtebex.main.bean.money.BuyDiamondsUrl;
import com.evtebex.main.bean.money.DiamondNoticeList;
import com.evtebex.main.bean.money.DiamondSku;
import com.evtebex.main.bean.money.DiamondSkuList;
import com.evtebex.main.bean.money.PaymentChannel;
import com.evtebex.main.bean.money.PaymentChannelList;
import com.evtebex.main.bean.user.AccountBalance;

import java.util.List;

public class DiamondViewModel extends BaseViewModel {

    private MutableLiveData<DiamondNoticeList> diamondNotice = new MutableLiveData<>();

    private MutableLiveData<List<DiamondSku>> skuList = new MutableLiveData<>();

    private MutableLiveData<ApiErrorState> errorState = new MutableLiveData<>();

    private MutableLiveData<String> statusMessage = new MutableLiveData<>();

    private MutableLiveData<List<PaymentChannel>> paymentChannels = new MutableLiveData<>();

    private MutableLiveData<BuyDiamondsUrl> buyDiamondsUrl = new MutableLiveData<>();

    private MutableLiveData<AccountBalance> accountBalance = new MutableLiveData<>();

    /**
     * Typed as Object and set to null, so it signals an event rather than carrying data;
     * setValue(null) still notifies active observers.
     */
    private MutableLiveData<Object> purchaseError = new MutableLiveData<>();

    public MutableLiveData<AccountBalance> getAccountBalance() {
        return accountBalance;
    }

    public MutableLiveData<ApiErrorState> getErrorState() {
        return errorState;
    }

    public MutableLiveData<BuyDiamondsUrl> getBuyDiamondsUrl() {
        return buyDiamondsUrl;
    }

    public MutableLiveData<DiamondNoticeList> getDiamondNotice() {
        return diamondNotice;
    }

    public MutableLiveData<List<DiamondSku>> getSkuList() {
        return skuList;
    }

    public MutableLiveData<Object> getPurchaseError() {
        return purchaseError;
    }

    public MutableLiveData<List<PaymentChannel>> getPaymentChannels() {
        return paymentChannels;
    }

    public void queryAccountBalance() {
        ApiClient.apiService.queryAccountBalance().compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer()).subscribe(new LoadingSubscriber<AccountBalance>() {
            @Override
            protected void onSuccess(AccountBalance data) {
                // The LiveData gets the raw balance first. The string fields are then parsed to
                // ints for the session, so "120" diamonds becomes updateDiamond(120).
                accountBalance.setValue(data);
                AccountSession.getInstance().updateUnconvertiblePoint(Integer.parseInt(data.getUnconvertiblePoint()));
                AccountSession.getInstance().updateDiamond(Integer.parseInt(data.getDiamond()));
            }
        });
    }

    public void queryDiamondSkuList() {
        ApiClient.apiService.queryDiamondSkuList()
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<DiamondSkuList>() {
                    @Override
                    protected void showError(ExceptionHandler.ResponseException e) {
                        super.showError(e);
                        // The default error handling runs, then the converted error is published
                        // so the screen can show an error state.
                        errorState.setValue(toApiErrorState(e));
                    }

                    @Override
                    protected void onSuccess(DiamondSkuList data) {
                        skuList.setValue(data.getSkuList());
                    }
                });
    }

    public void queryDiamondNoticeList() {
        ApiClient.apiService.queryDiamondNoticeList()
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<DiamondNoticeList>() {
                    @Override
                    protected void onSuccess(DiamondNoticeList data) {
                        diamondNotice.setValue(data);
                    }
                });
    }

    /**
     * type and productId are passed through unchanged, and the returned channel list replaces
     * paymentChannels' value.
     */
    public void queryPaymentChannelList(Context context, String type, String productId) {
        ApiClient.apiService.queryPaymentChannelList(type, productId)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<PaymentChannelList>(context) {
                    @Override
                    protected void onSuccess(PaymentChannelList data) {
                        paymentChannels.setValue(data.getChannelSkuList());
                    }
                });
    }

    /**
     * Sends pan first and starts the purchase only from its onSuccess. If submitting pan fails, no
     * purchase request is sent.
     */
    public void fillInPanAndBuy(Context context, String pan, String productId) {
        ApiClient.apiService.fillInPAN(pan)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<Object>(context) {
                    @Override
                    protected void onSuccess(Object data) {
                        thirdPartyBuyDiamonds(context, productId);
                    }
                });
    }

    /**
     * Also callable directly. On success the returned BuyDiamondsUrl object is published as is.
     */
    public void thirdPartyBuyDiamonds(Context context, String productId) {
        ApiClient.apiService.thirdPartyBuyDiamonds(productId)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<BuyDiamondsUrl>(context) {
                    @Override
                    protected void onSuccess(BuyDiamondsUrl data) {
                        buyDiamondsUrl.setValue(data);
                    }

                    @Override
                    protected void showError(ExceptionHandler.ResponseException e) {
                        // Error code 1020 sets purchaseError and skips the default showError. Any
                        // other code goes through the superclass handling.
                        if (e.getCode() == 1020) {
                            purchaseError.setValue(null);
                        } else {
                            super.showError(e);
                        }
                    }
                });
    }
}
