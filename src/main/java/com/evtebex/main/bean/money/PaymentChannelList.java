/*
 * Wraps a list of PaymentChannel entries. The list stays null until setChannelList is called.
 */
package com.evtebex.main.bean.money;

import java.util.List;

public class PaymentChannelList {
    private List<PaymentChannel> channelList;

    /**
     * Returns the list field itself, so changes made to the returned list also change this object.
     */
    public List<PaymentChannel> getChannelSkuList() {
        return channelList;
    }

    public void setChannelList(List<PaymentChannel> channelList) {
        this.channelList = channelList;
    }

    @Override
    public String toString() {
        return "PaymentChannelList{" +
                "channelList=" + channelList +
                '}';
    }
}
