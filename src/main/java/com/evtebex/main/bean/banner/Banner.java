/*
 * Holds one banner entry: an image URL, a tag, a target URL, a client protocol string and a flag
 * that marks the target URL as external, all exposed through plain accessors.
 */
package com.evtebex.main.bean.banner;

public class Banner {
    /**
     * The getter isExternalUrl and the setter setExternalUrl share the property name externalUrl,
     * not the field name.
     */
    private boolean isExternalUrl;
    private String clientProtocol;
    private String imgUrl;
    private String tag;
    private String url;

    public String getClientProtocol() {
        return clientProtocol;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public boolean isExternalUrl() {
        return isExternalUrl;
    }

    public void setClientProtocol(String clientProtocol) {
        this.clientProtocol = clientProtocol;
    }

    public void setExternalUrl(boolean externalUrl) {
        isExternalUrl = externalUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Prints every field, with the external flag last.
     */
    @Override
    public String toString() {
        return "Banner{" +
                "imgUrl='" + imgUrl + '\'' +
                ", tag='" + tag + '\'' +
                ", url='" + url + '\'' +
                ", clientProtocol='" + clientProtocol + '\'' +
                ", isExternalUrl=" + isExternalUrl +
                '}';
    }
}
