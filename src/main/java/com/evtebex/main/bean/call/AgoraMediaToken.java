package com.evtebex.main.bean.call;

/**
 * Token data for a call. Unset ints read as 0 and refresh reads as false, so a 0 mostDuration
 * or checkCrashSecond cannot be told apart from a missing value.
 */
public class AgoraMediaToken {
    private String token;
    private int mostDuration;
    private boolean refresh;
    private int checkCrashSecond;
    private Config config = new Config();

    public Config getConfig() {
        return config;
    }

    public int getCheckCrashSecond() {
        return checkCrashSecond;
    }

    public int getMostDuration() {
        return mostDuration;
    }

    public String getToken() {
        return token;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setCheckCrashSecond(int checkCrashSecond) {
        this.checkCrashSecond = checkCrashSecond;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public void setMostDuration(int mostDuration) {
        this.mostDuration = mostDuration;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "AgoraMediaToken{" +
                "token='" + token + '\'' +
                ", mostDuration=" + mostDuration +
                ", refresh=" + refresh +
                ", checkCrashSecond=" + checkCrashSecond +
                '}';
    }

    /**
     * Call settings sent with the token: whether chat messages go through the message filter, and
     * whether a lost connection ends the chat.
     */
    public static class Config {
        private boolean needMessageFilter;
        private boolean finishChatWhenDisconnect;

        public boolean isNeedMessageFilter() {
            return needMessageFilter;
        }

        public boolean isFinishChatWhenDisconnect() {
            return finishChatWhenDisconnect;
        }
    }
}
