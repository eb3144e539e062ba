/*
 * Backs the mall screens: buying or upgrading check-in cards, buying free-message packs, and
 * loading the two SKU lists. Each operation is an API call through the shared result and scheduler
 * transformers whose success handler pushes values into LiveData fields, updates the account
 * diamond balance and writes preference keys. Message SKUs are read from cache first, while
 * check-in SKUs are always fetched and then cached. The two buy paths also log a one-time
 * points-exchange event gated by the "first_exchange_points" flag.
 */
package com.evtebex.main.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.ExceptionHandler;
import com.evtebex.main.api.RxResultHandler;
import com.evtebex.main.api.LoadingSubscriber;
import com.evtebex.main.bean.api.ApiErrorState;
import com.evtebex.main.bean.mall.BuyCheckInCardResult;
import com.evtebex.main.bean.mall.BuyMessageResult;
import com.evtebex.main.bean.mall.CheckInSku;
import com.evtebex.main.bean.mall.CheckInSkuList;
import com.evtebex.main.bean.mall.MessageSku;
import com.evtebex.main.bean.mall.MessageSkuList;

import analytics.EventManager;

import java.util.List;

import prefs.PreferenceManager;

import app.util3.AppContext;

import tv.hinow.mobile.R;

import app.network.RxSchedulers;

import app.account.AccountSession;

import prefs.PreferenceHelper;

public class MallViewModel extends BaseViewModel {

  private MutableLiveData<ApiErrorState> errorLiveData = new MutableLiveData<>();
  private MutableLiveData<List<MessageSku>> messageSkuListLiveData = new MutableLiveData<>();
  private MutableLiveData<List<CheckInSku>> checkInSkuListLiveData = new MutableLiveData<>();
  /**
   * Holds a count as text; written both after buying messages and after loading message SKUs.
   */
  private MutableLiveData<String> freeMessageCountLiveData = new MutableLiveData<>();
  private MutableLiveData<String> checkinRatioDayCountLiveData = new MutableLiveData<>();
  private MutableLiveData<String> checkinRatioTextLiveData = new MutableLiveData<>();
  /**
   * Carries no data: buy and upgrade set null purely to tell observers that a purchase succeeded.
   */
  private MutableLiveData<Object> buyResultLiveData = new MutableLiveData<>();

  public MutableLiveData<Object> getBuyResultLiveData() {
    return buyResultLiveData;
  }

  public MutableLiveData<String> getCheckinRatioDayCountLiveData() {
    return checkinRatioDayCountLiveData;
  }

  public MutableLiveData<String> getCheckinRatioTextLiveData() {
    return checkinRatioTextLiveData;
  }

  public MutableLiveData<List<CheckInSku>> getCheckInSkuListLiveData() {
    return checkInSkuListLiveData;
  }

  public MutableLiveData<String> getFreeMessageCountLiveData() {
    return freeMessageCountLiveData;
  }

  public MutableLiveData<List<MessageSku>> getMessageSkuListLiveData() {
    return messageSkuListLiveData;
  }

  public void buyCheckInCard(Context context, String skuId) {
    ApiClient.apiService.buyCheckInCard(skuId)
        .compose(RxResultHandler.resultTransformer())
        .compose(RxSchedulers.schedulersTransformer())
        .subscribe(new LoadingSubscriber<BuyCheckInCardResult>(context) {
          @Override
          protected void onSuccess(BuyCheckInCardResult data) {
            // Here currentDiamond is passed straight through, whereas buyMessage parses it from a
            // string.
            AccountSession.getInstance().updateDiamond(data.getCurrentDiamond());
            buyResultLiveData.setValue(null);
            // The flag defaults to true, so the event is logged on the first successful exchange
            // and not again once false is stored; buyMessage shares the same flag, so whichever
            // purchase succeeds first logs it.
            if (PreferenceManager.getInstance().getBoolean("first_exchange_points", true)) {
              EventManager.getInstance().logEvent("user_PointsExchange_succeed_init");
              PreferenceManager.getInstance()
                  .put("first_exchange_points", false);
            }
          }
        });
  }

