/*
 * Carries a user's profile together with a flag for whether face data exists and whether the
 * content was judged pornographic. Both constructors turn the boolean into one of two type
 * strings, "hasFaceData" or "noFaceData", so callers read the flag back as text through getType.
 */
package com.evtebex.main.bean.message.channel;

import com.evtebex.main.bean.user.BasicUser;

/**
 * 人脸数据消息
 *
 */

public class FaceDataMessage {
    //用户个人信息
    private BasicUser user;
    //是否有人脸数据: hasFaceData / noFaceData
    private String type;
    //是否含有色情内容
    private boolean pornography;

    /**
     * Leaves pornography at its default of false; use the three-argument constructor or
     * setPornography to set it.
     */
    public FaceDataMessage(BasicUser user, boolean hasFaceData) {
        this.user = user;
        this.type = hasFaceData ? "hasFaceData" : "noFaceData";
    }

    public FaceDataMessage(BasicUser user,boolean hasFaceData, boolean pornography) {
        this.user = user;
        this.type = hasFaceData ? "hasFaceData" : "noFaceData";
        this.pornography = pornography;
    }

    public String getType() {
        return type;
    }

    public BasicUser getUser() {
        return user;
    }

    public boolean isPornography() {
        return pornography;
    }

    public void setPornography(boolean pornography) {
        this.pornography = pornography;
    }

    /**
     * Stores any string as given, so a value set here need not be one of the two strings the
     * constructors produce.
     */
    public void setType(String type) {
        this.type = type;
    }
    public void setUser(BasicUser user) {
        this.user = user;
    }

    @Override
    public String toString() {
        return "FaceDataMessage{" +
                "user=" + user +
                ", type='" + type + '\'' +
                ", pornography=" + pornography +
                '}';
    }
}
