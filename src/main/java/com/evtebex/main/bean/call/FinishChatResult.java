/*
 * Groups a flag, coin income, point income and a duration, all as strings, with a UserDetail, a
 * HiNowDbMessage and a list of AnchorTag. The only logic is isFirstFinishChat, which reads the
 * flag.
 */
package com.evtebex.main.bean.call;

import com.evtebex.main.bean.search.AnchorTag;
import com.evtebex.main.bean.user.UserDetail;
import com.evtebex.main.db.model.HiNowDbMessage;

import java.util.List;

public class FinishChatResult {
    private String flag;
    /**
     * The incomes and the duration are strings, so callers must parse them before doing
     * arithmetic.
     */
    private String coinIncome;
    private String pointIncome;
    private UserDetail detail;
    private String duration;
    private HiNowDbMessage message;
    private List<AnchorTag> tagList;

    public String getCoinIncome() {
        return coinIncome;
    }

    public UserDetail getDetail() {
        return detail;
    }

    public String getDuration() {
        return duration;
    }

    public String getFlag() {
        return flag;
    }

    public HiNowDbMessage getMessage() {
        return message;
    }

    public List<AnchorTag> getTagList() {
        return tagList;
    }

    public String getPointIncome() {
        return pointIncome;
    }

    /**
     * Calls equals on the literal, so a null flag gives false instead of throwing; any other
     * value, including one that differs only in case, also gives false.
     */
    public boolean isFirstFinishChat() {
        return "firstFinishChat".equals(flag);
    }

    public void setCoinIncome(String coinIncome) {
        this.coinIncome = coinIncome;
    }

    public void setDetail(UserDetail detail) {
        this.detail = detail;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setMessage(HiNowDbMessage message) {
        this.message = message;
    }

    public void setPointIncome(String pointIncome) {
        this.pointIncome = pointIncome;
    }

    /**
     * Prints every field except tagList.
     */
    @Override
    public String toString() {
        return "FinishChatResult{" +
                "flag='" + flag + '\'' +
                ", message=" + message +
                ", duration='" + duration + '\'' +
                ", coinIncome='" + coinIncome + '\'' +
                ", pointIncome='" + pointIncome + '\'' +
                ", detail=" + detail +
                '}';
    }
}
