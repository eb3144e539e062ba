/*
 * Holds five boolean switches that are only stored and read here; each is false until its setter
 * runs, since Java defaults boolean fields to false. Every setter returns this, so new
 * IMHandlerConfig().setHandleCallStatus(true).setHandleChannelMessage(true) leaves the other three
 * false.
 */
package com.evtebex.hinow.main.bean.chat;

public class IMHandlerConfig {
    private boolean handleChannelJoinOrLeave;
    private boolean handleChannelMessage;
    private boolean handleCallStatus;
    private boolean handleTransmissionMessage;
    /**
     * Stored apart from handleChannelJoinOrLeave; setting one of the two has no effect on the
     * other.
     */
    private boolean handleChannelJoinOrLeaveResult;

    public boolean isHandleCallStatus() {
        return handleCallStatus;
    }

    public boolean isHandleChannelJoinOrLeave() {
        return handleChannelJoinOrLeave;
    }

    public boolean isHandleChannelJoinOrLeaveResult() {
        return handleChannelJoinOrLeaveResult;
    }

    public boolean isHandleChannelMessage() {
        return handleChannelMessage;
    }

    public boolean isHandleTransmissionMessage() {
        return handleTransmissionMessage;
    }

    /**
     * The setters do no checking and keep only the last value given.
     */
    public IMHandlerConfig setHandleCallStatus(boolean handleCallStatus) {
        this.handleCallStatus = handleCallStatus;
        return this;
    }

    public IMHandlerConfig setHandleChannelJoinOrLeave(boolean handleChannelJoinOrLeave) {
        this.handleChannelJoinOrLeave = handleChannelJoinOrLeave;
        return this;
    }

    public IMHandlerConfig setHandleChannelJoinOrLeaveResult(boolean handleChannelJoinOrLeaveResult) {
        this.handleChannelJoinOrLeaveResult = handleChannelJoinOrLeaveResult;
        return this;
    }

    public IMHandlerConfig setHandleChannelMessage(boolean handleChannelMessage) {
        this.handleChannelMessage = handleChannelMessage;
        return this;
    }

    public IMHandlerConfig setHandleTransmissionMessage(boolean handleTransmissionMessage) {
        this.handleTransmissionMessage = handleTransmissionMessage;
        return this;
    }
}
