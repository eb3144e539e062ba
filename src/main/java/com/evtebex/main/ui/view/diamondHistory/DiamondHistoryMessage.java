/*
 * Holds one entry to show: its identity, display fields, VIP level and the time its view was
 * built. The four-argument constructor takes the uid from the clock, and DiamondHistoryEntryView
 * sets updateTime when it builds the row.
 */
package com.evtebex.main.ui.view.diamondHistory;

/**
 * <pre>
 *     desc   : 进场消息
 * </pre>
 **/
public class DiamondHistoryMessage {
    /**
     * Views are matched by this value; two messages built in the same millisecond get equal uids,
     * and the second one would not get a row of its own.
     */
    private String uid;
    private String username;
    private String avatar;
    private String content;
    private int vipLevel;//vip等级
    /**
     * In milliseconds; it stays 0 until DiamondHistoryEntryView sets it.
     */
    private long updateTime;


    /**
     * Leaves uid null; findViewByMessage calls equals on the uid of each shown message, so a
     * message needs a uid before it is displayed.
     */
    public DiamondHistoryMessage() {
    }

    public DiamondHistoryMessage(String username, String avatar, String content, int vipLevel) {
        // Example: a message built at clock value 1700000000123 gets the uid "1700000000123".
        this.uid = String.valueOf(System.currentTimeMillis());
        this.username = username;
        this.avatar = avatar;
        this.content = content;
        this.vipLevel = vipLevel;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getUid() {
        return uid;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUsername() {
        return username;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    @Override
    public String toString() {
        return "DiamondHistoryMessage{" +
                "uid='" + uid + '\'' +
                ", username='" + username + '\'' +
                ", avatar='" + avatar + '\'' +
                ", content='" + content + '\'' +
                ", vipLevel=" + vipLevel +
                ", updateTime=" + updateTime +
                '}';
    }
}
