/*
 * Connection settings built with chained setters: the server host and port for the WebSocket URI,
 * the heartbeat mode, and the default key that IMClient uses as the first login token.
 */
package com.evtebex.hinow.main.im.core;

public class IMConfig {

    public enum HeartBeatMode {
        MODE_3S, MODE_10S, MODE_20S, MODE_30S;
    }

    private String serverIP;
    /**
     * Kept as a string and concatenated straight into the URI by IMProvider, so it is never parsed
     * or range-checked.
     */
    private String serverUDPPort;

    private HeartBeatMode mode;

    private String defaultKey;

    public String getDefaultKey() {
        return defaultKey;
    }

    /**
     * A null mode falls back to the 3-second interval. For example, MODE_20S gives 20000 ms.
     */
    public long getHeartBeatIntervalTime() {
        long result;
        switch (mode == null ? HeartBeatMode.MODE_3S : mode) {
            case MODE_10S:
                result = 10000;
                break;
            case MODE_20S:
                result = 20000;
                break;
            case MODE_30S:
                result = 30000;
                break;
            case MODE_3S:
            default:
                result = 3000;
        }
        return result;
    }

    /**
     * This is twice the interval minus one second. MODE_10S gives 19000 ms, MODE_3S gives 5000 ms
     * and MODE_30S gives 59000 ms.
     */
    public long getMaxHeartBeatTime() {
        return getHeartBeatIntervalTime() * 2 - 1000;
    }

    public HeartBeatMode getMode() {
        return mode;
    }

    public String getServerIP() {
        return serverIP;
    }

    public String getServerUDPPort() {
        return serverUDPPort;
    }

    public IMConfig setDefaultKey(String defaultKey) {
        this.defaultKey = defaultKey;
        return this;
    }

    public IMConfig setMode(HeartBeatMode mode) {
        this.mode = mode;
        return this;
    }

    public IMConfig setServerIP(String serverIP) {
        this.serverIP = serverIP;
        return this;
    }

    public IMConfig setServerUDPPort(String serverUDPPort) {
        this.serverUDPPort = serverUDPPort;
        return this;
    }

    @Override
    public String toString() {
        return "IMConfig{" +
                "serverIP='" + serverIP + '\'' +
                ", serverUDPPort='" + serverUDPPort + '\'' +
                ", mode=" + mode +
                ", defaultKey='" + defaultKey + '\'' +
                '}';
    }
}
