/*
 * Drives the diamond purchase screen: it loads the balance, notices, payment channels and
 * per-channel SKU lists, and confirms a completed purchase with the server. Each loader writes its
 * result to its own LiveData. The balance and the confirmed diamond count are also copied into
 * AccountManager. Confirmation ties the server reply to a locally stored order, deleting that
 * order from HiNowDbOrderRepository once the server reports it applied or already consumed, and
 * calling UploadManager when confirmation fails.
 */
package com.evtebex.hinow.main.viewModel.me;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evtebex.hinow.base.bean.FragmentIntBundle;
import com.evtebex.hinow.base.fragment.BaseFragment;
import com.evtebex.hinow.base.util.LogHolder.Logger;
import com.evtebex.hinow.main.activity.base.FragmentContainer;
import com.evtebex.hinow.main.api.ApiObserver;
import com.evtebex.hinow.main.api.ExceptionHandler;
import com.evtebex.hinow.main.api.HiNowApi;
import com.evtebex.hinow.main.api.IoScheduler;
import com.evtebex.hinow.main.api.MainScheduler;
import com.evtebex.hinow.main.bean.money.AccountBalance;
import com.evtebex.hinow.main.bean.money.BuyDiamondsResult;
import com.evtebex.hinow.main.bean.money.NoticeList;
import com.evtebex.hinow.main.bean.money.PaymentChannel;
import com.evtebex.hinow.main.bean.money.PaymentChannelList;
import com.evtebex.hinow.main.bean.money.ThirdPartySkuList;
import com.evtebex.hinow.main.db.repository.HiNowDbOrderRepository;
import com.evtebex.hinow.main.manager.AccountManager;
import com.evtebex.hinow.main.manager.UploadManager;

import java.util.List;

import tv.hinow.mobile.R;

public class DiamondsViewModel extends ViewModel {

    private MutableLiveData<AccountBalance> balance = new MutableLiveData<>();
    private MutableLiveData<List<String>> notices = new MutableLiveData<>();
    private MutableLiveData<BuyDiamondsResult> buyResult = new MutableLiveData<>();
    private MutableLiveData<List<PaymentChannel>> paymentChannels = new MutableLiveData<>();
    private MutableLiveData<ThirdPartySkuList> thirdPartySkus = new MutableLiveData<>();

    /**
     * This loader and the next two override only onSuccess, so a failed request posts nothing and
     * observers keep the value they last saw.
     */
    public void loadAccountBalance() {
        HiNowApi.INSTANCE.queryAccountBalance()
                .a(IoScheduler.get())
                .a(MainScheduler.get())
                .a(new ApiObserver<AccountBalance>() {
                    @Override
                    protected void onSuccess(AccountBalance o) {
                        balance.setValue(o);
                        AccountManager.instance().setAccountBalance(o);
                    }
                });
    }

    public void loadNoticeList() {
        HiNowApi.INSTANCE.getNoticeList()
                .a(IoScheduler.get())
                .a(MainScheduler.get())
                .a(new ApiObserver<NoticeList>() {
                    @Override
                    protected void onSuccess(NoticeList noticeListResult) {
                        notices.setValue(noticeListResult.getNoticeList());
                    }
                });
    }

    public void loadPaymentChannels() {
        HiNowApi.INSTANCE.getPaymentChannelList()
                .a(IoScheduler.get())
                .a(MainScheduler.get())
                .a(new ApiObserver<PaymentChannelList>() {
                    @Override
                    protected void onSuccess(PaymentChannelList paymentChannelListResult) {
                        paymentChannels.setValue(paymentChannelListResult.getChannelList());
                    }
                });
    }

    public MutableLiveData<AccountBalance> getBalance() {
        return balance;
    }

    public MutableLiveData<BuyDiamondsResult> getBuyResult() {
        return buyResult;
    }

    public MutableLiveData<List<String>> getNotices() {
        return notices;
    }

    public MutableLiveData<List<PaymentChannel>> getPaymentChannels() {
        return paymentChannels;
    }

    public MutableLiveData<ThirdPartySkuList> getThirdPartySkus() {
        return thirdPartySkus;
    }

    /**
     * The fragment supplies both the FragmentManager given to the observer and the target of the
     * toast shown when no phone is bound.
     */
    public void loadThirdPartySkus(BaseFragment fragment, String channel) {
        HiNowApi.INSTANCE.getThirdPartySkuList(channel)
                .a(IoScheduler.get())
                .a(MainScheduler.get())
                .a(new ApiObserver<ThirdPartySkuList>(fragment.getFragmentManager()) {
                    @Override
                    protected void onSuccess(ThirdPartySkuList skuListResult) {
                        // Only this one channel string is handled, so a result for any other
                        // channel is not posted to thirdPartySkus.
                        if ("xender_pay_paytm_wallet".equals(channel)) {
                            if (skuListResult.isBindPhoneByXender()) {
                                thirdPartySkus.setValue(skuListResult);
                            } else {
                                // The navigation below runs even when the fragment is detached.
                                // Only the toast depends on the fragment being attached.
                                if (!fragment.isDetached()) {
                                    fragment.toast(R.string.diamonds_bind_paytm_tip);
                                }
                                FragmentContainer.launch("/verify/enter_phone_number",
                                        new FragmentIntBundle("request_code_for_otp", 1014));
                            }
                        }
                    }
                });
    }

    /**
     * orderId is not sent to the server; it only keys the stored order in HiNowDbOrderRepository
     * and appears in the log lines. skuId, data and signature are passed to buyDiamonds unchanged.
     */
    public void purchaseDiamonds(FragmentManager fm, int skuId, String orderId, String data, String signature) {
        HiNowApi.INSTANCE.buyDiamonds(skuId, data, signature)
                .a(IoScheduler.get())
                .a(MainScheduler.get())
                .a(new ApiObserver<BuyDiamondsResult>(fm) {
                    @Override
                    protected void onSuccess(BuyDiamondsResult buyDiamondsResult) {
                        // There are three outcomes. Success posts the result, updates the diamond
                        // count and deletes the stored order. Consumed deletes the order without
                        // posting anything. Any other result, or null, leaves the order row in
                        // place.
                        if (buyDiamondsResult != null) {
                            if (buyDiamondsResult.isSuccess()) {
                                buyResult.setValue(buyDiamondsResult);
                                AccountManager.instance().setDiamondCount(buyDiamondsResult.getCurrentDiamond());
                                HiNowDbOrderRepository.instance().deleteOrder(orderId);
                            } else if (buyDiamondsResult.isConsumed()) {
                                Logger.log("DiamondsViewModel", "orderId " + orderId + " was consumed before, delete it from DB");
                                HiNowDbOrderRepository.instance().deleteOrder(orderId);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(ExceptionHandler.ResponseThrowable e) {
                        // The stored order is not deleted on failure, so it stays in the database
                        // when the upload call below runs.
                        super.onFailure(e);
                        Logger.log("DiamondsViewModel", "GoogleOrder " + orderId + " lost -> " + e.getMessage());
                        // confirmation failed, run the upload again
                        UploadManager.instance().upload(null, false, null);
                    }
                });
    }
}
