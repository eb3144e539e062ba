/*
 * Builds the payload of a gift sent in a channel from a Gift, an amount, the sender and the
 * receiver id, and can turn it back into a minimal Gift. The constructor copies picture, name and
 * id out of the Gift, takes the animation url only for SVGA gifts, and sets type to "gift".
 * getGift rebuilds a Gift from the stored id and picture alone.
 */
package com.evtebex.main.bean.message.channel;

import com.evtebex.main.bean.Gift;
import com.evtebex.main.bean.user.IMBasicUser;

/**
 * 频道Gift消息
 *
 */
public class GiftMessage {

    private String picUrl;
    private String giftName;
    private String giftId;
    private String svgaUrl;
    /**
     * The constructor always overwrites this 1 with its amount argument.
     */
    private int giftAmount = 1;
    private IMBasicUser fromUser;
    private String toUserId;
    private String type;
    public GiftMessage(Gift gift, int amount, IMBasicUser fromUser, String toUserId) {
        picUrl = gift.getPicUrl();
        giftName = gift.getName();
        // Concatenating with "" turns the id into text, e.g. an id of 12 becomes "12".
        giftId = gift.getId() + "";
        // Only SVGA gifts get an animation url, taken from getGifUrl; for any other gift svgaUrl
        // stays null.
        if (gift.isSVGAGift()) {
            svgaUrl = gift.getGifUrl();
        }
        giftAmount = amount;
        this.fromUser = fromUser;
        this.toUserId = toUserId;
        type = "gift";
    }

    public IMBasicUser getFromUser() {
        return fromUser;
    }

    public Gift getGift() {
        // Only id, count and picture are rebuilt; name, SVGA url and amount are not copied, and
        // count is always 0.
        Gift gift = new Gift();
        gift.setId(getGiftId());
        gift.setCount(0);
        gift.setPicUrl(picUrl);
        return gift;
    }

    public int getGiftAmount() {
        return giftAmount;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getSvgaUrl() {
        return svgaUrl;
    }

    public String getToUserId() {
        return toUserId;
    }

    public String getType() {
        return type;
    }

    public void setFromUser(IMBasicUser fromUser) {
        this.fromUser = fromUser;
    }

    public void setGiftAmount(int giftAmount) {
        this.giftAmount = giftAmount;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSvgaUrl(String svgaUrl) {
        this.svgaUrl = svgaUrl;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "GiftMessage{" +
                "picUrl='" + picUrl + '\'' +
                ", giftName='" + giftName + '\'' +
                ", giftId='" + giftId + '\'' +
                ", svgaUrl='" + svgaUrl + '\'' +
                ", giftAmount=" + giftAmount +
                ", fromUser=" + fromUser +
                ", toUserId='" + toUserId + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
