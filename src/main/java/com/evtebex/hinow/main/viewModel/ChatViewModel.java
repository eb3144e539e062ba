/*
 * Issues the server calls made around a paid chat and publishes each outcome on its own LiveData
 * for the screen to observe. These cover invite bookkeeping, accepting and ending invites and
 * chats, the media token, time prices and purchases, speech translation and crash reports. Every
 * request follows the same chain: the HiNowApi.service call, then IoScheduler, MainScheduler, and
 * finally an ApiObserver or a bare a(). Where the server returns a chat message, it is filled with
 * the given user's avatar and username and passed to HiNowMessageReceiver before the result is
 * posted. Most failures post null, so observers read null as failure; the exception is
 * buyChatTimeResult, whose success value is null.
 */
package com.evtebex.hinow.main.viewModel;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evtebex.hinow.main.activity.base.FragmentContainer;
import com.evtebex.hinow.main.api.ApiObserver;
import com.evtebex.hinow.main.api.ExceptionHandler;
import com.evtebex.hinow.main.api.HiNowApi;
import com.evtebex.hinow.main.api.IoScheduler;
import com.evtebex.hinow.main.api.MainScheduler;
import com.evtebex.hinow.main.bean.TranslateResult;
import com.evtebex.hinow.main.bean.chat.AcceptInviteResult;
import com.evtebex.hinow.main.bean.chat.AgoraMediaToken;
import com.evtebex.hinow.main.bean.chat.BuyChatTimeResult;
import com.evtebex.hinow.main.bean.chat.ChatTimeSkuList;
import com.evtebex.hinow.main.bean.chat.FinishChatResult;
import com.evtebex.hinow.main.bean.chat.FinishInviteResult;
import com.evtebex.hinow.main.bean.user.HiNowBasicUser;
import com.evtebex.hinow.main.db.model.HiNowDbMessage;
import com.evtebex.hinow.main.im.HiNowMessageContainer;
import com.evtebex.hinow.main.im.HiNowMessageReceiver;
import com.evtebex.hinow.main.manager.AccountManager;
import com.evtebex.hinow.main.manager.ChatPermissionManager;

import java.util.List;

public class ChatViewModel extends ViewModel {
    private MutableLiveData<AcceptInviteResult> acceptInviteResult = new MutableLiveData<>();
    private MutableLiveData<FinishInviteResult> finishInviteResult = new MutableLiveData<>();
    private MutableLiveData<FinishChatResult> finishChatResult = new MutableLiveData<>();
    private MutableLiveData<AgoraMediaToken> agoraMediaToken = new MutableLiveData<>();
    private MutableLiveData<List<ChatTimeSkuList.Price>> chatTimePrices = new MutableLiveData<>();
    /**
     * Typed Object because only the event matters: success posts null and failure posts nothing.
     */
    private MutableLiveData<Object> buyChatTimeResult = new MutableLiveData<>();
    private MutableLiveData<TranslateResult> translateResult = new MutableLiveData<>();

    /**
     * 接受邀请结果
     */
    public MutableLiveData<AcceptInviteResult> getAcceptInviteResult() {
        return acceptInviteResult;
    }

    /**
     * Receives null when the token request fails; otherwise it receives a token carrying the
     * forRefresh flag of its request.
     */
    public MutableLiveData<AgoraMediaToken> getAgoraMediaToken() {
        return agoraMediaToken;
    }

    /**
     * 购买通话时长后的结果
     */
    public MutableLiveData<Object> getBuyChatTimeResult() {
        return buyChatTimeResult;
    }

    /**
     * 时长价格列表
     */
    public MutableLiveData<List<ChatTimeSkuList.Price>> getChatTimePrices() {
        return chatTimePrices;
    }

    /**
     * 结束聊天
     */
    public MutableLiveData<FinishChatResult> getFinishChatResult() {
        return finishChatResult;
    }

    /**
     * 结束邀请
     */
    public MutableLiveData<FinishInviteResult> getFinishInviteResult() {
        return finishInviteResult;
    }

