/*
 * Carries one VIP offer with its id, diamond and month values, a lifetime flag and a client-side
 * text color. Selection state is inherited from SelectableItem, and only textColor can be changed
 * through this class.
 */
package com.evtebex.main.bean.vip;

import com.evtebex.main.bean.base.SelectableItem;

/**
 * A VIP offer. textColor is set on the client from the offer's place in the list.
 */
public class VipSku extends SelectableItem {
    private String id;
    /**
     * Kept as text, like durationMonth, so any arithmetic on it needs parsing first.
     */
    private String diamond;
    private String durationMonth;
    private boolean isLifetime;
    /**
     * Stays 0 until setTextColor is called, since nothing else here assigns it.
     */
    private int textColor;

    public String getDiamond() {
        return diamond;
    }

    public String getDurationMonth() {
        return durationMonth;
    }

    public String getId() {
        return id;
    }

    public int getTextColor() {
        return textColor;
    }

    public boolean isLifetime() {
        return isLifetime;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Prints every field declared here for logging; the inherited selection state is not part of
     * the output.
     */
    @Override
    public String toString() {
        return "VipSku{" +
                "id='" + id + '\'' +
                ", diamond='" + diamond + '\'' +
                ", durationMonth='" + durationMonth + '\'' +
                ", isLifetime=" + isLifetime +
                ", textColor=" + textColor +
                '}';
    }
}
