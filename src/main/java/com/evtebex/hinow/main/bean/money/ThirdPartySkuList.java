/*
 * Groups a list of purchasable SKUs with the name of the channel they come from and two flags
 * recording whether a phone is bound. The constructor sets the list and the channel; the two flags
 * start false and are set afterwards. Nothing here copies or checks the list, so the caller and
 * this object share the same list.
 */
package com.evtebex.hinow.main.bean.money;

import java.io.Serializable;
import java.util.List;

public class ThirdPartySkuList implements Serializable {

    private boolean         isBindPhone;

    private boolean         isBindPhoneByXender;

    private List<CommonSku> skuList;

    private String          channel;

    /**
     * Both bind flags keep their default of false until their setters are called.
     */
    public ThirdPartySkuList(List<CommonSku> skuList, String channel) {
        this.skuList = skuList;
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public List<CommonSku> getSkuList() {
        return skuList;
    }

    public boolean isBindPhone() {
        return isBindPhone;
    }

    public boolean isBindPhoneByXender() {
        return isBindPhoneByXender;
    }

    public void setBindPhone(boolean bindPhone) {
        isBindPhone = bindPhone;
    }

    public void setBindPhoneByXender(boolean bindPhoneByXender) {
        isBindPhoneByXender = bindPhoneByXender;
    }

    /**
     * Unlike the other setters, this one returns the same instance, so a call can be chained right
     * after construction.
     */
    public ThirdPartySkuList setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public void setSkuList(List<CommonSku> skuList) {
        this.skuList = skuList;
    }

    @Override
    public String toString() {
        return "ThirdPartySkuList{"
                + "skuList="
                + skuList
                + ", isBindPhone="
                + isBindPhone
                + ", isBindPhoneByXender="
                + isBindPhoneByXender
                + ", channel='"
                + channel
                + '\''
                + '}';
    }
}
