/*
 * Carries one flag that tells whether to remind the user to bind a phone number; toString labels
 * it NotifyFrontResult.
 */
package com.evtebex.hinow.main.bean;

public class NotifyAppInForegroundResult {

    private boolean isReminderBindPhoneNumber;

    public boolean isReminderBindPhoneNumber() {
        return isReminderBindPhoneNumber;
    }

    public void setReminderBindPhoneNumber(boolean reminderBindPhoneNumber) {
        isReminderBindPhoneNumber = reminderBindPhoneNumber;
    }

    @Override
    public String toString() {
        return "NotifyFrontResult{" + "isReminderBindPhoneNumber=" + isReminderBindPhoneNumber + '}';
    }
}
