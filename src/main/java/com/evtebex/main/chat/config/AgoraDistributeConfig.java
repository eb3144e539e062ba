/*
 * Collects seven boolean switches, each read by an is-getter and set by a setter that returns
 * this, so several can be chained in one expression. IRtcEventManager has nine callbacks, and
 * onFirstRemoteVideoFrame and onLeaveChannel have no switch here. The fields are plain
 * non-volatile booleans, so a value set on one thread is guaranteed visible to another only
 * through some other synchronization.
 */
package com.evtebex.main.chat.config;

/**
 * Which RTC callbacks a room hands on to its listener. Every switch defaults to false.
 */
public class AgoraDistributeConfig {
    private boolean distributeOnJoinChannelSuccess;
    private boolean distributeOnUserJoined;
    private boolean distributeOnUserOffline;
    private boolean distributeOnError;
    private boolean distributeOnUserMuteAudio;
    private boolean distributeOnAudioVolumeIndication;
    /**
     * This name ends in Status while the callback it sits beside in IRtcEventManager is
     * onRtcStats, so search for both spellings when tracing it.
     */
    private boolean distributeOnRtcStatus;

    public boolean isDistributeOnAudioVolumeIndication() {
        return distributeOnAudioVolumeIndication;
    }

    public boolean isDistributeOnError() {
        return distributeOnError;
    }

    public boolean isDistributeOnJoinChannelSuccess() {
        return distributeOnJoinChannelSuccess;
    }

    public boolean isDistributeOnUserJoined() {
        return distributeOnUserJoined;
    }

    public boolean isDistributeOnUserMuteAudio() {
        return distributeOnUserMuteAudio;
    }

    public boolean isDistributeOnUserOffline() {
        return distributeOnUserOffline;
    }

    public boolean isDistributeOnRtcStatus() {
        return distributeOnRtcStatus;
    }

    /**
     * Chaining example: new
     * AgoraDistributeConfig().setDistributeOnError(true).setDistributeOnUserJoined(true) turns
     * those two on and leaves the other five false.
     */
    public AgoraDistributeConfig setDistributeOnAudioVolumeIndication(boolean distributeOnAudioVolumeIndication) {
        this.distributeOnAudioVolumeIndication = distributeOnAudioVolumeIndication;
        return this;
    }

    /**
     * Passing false turns the switch back off, so one instance can be reused and changed between
     * rooms.
     */
    public AgoraDistributeConfig setDistributeOnError(boolean distributeOnError) {
        this.distributeOnError = distributeOnError;
        return this;
    }

    public AgoraDistributeConfig setDistributeOnJoinChannelSuccess(boolean distributeOnJoinChannelSuccess) {
        this.distributeOnJoinChannelSuccess = distributeOnJoinChannelSuccess;
        return this;
    }

    public AgoraDistributeConfig setDistributeOnRtcStatus(boolean distributeOnRtcStatus) {
        this.distributeOnRtcStatus = distributeOnRtcStatus;
        return this;
    }

    public AgoraDistributeConfig setDistributeOnUserJoined(boolean distributeOnUserJoined) {
        this.distributeOnUserJoined = distributeOnUserJoined;
        return this;
    }

    public AgoraDistributeConfig setDistributeOnUserMuteAudio(boolean distributeOnUserMuteAudio) {
        this.distributeOnUserMuteAudio = distributeOnUserMuteAudio;
        return this;
    }

    public AgoraDistributeConfig setDistributeOnUserOffline(boolean distributeOnUserOffline) {
        this.distributeOnUserOffline = distributeOnUserOffline;
        return this;
    }
}
