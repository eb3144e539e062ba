/*
 * Holds the outcome of finishing an invitation: a string flag and an optional HiNowDbMessage, with
 * showHiddenModeTip reading the flag to decide on a tip.
 */
package com.evtebex.main.bean.call;

import com.evtebex.main.db.model.HiNowDbMessage;

public class FinishInvitationResult {
    private String flag;
    private HiNowDbMessage message;

    public String getFlag() {
        return flag;
    }

    public HiNowDbMessage getMessage() {
        return message;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setMessage(HiNowDbMessage message) {
        this.message = message;
    }

    /**
     * True only when flag is "firstDailed" or "firstDialed"; a null flag gives false, since equals
     * is called on the literal.
     */
    public boolean showHiddenModeTip() {
        return "firstDailed".equals(flag) || "firstDialed".equals(flag);
    }

    @Override
    public String toString() {
        return "FinishInvitationResult{" +
                "flag='" + flag + '\'' +
                ", message=" + message +
                '}';
    }

}
