package com.evtebex.main.bean.message.text;

import com.evtebex.main.db.model.HiNowDbChatUser;

import java.util.List;

/**
 * Chat users who sent unread messages. sendUserList is null until it is set.
 */
public class UnreadMessageList {

    private List<HiNowDbChatUser> sendUserList;

    public List<HiNowDbChatUser> getSendUserList() {
        return sendUserList;
    }

    public void setSendUserList(List<HiNowDbChatUser> sendUserList) {
        this.sendUserList = sendUserList;
    }

    @Override
    public String toString() {
        return "UnreadMessageList{" +
                "sendUserList=" + sendUserList +
                '}';
    }
}
