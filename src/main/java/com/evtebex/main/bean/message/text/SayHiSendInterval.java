package com.evtebex.main.bean.message.text;

import java.util.List;

/**
 * The seconds between the robot replies that follow a greeting to receiveUserId.
 */
public class SayHiSendInterval {
    private String receiveUserId;
    private List<Integer> intervalList;

    public List<Integer> getIntervalList() {
        return intervalList;
    }

    public String getReceiveUserId() {
        return receiveUserId;
    }

    @Override
    public String toString() {
        return "SayHiSendInterval{" +
                "receiveUserId='" + receiveUserId + '\'' +
                ", intervalList=" + intervalList +
                '}';
    }
}
