/*
 * Passes Agora RTC engine callbacks for one call room on to an IRtcEventManager listener, logging
 * most of them under a tag the caller supplies. Each callback first reads the room number at call
 * time; when it is null or empty the event is dropped, except that onError still logs without
 * forwarding. updateRoomNumber and release change the fields the handler reads, so the change
 * applies to the engine's later events without registering a new handler.
 */
package com.evtebex.main.chat.agora;

import android.text.TextUtils;

import io.agora.rtc.IRtcEngineEventHandler;

import logging.Logger;

public class RtcEventManager {
    private String mTag;
    private String mRoomNumber;
    private IRtcEventManager mManager;

    /**
     * Package-private, so only classes in this package can build one; a null manager means events
     * are logged but not forwarded.
     */
    RtcEventManager(String tag, String roomNumber, IRtcEventManager manager) {
        mTag = tag;
        mRoomNumber = roomNumber;
        mManager = manager;
    }

    /**
     * One handler is created per instance, and getEventHandler returns that same object each time
     * it is called.
     */
    private IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onError(int errCode) {
            // Errors are logged whether or not a room is set, but they reach the listener only
            // while a room number is present.
            if (!TextUtils.isEmpty(mRoomNumber)) {
                Logger.error(mTag, "onError roomNumber(" + mRoomNumber + ") errCode(" + errCode + ")");
                if (mManager != null) {
                    mManager.onError(errCode);
                }
            } else {
                Logger.error(mTag, "onError errCode(" + errCode + ")");
            }
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            if (!TextUtils.isEmpty(mRoomNumber)) {
                Logger.info(mTag, "onJoinChannelSuccess roomNumber(" + mRoomNumber + ") uid(" + uid + ") elapsed(" + elapsed + "ms)");
                if (mManager != null) {
                    mManager.onJoinChannelSuccess(channel, uid, elapsed);
                }
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            if (!TextUtils.isEmpty(mRoomNumber)) {
                // Reason codes are mapped only for the log line: 0 is QUIT, 1 is DROPPED and any
                // other value is UNKNOWN; the listener receives the raw code unchanged.
                String leaveReason = "UNKNOWN";
                if (reason == 0) {
                    leaveReason = "USER_OFFLINE_QUIT";
                } else if (reason == 1) {
                    leaveReason = "USER_OFFLINE_DROPPED";
                }
                Logger.info(mTag, "onUserOffline roomNumber(" + mRoomNumber + ") uid(" + uid + ") reasonCode(" + reason + ") leaveReason(" + leaveReason + ")");
                if (mManager != null) {
                    mManager.onUserOffline(uid, reason);
                }
            }
        }

        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
            if (!TextUtils.isEmpty(mRoomNumber)) {
                Logger.info(mTag, "onFirstRemoteVideoFrame roomNumber(" + mRoomNumber + ") uid(" + uid + ") elapsed(" + elapsed + "ms)");
                if (mManager != null) {
                    mManager.onFirstRemoteVideoFrame(uid, width, height, elapsed);
                }
            }
        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            if (!TextUtils.isEmpty(mRoomNumber)) {
                Logger.info(mTag, "onUserMuteAudio roomNumber(" + mRoomNumber + ") uid(" + uid + ") muted(" + muted + ")");
                if (mManager != null) {
                    mManager.onUserMuteAudio(uid, muted);
                }
            }
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            if (!TextUtils.isEmpty(mRoomNumber)) {
                if (mManager != null) {
                    mManager.onAudioVolumeIndication(speakers, totalVolume);
                }
            }
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            if (!TextUtils.isEmpty(mRoomNumber)) {
                Logger.info(mTag, "onLeaveChannel roomNumber(" + mRoomNumber + ")");
                if (mManager != null) {
                    mManager.onLeaveChannel(stats);
                }
            }
        }

        @Override
        public void onRtcStats(RtcStats stats) {
            if (!TextUtils.isEmpty(mRoomNumber)) {
                if (mManager != null) {
                    mManager.onRtcStats(stats);
                }
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            if (!TextUtils.isEmpty(mRoomNumber)) {
                Logger.info(mTag, "onUserJoined roomNumber(" + mRoomNumber + ") uid(" + uid + ") elapsed(" + elapsed + "ms)");
                if (mManager != null) {
                    mManager.onUserJoined(uid, elapsed);
                }
            }
        }
    };

    public IRtcEngineEventHandler getEventHandler() {
        return mRtcEventHandler;
    }

    /**
     * After release the handler forwards nothing, because the listener is null. A later
     * updateRoomNumber turns logging back on, but the listener stays null, so forwarding does not
     * resume.
     */
    public void release() {
        mRoomNumber = null;
        mManager = null;
        // The tag is reset to a fixed value so that log lines written after release, for example
        // by updateRoomNumber, still carry a tag.
        mTag = "RtcEventManager";
    }

    /**
     * Passing null or an empty string stops forwarding, and stops logging for every callback
     * except onError.
     */
    public void updateRoomNumber(String roomNumber) {
        mRoomNumber = roomNumber;
        Logger.info(mTag, "updateRoomNumber(" + roomNumber + ")");
    }
}
