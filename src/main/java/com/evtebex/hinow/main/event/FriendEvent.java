/*
 * Carries a friend action code and, when one is given, a target user id. The six codes 1 to 6 are
 * plain int constants, and nothing checks that action holds one of them. Both fields can be
 * changed later through the setters.
 */
package com.evtebex.hinow.main.event;

/**
 * Event for friend operation.
 */
public class FriendEvent {
    public static final int DELETE = 1;
    public static final int REFRESH = 2;
    public static final int MUTED = 3;
    public static final int UNMUTED = 4;
    public static final int FREE_TO_TARGET = 5;
    public static final int UNFREE_TO_TARGET = 6;

    /**
     * Null when the one-argument constructor is used and setUid is never called; toString then
     * prints it as null.
     */
    private String uid;
    private int action;

    public FriendEvent(int action) {
        this.action = action;
    }

    public FriendEvent(int action, String uid) {
        this.action = action;
        this.uid = uid;
    }

    public int getAction() {
        return action;
    }

    public String getUid() {
        return uid;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "FriendEvent{" +
                "action=" + action +
                ", uid='" + uid + '\'' +
                '}';
    }
}
