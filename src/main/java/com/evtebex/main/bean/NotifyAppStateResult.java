/*
 * Holds the result of an app-state notification: a flag for the phone-number binding reminder and
 * a timestamp, exposed through plain accessors.
 */
package com.evtebex.main.bean;

public class NotifyAppStateResult {
    private boolean isReminderBindPhoneNumber;
    private long currentTimestamp;

    public long getCurrentTimestamp() {
        return currentTimestamp;
    }

    public boolean isReminderBindPhoneNumber() {
        return isReminderBindPhoneNumber;
    }

    public void setCurrentTimestamp(long currentTimestamp) {
        this.currentTimestamp = currentTimestamp;
    }

    /**
     * The setter drops the "is" prefix, so bean-style frameworks see the property as
     * reminderBindPhoneNumber.
     */
    public void setReminderBindPhoneNumber(boolean reminderBindPhoneNumber) {
        isReminderBindPhoneNumber = reminderBindPhoneNumber;
    }

    @Override
    public String toString() {
        return "NotifyAppStateResult{" +
                "isReminderBindPhoneNumber=" + isReminderBindPhoneNumber +
                ", currentTimestamp=" + currentTimestamp +
                '}';
    }
}
