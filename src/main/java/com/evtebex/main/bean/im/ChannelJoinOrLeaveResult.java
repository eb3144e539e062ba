/*
 * Reports the outcome of a join or leave: the channel, the user, the direction and whether it
 * succeeded. There is no constructor, so every field starts at null or false until a setter fills
 * it.
 */
package com.evtebex.main.bean.im;

/**
 * 带返回结果的频道加入或退出
 *
 */
public class ChannelJoinOrLeaveResult {
    private String channelName;
    private String userId;
    /**
     * Defaults to false, so a fresh instance reads as a failure until setResult(true) is called.
     */
    private boolean result;
    /**
     * Unlike ChannelJoinOrLeave, this join flag is not transient, so it is kept in the serialized
     * form.
     */
    private boolean join;

    public String getChannelName() {
        return channelName;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isJoin() {
        return join;
    }

    public boolean isResult() {
        return result;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setJoin(boolean join) {
        this.join = join;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "ChannelJoinOrLeaveResult{" +
                "channelName='" + channelName + '\'' +
                ", userId='" + userId + '\'' +
                ", result=" + result +
                ", join=" + join +
                '}';
    }
}
