/*
 * Holds the response to a successful check-in: a record of type NextCheckIn and the current
 * unconvertible point balance as text. The nested Record class groups the day counts and point
 * amounts of a check-in, all kept as strings.
 */
package com.evtebex.main.bean.checkin;

/**
 * Description:签到成功的响应bean
 */
public class CheckInResult {

    /**
     * Description:签到的记录
     */
    public static class Record {
        /**
         * All four values are strings, so they must be parsed before comparing or adding. A null
         * means the value was never set.
         */
        private String nextDays; // 签到累计天数

        private String nextTotalPoint; // 累计获得的积分

        private String point; // 签到获得的积分

        private String remindSignDay; // 本次连续签到天数

        @Override
        public String toString() {
            // Each field is printed inside quotes, so an unset field appears as 'null' rather than
            // as an empty pair of quotes.
            return "Record{" +
                    "nextDays='" + nextDays + '\'' +
                    ", nextTotalPoint='" + nextTotalPoint + '\'' +
                    ", point='" + point + '\'' +
                    ", remindSignDay='" + remindSignDay + '\'' +
                    '}';
        }

        public String getNextDays() {
            return nextDays;
        }

        public String getNextTotalPoint() {
            return nextTotalPoint;
        }

        public String getPoint() {
            return point;
        }

        public String getRemindSignDay() {
            return remindSignDay;
        }

        public void setNextDays(String nextDays) {
            this.nextDays = nextDays;
        }

        public void setNextTotalPoint(String nextTotalPoint) {
            this.nextTotalPoint = nextTotalPoint;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public void setRemindSignDay(String remindSignDay) {
            this.remindSignDay = remindSignDay;
        }
    }

    /**
     * This field is typed NextCheckIn, which is declared outside this file and is not the nested
     * Record class.
     */
    private NextCheckIn record;

    /**
     * Kept as a string, so any numeric use needs parsing first.
     */
    private String currentUnconvertiblePoint; // 当前不可兑换积分

    public NextCheckIn getRecord() {
        return record;
    }

    public String getCurrentUnconvertiblePoint() {
        return currentUnconvertiblePoint;
    }

    public void setRecord(NextCheckIn record) {
        this.record = record;
    }

    public void setCurrentUnconvertiblePoint(String currentUnconvertiblePoint) {
        this.currentUnconvertiblePoint = currentUnconvertiblePoint;
    }

    @Override
    public String toString() {
        return "CheckInResult{" +
                "record=" + record +
                ", currentUnconvertiblePoint='" + currentUnconvertiblePoint + '\'' +
                '}';
    }
}