    /**
     * 翻译结果
     */
    public MutableLiveData<TranslateResult> getTranslateResult() {
        return translateResult;
    }

    /**
     * 执行api记录邀请
     */
    public void recordInvite(String key) {
        // Ends in a bare a() with no ApiObserver, so no LiveData here is updated by this call.
        HiNowApi.service.recordInvite(key)
                .a(IoScheduler.get())
                .a(MainScheduler.get())
                .a();
    }

    /**
     * 请求Agora MediaToken
     */
    public void requestAgoraMediaToken(String channelName, boolean forRefresh) {
        HiNowApi.service.getAgoraMediaToken(channelName)
                .a(IoScheduler.get())
                .a(MainScheduler.get())
                .a(new ApiObserver<AgoraMediaToken>() {
                    @Override
                    protected void onSuccess(AgoraMediaToken result) {
                        // Stamps the caller's forRefresh flag onto the result, so an observer can
                        // tell a refreshed token from a first one.
                        result.setForRefresh(forRefresh);
                        agoraMediaToken.setValue(result);
                    }

                    @Override
                    public void a(Throwable e) {
                        // This override is the failure hook here instead of onFailure. It runs the
                        // superclass's a(e) first, then posts null.
                        super.a(e);
                        agoraMediaToken.setValue(null);
                    }
                });
    }

    /**
     * 接受通话邀请
     */
    public void acceptInvite(FragmentManager manager, String key) {
        HiNowApi.service.acceptInvite(key)
                .a(IoScheduler.get())
                .a(MainScheduler.get())
                .a(new ApiObserver<AcceptInviteResult>(manager, false) {
                    @Override
                    protected void onSuccess(AcceptInviteResult result) {
                        acceptInviteResult.setValue(result);
                    }

                    @Override
                    protected void onFailure(ExceptionHandler.ResponseThrowable responseThrowable) {
                        super.onFailure(responseThrowable);
                        // Posts null after the superclass failure handling, so observers read null
                        // as a failed accept.
                        acceptInviteResult.setValue(null);
                    }
                });
    }

    /**
     * 查询通话时长
     */
    public void queryChatTimeSkuList(FragmentManager manager, String key) {
        HiNowApi.service.getChatTimeSkuList(key)
                .a(IoScheduler.get())
                .a(MainScheduler.get())
                .a(new ApiObserver<ChatTimeSkuList>(manager) {
                    @Override
                    protected void onSuccess(ChatTimeSkuList result) {
                        // Publishes only the list from getMinuteList, not the ChatTimeSkuList
                        // itself.
                        chatTimePrices.setValue(result.getMinuteList());
                    }

                    @Override
                    protected void onFailure(ExceptionHandler.ResponseThrowable responseThrowable) {
                        // Unlike the other failure handlers here, this one skips super.onFailure
                        // and just posts null.
                        chatTimePrices.setValue(null);
                    }
                });
    }

    /**
     * 结束通话邀请
     */
    public void finishInvite(FragmentManager manager, HiNowBasicUser user, String inviteKey, String channel, String cost) {

        HiNowApi.service.finishInvite(inviteKey, channel, cost)
                .a(IoScheduler.get())
                .a(MainScheduler.get())
                .a(new ApiObserver<FinishInviteResult>(ChatPermissionManager.getInstance().isEnabled() ? manager : null, false) {

                    @Override
                    protected void onSuccess(FinishInviteResult result) {
                        // The message is decorated and delivered only when the result, its message
                        // and user are all non-null. The result is posted in every case, even when
                        // it is null.
                        if (result != null && result.getMessage() != null && user != null) {
                            HiNowDbMessage message = result.getMessage();

                            message.setSendUserAvatar(user.getAvatar());
                            message.setSendUsername(user.getUsername());

                            HiNowMessageReceiver.instance().handleTextMessage(message);
                        }

                        finishInviteResult.setValue(result);
                    }

                    @Override
                    protected void onFailure(ExceptionHandler.ResponseThrowable responseThrowable) {
                        super.onFailure(responseThrowable);
                        finishInviteResult.setValue(null);
                    }
                });
    }

