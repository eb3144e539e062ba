/*
 * The constructor fixes the type code and uid, and no setter changes them later. Only uid has a
 * getter, so type shows only through toString.
 */
package com.evtebex.main.bean.message.transmission;

/**
 * Transmission message 305: the user uid is typing.
 */
public class TypingMessage {
    private int type;
    private String uid;

    /**
     * type is stored as given and is not checked.
     */
    public TypingMessage(int type, String uid) {
        this.type = type;
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "TypingMessage{" +
                "type=" + type +
                ", uid='" + uid + '\'' +
                '}';
    }
}
