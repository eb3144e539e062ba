/*
 * Holds two wordings of one notice. Nothing here assigns them, so both getters return null unless
 * the fields are filled from outside, such as by deserialization. Neither value is checked.
 */
package com.evtebex.main.bean.message.text;

/**
 * A notification in a chat, worded for the sender and for the receiver.
 */
public class NotificationText {
    private String notificationTextForSendUser;
    private String notificationTextForReceiveUser;

    public String getNotificationTextForReceiveUser() {
        return notificationTextForReceiveUser;
    }

    public String getNotificationTextForSendUser() {
        return notificationTextForSendUser;
    }

    @Override
    public String toString() {
        return "NotificationText{" +
                "notificationTextForSendUser='" + notificationTextForSendUser + '\'' +
                ", notificationTextForReceiveUser='" + notificationTextForReceiveUser + '\'' +
                '}';
    }
}
