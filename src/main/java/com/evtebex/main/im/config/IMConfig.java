/*
 * Holds a fluent connection config: URI and host lists, heartbeat mode, uid, and two encryption
 * keys. Each setter returns this so calls can be chained. The heartbeat interval and its timeout
 * limit are derived from the mode.
 */
package com.evtebex.main.im.config;

import java.util.List;

public class IMConfig {

    private List<String> uriList;
    private List<String> hostList;
    private HeartBeatMode mode;
    private String uid;
    private String defaultEncryptKey;
    private String newEncryptKey;

    public String getDefaultEncryptKey() {
        return defaultEncryptKey;
    }

    /**
     * Milliseconds by mode: 20 s, 30 s, otherwise 10 s. A null mode gives the 10 s default.
     */
    public long getHeartBeatIntervalTime() {
        switch (mode == null ? HeartBeatMode.MODE_10S : mode) {
            case MODE_20S:
                return 20000L;
            case MODE_30S:
                return 30000L;
            default:
                return 10000L;
        }
    }

    public List<String> getHostList() {
        return hostList;
    }

    /**
     * Three intervals. For example, MODE_20S gives 60000 ms, and a null mode gives 30000 ms.
     */
    public long getMaxHeartBeatTime() {
        return getHeartBeatIntervalTime() * 3;
    }

    public HeartBeatMode getMode() {
        return mode;
    }

    public String getNewEncryptKey() {
        return newEncryptKey;
    }

    public String getUid() {
        return uid;
    }

    public List<String> getUriList() {
        return uriList;
    }

    public IMConfig setDefaultEncryptKey(String defaultEncryptKey) {
        this.defaultEncryptKey = defaultEncryptKey;
        return this;
    }

    public IMConfig setHostList(List<String> hostList) {
        this.hostList = hostList;
        return this;
    }

    public IMConfig setMode(HeartBeatMode mode) {
        this.mode = mode;
        return this;
    }

    public IMConfig setNewEncryptKey(String newEncryptKey) {
        this.newEncryptKey = newEncryptKey;
        return this;
    }

    public IMConfig setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public IMConfig setUriList(List<String> uriList) {
        this.uriList = uriList;
        return this;
    }

    /**
     * Both encryption keys appear in full in the output.
     */
    @Override
    public String toString() {
        return "IMConfig{" +
                "uriList=" + uriList +
                ", hostList=" + hostList +
                ", mode=" + mode +
                ", uid='" + uid + '\'' +
                ", defaultEncryptKey='" + defaultEncryptKey + '\'' +
                ", newEncryptKey='" + newEncryptKey + '\'' +
                '}';
    }
}
