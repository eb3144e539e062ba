/*
 * Carries a speech entry for a channel: the sending user, a content string and a type string fixed
 * to "speech" by the constructor, each readable and replaceable afterwards.
 */
package com.evtebex.main.bean.message.channel;

import com.evtebex.main.bean.im.ChannelMessage;

import com.evtebex.main.bean.user.IMBasicUser;

/**
 * 语音消息
 *
 */
public class SpeechMessage {

    private IMBasicUser user;
    private String content;
    private String type;

    public SpeechMessage(IMBasicUser user, String content) {
        this.user = user;
        this.content = content;
        // This matches ChannelMessage.SPEECH only because it is the same literal. Changing one
        // without the other breaks the match.
        this.type = "speech";
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public IMBasicUser getUser() {
        return user;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Any string is accepted, so type can stop matching the constructor's value.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setUser(IMBasicUser user) {
        this.user = user;
    }

    @Override
    public String toString() {
        // Concatenation prints a null user, content or type as null, and the user through its own
        // toString.
        return "SpeechMessage{" +
                "user=" + user +
                ", content='" + content + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
