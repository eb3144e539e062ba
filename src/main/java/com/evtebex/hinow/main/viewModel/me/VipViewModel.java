/*
 * Loads VIP info and runs three VIP purchase actions. buyVip, renewVip and upgradeVip hit
 * different HiNowApi endpoints but handle the response identically. When the response carries a
 * current user, that user's VIP fields and point balance, plus the diamond count from the result,
 * go into AccountManager. A RefreshVipInfoEvent with the new level is then handed to
 * EventBus.getDefault(), and vipLevel is set. Error code 4001 logs an analytics event after the
 * base error handling. Only loadVipInfo writes vipInfo, so after a purchase it holds the earlier
 * data until it is loaded again.
 */
package com.evtebex.hinow.main.viewModel.me;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evtebex.hinow.main.analytics.AnalyticsTracker;
import com.evtebex.hinow.main.api.ApiObserver;
import com.evtebex.hinow.main.api.ExceptionHandler;
import com.evtebex.hinow.main.api.HiNowApi;
import com.evtebex.hinow.main.api.IoScheduler;
import com.evtebex.hinow.main.api.MainScheduler;
import com.evtebex.hinow.main.bean.money.BuyVipResult;
import com.evtebex.hinow.main.bean.vip.VipInfo;
import com.evtebex.hinow.main.db.model.HiNowDbUser;
import com.evtebex.hinow.main.event.RefreshVipInfoEvent;
import com.evtebex.hinow.main.manager.AccountManager;

import org.greenrobot.eventbus.EventBus;

public class VipViewModel extends ViewModel {

    /**
     * Written only by loadVipInfo; null after a failed load.
     */
    private MutableLiveData<VipInfo> vipInfo = new MutableLiveData<>();

    /**
     * Written only after a successful purchase, renewal or upgrade, never by loadVipInfo.
     */
    private MutableLiveData<Integer> vipLevel = new MutableLiveData<>();

    public void loadVipInfo() {
        HiNowApi.INSTANCE
                .queryVipInfo()
                .a(IoScheduler.getInstance())
                .a(MainScheduler.getInstance())
                .a(new ApiObserver<VipInfo>() {
                    @Override
                    protected void onSuccess(VipInfo vipInfo1) {
                        vipInfo.setValue(vipInfo1);
                    }

                    @Override
                    protected void onError(ExceptionHandler.ResponseThrowable e) {
                        super.onError(e);
                        vipInfo.setValue(null);
                    }
                });
    }

    public MutableLiveData<Integer> getVipLevel() {
        return vipLevel;
    }

    public MutableLiveData<VipInfo> getVipInfo() {
        return vipInfo;
    }

    /**
     * Buys VIP for productId and applies the returned account state as described for all three
     * purchase actions.
     */
    public void buyVip(FragmentManager fragmentManager, String productId) {
        HiNowApi.INSTANCE
                .buyVip(productId)
                .a(IoScheduler.getInstance())
                .a(MainScheduler.getInstance())
                .a(new ApiObserver<BuyVipResult>(fragmentManager) {
                    @Override
                    protected void onSuccess(BuyVipResult result) {
                        // A response without a current user changes nothing, even if it carries a
                        // diamond count.
                        if (result.getCurrentUser() != null) {
                            HiNowDbUser vipUser = result.getCurrentUser();
                            // AccountManager is updated before the event and the LiveData, so
                            // anything reacting to either already reads the new VIP state.
                            AccountManager.getInstance().setVipInfo(vipUser.isVip(), vipUser.getVipLevel(), vipUser.getVipExpiryTime());
                            // The diamond count comes from the result itself, while the point
                            // balance comes from the user object.
                            AccountManager.getInstance().setDiamond(result.getCurrentDiamond());
                            AccountManager.getInstance().setUnconvertiblePoint(vipUser.getUnconvertiblePoint());
                            EventBus.getDefault().b(new RefreshVipInfoEvent(vipUser.getVipLevel()));
                            vipLevel.setValue(vipUser.getVipLevel());
                        }
                    }

                    @Override
                    protected void onError(ExceptionHandler.ResponseThrowable e) {
                        super.onError(e);
                        // Code 4001 only adds an analytics event; the base handler has already
                        // dealt with the error.
                        if (e.getCode() == 4001) {
                            AnalyticsTracker.getInstance().trackEvent("user_BuyNow_ToBuyDiamonds");
                        }
                    }
                });
    }

    /**
     * Same success and error handling as buyVip, sent to the renewVip endpoint.
     */
    public void renewVip(FragmentManager fragmentManager, String productId) {
        HiNowApi.INSTANCE
                .renewVip(productId)
                .a(IoScheduler.getInstance())
                .a(MainScheduler.getInstance())
                .a(new ApiObserver<BuyVipResult>(fragmentManager) {
                    @Override
                    protected void onSuccess(BuyVipResult result) {
                        if (result.getCurrentUser() != null) {
                            HiNowDbUser vipUser = result.getCurrentUser();
                            AccountManager.getInstance().setVipInfo(vipUser.isVip(), vipUser.getVipLevel(), vipUser.getVipExpiryTime());
                            AccountManager.getInstance().setDiamond(result.getCurrentDiamond());
                            AccountManager.getInstance().setUnconvertiblePoint(vipUser.getUnconvertiblePoint());
                            EventBus.getDefault().b(new RefreshVipInfoEvent(vipUser.getVipLevel()));
                            vipLevel.setValue(vipUser.getVipLevel());
                        }
                    }

                    @Override
                    protected void onError(ExceptionHandler.ResponseThrowable e) {
                        super.onError(e);
                        if (e.getCode() == 4001) {
                            AnalyticsTracker.getInstance().trackEvent("user_BuyNow_ToBuyDiamonds");
                        }
                    }
                });
    }

    /**
     * Same success and error handling as buyVip, sent to the upgradeVip endpoint.
     */
    public void upgradeVip(FragmentManager fragmentManager, String productId) {
        HiNowApi.INSTANCE
                .upgradeVip(productId)
                .a(IoScheduler.getInstance())
                .a(MainScheduler.getInstance())
                .a(new ApiObserver<BuyVipResult>(fragmentManager) {
                    @Override
                    protected void onSuccess(BuyVipResult result) {
                        if (result.getCurrentUser() != null) {
                            HiNowDbUser vipUser = result.getCurrentUser();
                            AccountManager.getInstance().setVipInfo(vipUser.isVip(), vipUser.getVipLevel(), vipUser.getVipExpiryTime());
                            AccountManager.getInstance().setDiamond(result.getCurrentDiamond());
                            AccountManager.getInstance().setUnconvertiblePoint(vipUser.getUnconvertiblePoint());
                            EventBus.getDefault().b(new RefreshVipInfoEvent(vipUser.getVipLevel()));
                            // vipLevel is set last, after the event has been handed to EventBus.
                            vipLevel.setValue(vipUser.getVipLevel());
                        }
                    }

                    @Override
                    protected void onError(ExceptionHandler.ResponseThrowable e) {
                        super.onError(e);
                        if (e.getCode() == 4001) {
                            AnalyticsTracker.getInstance().trackEvent("user_BuyNow_ToBuyDiamonds");
                        }
                    }
                });
    }
}
