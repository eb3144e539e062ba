package com.evtebex.main.bean.sayhi;

import com.evtebex.main.bean.message.text.SayHiSendInterval;
import com.evtebex.main.db.model.HiNowDbMessage;

import java.util.List;

/**
 * Answer of greeting the whole list: the greeting messages and the reply intervals per receiver.
 */
public class SayHiToListResult {
    private List<HiNowDbMessage> messageList;
    private List<SayHiSendInterval> sendIntervalList;

    public List<HiNowDbMessage> getMessageList() {
        return messageList;
    }

    public List<SayHiSendInterval> getSendIntervalList() {
        return sendIntervalList;
    }

    @Override
    public String toString() {
        return "SayHiToListResult{" +
                "messageList=" + messageList +
                ", sendIntervalList=" + sendIntervalList +
                '}';
    }
}