    /**
     * 结束通话
     */
    public void finishChat(FragmentManager manager, HiNowBasicUser user, String channel, String cost) {
        // The local call record for channel is updated before the request is sent, so the update
        // happens whether or not finishChat succeeds.
        HiNowMessageContainer.instance().updateCallRecord(channel, 60);

        HiNowApi.service.finishChat(channel, cost)
                .a(IoScheduler.get())
                .a(MainScheduler.get())
                .a(new ApiObserver<FinishChatResult>(ChatPermissionManager.getInstance().isEnabled() ? manager : null, false) {
                    @Override
                    protected void onSuccess(FinishChatResult result) {
                        if (result != null && result.getMessage() != null) {
                            HiNowDbMessage message = result.getMessage();
                            // Unlike finishInvite, a null user only skips the avatar and username
                            // here; the message is still handed to HiNowMessageReceiver.
                            if (user != null) {
                                message.setSendUserAvatar(user.getAvatar());
                                message.setSendUsername(user.getUsername());
                            }

                            HiNowMessageReceiver.instance().handleTextMessage(message);
                        }

                        finishChatResult.setValue(result);
                    }

                    @Override
                    protected void onFailure(ExceptionHandler.ResponseThrowable responseThrowable) {
                        super.onFailure(responseThrowable);
                        finishChatResult.setValue(null);
                    }
                });
    }

    /**
     * 购买通话时长
     */
    public void buyChatTime(FragmentManager manager, String key, String skuId) {
        HiNowApi.service.buyChatTime(key, skuId)
                .a(IoScheduler.get())
                .a(MainScheduler.get())
                .a(new ApiObserver<BuyChatTimeResult>(manager) {
                    @Override
                    protected void onSuccess(BuyChatTimeResult result) {
                        // The balance is taken from getCurrentUnconvertiblePoint on the result
                        // rather than computed locally. Null is then posted as the success signal.
                        AccountManager.getInstance().setUnconvertiblePoint(result.getCurrentUnconvertiblePoint());
                        buyChatTimeResult.setValue(null);
                    }

                    @Override
                    protected void onFailure(ExceptionHandler.ResponseThrowable responseThrowable) {
                        super.onFailure(responseThrowable);

                        // Any other failure code gets only the superclass handling;
                        // buyChatTimeResult is not posted on failure.
                        if (responseThrowable.getCode() == 4002) {
                            // 跳转到积分页面
                            FragmentContainer.launchPath("/me/points");
                        }
                    }
                });
    }

    /**
     * 语音翻译
     */
    public void translate(FragmentManager manager, String messageId, String resourceName, String text, String targetName) {
        HiNowApi.service.translate(resourceName, text, targetName)
                .a(IoScheduler.get())
                .a(MainScheduler.get())
                .a(new ApiObserver<TranslateResult>(manager) {
                    @Override
                    protected void onSuccess(TranslateResult result) {
                        // Ties the translation to the speech message it belongs to, so an observer
                        // serving several messages can place it.
                        result.setSpeechMessageId(messageId);
                        translateResult.setValue(result);
                    }

                    @Override
                    protected void onFailure(ExceptionHandler.ResponseThrowable responseThrowable) {
                        // On failure a result is built by hand with the untranslated text as its
                        // translation, so observers always receive a non-null result for
                        // messageId. For example, if translating "hello" fails, "hello" is posted
                        // as the translation.
                        TranslateResult result = new TranslateResult();
                        result.setSpeechMessageId(messageId);
                        result.setTranslation(text);

                        translateResult.setValue(result);
                    }
                });
    }

    /**
     * 发送异常检查
     */
    public void checkCrash(String channel, boolean forceEnd) {
        // Like recordInvite, this ends in a bare a(), so no LiveData is updated; forceEnd is
        // passed straight through to the server call.
        HiNowApi.service.checkCrash(channel, forceEnd)
                .a(IoScheduler.get())
                .a(MainScheduler.get())
                .a();
    }
}
