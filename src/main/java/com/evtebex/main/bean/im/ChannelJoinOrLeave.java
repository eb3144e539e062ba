/*
 * Describes a request to join or leave a channel. Only the channel name is set at construction;
 * the user id comes later through setUserId, and the join flag gives the direction.
 */
package com.evtebex.main.bean.im;

/**
 * 频道加入或退出
 *
 */
public class ChannelJoinOrLeave {

    private String channelName;
    private String userId;
    /**
     * Being transient, this flag is left out of Java's default serialization, so it is not part of
     * the serialized form, though toString still shows it. It reads false until setJoin(true).
     */
    private transient boolean join;

    public ChannelJoinOrLeave(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isJoin() {
        return join;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setJoin(boolean join) {
        this.join = join;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "ChannelJoinOrLeave{" +
                "channelName='" + channelName + '\'' +
                ", userId='" + userId + '\'' +
                ", join=" + join +
                '}';
    }
}
