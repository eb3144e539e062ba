/*
 * Holds the parts of a customer-service rich message: HTML text, a cover image with its aspect
 * ratio, and a link to open. Values are stored and returned as set, with no checks.
 */
package com.evtebex.main.bean.message.customerService;

/**
 * 客服图文消息体
 *
 */

public class CustomerServicePictureText {
    //html文字
    private String htmlText;
    //封面地址
    private String coverUrl;
    //封面纵横比
    private float coverAspectRatio;
    //H5连接地址
    private String linkUrl;

    /**
     * Returns 0 when the ratio was never set, since the float field has no initializer.
     */
    public float getCoverAspectRatio() {
        return coverAspectRatio;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getHtmlText() {
        return htmlText;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setCoverAspectRatio(float coverAspectRatio) {
        this.coverAspectRatio = coverAspectRatio;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setHtmlText(String htmlText) {
        this.htmlText = htmlText;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    @Override
    public String toString() {
        return "CustomerServicePictureText{" +
                "htmlText='" + htmlText + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", coverAspectRatio=" + coverAspectRatio +
                ", linkUrl='" + linkUrl + '\'' +
                '}';
    }
}
