/*
 * Drives diamond purchases along several payment paths. It loads sku catalogues, starts purchases
 * that return either a BuyDiamondsResult or a BuyDiamondsUrl, and confirms Google Play purchases
 * against locally stored orders. Results go out through LiveData fields that several methods
 * share. buyDiamondsUrl is written by buyDiamondsWithCodaPay and buyDiamondsThirdParty.
 * buyDiamondsResult is written by buyDiamondsWithPaytmWallet, autoDebitBuyDiamonds and a
 * successful confirmGooglePurchase, each of which also pushes the new diamond count into
 * AccountManager. On one error code, autoDebitBuyDiamonds falls through to
 * queryPaytmWalletBalance, which publishes paytmBalance only when the balance is sufficient.
 */
package com.evtebex.hinow.main.viewModel.me;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evtebex.hinow.base.util.AppContextHolder;
import com.evtebex.hinow.base.util.Logger;
import com.evtebex.hinow.main.api.ApiObserver;
import com.evtebex.hinow.main.api.ExceptionHandler;
import com.evtebex.hinow.main.api.HiNowApi;
import com.evtebex.hinow.main.api.IoScheduler;
import com.evtebex.hinow.main.api.MainScheduler;
import com.evtebex.hinow.main.bean.money.BuyDiamondsResult;
import com.evtebex.hinow.main.bean.money.BuyDiamondsUrl;
import com.evtebex.hinow.main.bean.money.CodaPaySkuList;
import com.evtebex.hinow.main.bean.money.CommonSku;
import com.evtebex.hinow.main.bean.money.GoogleSkuList;
import com.evtebex.hinow.main.bean.money.QueryPaytmWalletBalanceResult;
import com.evtebex.hinow.main.bean.money.ThirdPartySkuList;
import com.evtebex.hinow.main.db.repository.HiNowDbOrderRepository;
import com.evtebex.hinow.main.manager.AccountManager;
import com.evtebex.hinow.main.manager.UploadManager;

import java.util.List;

import tv.hinow.mobile.R;

public class SkuViewModel extends ViewModel {

    /**
     * Catalogue filled by loadGoogleSkus.
     */
    private MutableLiveData<List<CommonSku>> commonSkus = new MutableLiveData<>();

    /**
     * Shared by three purchase paths; confirmGooglePurchase writes it only when the result reports
     * success.
     */
    private MutableLiveData<BuyDiamondsResult> buyDiamondsResult = new MutableLiveData<>();

    /**
     * Each published list carries the paymentType and countryCode of the request that produced it.
     */
    private MutableLiveData<CodaPaySkuList> codaPaySkus = new MutableLiveData<>();

    private MutableLiveData<ThirdPartySkuList> thirdPartySkus = new MutableLiveData<>();

    /**
     * Shared by two purchase methods, so the value alone does not show which method produced it.
     */
    private MutableLiveData<BuyDiamondsUrl> buyDiamondsUrl = new MutableLiveData<>();

    /**
     * Only results reporting a sufficient balance are ever published here.
     */
    private MutableLiveData<QueryPaytmWalletBalanceResult> paytmBalance = new MutableLiveData<>();

    /**
     * A signal-only field: its value is always null, and each setValue(null) still counts as a new
     * value for active observers.
     */
    private MutableLiveData<Object> orderFailure = new MutableLiveData<>();

    public MutableLiveData<List<CommonSku>> getCommonSkus() {
        return commonSkus;
    }

    public void loadGoogleSkus() {
        HiNowApi.INSTANCE
                .getGoogleSkuList()
                .a(IoScheduler.getInstance())
                .a(MainScheduler.getInstance())
                .a(new ApiObserver<GoogleSkuList>() {
                    @Override
                    protected void onSuccess(GoogleSkuList googleSkuList) {
                        // Each successful load replaces the whole catalogue; a failed load changes
                        // nothing.
                        commonSkus.setValue(googleSkuList.getSkuList());
                    }
                });
    }

    public MutableLiveData<BuyDiamondsResult> getBuyDiamondsResult() {
        return buyDiamondsResult;
    }

    public MutableLiveData<BuyDiamondsUrl> getBuyDiamondsUrl() {
        return buyDiamondsUrl;
    }

    public void buyDiamondsWithPaytmWallet(FragmentManager fragmentManager, String productId) {
        HiNowApi.INSTANCE
                .paytmWalletBalanceBuyDiamonds(productId)
                .a(IoScheduler.getInstance())
                .a(MainScheduler.getInstance())
                .a(new ApiObserver<BuyDiamondsResult>(fragmentManager) {
                    @Override
                    protected void onSuccess(BuyDiamondsResult diamondsResult) {
                        buyDiamondsResult.setValue(diamondsResult);
                        // The diamond count is copied into AccountManager after the result is
                        // published.
                        AccountManager.getInstance().setDiamond(diamondsResult.getCurrentDiamond());
                    }
                });
    }

