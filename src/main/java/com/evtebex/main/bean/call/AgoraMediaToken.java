package com.evtebex.main.bean.call;

/**
 * Token data for a call. Unset ints read as 0 and forRefresh reads as false, so a 0 mostDuration
 * or checkCrashSecond cannot be told apart from a missing value.
 */
public class AgoraMediaToken {
    private String token;
    private int mostDuration;
    private boolean forRefresh;
    private int checkCrashSecond;

    public int getCheckCrashSecond() {
        return checkCrashSecond;
    }

    public int getMostDuration() {
        return mostDuration;
    }

    public String getToken() {
        return token;
    }

    public boolean isForRefresh() {
        return forRefresh;
    }

    public void setCheckCrashSecond(int checkCrashSecond) {
        this.checkCrashSecond = checkCrashSecond;
    }

    public void setForRefresh(boolean forRefresh) {
        this.forRefresh = forRefresh;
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
                ", forRefresh=" + forRefresh +
                ", checkCrashSecond=" + checkCrashSecond +
                '}';
    }
}
