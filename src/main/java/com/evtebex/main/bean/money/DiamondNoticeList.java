package com.evtebex.main.bean.money;

import java.util.List;

/**
 * The notices of the diamond page: HTML notices, recent purchases, the user's rank against the
 * rival (compareDiamond is what the user is short of the rival above, negative when ahead) and the
 * feedback address.
 */
public class DiamondNoticeList {
    private List<String> noticeList;
    private List<DiamondHistory> diamondBuyLogList;
    private int compareDiamond;
    private RankUser rankUser;
    private RivalUser rivalUser;
    private String feedbackEmail;

    public int getCompareDiamond() {
        return compareDiamond;
    }

    public List<DiamondHistory> getDiamondBuyLogList() {
        return diamondBuyLogList;
    }

    public String getFeedbackEmail() {
        return feedbackEmail;
    }

    public List<String> getNoticeList() {
        return noticeList;
    }

    public RankUser getRankUser() {
        return rankUser;
    }

    public RivalUser getRivalUser() {
        return rivalUser;
    }

    @Override
    public String toString() {
        return "DiamondNoticeList{" +
                "noticeList=" + noticeList +
                ", diamondBuyLogList=" + diamondBuyLogList +
                ", compareDiamond=" + compareDiamond +
                ", rankUser=" + rankUser +
                ", rivalUser=" + rivalUser +
                ", feedbackEmail='" + feedbackEmail + '\'' +
                '}';
    }
}
