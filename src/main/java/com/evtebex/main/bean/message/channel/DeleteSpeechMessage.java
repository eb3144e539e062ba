/*
 * Describes the deletion of one speech item by a user. The constructor fixes the type to
 * "deleteSpeech", matching ChannelMessage.DELETE_SPEECH, and stores the user and item id.
 */
package com.evtebex.main.bean.message.channel;

import com.evtebex.main.bean.im.ChannelMessage;

import com.evtebex.main.bean.user.IMBasicUser;

/**
 * 删除语音消息
 *
 */
public class DeleteSpeechMessage {

    private IMBasicUser user;
    /**
     * Identifies the speech item to delete; it is stored as given, with no null or format check.
     */
    private String id;
    private String type;

    public DeleteSpeechMessage(IMBasicUser user, String id) {
        this.user = user;
        this.id = id;
        // The type always starts as this literal, but setType can overwrite it afterwards.
        this.type = "deleteSpeech";
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public IMBasicUser getUser() {
        return user;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(IMBasicUser user) {
        this.user = user;
    }

    @Override
    public String toString() {
        return "DeleteSpeechMessage{" +
                "user=" + user +
                ", id='" + id + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
