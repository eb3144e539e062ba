/*
 * Handles greetings: loads candidate anchors, greets one user, and greets a whole list at once. It
 * extends plain ViewModel, not BaseViewModel, so there is no errorState. Failures show up only as
 * a null anchorList or through LoadingSubscriber's default handling. A single greeting is handled
 * by SayHiResultCallback. The bulk sync pairs each returned message with a local anchor by
 * receiver id, then stores the message and caches the send intervals.
 */
package com.evtebex.main.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.ExceptionHandler;
import com.evtebex.main.api.RxResultHandler;
import com.evtebex.main.api.LoadingSubscriber;
import com.evtebex.main.bean.message.text.SayHiSendInterval;
import com.evtebex.main.bean.sayhi.SayHiList;
import com.evtebex.main.bean.sayhi.SayHiToListResult;
import com.evtebex.main.bean.user.Anchor;
import com.evtebex.main.bean.user.UserDetail;
import com.evtebex.main.db.model.HiNowDbMessage;

import app.im.IMMessageReceiver;

import java.util.List;

import prefs.PreferenceManager;

import app.network.RxSchedulers;

/**
 * 打招呼ViewModel
 */
public class SayHiViewModel extends ViewModel {

    /**
     * Null means either a load error or that the server reports greetings already sent. Observers
     * cannot tell the two apart.
     */
    private MutableLiveData<List<Anchor>> anchorList = new MutableLiveData<>();

    public MutableLiveData<List<Anchor>> getAnchorList() {
        return anchorList;
    }

    public void loadSayHiList() {
        ApiClient.apiService
                .querySayHiList()
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<SayHiList>() {
                    @Override
                    protected void showError(ExceptionHandler.ResponseException error) {
                        super.showError(error);
                        anchorList.setValue(null);
                    }

                    @Override
                    protected void onSuccess(SayHiList data) {
                        // When the server reports greetings already sent, null is published, so
                        // observers show nothing to greet.
                        if(data.isSaid()) {
                            anchorList.setValue(null);
                        } else {
                            anchorList.setValue(data.getUserList());
                        }
                    }
                });
    }

    /**
     * The same context drives the loading display and opening the chat.
     */
    public void sayHi(Context context, UserDetail detail) {
        ApiClient.apiService
                .sayHi(detail.getUserId())
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new SayHiResultCallback(this, context, detail, context));
    }

    /**
     * 向列表打招呼后保存返回的消息和发送间隔
     *
     * @param anchors 用于匹配消息接收者的主播列表
     */
    public void syncSayHiMessages(List<Anchor> anchors) {
        // The request itself takes no arguments; anchors is used only locally to fill in sender
        // details. A message whose receiver matches no anchor is not stored. If the message list
        // or anchors is null, the send intervals are skipped as well.
        ApiClient.apiService
                .sayHiToList()
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<SayHiToListResult>() {
                    @Override
                    protected void onSuccess(SayHiToListResult data) {
                        if (data != null && data.getMessageList() != null && anchors != null) {
                            for (HiNowDbMessage dbMessage : data.getMessageList()) {
                                for (Anchor anchor : anchors) {
                                    if (dbMessage.getReceiveUserId().equals(anchor.getUserId())) {
                                        dbMessage.setSendUserAvatar(anchor.getAvatar());
                                        dbMessage.setSendUsername(anchor.getUsername());
                                        dbMessage.setReceiptState(HiNowDbMessage.READ);
                                        IMMessageReceiver.handleHiNowMessage(dbMessage);
                                        // Stops at the first anchor with a matching user id, so a
                                        // repeated id in anchors uses only the first entry.
                                        break;
                                    }
                                }
                            }
                            if (data.getSendIntervalList() != null) {
                                for (SayHiSendInterval interval : data.getSendIntervalList()) {
                                    // Uses the same key format as SayHiResultCallback, so a later
                                    // interval for the same receiver overwrites the stored one.
                                    PreferenceManager.getInstance().put("send_interval_" + interval.getReceiveUserId(), interval);
                                }
                            }
                        }
                    }
                });
    }
}
