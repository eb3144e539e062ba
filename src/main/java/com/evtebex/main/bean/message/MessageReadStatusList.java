/*
 * Wraps the read status entries. Nothing here assigns readStatusList, so getReadStatusList returns
 * null, not an empty list, if it was never filled.
 */
package com.evtebex.main.bean.message;

import java.util.List;

/**
 * The read status of the messages asked about.
 */
public class MessageReadStatusList {
    private List<MessageReadStatus> readStatusList;

    public List<MessageReadStatus> getReadStatusList() {
        return readStatusList;
    }

    @Override
    public String toString() {
        return "MessageReadStatusList{" +
                "readStatusList=" + readStatusList +
                '}';
    }
}
