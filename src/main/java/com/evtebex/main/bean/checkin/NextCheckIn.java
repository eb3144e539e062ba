package com.evtebex.main.bean.checkin;

/**
 * The check-in just made and what the next ones bring. point is what this check-in earned;
 * nextTotalPoint is what the next nextDays days of check-ins add up to, while remindSignDay is
 * above 0.
 */
public class NextCheckIn {
    private String nextDays;
    private String nextTotalPoint;
    private String point;
    private int remindSignDay;

    public String getNextDays() {
        return nextDays;
    }

    public String getNextTotalPoint() {
        return nextTotalPoint;
    }

    public String getPoint() {
        return point;
    }

    public int getRemindSignDay() {
        return remindSignDay;
    }

    @Override
    public String toString() {
        return "NextCheckIn{" +
                "nextDays='" + nextDays + '\'' +
                ", nextTotalPoint='" + nextTotalPoint + '\'' +
                ", point='" + point + '\'' +
                ", remindSignDay=" + remindSignDay +
                '}';
    }
}
