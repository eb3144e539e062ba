/*
 * Loads the gift catalogue into a LiveData, cache-first through AppComponents, and sends gifts to
 * a user. A gift sent without a channel comes back from the server as a chat message, which is
 * delivered locally through HiNowMessageReceiver. A gift sent in a channel is broadcast as a
 * ChannelGiftMessage via HiNowMessageSender. Either way, the diamond balance in AccountManager is
 * replaced by the value the server returns.
 */
package com.evtebex.hinow.main.viewModel;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evtebex.hinow.main.AppComponents;
import com.evtebex.hinow.main.api.ApiObserver;
import com.evtebex.hinow.main.api.ExceptionHandler;
import com.evtebex.hinow.main.api.HiNowApi;
import com.evtebex.hinow.main.api.IoScheduler;
import com.evtebex.hinow.main.api.MainScheduler;
import com.evtebex.hinow.main.bean.gift.Gift;
import com.evtebex.hinow.main.bean.gift.GiftList;
import com.evtebex.hinow.main.bean.gift.SendGiftResult;
import com.evtebex.hinow.main.bean.im.ChannelGiftMessage;
import com.evtebex.hinow.main.bean.user.HiNowBasicUser;
import com.evtebex.hinow.main.db.model.HiNowDbMessage;
import com.evtebex.hinow.main.im.HiNowMessageReceiver;
import com.evtebex.hinow.main.im.HiNowMessageSender;
import com.evtebex.hinow.main.manager.AccountManager;

import java.util.List;

public class GiftViewModel extends ViewModel {

    /**
     * 礼物列表
     */
    private MutableLiveData<List<Gift>> giftList = new MutableLiveData<>();

    /**
     * 获取礼物列表
     */
    public void loadGiftList() {
        List<Gift> cachedList = AppComponents.getInstance().getCachedGiftList();

        // Only a null cache triggers the request; an empty cached list is posted as is.
        if (cachedList == null) {
            HiNowApi.service.queryGiftList()
                    .a(IoScheduler.get())
                    .a(MainScheduler.get())
                    .a(new ApiObserver<GiftList>() {
                        @Override
                        protected void onSuccess(GiftList result) {
                            // The same list returned by getGiftList is passed both to the cache
                            // and to the LiveData.
                            AppComponents.getInstance().cacheGiftList(result.getGiftList());

                            giftList.setValue(result.getGiftList());
                        }

                        @Override
                        protected void onFailure(ExceptionHandler.ResponseThrowable responseThrowable) {
                            super.onFailure(responseThrowable);

                            giftList.setValue(null);
                        }
                    });
        } else {
            // The cached Gift objects themselves are posted, not a copy, so their selected flags
            // are cleared first and a reload starts with none selected.
            for (Gift gift:cachedList) {
                gift.setSelected(false);
            }

            giftList.setValue(cachedList);
        }
    }

    /**
     * 礼物列表数据
     */
    public MutableLiveData<List<Gift>> getGiftList() {
        return giftList;
    }

    /**
     * 点击"发送礼物"
     */
    public void sendGift(FragmentManager manager, HiNowBasicUser user, Gift gift, int count, String callRecord, String channel) {
        // user and gift must be non-null, as their ids are read before the request is built.
        HiNowApi.service.sendGift(user.getUserId(), gift.getId(), count, callRecord, channel)
                .a(IoScheduler.get())
                .a(MainScheduler.get())
                .a(new ApiObserver<SendGiftResult>(manager) {
                    @Override
                    protected void onSuccess(SendGiftResult result) {
                        // TextUtils.isEmpty treats both null and "" as no channel, which selects
                        // the direct-message path.
                        if (TextUtils.isEmpty(channel)) {
                            HiNowDbMessage message = result.getMessage();
                            if (message != null) {
                                message.setSendUserAvatar(user.getAvatar());
                                message.setSendUsername(user.getUsername());

                                HiNowMessageReceiver.instance().handleTextMessage(message);
                            }
                        } else { // send channel message
                            // The channel message carries the gift, the count, the current account
                            // user as sender and the recipient's id.
                            ChannelGiftMessage channelGiftMessage = new ChannelGiftMessage(gift, count, AccountManager.getInstance().getCurrentUser(), user.getUserId());
                            HiNowMessageSender.sendChannelMessage(channel, channelGiftMessage);

                        }

                        // There is no failure handler beyond ApiObserver's own, so a failed send
                        // changes no balance and posts nothing.
                        AccountManager.getInstance().setDiamond(result.getCurrentDiamond());
                    }
                });
    }
}