    public void queryPaytmWalletBalance(FragmentManager fragmentManager, String productId) {
        HiNowApi.INSTANCE
                .queryPaytmWalletBalance(productId)
                .a(IoScheduler.getInstance())
                .a(MainScheduler.getInstance())
                .a(new ApiObserver<QueryPaytmWalletBalanceResult>() {

                    @Override
                    protected void onSuccess(
                            QueryPaytmWalletBalanceResult queryPaytmWalletBalanceResult) {
                        // An insufficient balance publishes nothing, so observers get no change at
                        // all for that case.
                        if (queryPaytmWalletBalanceResult.isSufficient()) {
                            paytmBalance.setValue(queryPaytmWalletBalanceResult);
                        }
                    }

                });
    }

    public void buyDiamondsWithCodaPay(FragmentManager fragmentManager, String productId) {
        HiNowApi.INSTANCE
                .codaPayBuyDiamonds(productId)
                .a(IoScheduler.getInstance())
                .a(MainScheduler.getInstance())
                .a(new ApiObserver<BuyDiamondsUrl>(fragmentManager) {

                    @Override
                    protected void onSuccess(BuyDiamondsUrl buyDiamondsUrl) {
                        // The URL object is published as received; nothing else is updated until
                        // the purchase is confirmed elsewhere.
                        SkuViewModel.this.buyDiamondsUrl.setValue(buyDiamondsUrl);
                    }
                });
    }

    /**
     * The argument is sent unchanged to fillInPAN; success only shows a toast and changes no
     * LiveData.
     */
    public void fillInPan(FragmentManager fragmentManager, String boleto) {
        HiNowApi.INSTANCE
                .fillInPAN(boleto)
                .a(IoScheduler.getInstance())
                .a(MainScheduler.getInstance())
                .a(new ApiObserver<Object>(fragmentManager) {

                    @Override
                    protected void onSuccess(Object o) {
                        AppContextHolder
                                .getToaster()
                                .showToast(R.string.diamonds_fill_in_success);
                    }
                });

    }

    public void buyDiamondsThirdParty(FragmentManager fragmentManager, String productId) {
        HiNowApi.INSTANCE
                .thirdPartyBuyDiamonds(productId)
                .a(IoScheduler.getInstance())
                .a(MainScheduler.getInstance())
                .a(new ApiObserver<BuyDiamondsUrl>(fragmentManager) {

                    @Override
                    protected void onSuccess(BuyDiamondsUrl buyDiamondsUrl) {
                        SkuViewModel.this.buyDiamondsUrl.setValue(buyDiamondsUrl);
                    }

                    @Override
                    protected void onError(ExceptionHandler.ResponseThrowable e) {
                        super.onError(e);
                        // Only error code 1020 fires orderFailure; every other code gets just the
                        // base error handling.
                        if (e.getCode() == 1020)
                            orderFailure.setValue(null);
                    }
                });
    }

    public MutableLiveData<QueryPaytmWalletBalanceResult> getPaytmBalance() {
        return paytmBalance;
    }

    /**
     * selfUid, purchaseToken and signature go to the server, while orderId is used only to delete
     * the stored order locally and in log lines.
     */
    public void confirmGooglePurchase(FragmentManager fragmentManager, int selfUid,
                                      String orderId, String purchaseToken, String signature) {
        HiNowApi.INSTANCE
                .buyDiamonds(selfUid, purchaseToken, signature)
                .a(IoScheduler.getInstance())
                .a(MainScheduler.getInstance())
                .a(new ApiObserver<BuyDiamondsResult>(fragmentManager) {
                    @Override
                    protected void onSuccess(BuyDiamondsResult diamondsResult) {
                        // There are three outcomes. On success the result is published, diamonds
                        // updated and the order deleted. If the purchase was already consumed, the
                        // order is only deleted. Otherwise nothing happens and the order stays in
                        // the repository.
                        if (diamondsResult != null) {
                            if (diamondsResult.isSuccess()) {
                                buyDiamondsResult.setValue(diamondsResult);
                                AccountManager.getInstance().setDiamond(diamondsResult.getCurrentDiamond());
                                HiNowDbOrderRepository.instance().deleteOrder(orderId);
                            } else if (diamondsResult.isConsumed()) {
                                Logger.d("SkuViewModel",
                                        "orderId " + orderId + " was consumed before, delete it from DB");
                                HiNowDbOrderRepository.instance().deleteOrder(orderId);
                            }
                        }
                    }

                    @Override
                    protected void onError(ExceptionHandler.ResponseThrowable e) {
                        super.onError(e);
                        // A request error keeps the stored order; it is logged and
                        // UploadManager.onOrderLost is called.
                        Logger.d("SkuViewModel", "GoogleOrder " + orderId + " lost -> " + e.getMessage());
                        UploadManager.getInstance().onOrderLost(null, false, null);
                    }
                });
    }

