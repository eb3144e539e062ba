package com.evtebex.main.bean.user;

/**
 * The user on the other side of a text chat. chatUserType is 2 for a stranger, 3 for a contact
 * and 5 for customer service.
 */
public class TextChatUser extends BasicUser {
    private String alias;
    private int chatUserType;

    public String getAlias() {
        return alias;
    }

    public int getChatUserType() {
        return chatUserType;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setChatUserType(int chatUserType) {
        this.chatUserType = chatUserType;
    }

    @Override
    public String toString() {
        return "TextChatUser{" +
                "alias='" + alias + '\'' +
                ", chatUserType=" + chatUserType +
                '}';
    }
}
