/*
 * Holds a text entry for a channel with its sending user, the content string and a type string the
 * constructor sets to "text"; plain getters and setters read and change each field.
 */
package com.evtebex.main.bean.message.channel;

import com.evtebex.main.bean.im.ChannelMessage;

import com.evtebex.main.bean.user.IMBasicUser;

/**
 * 文本消息
 *
 */
public class TextMessage {

    private IMBasicUser user;
    private String content;
    private String type;

    public TextMessage(IMBasicUser user, String content) {
        this.user = user;
        this.content = content;
        // This matches ChannelMessage.TEXT only because it is the same literal. Changing one
        // without the other breaks the match.
        this.type = "text";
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
     * Nothing guards this value, so after a call the type need not equal ChannelMessage.TEXT.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setUser(IMBasicUser user) {
        this.user = user;
    }

    @Override
    public String toString() {
        // A null field appears in the result as the word null.
        return "TextMessage{" +
                "user=" + user +
                ", content='" + content + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