    public void loadCodaPaySkus(int paymentType, int countryCode, String extra) {
        // A countryCode of -1 selects the getCodaPaySkuList overload without a country, yet -1 is
        // still stamped on the result. For example, loadCodaPaySkus(2, -1, s) queries
        // getCodaPaySkuList(2) and publishes a list with paymentType 2 and countryCode -1.
        if (countryCode == -1) {
            HiNowApi.INSTANCE
                    .getCodaPaySkuList(paymentType)
                    .a(IoScheduler.getInstance())
                    .a(MainScheduler.getInstance())
                    .a(new ApiObserver<CodaPaySkuList>() {
                        @Override
                        protected void onSuccess(CodaPaySkuList codaPaySkuList) {
                            // Stamping the request values lets observers of the single codaPaySkus
                            // field read them without the call's arguments.
                            codaPaySkuList.setPaymentType(paymentType);
                            codaPaySkuList.setCountryCode(countryCode);
                            codaPaySkus.setValue(codaPaySkuList);
                        }
                    });
        } else {
            HiNowApi.INSTANCE
                    .getCodaPaySkuList(paymentType, countryCode)
                    .a(IoScheduler.getInstance())
                    .a(MainScheduler.getInstance())
                    .a(new ApiObserver<CodaPaySkuList>() {
                        @Override
                        protected void onSuccess(CodaPaySkuList codaPaySkuList) {
                            // Same stamping as the branch above, here with the real country code.
                            codaPaySkuList.setPaymentType(paymentType);
                            codaPaySkuList.setCountryCode(countryCode);
                            codaPaySkus.setValue(codaPaySkuList);
                        }
                    });
        }
    }

    public MutableLiveData<CodaPaySkuList> getCodaPaySkus() {
        return codaPaySkus;
    }

    public void loadThirdPartySkus(String remark) {
        HiNowApi.INSTANCE
                .getThirdPartySkuList(remark)
                .a(IoScheduler.getInstance())
                .a(MainScheduler.getInstance())
                .a(new ApiObserver<ThirdPartySkuList>() {

                    @Override
                    protected void onSuccess(ThirdPartySkuList thirdPartySkuList) {
                        // The value published is what setChannel(remark) returns, called with the
                        // same remark used for the query.
                        thirdPartySkus.setValue(thirdPartySkuList.setChannel(remark));
                    }
                });
    }

    public MutableLiveData<ThirdPartySkuList> getThirdPartySkus() {
        return thirdPartySkus;
    }

    public MutableLiveData<Object> getOrderFailure() {
        return orderFailure;
    }

    public void autoDebitBuyDiamonds(FragmentManager fragmentManager, String productId) {
        HiNowApi.INSTANCE
                .autoDebitBuyDiamonds(productId)
                .a(IoScheduler.getInstance())
                .a(MainScheduler.getInstance())
                .a(new ApiObserver<BuyDiamondsResult>(fragmentManager) {
                    @Override
                    protected void onSuccess(BuyDiamondsResult diamondsResult) {
                        buyDiamondsResult.setValue(diamondsResult);
                        AccountManager.getInstance().setDiamond(diamondsResult.getCurrentDiamond());
                    }

                    @Override
                    protected void onError(ExceptionHandler.ResponseThrowable e) {
                        // Code 4002 skips the base error handling entirely and starts a balance
                        // query for the same productId; any other code goes to super.onError.
                        if (e.getCode() == 4002) {
                            queryPaytmWalletBalance(fragmentManager, productId);
                        } else {
                            super.onError(e);
                        }
                    }
                });
    }

    /**
     * Arguments reach submitOderInfo as orderId, receiptData, skuDetails, an order that differs
     * from this method's parameter list. No observer is supplied, so the response is not read
     * here.
     */
    public void submitOrderInfo(String orderId, String skuDetails, String receiptData) {
        HiNowApi.INSTANCE.submitOderInfo(orderId, receiptData, skuDetails)
                .a(MainScheduler.getInstance())
                .a();
    }

}
