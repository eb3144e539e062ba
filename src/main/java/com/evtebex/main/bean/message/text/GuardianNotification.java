package com.evtebex.main.bean.message.text;

/**
 * The notice that someone became a guardian, worded for the sender and for the receiver.
 * isGuardian is copied onto the message that carries it.
 */
public class GuardianNotification {
    private String notificationTextForSendUser;
    private String notificationTextForReceiveUser;
    private boolean isGuardian;

    public String getNotificationTextForReceiveUser() {
        return notificationTextForReceiveUser;
    }

    public String getNotificationTextForSendUser() {
        return notificationTextForSendUser;
    }

    public boolean isGuardian() {
        return isGuardian;
    }

    @Override
    public String toString() {
        return "GuardianNotification{" +
                "notificationTextForSendUser='" + notificationTextForSendUser + '\'' +
                ", notificationTextForReceiveUser='" + notificationTextForReceiveUser + '\'' +
                ", isGuardian=" + isGuardian +
                '}';
    }
}
