/*
 * Carries a user together with a face-data marker for a channel. The constructor turns the boolean
 * into ChannelMessage.HAS_FACE_DATA or NOT_HAS_FACE_DATA, and setType can later replace that with
 * any string.
 */
package com.evtebex.hinow.main.bean.im;

import com.evtebex.hinow.main.bean.user.IMBasicUser;

/**
 * 频道人脸识别数据消息
 *
 */
public class FaceDataMessage {

    private IMBasicUser user;
    private String type;

    public FaceDataMessage(IMBasicUser user, boolean hasFaceData) {
        this.user = user;
        this.type = hasFaceData ? ChannelMessage.HAS_FACE_DATA : ChannelMessage.NOT_HAS_FACE_DATA;
    }

    public String getType() {
        return type;
    }

    public IMBasicUser getUser() {
        return user;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(IMBasicUser user) {
        this.user = user;
    }

    @Override
    public String toString() {
        return "FaceDataMessage{" +
                "user=" + user +
                ", type='" + type + '\'' +
                '}';
    }
}
