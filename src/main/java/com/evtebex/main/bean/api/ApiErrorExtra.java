/*
 * Carries extra numeric details attached to an API error: a limit type, a time-limit type and
 * count, and an unlimited time, exposed through plain accessors and printed by toString.
 */
package com.evtebex.main.bean.api;

public class ApiErrorExtra {
    /**
     * The only long field here, while the three limit values are ints.
     */
    private long unlimitedTime;
    private int limitedTimeCount;
    private int limitedTimeType;
    private int limitedType;

    public int getLimitedTimeCount() {
        return limitedTimeCount;
    }

    public int getLimitedTimeType() {
        return limitedTimeType;
    }

    public int getLimitedType() {
        return limitedType;
    }

    public long getUnlimitedTime() {
        return unlimitedTime;
    }

    public void setLimitedTimeCount(int limitedTimeCount) {
        this.limitedTimeCount = limitedTimeCount;
    }

    public void setLimitedTimeType(int limitedTimeType) {
        this.limitedTimeType = limitedTimeType;
    }

    public void setLimitedType(int limitedType) {
        this.limitedType = limitedType;
    }

    public void setUnlimitedTime(long unlimitedTime) {
        this.unlimitedTime = unlimitedTime;
    }

    @Override
    public String toString() {
        return "ApiErrorExtra{" +
                "limitedType=" + limitedType +
                ", limitedTimeCount=" + limitedTimeCount +
                ", limitedTimeType=" + limitedTimeType +
                ", unlimitedTime=" + unlimitedTime +
                '}';
    }
}
