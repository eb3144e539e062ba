/*
 * Pairs an event name with a PurchaseEventExtra. toString embeds the extra's toString, which in
 * turn embeds its DiamondSku, so one call prints the whole nested structure.
 */
package com.evtebex.main.bean.message.transmission;

public class PurchaseEventMessage {
    private String eventName;
    private PurchaseEventExtra extra;

    public String getEventName() {
        return eventName;
    }

    public PurchaseEventExtra getExtra() {
        return extra;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setExtra(PurchaseEventExtra extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "PurchaseEventMessage{" +
                "eventName='" + eventName + '\'' +
                ", extra=" + extra +
                '}';
    }
}
