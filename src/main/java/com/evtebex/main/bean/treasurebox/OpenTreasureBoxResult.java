/*
 * Holds the result of opening a treasure box: the seconds until the next opening, the points from
 * this box and the account's unconvertible point balance. The two counts are ints and the balance
 * is text.
 */
package com.evtebex.main.bean.treasurebox;

/**
 * Description:开宝箱返回的响应结果的bean
 */
public class OpenTreasureBoxResult {
    /**
     * A value in seconds, so 90 means one minute thirty. Like any int field, it reads 0 when never
     * set.
     */
    private int nextCanBeOpenedSeconds; // 距离下次可开宝箱的时间（单位：秒）

    private int point; // 此次宝箱获得的积分

    /**
     * Unlike point, this is a String, so it must be parsed before point can be added to it.
     */
    private String currentUnconvertiblePoint; // 账户当前不可兑换积分

    public int getNextCanBeOpenedSeconds() {
        return nextCanBeOpenedSeconds;
    }

    public int getPoint() {
        return point;
    }

    public String getCurrentUnconvertiblePoint() {
        return currentUnconvertiblePoint;
    }

    public void setNextCanBeOpenedSeconds(int nextCanBeOpenedSeconds) {
        this.nextCanBeOpenedSeconds = nextCanBeOpenedSeconds;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setCurrentUnconvertiblePoint(String currentUnconvertiblePoint) {
        this.currentUnconvertiblePoint = currentUnconvertiblePoint;
    }

    @Override
    public String toString() {
        return "OpenTreasureBoxResult{" +
                "nextCanBeOpenedSeconds=" + nextCanBeOpenedSeconds +
                ", point=" + point +
                ", currentUnconvertiblePoint=" + currentUnconvertiblePoint +
                '}';
    }
}
