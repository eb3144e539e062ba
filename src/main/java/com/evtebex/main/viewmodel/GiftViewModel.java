/*
 * Handles gifts: loading the gift catalogue, sending a gift either into a chat channel or to one
 * user, and accepting a received gift. Each call is an API request passed through the result and
 * scheduler transformers and a LoadingSubscriber; successes update the local message store, the IM
 * layer or the account's diamond balance, while the catalogue and API errors go out through two
 * LiveData fields. The catalogue is cached in preferences under "gift_list".
 */
package com.evtebex.main.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.ExceptionHandler;
import com.evtebex.main.api.RxResultHandler;
import com.evtebex.main.api.LoadingSubscriber;
import com.evtebex.main.bean.Gift;
import com.evtebex.main.bean.api.ApiErrorState;
import com.evtebex.main.bean.gift.GiftList;
import com.evtebex.main.bean.gift.SendGiftResult;
import com.evtebex.main.bean.message.channel.GiftMessage;
import com.evtebex.main.bean.user.UserDetail;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.db.repository.MessageRepository;

import app.im.IMMessageReceiver;
import app.im.IMMessageSender;

import java.util.List;

import prefs.PreferenceHelper;

import app.network.RxSchedulers;

import app.account.AccountSession;

public class GiftViewModel extends BaseViewModel {

  private MutableLiveData<List<Gift>> giftListLiveData = new MutableLiveData<>();
  private MutableLiveData<ApiErrorState> errorLiveData = new MutableLiveData<>();

  /**
   * Only on success is the local record for this user and gift marked accepted; a failed request
   * leaves it as it was.
   */
  public void acceptGift(Context context, String userId, String giftId) {
    ApiClient.apiService.acceptGift(giftId)
        .compose(RxResultHandler.resultTransformer())
        .compose(RxSchedulers.schedulersTransformer())
        .subscribe(new LoadingSubscriber<Object>(context) {
          @Override
          protected void onSuccess(Object uploadResult) {
            MessageRepository.getInstance().updateGiftAccepted(userId, giftId);
          }
        });
  }

  public MutableLiveData<ApiErrorState> getErrorLiveData() {
    return errorLiveData;
  }

  public MutableLiveData<List<Gift>> getGiftListLiveData() {
    return giftListLiveData;
  }

  /**
   * A cached list counts only when non-empty, so an empty cache triggers a fetch, and while the
   * cache holds entries the server is not asked again. This request uses the LoadingSubscriber
   * without a context, unlike the send methods.
   */
  public void loadGiftList() {
    List<Gift> cacheGiftList = PreferenceHelper.getInstance().getList("gift_list", Gift.class);
    if (cacheGiftList != null && !cacheGiftList.isEmpty()) {
      giftListLiveData.setValue(cacheGiftList);
    } else {
      ApiClient.apiService.queryGiftList("chat")
          .compose(RxResultHandler.resultTransformer())
          .compose(RxSchedulers.schedulersTransformer())
          .subscribe(new LoadingSubscriber<GiftList>() {
            @Override
            protected void showError(ExceptionHandler.ResponseException error) {
              // The base error handling still runs before the error is converted and published for
              // the screen.
              super.showError(error);
              errorLiveData.setValue(toApiErrorState(error));
            }

            @Override
            protected void onSuccess(GiftList giftList) {
              PreferenceHelper.getInstance().put("gift_list", giftList.getGiftList());
              giftListLiveData.setValue(giftList.getGiftList());
            }
          });
    }
  }

  /**
   * Sends with scope "chat"; after the server accepts, the same gift is announced to the channel
   * as a GiftMessage carrying the current user, and the balance is set from the server's
   * currentDiamond string, so "120" becomes 120.
   */
  public void sendGift(Context context, String chatId, String toUserId, Gift gift, int number) {
    ApiClient.apiService.sendGift("chat", chatId, toUserId, gift.getId(), number)
        .compose(RxResultHandler.resultTransformer())
        .compose(RxSchedulers.schedulersTransformer())
        .subscribe(new LoadingSubscriber<SendGiftResult>(context) {
          @Override
          protected void onSuccess(SendGiftResult data) {
            if (data != null) {
              GiftMessage giftMessage = new GiftMessage(gift, number,
                  AccountSession.getInstance().toIMBasicUser(), toUserId);
              IMMessageSender.sendChannelMessage(chatId, giftMessage);
              AccountSession.getInstance().updateDiamond(Integer.parseInt(data.getCurrentDiamond()));
            }
          }
        });
  }

  /**
   * Sends with scope "im" and an empty chat id. The returned message record gets its sender avatar
   * and name fields filled from userDetail before it is handed to IMMessageReceiver, and the
   * balance is updated even when no message comes back.
   */
  public void sendGiftToUser(Context context, UserDetail userDetail, String giftId, int number) {
    ApiClient.apiService
        .sendGift("im", "", userDetail.getUserId(), giftId, number)
        .compose(RxResultHandler.resultTransformer())
        .compose(RxSchedulers.schedulersTransformer())
        .subscribe(new LoadingSubscriber<SendGiftResult>(context) {
          @Override
          protected void onSuccess(SendGiftResult data) {
            if (data != null) {
              HiNowDbMessage hiNowDbMessage = data.getMessage();
              if (hiNowDbMessage != null) {
                hiNowDbMessage.setSendUserAvatar(userDetail.getAvatar());
                hiNowDbMessage.setSendUsername(userDetail.getUsername());
                IMMessageReceiver.handleHiNowMessage(hiNowDbMessage);
              }
              AccountSession.getInstance().updateDiamond(Integer.parseInt(data.getCurrentDiamond()));
            }
          }
        });
  }

}
