/*
 * Saves one message in the background. It inserts the row, stores the returned id on the message
 * and refreshes the chat user, then brings the owner's cached list up to date and reports a
 * position to the listener. If the owner's list is not cached, it starts loadMessageList and lets
 * SaveMessageListener report the position once loading ends.
 */
package com.evtebex.main.db.repository;

import com.evtebex.base.thread.ThreadExecutor;
import com.evtebex.main.db.model.HiNowDbMessage;

import java.util.List;

import logging.Logger;

class SaveMessageTask extends ThreadExecutor.VoidTask {
    final MessageRepository repository;
    final HiNowDbMessage message;
    final long startTime;
    final MessageRepository.MessageListener listener;

    SaveMessageTask(MessageRepository repository, HiNowDbMessage message, long startTime, MessageRepository.MessageListener listener) {
        this.repository = repository;
        this.message = message;
        this.startTime = startTime;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground() {
        // Reads the repository's package-private dao, which saveMessage set up through ensureDao
        // before submitting this task.
        final long localId = repository.dao.insert(message);
        message.setLocalId(localId);
        Logger.info("MessageRepository", "saveMessage success -> localId(" + message.getLocalId() + ")");
        ChatUserRepository.getInstance().refreshChatUser(message);
        List<HiNowDbMessage> list = repository.getCachedMessageList(message.getOwnerId());
        if (list == null) {
            repository.loadMessageList(message.getOwnerId(), new SaveMessageListener(this));
        } else {
            int pos = repository.indexOfLocalId(list, message.getLocalId());
            // A new localId is appended and reported at its index: a list of 7 becomes 8, and the
            // listener gets 7. An id already present is merged into the existing cached object
            // with update and reported as -1.
            if (pos == -1) {
                list.add(message);
                pos = list.size() - 1;
                Logger.info("MessageRepository", "add message to position(" + pos + ")");
                Logger.info("MessageRepository", "saveMessage ownerId(" + message.getOwnerId() + ") position(" + pos + ") took " + (System.currentTimeMillis() - startTime) + "ms");
                if (listener != null) {
                    listener.onMessageSaved(message, pos);
                }
            } else {
                Logger.info("MessageRepository", "update message content");
                Logger.info("MessageRepository", "saveMessage ownerId(" + message.getOwnerId() + ") position(" + -1 + ") took " + (System.currentTimeMillis() - startTime) + "ms");
                HiNowDbMessage oldMessage = list.get(pos);
                oldMessage.update(message);
                if (listener != null) {
                    listener.onMessageSaved(message, -1);
                }
            }
        }

        return null;
    }
}
