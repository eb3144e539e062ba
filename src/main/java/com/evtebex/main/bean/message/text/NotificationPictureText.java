/*
 * Holds the content of a notification that combines HTML text, a cover image with its aspect ratio
 * and a link. Values are stored and returned as set, with no checks.
 */
package com.evtebex.main.bean.message.text;

/**
 * 含有图片文字的通知消息内容
 *
 */

public class NotificationPictureText {
    //html文字
    private String htmlText;
    //封面地址
    private String coverUrl;
    //封面纵横比
    private float coverAspectRatio;
    //H5连接地址
    private String linkUrl;

    /**
     * Returns 0 when no ratio was set, since the float field has no initializer.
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

    /**
     * The aspect ratio is printed inside single quotes here, the same way as the text fields.
     */
    @Override
    public String toString() {
        return "NotificationPictureText{" +
                "htmlText='" + htmlText + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", coverAspectRatio='" + coverAspectRatio + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                '}';
    }
}
