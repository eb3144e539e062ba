/*
 * Lets a caller pass an anonymous subclass wherever an IRtcEventManager is needed, so a callback
 * it does not override returns at once with no effect. The class is concrete, so a method added to
 * IRtcEventManager must also get a body here, or this class and every subclass stop compiling.
 */
package com.evtebex.main.chat.agora;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * An IRtcEventManager that ignores every callback, so a listener overrides only the ones it
 * handles.
 */
public class RtcEventManagerAdapter implements IRtcEventManager {
    /**
     * Errors are dropped here, so a listener that must react to them has to override this.
     */
    @Override
    public void onError(int errCode) {
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
    }

    @Override
    public void onUserOffline(int uid, int reason) {
    }

    @Override
    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
    }

    /**
     * Volume levels reach a listener only if it overrides this method.
     */
    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
    }
}
