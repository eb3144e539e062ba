/*
 * Describes a receipt as an int type, a user id and a server message id. The three constructors
 * fill progressively more of these fields and leave the rest null. The type is fixed when the
 * object is built, while uid and serverMessageId can also be changed later through setters.
 */
package com.evtebex.main.bean.message.transmission;

public class ReceiptMessage {
    private int type;
    private String uid;
    private String serverMessageId;

    /**
     * uid and serverMessageId stay null here, so toString prints them as 'null' until a setter
     * fills them.
     */
    public ReceiptMessage(int type) {
        this.type = type;
    }

    public ReceiptMessage(int type, String uid) {
        this.type = type;
        this.uid = uid;
    }

    public ReceiptMessage(int type, String uid, String serverMessageId) {
        this.type = type;
        this.uid = uid;
        this.serverMessageId = serverMessageId;
    }

    public String getServerMessageId() {
        return serverMessageId;
    }

    public String getUid() {
        return uid;
    }

    public void setServerMessageId(String serverMessageId) {
        this.serverMessageId = serverMessageId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "ReceiptMessage{" +
                "type=" + type +
                ", uid='" + uid + '\'' +
                ", serverMessageId='" + serverMessageId + '\'' +
                '}';
    }
}
