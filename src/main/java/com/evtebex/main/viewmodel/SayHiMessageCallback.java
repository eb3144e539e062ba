/*
 * Opens the text chat with the greeted user once the greeting message has been saved. It uses the
 * context and user detail held by the SayHiResultCallback that created it.
 */
package com.evtebex.main.viewmodel;

import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.db.repository.MessageRepository;

import app.util2.AppNavigator;

class SayHiMessageCallback extends MessageRepository.MessageListener {

    final SayHiResultCallback resultCallback;

    SayHiMessageCallback(SayHiResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void onMessageSaved(HiNowDbMessage dbMessage, int insertedUnreadCount) {
        AppNavigator.openTextChat(resultCallback.context, resultCallback.detail.createTextChatUser());
    }
}
