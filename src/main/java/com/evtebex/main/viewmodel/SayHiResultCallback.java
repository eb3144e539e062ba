/*
 * Handles the response to a single greeting. A returned message gets the target's avatar and name,
 * is marked read, and goes to the IM receiver, whose save callback then opens the chat. A send
 * interval is cached under "send_interval_" plus the receiving user's id.
 */
package com.evtebex.main.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import com.evtebex.main.api.LoadingSubscriber;
import com.evtebex.main.bean.message.text.SayHiSendInterval;
import com.evtebex.main.bean.sayhi.SayHiResult;
import com.evtebex.main.bean.user.UserDetail;
import com.evtebex.main.db.model.HiNowDbMessage;

import app.im.IMMessageReceiver;

import prefs.PreferenceManager;

class SayHiResultCallback extends LoadingSubscriber<SayHiResult> {

    final SayHiViewModel viewModel;
    final UserDetail detail;
    final Context context;

    /**
     * loadingContext goes to LoadingSubscriber; context opens the chat later. SayHiViewModel
     * passes the same context for both.
     */
    SayHiResultCallback(SayHiViewModel viewModel, Context loadingContext, UserDetail detail, Context context) {
        super(loadingContext);
        this.viewModel = viewModel;
        this.detail = detail;
        this.context = context;
    }

    @Override
    protected void onSuccess(SayHiResult data) {
        if (data != null && data.getMessage() != null) {
            HiNowDbMessage dbMessage = data.getMessage();
            dbMessage.setSendUserAvatar(detail.getAvatar());
            dbMessage.setSendUsername(detail.getUsername());
            dbMessage.setReceiptState(HiNowDbMessage.READ);

            // The string form of the send intervals is checked for emptiness before the parsed
            // interval object is read and cached.
            if (!TextUtils.isEmpty(data.getSendIntervals())) {
                SayHiSendInterval interval = data.getSendInterval();
                PreferenceManager.getInstance().put("send_interval_" + interval.getReceiveUserId(), interval);
            }
            // The stranger flag is cleared only when a message was returned. setSayHi below runs
            // even without one.
            detail.setStranger(false);
            IMMessageReceiver.handleTextMessage(dbMessage, true, new SayHiMessageCallback(this));
        }
        detail.setSayHi(true);
    }
}
