/*
 * Empty implementation of the repository's message listener, so callers override only the
 * callbacks they use. Each callback does nothing unless it is overridden.
 */
package com.evtebex.hinow.main.impl;

import com.evtebex.hinow.main.db.model.HiNowDbMessage;
import com.evtebex.hinow.main.db.repository.HiNowDbMessageRepository;

import java.util.List;

public class OnDbMessageAdapter implements HiNowDbMessageRepository.OnDbMessageListener {
    @Override
    public void getMessagesFromDbSuccess(List<HiNowDbMessage> messages) {

    }

    @Override
    public void saveMessage(HiNowDbMessage message, int count) {

    }

    @Override
    public void updateMessage(int count) {

    }
}
