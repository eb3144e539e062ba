package com.evtebex.main.bean.sayhi;

import com.evtebex.main.bean.message.text.SayHiSendInterval;
import com.evtebex.main.db.model.HiNowDbMessage;

import app.util3.GsonUtil;

/**
 * Holds one HiNowDbMessage from the reply. It is null until setMessage is called.
 */
public class SayHiResult {

    private HiNowDbMessage message;
    /**
     * The reply interval for the receiver, as the JSON text of a SayHiSendInterval.
     */
    private String sendIntervals;

    public HiNowDbMessage getMessage() {
        return message;
    }

    public String getSendIntervals() {
        return sendIntervals;
    }

    public SayHiSendInterval getSendInterval() {
        return GsonUtil.getInstance().fromJson(sendIntervals, SayHiSendInterval.class);
    }

    public void setMessage(HiNowDbMessage message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "SayHiResult{" +
                "message=" + message +
                '}';
    }
}
