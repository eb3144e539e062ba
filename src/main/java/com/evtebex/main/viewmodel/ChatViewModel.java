/*
 * Handles in-call requests: ending a chat, fetching a media token for a channel and translating a
 * chat message. Ending a chat logs a timed CallEvent and uploads any events stored under the chat
 * id. It also forwards a returned message to the IM receiver and may open an evaluation dialog on
 * the top activity. Tokens and translations are posted to LiveData, and a failed translation still
 * produces a result for its message.
 */
package com.evtebex.main.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.ExceptionHandler;
import com.evtebex.main.api.LoadingSubscriber;
import com.evtebex.main.bean.call.AgoraMediaToken;
import com.evtebex.main.bean.call.FinishChatResult;
import com.evtebex.main.bean.message.text.TranslateResult;
import com.evtebex.main.bean.search.AnchorTag;
import com.evtebex.main.bean.user.UserDetail;
import com.evtebex.main.chat.event.CallEvent;
import com.evtebex.main.chat.event.CallEventManager;
import com.evtebex.main.db.model.HiNowDbMessage;

import analytics.ReportLogManager;

import app.im.IMMessageReceiver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import prefs.PreferenceManager;

import app.dialog.AnchorEvaluationDialog;

import tv.hinow.mobile.R;

import app.network.RxSchedulers;

import app.util3.ActivityUtil;

import com.evtebex.main.api.RxResultHandler;

public class ChatViewModel extends BaseViewModel {

    private MutableLiveData<AgoraMediaToken> agoraMediaToken = new MutableLiveData<>();
    private MutableLiveData<TranslateResult> translateResult = new MutableLiveData<>();

    public MutableLiveData<AgoraMediaToken> getAgoraMediaToken() {
        return agoraMediaToken;
    }

    public MutableLiveData<TranslateResult> getTranslateResult() {
        return translateResult;
    }


    public void finishChat(UserDetail userDetail, String chatId, String followAggregateId, boolean showEvaluationPanel) {

        // This start time feeds the elapsed value in both log entries below, which use code 404
        // keyed by chatId.
        final long start = System.currentTimeMillis();

        ApiClient.apiService.finishChat(chatId, followAggregateId)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<FinishChatResult>(){

                    @Override
                    protected void showError(ExceptionHandler.ResponseException e) {
                        super.showError(e);

                        long end = System.currentTimeMillis();
                        CallEventManager.instance().logCallEvent(chatId,
                                new CallEvent(end,
                                        404,
                                        "startTime:" + start + ",endTime:" + end + ",took:" + (end - start) + "ms,result:failed"));

                        // The upload runs on failure as well as success; an empty string means no
                        // events were stored for this chat.
                        String eventSendList = PreferenceManager.getInstance().getString(chatId, "");
                        if (!TextUtils.isEmpty(eventSendList)) {
                            ReportLogManager.uploadChatEvent(chatId, eventSendList);
                        }
                    }

                    @Override
                    protected void onSuccess(FinishChatResult data) {

                        long end = System.currentTimeMillis();
                        CallEventManager.instance().logCallEvent(chatId,
                                new CallEvent(end,
                                        404,
                                        "startTime:" + start + ",endTime:" + end + ",took:" + (end - start) + "ms,result:success"));

                        String eventSendList = PreferenceManager.getInstance().getString(chatId, "");
                        if (!TextUtils.isEmpty(eventSendList)) {
                            ReportLogManager.uploadChatEvent(chatId, eventSendList);
                        }

                        // Unlike CallViewModel.finishInvitation, the message is forwarded even
                        // without a UserDetail. The sender avatar and name are filled only when
                        // one is given.
                        if (data != null && data.getMessage() != null) {
                            HiNowDbMessage dbHiNowMessage = data.getMessage();
                            if (userDetail != null) {
                                dbHiNowMessage.setSendUserAvatar(userDetail.getAvatar());
                                dbHiNowMessage.setSendUsername(userDetail.getUsername());
                            }
                            IMMessageReceiver.handleHiNowMessage(dbHiNowMessage);
                        }

                        // The dialog needs both a tag list from the server and the caller's
                        // showEvaluationPanel flag.
                        if (data != null && data.getTagList() != null && showEvaluationPanel) {

                            WeakReference<Activity> topActivityWeakRef = ActivityUtil.getInstance().getTopActivity();

                            // This return leaves onSuccess. It sits after the message handling, so
                            // when no live top activity exists only the dialog is skipped.
                            if(topActivityWeakRef == null || topActivityWeakRef.get() == null || topActivityWeakRef.get().isDestroyed()) {
                                return;
                            }

                            List<AnchorTag> anchorTags = new ArrayList<>();
                            List<AnchorTag> systemTags = new ArrayList<>();

                            // Type 10 goes to anchorTags and type 20 to systemTags, and any other
                            // type is dropped, e.g. types 10, 20 and 30 put one tag in each list
                            // and discard the third.
                            for(AnchorTag tag : data.getTagList()) {
                                if(tag.getType() == 10) {
                                    anchorTags.add(tag);
                                } else if(tag.getType() == 20){
                                    systemTags.add(tag);
                                }
                            }

                            AnchorEvaluationDialog anchorEvaluationDialog = new AnchorEvaluationDialog(topActivityWeakRef.get());
                            anchorEvaluationDialog.setData(chatId, userDetail, anchorTags, systemTags);
                            // The dialog cannot be dismissed by touching outside it.
                            anchorEvaluationDialog.setCanceledOnTouchOutside(false);
                            anchorEvaluationDialog.show();
                        }

                    }

                });
    }

    public void loadAgoraMediaToken(String channelName, final boolean refreshToken) {
        ApiClient.apiService.queryAgoraMediaToken(channelName)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<AgoraMediaToken>(){

                    @Override
                    protected void onSuccess(AgoraMediaToken data) {
                        // The caller's refresh flag is copied onto the token so observers can tell
                        // which kind of request a token answers.
                        data.setRefresh(refreshToken);
                        agoraMediaToken.setValue(data);
                    }
                });
    }

    public void translate(Context context, String text, final String messageId, final String toLanguage, String landCode) {
        ApiClient.apiService.translate(text, toLanguage, landCode)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<TranslateResult>(context, R.string.text_chat_translating){

                    @Override
                    protected void showError(ExceptionHandler.ResponseException e) {
                        // There is no super call. Instead a result is built so the observer still
                        // gets one for this messageId, with the translation field set to the
                        // toLanguage argument.
                        TranslateResult translateResult = new TranslateResult();
                        translateResult.setMessageId(messageId);
                        translateResult.setTranslation(toLanguage);
                        // The local variable hides the field of the same name, so the outer
                        // instance is named to reach the LiveData.
                        ChatViewModel.this.translateResult.setValue(translateResult);
                    }

                    @Override
                    protected void onSuccess(TranslateResult data) {
                        // messageId is stamped on so observers can match the translation to its
                        // message.
                        data.setMessageId(messageId);
                        translateResult.setValue(data);
                    }
                });
    }
}