  public void buyMessage(Context context, String skuId, String username) {
    ApiClient.apiService.buyMessage(skuId)
        .compose(RxResultHandler.resultTransformer())
        .compose(RxSchedulers.schedulersTransformer())
        .subscribe(new LoadingSubscriber<BuyMessageResult>(context) {
          @Override
          protected void onSuccess(BuyMessageResult data) {
            AppContext.getInstance().showToast(AppContext.getInstance()
                .getStringFormatted(R.string.mall_buy_message_success, username));
            // The count is published as text for display and stored under "free_message_number" as
            // the raw value.
            freeMessageCountLiveData.setValue(String.valueOf(data.getTotalFreeMessageCount()));
            AccountSession.getInstance().updateDiamond(Integer.parseInt(data.getCurrentDiamond()));
            PreferenceManager.getInstance().put("free_message_number",
                data.getTotalFreeMessageCount());
            if (PreferenceManager.getInstance().getBoolean("first_exchange_points", true)) {
              EventManager.getInstance().logEvent("user_PointsExchange_succeed_init");
              PreferenceManager.getInstance()
                  .put("first_exchange_points", false);
            }
          }
        });
  }

  public MutableLiveData<ApiErrorState> getErrorLiveData() {
    return errorLiveData;
  }

  /**
   * Unlike the message list, this always calls the server and only writes the "check_in_sku" cache
   * afterwards.
   */
  public void queryCheckInSkuList(Context context) {
    ApiClient.apiService.queryCheckInSkuList()
        .compose(RxResultHandler.resultTransformer())
        .compose(RxSchedulers.schedulersTransformer())
        .subscribe(new LoadingSubscriber<CheckInSkuList>(context) {
          @Override
          protected void showError(ExceptionHandler.ResponseException error) {
            super.showError(error);
            errorLiveData.setValue(toApiErrorState(error));
          }

          @Override
          protected void onSuccess(CheckInSkuList checkInSkuList) {
            checkInSkuListLiveData.setValue(checkInSkuList.getSkuList());
            // An empty ratio text is skipped, so observers keep the previous text.
            if (!TextUtils.isEmpty(checkInSkuList.getCurrentCheckinRatioText())) {
              checkinRatioTextLiveData.setValue(checkInSkuList.getCurrentCheckinRatioText());
            }
            // Day count falls back in order: ratio day count if positive, else check-in day count
            // if positive, else "0"; ratio 0 with check-in 5 publishes "5", and both 0 publishes
            // "0".
            if (checkInSkuList.getCheckinRatioDayCount() > 0) {
              checkinRatioDayCountLiveData.setValue(
                  String.valueOf(checkInSkuList.getCheckinRatioDayCount()));
            } else {
              checkinRatioDayCountLiveData
                  .setValue(checkInSkuList.getCheckinDayCount() > 0 ? String
                      .valueOf(checkInSkuList.getCheckinDayCount()) : "0");
            }
            PreferenceHelper.getInstance().put("check_in_sku", checkInSkuList.getSkuList());
          }
        });
  }

  public void queryMessageSkuList() {
    List<MessageSku> cachedMessageSkuList = PreferenceHelper.getInstance()
        .getList("message_sku", MessageSku.class);
    // On a cache hit only the SKU list is published; the free message count is left untouched here
    // and is set by a purchase or an earlier fetch.
    if (cachedMessageSkuList != null && !cachedMessageSkuList.isEmpty()) {
      messageSkuListLiveData.setValue(cachedMessageSkuList);
    } else {
      ApiClient.apiService.queryMessageSkuList()
          .compose(RxResultHandler.resultTransformer())
          .compose(RxSchedulers.schedulersTransformer())
          .subscribe(new LoadingSubscriber<MessageSkuList>() {
            @Override
            protected void showError(ExceptionHandler.ResponseException error) {
              super.showError(error);
              errorLiveData.setValue(toApiErrorState(error));
            }

            @Override
            protected void onSuccess(MessageSkuList messageSkuList) {
              messageSkuListLiveData.setValue(messageSkuList.getSkuList());
              freeMessageCountLiveData
                  .setValue(String.valueOf(messageSkuList.getTotalFreeMessageCount()));
              PreferenceManager.getInstance().put("free_message_number",
                  messageSkuList.getTotalFreeMessageCount());
              PreferenceHelper.getInstance().put("message_sku", messageSkuList.getSkuList());
            }
          });
    }
  }

  /**
   * Same flow as buyCheckInCard but without the first-exchange event.
   */
  public void upgradeCheckInCard(Context context, String skuId) {
    ApiClient.apiService.upgradeCheckInCard(skuId)
        .compose(RxResultHandler.resultTransformer())
        .compose(RxSchedulers.schedulersTransformer())
        .subscribe(new LoadingSubscriber<BuyCheckInCardResult>(context) {
          @Override
          protected void onSuccess(BuyCheckInCardResult data) {
            AccountSession.getInstance().updateDiamond(data.getCurrentDiamond());
            buyResultLiveData.setValue(null);
          }
        });
  }

}
