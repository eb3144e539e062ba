package com.evtebex.main.bean.message;

import com.evtebex.main.db.model.HiNowDbMessage;

/**
 * Reply to a send: the stored message plus the free-send bonus count.
 */
public class SendMessageResult {

    private HiNowDbMessage message;

    /**
     * Free-send bonus count from the reply. It is 0 until set.
     */
    private int freeSendMessageBonusCount;

    public int getFreeSendMessageBonusCount() {
        return freeSendMessageBonusCount;
    }

    public HiNowDbMessage getMessage() {
        return message;
    }

    public void setFreeSendMessageBonusCount(int freeSendMessageBonusCount) {
        this.freeSendMessageBonusCount = freeSendMessageBonusCount;
    }

    public void setMessage(HiNowDbMessage message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "SendMessageResult{" +
                "message=" + message +
                ", freeSendMessageBonusCount=" + freeSendMessageBonusCount +
                '}';
    }
}
