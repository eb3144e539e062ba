/*
 * Finishes a save that found no cached list: once loadMessageList completes, it reports the saved
 * message to the task's listener at the last index of the loaded list, size minus one.
 */
package com.evtebex.main.db.repository;

import com.evtebex.main.db.model.HiNowDbMessage;

import java.util.List;

import logging.Logger;

class SaveMessageListener extends MessageRepository.MessageListener {
    final SaveMessageTask saveTask;

    SaveMessageListener(SaveMessageTask saveTask) {
        this.saveTask = saveTask;
    }

    @Override
    public void onListLoaded(String ownerId, List<HiNowDbMessage> messageList) {
        int pos = messageList.size() - 1;
        Logger.info("MessageRepository", "saveMessage ownerId(" + saveTask.message.getOwnerId() + ") position(" + pos + ") took " + (System.currentTimeMillis() - saveTask.startTime) + "ms");
        if (saveTask.listener != null) {
            saveTask.listener.onMessageSaved(saveTask.message, pos);
        }
    }
}
