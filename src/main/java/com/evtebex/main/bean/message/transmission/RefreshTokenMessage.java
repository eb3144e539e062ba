package com.evtebex.main.bean.message.transmission;

/**
 * Transmission message 30: asks the peer of a call to reload its media token.
 */
public class RefreshTokenMessage {
    private int type;

    public RefreshTokenMessage() {
        this.type = TransmissionMessageType.REFRESH_TOKEN;
    }

    @Override
    public String toString() {
        return "RefreshTokenMessage{" +
                "type=" + type +
                '}';
    }
}
