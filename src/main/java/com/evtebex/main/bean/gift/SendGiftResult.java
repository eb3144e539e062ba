/*
 * Result of sending a gift. It pairs the HiNowDbMessage database record with the current user's
 * diamond count. That count is held as a String, like Gift's diamond price, so callers must parse
 * it before using it as a number.
 */
package com.evtebex.main.bean.gift;

import com.evtebex.main.db.model.HiNowDbMessage;

public class SendGiftResult {
    // 数据库消息对象
    private HiNowDbMessage message;

    // 当前用户钻石数
    private String currentDiamond;

    public String getCurrentDiamond() {
        return currentDiamond;
    }

    public HiNowDbMessage getMessage() {
        return message;
    }

    public void setCurrentDiamond(String currentDiamond) {
        this.currentDiamond = currentDiamond;
    }

    public void setMessage(HiNowDbMessage message) {
        this.message = message;
    }

    /**
     * The text includes the message's own toString output.
     */
    @Override
    public String toString() {
        return "SendGiftResult{" +
                "message=" + message +
                ", currentDiamond='" + currentDiamond + '\'' +
                '}';
    }
}
