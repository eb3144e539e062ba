/*
 * Runs the signalling requests of a call: creating a chat room, accepting an invitation and
 * finishing an invitation. Each request records its start time, and when it returns it logs a
 * CallEvent through CallEventManager with start, end and elapsed milliseconds and whether it
 * succeeded. Room creation also opens the outgoing call screen and registers a local invitation.
 * Finishing an invitation uploads events stored in preferences under the chat id and hands any
 * returned message to the IM receiver. Only acceptance failures reach errorState.
 */
package com.evtebex.main.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.ExceptionHandler;
import com.evtebex.main.api.RxResultHandler;
import com.evtebex.main.api.LoadingSubscriber;
import com.evtebex.main.bean.api.ApiErrorState;
import com.evtebex.main.bean.call.AcceptInvitationResult;
import com.evtebex.main.bean.call.FinishInvitationResult;
import com.evtebex.main.bean.user.UserDetail;
import com.evtebex.main.chat.event.CallEvent;
import com.evtebex.main.chat.event.CallEventManager;
import com.evtebex.main.chat.invitation.InvitationManager;
import com.evtebex.main.chat.room.RoomInfo;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.im.IMClient;
import com.evtebex.main.ui.activity.call.OutgoingCallActivity;

import analytics.ReportLogManager;

import app.im.IMMessageReceiver;

import prefs.PreferenceManager;

import app.network.RxSchedulers;

import app.account.AccountSession;

public class CallViewModel extends BaseViewModel {

    private MutableLiveData<ApiErrorState> errorState = new MutableLiveData<>();
    private MutableLiveData<AcceptInvitationResult> acceptInvitationResult = new MutableLiveData<>();

    public void acceptInvitation(Context context, String invitationId) {
        // Taken before the request so the logged elapsed time covers the whole round trip, e.g.
        // start 1000 and end 1250 log "took:250ms".
        final long start = System.currentTimeMillis();
        ApiClient.apiService.acceptInvitation(invitationId)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<AcceptInvitationResult>(context, false) {

                    @Override
                    protected void showError(ExceptionHandler.ResponseException e) {
                        super.showError(e);
                        long end = System.currentTimeMillis();
                        // Keyed by invitationId with code 403, the same code the success path
                        // uses, so the two entries differ only in the result field.
                        CallEventManager.instance().logCallEvent(invitationId,
                                new CallEvent(end,
                                        403,
                                        "startTime:" + start + ",endTime:" + end + ",took:" + (end - start) + "ms,result:failed"));
                        errorState.setValue(toApiErrorState(e));
                    }

                    @Override
                    protected void onSuccess(AcceptInvitationResult data) {
                        long end = System.currentTimeMillis();
                        CallEventManager.instance().logCallEvent(invitationId,
                                new CallEvent(end,
                                        403,
                                        "startTime:" + start + ",endTime:" + end + ",took:" + (end - start) + "ms,result:success"));
                        acceptInvitationResult.setValue(data);
                    }
                });
    }

    public void createChatRoom(Activity activity, final String remoteUid, final int calleeType) {
        // Starts a login when IM is offline but does not wait for it. The room request goes out
        // straight away, and the IMOnline field logged on success shows the login state at
        // response time.
        if(!IMClient.instance().isLoggedIn()) {
            IMClient.instance().executeLoginTask();
        }
        final long start = System.currentTimeMillis();
        ApiClient.apiService.createChatRoom(remoteUid, calleeType)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<RoomInfo>(activity, false) {
                    @Override
                    protected void onSuccess(RoomInfo data) {
                        long end = System.currentTimeMillis();
                        // Keyed by the room number from the response, since that id only exists
                        // once the room is created.
                        CallEventManager.instance().logCallEvent(data.getRoomNumber(),
                                new CallEvent(end,
                                        401,
                                        "startTime:" + start + ",endTime:" + end + ",took:" + (end - start) + "ms,IMOnline:"+IMClient.instance().isLoggedIn()+",result:success"));
                        // Set before the RoomInfo is put into the intent and passed to the
                        // invitation manager, so both receive the callee's id.
                        data.setRemoteUid(remoteUid);

                        Intent intent = new Intent(activity, OutgoingCallActivity.class);
                        intent.putExtra("ROOM_INFO", data);
                        activity.startActivity(intent);

                        InvitationManager.instance().createLocalInvitation(AccountSession.getInstance().getUserIdString(),data);

                    }
                });
    }

    public void finishInvitation(UserDetail userDetail, String chatId, String invitationId, String invitationToken) {

        final long start = System.currentTimeMillis();
        ApiClient.apiService.finishInvitation(chatId, invitationId, invitationToken)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<FinishInvitationResult>(){

                    @Override
                    protected void showError(ExceptionHandler.ResponseException e) {
                        super.showError(e);

                        long end = System.currentTimeMillis();
                        // Keyed by chatId with code 402, not by invitationId as in
                        // acceptInvitation.
                        CallEventManager.instance().logCallEvent(chatId,
                                new CallEvent(end,
                                        402,
                                        "startTime:" + start + ",endTime:" + end + ",took:" + (end - start) + "ms,result:failed"));

                        // Events collected for this chat are stored as one string under the chat
                        // id. The empty default means nothing was stored, and the upload is
                        // skipped. The same upload runs on success, so it happens whichever way
                        // the request ends.
                        String eventSendList = PreferenceManager.getInstance().getString(chatId, "");
                        if (!TextUtils.isEmpty(eventSendList)) {
                            ReportLogManager.uploadChatEvent(chatId, eventSendList);
                        }
                    }

                    @Override
                    protected void onSuccess(FinishInvitationResult data) {
                        long end = System.currentTimeMillis();
                        CallEventManager.instance().logCallEvent(chatId,
                                new CallEvent(end,
                                        402,
                                        "startTime:" + start + ",endTime:" + end + ",took:" + (end - start) + "ms,result:success"));

                        String eventSendList = PreferenceManager.getInstance().getString(chatId, "");
                        if (!TextUtils.isEmpty(eventSendList)) {
                            ReportLogManager.uploadChatEvent(chatId, eventSendList);
                        }

                        // The returned message is forwarded only when a UserDetail is supplied to
                        // fill its sender avatar and name; with a null userDetail the message is
                        // not handed on.
                        if (data != null && data.getMessage() != null && userDetail != null) {
                            HiNowDbMessage dbHiNowMessage = data.getMessage();
                            dbHiNowMessage.setSendUserAvatar(userDetail.getAvatar());
                            dbHiNowMessage.setSendUsername(userDetail.getUsername());
                            IMMessageReceiver.handleHiNowMessage(dbHiNowMessage);
                        }
                    }

                });

    }

    public MutableLiveData<AcceptInvitationResult> getAcceptInvitationResult() {
        return acceptInvitationResult;
    }

    public MutableLiveData<ApiErrorState> getErrorState() {
        return errorState;
    }
}
