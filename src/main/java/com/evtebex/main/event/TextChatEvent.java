/*
 * Describes one change to a text chat list as an action code, the affected user id and the list
 * positions involved. Events are built by chaining setters, each of which returns the event.
 */
package com.evtebex.main.event;

/**
 * Event for text chat operation.
 */

public class TextChatEvent {

    /**
     * Codes 1 to 5 have the same values as in ChatUserEvent, and 6 is added. action defaults to 0,
     * which matches none.
     */
    public static final int INSERT = 1;
    public static final int DELETE = 2;
    public static final int DELETE_AND_INSERT = 3;
    public static final int UPDATE = 4;
    public static final int REFRESH_ALL = 5;
    public static final int UPDATE_FREE_MESSAGE_COUNT = 6;

    //操作类型
    private int action;

    private String uid;
    /**
     * All three positions start at -1 and stay there unless set, so a receiver can tell an unset
     * position from index 0.
     */
    private int insertPosition = -1;
    private int deletePosition = -1;
    private int updatePosition = -1;

    public int getAction() {

        return action;

    }

    public int getDeletePosition() {

        return deletePosition;

    }

    public int getInsertPosition() {

        return insertPosition;

    }

    public String getUid() {

        return uid;

    }

    public int getUpdatePosition() {

        return updatePosition;

    }

    /**
     * Returning this lets an event be built in one chain, for example new
     * TextChatEvent().setAction(DELETE).setDeletePosition(3), which leaves insertPosition and
     * updatePosition at -1.
     */
    public TextChatEvent setAction(int action) {
        this.action = action;

        return this;
    }

    public TextChatEvent setDeletePosition(int deletePosition) {
        this.deletePosition = deletePosition;

        return this;
    }

    public TextChatEvent setInsertPosition(int insertPosition) {
        this.insertPosition = insertPosition;

        return this;
    }

    public TextChatEvent setUid(String uid) {
        this.uid = uid;

        return this;
    }

    public TextChatEvent setUpdatePosition(int updatePosition) {
        this.updatePosition = updatePosition;

        return this;
    }

    @Override
    public String toString() {

        // Prints every field, including the -1 defaults and a null uid.
        return "TextChatEvent{"
                + "action="
                + action
                + ", uid='"
                + uid
                + '\''
                + ", insertPosition="
                + insertPosition
                + ", deletePosition="
                + deletePosition
                + ", updatePosition="
                + updatePosition
                + '}';
    }

}
