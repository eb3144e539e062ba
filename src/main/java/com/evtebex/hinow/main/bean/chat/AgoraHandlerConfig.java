/*
 * Holds eight boolean switches that other code reads through the is getters; this class only
 * stores them and acts on none of them. Each starts false, the Java default for a boolean field,
 * so only the switches a caller turns on are true. Every setter returns the same instance, so a
 * whole config can be built in one chained expression.
 */
package com.evtebex.hinow.main.bean.chat;

/**
 * Instances are mutable and unchecked: any mix of the eight values is accepted, and a setter
 * called twice keeps only the last value.
 */
public class AgoraHandlerConfig {
    private boolean handleOnUserMuteAudio;
    private boolean handleOnFirstRemoteVideoFrame;
    private boolean handleOnAudioVolumeIndication;
    private boolean handleOnError;
    private boolean handleOnUserJoined;
    private boolean handleOnJoinChannelSuccess;
    private boolean handleOnUserOffline;
    private boolean destroyAfterCallEnd;

    /**
     * Stored the same way as the seven handleOn switches; setting it changes none of the others.
     */
    public boolean isDestroyAfterCallEnd() {
        return destroyAfterCallEnd;
    }

    public boolean isHandleOnAudioVolumeIndication() {
        return handleOnAudioVolumeIndication;
    }

    public boolean isHandleOnError() {
        return handleOnError;
    }

    public boolean isHandleOnFirstRemoteVideoFrame() {
        return handleOnFirstRemoteVideoFrame;
    }

    public boolean isHandleOnJoinChannelSuccess() {
        return handleOnJoinChannelSuccess;
    }

    public boolean isHandleOnUserJoined() {
        return handleOnUserJoined;
    }

    public boolean isHandleOnUserMuteAudio() {
        return handleOnUserMuteAudio;
    }

    public boolean isHandleOnUserOffline() {
        return handleOnUserOffline;
    }

    /**
     * Returns this, so for example new
     * AgoraHandlerConfig().setHandleOnError(true).setDestroyAfterCallEnd(true) gives a config in
     * which only those two of the eight switches are true.
     */
    public AgoraHandlerConfig setDestroyAfterCallEnd(boolean destroyAfterCallEnd) {
        this.destroyAfterCallEnd = destroyAfterCallEnd;
        return this;
    }

    public AgoraHandlerConfig setHandleOnAudioVolumeIndication(boolean handleOnAudioVolumeIndication) {
        this.handleOnAudioVolumeIndication = handleOnAudioVolumeIndication;
        return this;
    }

    public AgoraHandlerConfig setHandleOnError(boolean handleOnError) {
        this.handleOnError = handleOnError;
        return this;
    }

    public AgoraHandlerConfig setHandleOnFirstRemoteVideoFrame(boolean handleOnFirstRemoteVideoFrame) {
        this.handleOnFirstRemoteVideoFrame = handleOnFirstRemoteVideoFrame;
        return this;
    }

    public AgoraHandlerConfig setHandleOnJoinChannelSuccess(boolean handleOnJoinChannelSuccess) {
        this.handleOnJoinChannelSuccess = handleOnJoinChannelSuccess;
        return this;
    }

    public AgoraHandlerConfig setHandleOnUserJoined(boolean handleOnUserJoined) {
        this.handleOnUserJoined = handleOnUserJoined;
        return this;
    }

    public AgoraHandlerConfig setHandleOnUserMuteAudio(boolean handleOnUserMuteAudio) {
        this.handleOnUserMuteAudio = handleOnUserMuteAudio;
        return this;
    }

    public AgoraHandlerConfig setHandleOnUserOffline(boolean handleOnUserOffline) {
        this.handleOnUserOffline = handleOnUserOffline;
        return this;
    }
}
