/*
 * Describes a channel notice made of a user and a type string, with the type taken from
 * ChannelMessage.REMOVE_BLUR at construction; getters and setters then read or replace either
 * field.
 */
package com.evtebex.main.bean.message.channel;

import com.evtebex.main.bean.im.ChannelMessage;

import com.evtebex.main.bean.user.IMBasicUser;

/**
 * 去掉模糊的消息
 *
 */
public class RemoveBlurMessage {

    private IMBasicUser user;
    private String type;

    public RemoveBlurMessage(IMBasicUser user) {
        this.user = user;
        // The type always starts as ChannelMessage.REMOVE_BLUR. The message carries only the user
        // and this type.
        this.type = ChannelMessage.REMOVE_BLUR;
    }

    public String getType() {
        return type;
    }

    public IMBasicUser getUser() {
        return user;
    }

    /**
     * No check is made on the new value, so afterwards the type may differ from
     * ChannelMessage.REMOVE_BLUR.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setUser(IMBasicUser user) {
        this.user = user;
    }

    @Override
    public String toString() {
        return "RemoveBlurMessage{" +
                "user=" + user +
                ", type='" + type + '\'' +
                '}';
    }
}
