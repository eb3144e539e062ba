package com.evtebex.main.bean.message.transmission;

/**
 * Transmission message 20: the user targetUserId and the current user follow each other now.
 */
public class BecomeFriendMessage {
    private String targetUserId;

    public String getTargetUserId() {
        return targetUserId;
    }

    @Override
    public String toString() {
        return "BecomeFriendMessage{" +
                "targetUserId='" + targetUserId + '\'' +
                '}';
    }
}
