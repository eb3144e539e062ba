/*
 * Declares the RTC engine callbacks that a room listener can receive, using the engine's own
 * argument types: int uids, elapsed times, volume info and call statistics. RtcEventManagerAdapter
 * gives all nine an empty body.
 */
package com.evtebex.main.chat.agora;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Receives the engine callbacks that RtcEventManager forwards for one room.
 */
public interface IRtcEventManager {
    void onError(int errCode);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onUserJoined(int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed);

    void onUserMuteAudio(int uid, boolean muted);

    /**
     * speakers and totalVolume are passed straight from the engine's handler types.
     */
    void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

    void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats);

    void onRtcStats(IRtcEngineEventHandler.RtcStats stats);
}
