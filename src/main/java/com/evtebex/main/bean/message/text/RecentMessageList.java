package com.evtebex.main.bean.message.text;

import com.evtebex.main.db.model.HiNowDbMessage;

import java.util.List;

/**
 * Reply that nests its messages one level down, in messagePage.list. Both levels stay null until
 * set, so check each before reading.
 */
public class RecentMessageList {

    private MessagePage messagePage;

    public MessagePage getMessagePage() {
        return messagePage;
    }

    public void setMessagePage(MessagePage messagePage) {
        this.messagePage = messagePage;
    }

    @Override
    public String toString() {
        return "RecentMessageList{" +
                "messagePage=" + messagePage +
                '}';
    }

    public static class MessagePage {

        private List<HiNowDbMessage> list;

        public List<HiNowDbMessage> getList() {
            return list;
        }

        public void setList(List<HiNowDbMessage> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            return "MessagePage{" +
                    "list=" + list +
                    '}';
        }
    }
}
