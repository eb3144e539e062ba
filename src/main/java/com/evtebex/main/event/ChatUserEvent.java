/*
 * A mutable event that tells subscribers how a chat-user list changed. The sender builds it with
 * chained setters, and a subscriber reads the action and the position that goes with it.
 */
package com.evtebex.main.event;

/**
 * Global message event.
 */

public class ChatUserEvent {
    /**
     * These are the values for action. Nothing checks that action holds one of them, and an event
     * built without setAction has action 0, which matches none of them.
     */
    public static final int INSERT = 1;
    public static final int DELETE = 2;
    public static final int DELETE_AND_INSERT = 3;
    public static final int UPDATE = 4;
    public static final int REFRESH_ALL = 5;

    //操作类型
    private int action;
    /**
     * Each position stays -1 until its setter is called, so a reader can tell an unset position
     * from index 0.
     */
    private int insertPosition = -1;
    private int deletePosition = -1;
    private int updatePosition = -1;
    /**
     * The chat-user type (HiNowDbMessage.STRANGER, NORMAL ...) whose list changed; -1 for all.
     */
    private int chatUserType;

    public int getAction() {
        return action;
    }

    public int getChatUserType() {
        return chatUserType;
    }

    public ChatUserEvent setChatUserType(int chatUserType) {
        this.chatUserType = chatUserType;
        return this;
    }

    public int getDeletePosition() {
        return deletePosition;
    }

    public int getInsertPosition() {
        return insertPosition;
    }

    public int getUpdatePosition() {
        return updatePosition;
    }

    /**
     * Every setter returns this so calls chain, as in new
     * ChatUserEvent().setAction(INSERT).setInsertPosition(0).
     */
    public ChatUserEvent setAction(int action) {
        this.action = action;

        return this;
    }

    public ChatUserEvent setDeletePosition(int deletePosition) {
        this.deletePosition = deletePosition;

        return this;
    }

    public ChatUserEvent setInsertPosition(int insertPosition) {
        this.insertPosition = insertPosition;

        return this;
    }

    public ChatUserEvent setUpdatePosition(int updatePosition) {
        this.updatePosition = updatePosition;

        return this;
    }

    /**
     * The string lists action and the three positions but leaves out chatUserType.
     */
    @Override
    public String toString() {

        return "ChatUserEvent{"
                + "action="
                + action
                + ", insertPosition="
                + insertPosition
                + ", deletePosition="
                + deletePosition
                + ", updatePosition="
                + updatePosition
                + '}';

    }

}
