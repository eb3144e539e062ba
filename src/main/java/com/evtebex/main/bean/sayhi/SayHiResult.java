package com.evtebex.main.bean.sayhi;

import com.evtebex.main.db.model.HiNowDbMessage;

/**
 * Holds one HiNowDbMessage from the reply. It is null until setMessage is called.
 */
public class SayHiResult {

    private HiNowDbMessage message;

    public HiNowDbMessage getMessage() {
        return message;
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
