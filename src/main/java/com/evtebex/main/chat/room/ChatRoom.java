/*
 * Runs one two-party call session, keyed by a room number, from setup to teardown. create() builds
 * the RTC, screen and effect configs from the room number's prefix, starts an AgoraRtcThread whose
 * callbacks feed join and leave signals into addRoomState, and arms a 25 s timer. Every signal is
 * appended to a timestamped state list, and isNewStateValid decides whether it may still trigger
 * side effects. The call starts once local IM join (1), a remote IM join (3 or 110) and remote RTC
 * join (7) are all recorded, in any order. Any end state, a blocked thread or the timer firing
 * first posts a FinishChatEvent and calls destroy(), whose teardown runs once per create().
 */
package com.evtebex.main.chat.room;

import android.app.Activity;
import android.text.TextUtils;

import com.evtebex.main.chat.agora.AgoraRtcThread;
import com.evtebex.main.chat.agora.RtcEventManagerAdapter;
import com.evtebex.main.chat.config.AgoraConfig;
import com.evtebex.main.chat.config.AgoraDistributeConfig;
import com.evtebex.main.chat.config.AiyaEffectConfig;
import com.evtebex.main.chat.config.ChatRoomConfig;
import com.evtebex.main.chat.event.CallEvent;
import com.evtebex.main.chat.event.CallEventManager;
import com.evtebex.main.event.chat.FinishChatEvent;
import com.evtebex.main.event.chat.MuteAudioEvent;
import com.evtebex.main.event.chat.VolumeEvent;
import com.evtebex.main.im.IMClient;

import analytics.NetworkStateManager;

import app.im.IMMessageSender;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import logging.Logger;

import prefs.PreferenceManager;

import app.util3.ActivityUtil;
import app.util3.AppContext;

import tv.hinow.mobile.R;

import org.greenrobot.eventbus.EventBus;

public class ChatRoom {
    public static final String FINISH_CHAT_ACTIVE = "active";  //主动结束通话
    public static final String FINISH_CHAT_PASSIVE = "passive";  //被动结束通话
    public static final String FINISH_CHAT_SYSTEM_ACTIVE = "systemActive"; //系统原因结束通话

    private static final String TAG = "ChatRoom";

    /**
     * Threshold on the total volume of an audio-volume report; onAudioVolumeIndication posts a
     * VolumeEvent only when totalVolume is strictly above it, so 10 is dropped and 11 is posted.
     */
    private static final int MIN_VOICE_ANIM_VOLUME_INDICATION = 10;

    /**
     * Delay in milliseconds (25 s) between create() and the join check in
     * startJoinRoomExpiredTask; startChat() cancels the task if the call starts before then.
     */
    private static final long MAX_TIME_JOIN_ROOM_EXPIRED = 25000L;

    /**
     * Local user id kept as a string; onJoinChannelSuccess parses it with Integer.parseInt to
     * compare it with the RTC uid, so it must hold a decimal int.
     */
    private String mLocalUid;

    private AgoraConfig mAgoraConfig;
    private ChatRoomConfig mChatRoomConfig;
    private AiyaEffectConfig mAiyaEffectConfig;

    /**
     * Starts true so that callbacks, isNewStateValid and getAgoraThread treat the room as closed
     * until create() clears it; destroy() sets it back and uses it to run only once.
     */
    private boolean mDestroyed = true;

    private RoomInfo mRoomInfo;

    /**
     * destroy() cancels this Timer and a cancelled Timer cannot schedule again, so create() makes
     * a new one each time.
     */
    private Timer mTimer;
    private TimerTask mJoinRoomExpiredTask;

    /**
     * History of every state passed to addRoomState, including rejected duplicates; containsState
     * scans it linearly, and this class only ever appends to it.
     */
    private List<RoomState> mStateList = new ArrayList<>();

    /**
     * Set by startChat(); zero means the call never started, which destroy() reports as a duration
     * of 0 s.
     */
    private long mChatStartTime = 0;

    /**
     * Cleared by onThreadDestroyed, so every use must null-check it.
     */
    private AgoraRtcThread mThread;

    /**
     * Cancels the pending timeout and drops the reference so a second call does nothing; both
     * startChat() and destroy() rely on this.
     */
    private void cancelJoinRoomExpiredTask() {
        if (mJoinRoomExpiredTask != null) {
            logInfo("cancelJoinRoomExpiredTask");
            mJoinRoomExpiredTask.cancel();
            mJoinRoomExpiredTask = null;
        }
    }

    /**
     * Builds the RTC settings from the room number: a room number starting with "voice" gets an
     * audio-only setup that distributes volume reports, and any other gets video that distributes
     * RTC status instead. Join, user-joined, offline, error and mute callbacks are distributed in
     * both cases, and the callbacks in createAgoraRtcThread drop any event whose distribute flag
     * is off. mRoomInfo must already be set, which create() does first.
     */
    private void initAgoraConfig() {
        mAgoraConfig = new AgoraConfig();

        AgoraDistributeConfig distributeConfig = new AgoraDistributeConfig();
        if (mRoomInfo.getRoomNumber().startsWith("voice")) {
            distributeConfig.setDistributeOnAudioVolumeIndication(true);
        } else {
            distributeConfig.setDistributeOnRtcStatus(true);
        }
        distributeConfig.setDistributeOnJoinChannelSuccess(true);
        distributeConfig.setDistributeOnUserJoined(true);
        distributeConfig.setDistributeOnUserOffline(true);
        distributeConfig.setDistributeOnError(true);
        distributeConfig.setDistributeOnUserMuteAudio(true);
        mAgoraConfig.setDistributeConfig(distributeConfig);

        if (mRoomInfo.getRoomNumber().startsWith("voice")) {
            mAgoraConfig.setAllowVideo(false);
        } else {
            mAgoraConfig.setAllowVideo(true);

            VideoEncoderConfiguration configuration;
            String resolution;
            // Video size depends on the called user: isNewVip selects 1280x720, otherwise 640x480,
            // both at 15 fps with adaptive orientation.
            if (mRoomInfo.getCalledUser().isNewVip()) {
                configuration = new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_1280x720,
                        VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                        0,
                        VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
                resolution = "resolution VD_1280x720";
            } else {
                configuration = new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x480,
                        VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                        0,
                        VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
                resolution = "resolution(VD_640x480)";
            }
            logInfo(resolution);

            mAgoraConfig.setConfiguration(configuration);

            mAgoraConfig.setOpenBeautyEffect(true);
        }

        mAgoraConfig.setAllowAudio(true);

        mAgoraConfig.setDestroyOnCallEnd(true);
    }

    private void initAiyaEffectConfig() {
        mAiyaEffectConfig = new AiyaEffectConfig();
    }

    /**
     * Screen behaviour by room number prefix: "random" rooms allow the back key; all other rooms
     * keep the screen on, and then need speech for the "default" prefix or the proximity sensor
     * for every other prefix.
     */
    private void initChatRoomConfig() {
        mChatRoomConfig = new ChatRoomConfig();
        if (mRoomInfo.getRoomNumber().startsWith("random")) {
            mChatRoomConfig.setAllowBackKey(true);
        } else {
            mChatRoomConfig.setKeepScreenOn(true);
            if (mRoomInfo.getRoomNumber().startsWith("default")) {
                mChatRoomConfig.setNeedGoogleSpeech(true);
            } else {
                mChatRoomConfig.setNeedProximitySensor(true);
            }
        }
    }

    private void logEvent(int id) {
        logEvent(id, "");
    }

    /**
     * Records a timestamped call event under the room number in CallEventManager; nothing is
     * recorded when the room number is null or empty.
     */
    private void logEvent(int id, String remark) {
        if (!TextUtils.isEmpty(mRoomInfo.getRoomNumber())) {
            CallEventManager.instance().logCallEvent(mRoomInfo.getRoomNumber(), new CallEvent(System.currentTimeMillis(), id, remark));
        }
    }

    /**
     * Marks the call as connected: stores the start time that destroy() uses for the duration,
     * logs and broadcasts event 210, and cancels the join timeout so it cannot end a call that is
     * already running.
     */
    private void startChat() {
        logInfo("CHAT_START");

        mChatStartTime = System.currentTimeMillis();
        logEvent(210);
        EventBus.getDefault().post(new CallEvent(mRoomInfo.getRoomNumber(), 210));

        cancelJoinRoomExpiredTask();
    }

    /**
     * Arms a one-shot check 25 s ahead on mTimer. When it runs on the timer thread it does nothing
     * if the room was destroyed; otherwise, unless all four joins are recorded (local IM 1, local
     * RTC 5, remote IM 3 or 110, remote RTC 7), it classifies the failure, shows a toast, posts
     * FinishChatEvent and destroys the room. Unlike the start rule in addRoomState, this check
     * also requires local RTC join 5.
     */
    private void startJoinRoomExpiredTask() {
        logInfo("start JoinRoomExpiredTask delay(" + MAX_TIME_JOIN_ROOM_EXPIRED + "ms)");
        mJoinRoomExpiredTask = new TimerTask() {
            @Override
            public void run() {
                if (mDestroyed) {
                    logError("ChatRoom is destroyed, ignore JoinRoomExpiredTask");
                    return;
                }

                logInfo("execute JoinRoomExpiredTask");
                boolean localJoinIM = containsState(1);
                boolean localJoinAgora = containsState(5);
                // A remote IM join is either 3 or 110, matching the start rule in addRoomState.
                boolean remoteJoinIM = containsState(3) || containsState(110);
                boolean remoteJoinAgora = containsState(7);
                if (!(localJoinIM && remoteJoinIM && localJoinAgora && remoteJoinAgora)) {
                    String errorMsg;
                    // Both local joins present means the remote side is missing: e.g. states {1,
                    // 5, 3} lack 7, so event 214 is logged, the remote-no-connection toast is
                    // shown and the finish reason is passive. Event 213 is chosen instead whenever
                    // no remote IM join is recorded.
                    if (localJoinIM && localJoinAgora) {
                        errorMsg = "REMOTE_START_CHAT_FAILED";
                        logError(errorMsg);
                        if (!remoteJoinIM) {
                            logEvent(213, "remoteJoinIM(false),remoteJoinAgora(true)");
                        } else {
                            logEvent(214, "remoteJoinIM(true),remoteJoinAgora(false)");
                        }
                        // The toast must be shown on the UI thread, so it is posted to the top
                        // activity, and skipped when there is none or it is already destroyed.
                        WeakReference<Activity> activity = ActivityUtil.getInstance().getTopActivity();
                        if (activity != null && activity.get() != null && !activity.get().isDestroyed()) {
                            activity.get().runOnUiThread(() -> {
                                AppContext.getInstance().showToastResource(R.string.chat_remote_no_connection);
                            });
                        }
                        EventBus.getDefault().post(new FinishChatEvent(mRoomInfo.getRoomNumber(), FINISH_CHAT_PASSIVE));
                    } else {
                        // Any missing local join lands here as a local failure with an active
                        // finish reason; event 211 when local IM join is absent, otherwise 212,
                        // e.g. states {1} alone give 212 and {5} alone give 211.
                        errorMsg = "LOCAL_START_CHAT_FAILED";
                        logError(errorMsg);
                        if (!localJoinIM) {
                            logEvent(211, "localJoinIM(false),localJoinAgora(true)");
                        } else {
                            logEvent(212, "localJoinIM(true),localJoinAgora(false)");
                        }
                        WeakReference<Activity> activity = ActivityUtil.getInstance().getTopActivity();
                        if (activity != null && activity.get() != null && !activity.get().isDestroyed()) {
                            activity.get().runOnUiThread(() -> {
                                AppContext.getInstance().showToastResource(R.string.chat_local_no_connection);
                            });
                        }
                        EventBus.getDefault().post(new FinishChatEvent(mRoomInfo.getRoomNumber(), FINISH_CHAT_ACTIVE));
                    }
                    // destroy() here runs on the timer thread and cancels the Timer that is
                    // running this task, which stops further tasks but lets this one finish.
                    destroy();
                }
            }
        };
        // Timer.schedule with a delay runs the task once, not repeatedly.
        mTimer.schedule(mJoinRoomExpiredTask, MAX_TIME_JOIN_ROOM_EXPIRED);
    }

    /**
     * Entry point for every join and leave signal, from the RTC callbacks below and from outside
     * callers, since it is public. Validity is checked before the new state is appended, so
     * containsState inside isNewStateValid sees only earlier states. The state is then always
     * recorded and logged as an event, but start, messaging, finish and destroy actions run only
     * when it was valid; e.g. a second 4 is recorded and logged as 204 but posts no second
     * FinishChatEvent. synchronized serialises these updates with containsState calls from the
     * timer thread.
     */
    public synchronized void addRoomState(int newState) {
        boolean newStateValid = isNewStateValid(newState);

        RoomState roomState = new RoomState(System.currentTimeMillis(), newState);
        mStateList.add(roomState);

        switch (newState) {
            case 1:
                logInfo("localUid(" + mLocalUid + ") LOCAL_JOIN_IM");
                logEvent(201);
                if (newStateValid) {
                    // Remembers the room number under "last_channel"; destroy() resets it to an
                    // empty string.
                    PreferenceManager.getInstance().putString("last_channel", mRoomInfo.getRoomNumber());
                    // 110 counts as a remote IM join just like 3, so either one lets the call
                    // start once remote RTC join 7 is also present.
                    if (containsState(3)
                            || containsState(110)) {
                        if (containsState(7)) {
                            startChat();
                        } else {
                            logError("LocalJoinIM(true) RemoteJoinIM(true) RemoteJoinAgora(false), maybe RemoteJoinAgora later arrival");
                        }
                    } else {
                        if (containsState(7)) {
                            logError("LocalJoinIM(true) RemoteJoinIM(false) RemoteJoinAgora(true), maybe RemoteJoinIM later arrival");
                        } else {
                            logError("LocalJoinIM(true) RemoteJoinIM(false) RemoteJoinAgora(false), maybe RemoteJoinIM later arrival");
                        }
                    }
                }
                break;
            case 9:
                logInfo("localUid(" + mLocalUid + ") LOCAL_JOIN_IM_FAILED");
                // The remark stays empty unless NetworkStateManager reports no connection, so
                // events 211, 202, 206 and 212 carry the network state.
                logEvent(211, NetworkStateManager.getInstance().isConnected() ? "" : "Network is unavailable");
                if (newStateValid) {
                    EventBus.getDefault().post(new FinishChatEvent(mRoomInfo.getRoomNumber(), FINISH_CHAT_ACTIVE));
                    destroy();
                }
                break;
            case 2:
                logInfo("localUid(" + mLocalUid + ") LOCAL_LEAVE_IM");
                logEvent(202, NetworkStateManager.getInstance().isConnected() ? "" : "Network is unavailable");
                if (newStateValid) {
                    // A local IM leave counts as an active end while IMClient is still logged in,
                    // and as a system end otherwise.
                    EventBus.getDefault().post(new FinishChatEvent(mRoomInfo.getRoomNumber(),
                            IMClient.instance().isLoggedIn() ? FINISH_CHAT_ACTIVE : FINISH_CHAT_SYSTEM_ACTIVE));
                    destroy();
                }
                break;
            case 3:
                logInfo("remoteUid(" + mRoomInfo.getRemoteUid() + ") REMOTE_JOIN_IM");
                logEvent(203);
                if (newStateValid) {
                    // On a valid remote IM join, a "join_1v1_channel" room-state message is sent
                    // directly to the remote uid.
                    RoomStateMessage roomStateMessage = new RoomStateMessage("join_1v1_channel", mLocalUid, mRoomInfo.getRemoteUid(), mRoomInfo.getRoomNumber());
                    IMMessageSender.sendInstantMessage(mRoomInfo.getRemoteUid(), roomStateMessage);

                    if (containsState(1)) {
                        if (containsState(7)) {
                            startChat();
                        } else {
                            logError("LocalJoinIM(true) RemoteJoinIM(true) RemoteJoinAgora(false), maybe RemoteJoinAgora later arrival");
                        }
                    } else {
                        logInfo("LocalJoinIM(false), wait LocalJoinIM");
                    }
                }
                break;
            case 4:
                logInfo("remoteUid(" + mRoomInfo.getRemoteUid() + ") REMOTE_LEAVE_IM");
                logEvent(204);
                if (newStateValid) {
                    EventBus.getDefault().post(new FinishChatEvent(mRoomInfo.getRoomNumber(), FINISH_CHAT_PASSIVE));
                    destroy();
                }
                break;
            case 5:
                logInfo("localUid(" + mLocalUid + ") LOCAL_JOIN_AGORA");
                logEvent(205);
                if (newStateValid) {
                    // On local RTC join the remote user's audio stream is muted by uid, only while
                    // the thread still exists; the remote uid is parsed as an int here.
                    if (mThread != null)
                        mThread.muteRemoteAudioStream(Integer.parseInt(mRoomInfo.getRemoteUid()), true);

                    IMMessageSender.joinChannel(mRoomInfo.getRoomNumber());
                }
                break;
            case 10:
                logInfo("localUid(" + mLocalUid + ") LOCAL_JOIN_AGORA_FAILED");
                logEvent(212, NetworkStateManager.getInstance().isConnected() ? "" : "Network is unavailable");
                if (newStateValid) {
                    EventBus.getDefault().post(new FinishChatEvent(mRoomInfo.getRoomNumber(), FINISH_CHAT_ACTIVE));
                    destroy();
                }
                break;
            case 6:
                logInfo("localUid(" + mLocalUid + ") LOCAL_LEAVE_AGORA");
                logEvent(206, NetworkStateManager.getInstance().isConnected() ? "" : "Network is unavailable");
                if (newStateValid) {
                    EventBus.getDefault().post(new FinishChatEvent(mRoomInfo.getRoomNumber(), FINISH_CHAT_ACTIVE));
                    destroy();
                }
                break;
            case 7:
                logInfo("remoteUid(" + mRoomInfo.getRemoteUid() + ") REMOTE_JOIN_AGORA");
                logEvent(207);
                if (newStateValid) {
                    boolean localJoinIM = containsState(1);
                    boolean remoteJoinIM = containsState(3) || containsState(110);
                    // Remote RTC join completes the start only when local IM join and a remote IM
                    // join (3 or 110) are both recorded; otherwise it waits and logs which one is
                    // missing.
                    if (localJoinIM && remoteJoinIM) {
                        startChat();
                    } else {
                        String errorMsg;
                        if (!localJoinIM) {
                            errorMsg = "LocalJoinIM(false) RemoteJoinIM(" + remoteJoinIM + ") RemoteJoinAgora(true), maybe LocalJoinIM later arrival";
                        } else {
                            errorMsg = "LocalJoinIM(true) RemoteJoinIM(false) RemoteJoinAgora(true), maybe RemoteJoinIM later arrival";
                        }
                        logError(errorMsg);
                    }
                }
                break;
            // State 8 comes from onUserOffline for the remote uid and ends the call with a passive
            // reason.
            case 8:
                logEvent(208);
                if (newStateValid) {
                    EventBus.getDefault().post(new FinishChatEvent(mRoomInfo.getRoomNumber(), FINISH_CHAT_PASSIVE));
                    destroy();
                }
                break;
            // Handled like 3, except that no message is sent to the remote user.
            case 110:
                logInfo("remoteUid(" + mRoomInfo.getRemoteUid() + ") JOIN_1V1_CHANNEL");
                logEvent(209);
                if (newStateValid) {
                    if (containsState(1)) {
                        if (containsState(7)) {
                            startChat();
                        } else {
                            logError("LocalJoinIM(true) RemoteJoinIM(true) RemoteJoinAgora(false), maybe RemoteJoinAgora later arrival");
                        }
                    } else {
                        logInfo("LocalJoinIM(false), wait LocalJoinIM");
                    }
                }
                break;
            // Unknown numbers still pass isNewStateValid's default branch the first time and are
            // stored in the list; here they only produce an error log.
            default:
                logError("unknown RoomState(" + newState + ")");
                break;
        }
    }

    /**
     * Returns true if the state was ever added, even as a rejected duplicate. Being synchronized
     * on the same object, it can be called from inside addRoomState because Java monitors are
     * reentrant.
     */
    public synchronized boolean containsState(int state) {
        for (RoomState roomState : mStateList) {
            if (roomState.getState() == state) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts a session and must run before any other method, since logging, configs and callbacks
     * all read mRoomInfo. The order matters: the configs are built before createAgoraRtcThread
     * hands them to the thread, and mTimer must exist before startJoinRoomExpiredTask schedules on
     * it.
     */
    public void create(String localUid, RoomInfo roomInfo) {
        mLocalUid = localUid;
        mRoomInfo = roomInfo;

        logInfo("create localUid(" + localUid + ") remoteUid(" + mRoomInfo.getRemoteUid() + ")");

        // Cleared before the thread starts so that its callbacks are not dropped by their
        // mDestroyed checks.
        mDestroyed = false;

        initAgoraConfig();
        initChatRoomConfig();
        initAiyaEffectConfig();

        mTimer = new Timer();
        createAgoraRtcThread();

        startJoinRoomExpiredTask();
    }

    /**
     * Creates and starts the RTC worker for this room with the three configs. Every RTC callback
     * first drops events after destroy() and events whose distribute flag is off, then checks the
     * uid before turning the event into a state: local join success becomes 5, remote join 7,
     * remote offline 8. The thread listener logs and broadcasts effect and thread readiness as
     * events 216 to 218 and ends the call when the thread is blocked.
     */
    public void createAgoraRtcThread() {
        mThread = new AgoraRtcThread(
                "ChatRoom(" + mRoomInfo.getRoomNumber() + ")",
                mRoomInfo.getRoomNumber(),
                mAgoraConfig, mChatRoomConfig, mAiyaEffectConfig,
                new RtcEventManagerAdapter() {
                    @Override
                    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
                        if (mDestroyed) {
                            return;
                        }

                        if (mAgoraConfig == null
                                || mAgoraConfig.getDistributeConfig() == null ||
                                !mAgoraConfig.getDistributeConfig().isDistributeOnAudioVolumeIndication()) {
                            // distributeOnAudioVolumeIndication is false
                            return;
                        }

                        // One VolumeEvent is posted per speaker with a non-zero uid when
                        // totalVolume exceeds 10, each carrying the same totalVolume; e.g. two
                        // such speakers at total 40 post two events, while a total of 10 posts
                        // none.
                        if (speakers != null && speakers.length != 0) {
                            for (IRtcEngineEventHandler.AudioVolumeInfo speaker : speakers) {
                                if ((speaker.uid != 0) && (totalVolume > MIN_VOICE_ANIM_VOLUME_INDICATION)) {
                                    EventBus.getDefault().post(new VolumeEvent(mRoomInfo.getRoomNumber(), totalVolume));
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(int error) {
                        if (mDestroyed) {
                            return;
                        }

                        if (mAgoraConfig == null
                                || mAgoraConfig.getDistributeConfig() == null ||
                                !mAgoraConfig.getDistributeConfig().isDistributeOnError()) {
                            // distributeOnError is false
                            return;
                        }

                        logEvent(301, String.valueOf(error));
                    }

                    @Override
                    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                        if (mDestroyed) {
                            return;
                        }

                        if (mAgoraConfig == null
                                || mAgoraConfig.getDistributeConfig() == null ||
                                !mAgoraConfig.getDistributeConfig().isDistributeOnJoinChannelSuccess()) {
                            // distributeOnJoinChannelSuccess is false
                            return;
                        }

                        // Only the local uid joining this room's channel counts as 5; a join
                        // reported for another uid or channel is logged and ignored.
                        if (uid == Integer.parseInt(mLocalUid)) {
                            if (channel.equals(mRoomInfo.getRoomNumber())) {
                                addRoomState(5);
                            } else {
                                logError("onJoinChannelSuccess -> invalid roomNumber(" + channel + ") and should be(" + mRoomInfo.getRoomNumber() + ")");
                            }
                        } else {
                            logError("onJoinChannelSuccess -> invalid uid(" + uid + ") and should be(" + mLocalUid + ")");
                        }
                    }

                    @Override
                    public void onUserJoined(int uid, int elapsed) {
                        if (mDestroyed) {
                            return;
                        }

                        if (mAgoraConfig == null
                                || mAgoraConfig.getDistributeConfig() == null ||
                                !mAgoraConfig.getDistributeConfig().isDistributeOnUserJoined()) {
                            // distributeOnUserJoined is false
                            return;
                        }

                        // Only the remote uid from RoomInfo becomes state 7; other users joining
                        // are logged and ignored.
                        if (uid == Integer.parseInt(mRoomInfo.getRemoteUid())) {
                            addRoomState(7);
                        } else {
                            logError("onUserJoined -> invalid uid(" + uid + ") and should be(" + mRoomInfo.getRemoteUid() + ")");
                        }
                    }

                    @Override
                    public void onUserMuteAudio(int uid, boolean muted) {
                        if (mDestroyed) {
                            return;
                        }

                        if (mAgoraConfig == null
                                || mAgoraConfig.getDistributeConfig() == null ||
                                !mAgoraConfig.getDistributeConfig().isDistributeOnUserMuteAudio()) {
                            // distributeOnUserMuteAudio is false
                            return;
                        }

                        // Mute changes of the remote uid are logged as 302 (muted) or 303
                        // (unmuted) and posted as a MuteAudioEvent carrying the called user's id.
                        if (uid == Integer.parseInt(mRoomInfo.getRemoteUid())) {
                            if (muted) {
                                logEvent(302, "uid(" + uid + ")");
                            } else {
                                logEvent(303, "uid(" + uid + ")");
                            }

                            EventBus.getDefault().post(new MuteAudioEvent(mRoomInfo.getRoomNumber(), mRoomInfo.getCalledUser().getUserId(), muted));
                        } else {
                            logError("onUserMuteAudio -> invalid uid(" + uid + ") and should be(" + mRoomInfo.getRemoteUid() + ")");
                        }
                    }

                    @Override
                    public void onUserOffline(int uid, int reason) {
                        if (mDestroyed) {
                            return;
                        }

                        if (mAgoraConfig == null
                                || mAgoraConfig.getDistributeConfig() == null ||
                                !mAgoraConfig.getDistributeConfig().isDistributeOnUserOffline()) {
                            // distributeOnUserOffline is false
                            return;
                        }

                        // The remote uid going offline becomes state 8, which ends the call
                        // passively.
                        if (uid == Integer.parseInt(mRoomInfo.getRemoteUid())) {
                            addRoomState(8);
                        } else {
                            logError("onUserOffline -> invalid uid(" + uid + ") and should be(" + mRoomInfo.getRemoteUid() + ")");
                        }
                    }
                }, new AgoraRtcThread.OnThreadListener() {
            @Override
            public void onAiyaEffectInitFailed() {
                logError("onAiyaEffectInitFailed");
                logEvent(217);
                EventBus.getDefault().post(new CallEvent(mRoomInfo.getRoomNumber(), 217));
            }

            @Override
            public void onAiyaEffectReady() {
                logInfo("onAiyaEffectReady");
                logEvent(218);
                EventBus.getDefault().post(new CallEvent(mRoomInfo.getRoomNumber(), 218));
            }

            @Override
            public void onAiyaEffectDestroyed() {

            }

            @Override
            public void onFaceRecognition(boolean recognition) {

            }

            // A blocked RTC thread is logged as event 215 and ends the call with an active finish
            // reason.
            @Override
            public void onThreadBlocked() {
                logError("onThreadBlocked");
                logEvent(215);
                EventBus.getDefault().post(new FinishChatEvent(mRoomInfo.getRoomNumber(),
                        FINISH_CHAT_ACTIVE));
                destroy();
            }

            // Dropping the reference here makes the later null checks in addRoomState and
            // destroy() skip the thread.
            @Override
            public void onThreadDestroyed() {
                mThread = null;
            }

            @Override
            public void onThreadReady() {
                logEvent(216);
                EventBus.getDefault().post(new CallEvent(mRoomInfo.getRoomNumber(), 216));
            }
        });
        mThread.start();
    }

    /**
     * Tears down once: the mDestroyed guard makes repeated calls, such as from the timer and from
     * an end state, return at once. It logs the duration, stops the timeout and the timer, leaves
     * the IM channel, clears "last_channel" and asks the thread to exit; mThread itself is cleared
     * later by onThreadDestroyed. The method is not synchronized.
     */
    public void destroy() {
        if (mDestroyed) {
            return;
        }

        mDestroyed = true;

        if (0 == mChatStartTime) {
            logEvent(221, "Duration:0s");
        } else {
            // Duration in whole seconds, truncated by integer division: a call started 65,900 ms
            // ago is logged as "Duration:65s".
            logEvent(221, "Duration:" + (System.currentTimeMillis() - mChatStartTime) / 1000 + "s");
        }
        logInfo("CHAT_END");

        cancelJoinRoomExpiredTask();
        mTimer.cancel();

        IMMessageSender.leaveChannel(mRoomInfo.getRoomNumber());

        PreferenceManager.getInstance().putString("last_channel", "");

        if (mThread != null) {
            mThread.exit();
        }

        logInfo("destroy");
    }

    /**
     * Returns null once destroyed, even if the thread has not yet reported onThreadDestroyed.
     */
    public AgoraRtcThread getAgoraThread() {
        if (mDestroyed) {
            return null;
        }
        return mThread;
    }

    public String getRoomNumber() {
        return mRoomInfo.getRoomNumber();
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    /**
     * Decides whether a new state may still trigger side effects, logging the reason when it may
     * not. After destroy every state is invalid. Otherwise no state is valid once any end state
     * (2, 4, 6, 8, 9, 10) is recorded; the end states are checked in the order 2, 4, 6, 8, 9, 10,
     * so the reason names the first one found.
     */
    public boolean isNewStateValid(int newState) {
        String tip;
        if (mDestroyed) {
            tip = "invalid newState(" + newState + "), ChatRoom is destroyed";
        } else {
            switch (newState) {
                // An end state is valid only as the first end: e.g. with {1, 5, 4} recorded, a new
                // 8 fails on 4 and its tip says "already exist state(4)". A repeat of the same end
                // state is rejected the same way.
                case 2:
                case 6:
                case 4:
                case 8:
                case 9:
                case 10:
                    // call end(localLeaveIM/localLeaveAgora/remoteLeaveIM/remoteLeaveAgora/localJoinIMFailed/localJoinAgoraFailed)
                    if (!containsState(2)) {
                        if (!containsState(4)) {
                            if (!containsState(6)) {
                                if (!containsState(8)) {
                                    if (!containsState(9)) {
                                        if (!containsState(10)) {
                                            return true;
                                        } else {
                                            tip = "invalid newState(" + newState + "), already exist state(" + 10 + ")";
                                        }
                                    } else {
                                        tip = "invalid newState(" + newState + "), already exist state(" + 9 + ")";
                                    }
                                } else {
                                    tip = "invalid newState(" + newState + "), already exist state(" + 8 + ")";
                                }
                            } else {
                                tip = "invalid newState(" + newState + "), already exist state(" + 6 + ")";
                            }
                        } else {
                            tip = "invalid newState(" + newState + "), already exist state(" + 4 + ")";
                        }
                    } else {
                        tip = "invalid newState(" + newState + "), already exist state(" + 2 + ")";
                    }
                    break;
                // 3 and 110 exclude each other: whichever arrives second is rejected, so the
                // remote IM join is acted on only once.
                case 3:
                case 110:
                    if (!containsState(3)) {
                        if (!containsState(110)) {
                            if (!containsState(2)) {
                                if (!containsState(4)) {
                                    if (!containsState(6)) {
                                        if (!containsState(8)) {
                                            if (!containsState(9)) {
                                                if (!containsState(10)) {
                                                    return true;
                                                } else {
                                                    tip = "invalid newState(" + newState + "), already exist state(" + 10 + ")";
                                                }
                                            } else {
                                                tip = "invalid newState(" + newState + "), already exist state(" + 9 + ")";
                                            }
                                        } else {
                                            tip = "invalid newState(" + newState + "), already exist state(" + 8 + ")";
                                        }
                                    } else {
                                        tip = "invalid newState(" + newState + "), already exist state(" + 6 + ")";
                                    }
                                } else {
                                    tip = "invalid newState(" + newState + "), already exist state(" + 4 + ")";
                                }
                            } else {
                                tip = "invalid newState(" + newState + "), already exist state(" + 2 + ")";
                            }
                        } else {
                            tip = "invalid newState(" + newState + "), already exist state(" + 110 + ")";
                        }
                    } else {
                        tip = "invalid newState(" + newState + "), already exist state(" + 3 + ")";
                    }
                    break;
                // Any other state, including unknown numbers, is valid once, as long as it is not
                // already recorded and no end state exists.
                default:
                    if (!containsState(newState)) {
                        if (!containsState(2)) {
                            if (!containsState(4)) {
                                if (!containsState(6)) {
                                    if (!containsState(8)) {
                                        if (!containsState(9)) {
                                            if (!containsState(10)) {
                                                return true;
                                            } else {
                                                tip = "invalid newState(" + newState + "), already exist state(" + 10 + ")";
                                            }
                                        } else {
                                            tip = "invalid newState(" + newState + "), already exist state(" + 9 + ")";
                                        }
                                    } else {
                                        tip = "invalid newState(" + newState + "), already exist state(" + 8 + ")";
                                    }
                                } else {
                                    tip = "invalid newState(" + newState + "), already exist state(" + 6 + ")";
                                }
                            } else {
                                tip = "invalid newState(" + newState + "), already exist state(" + 4 + ")";
                            }
                        } else {
                            tip = "invalid newState(" + newState + "), already exist state(" + 2 + ")";
                        }
                    } else {
                        tip = "invalid newState(" + newState + "), already exist state(" + newState + ")";
                    }
                    break;
            }

        }
        // Reached only on rejection, with tip set by the branch that found the conflict.
        logError(tip);
        return false;
    }

    /**
     * Both log helpers tag messages with the room number and so need mRoomInfo set by create().
     */
    public void logError(String msg) {
        Logger.error(TAG + "(" + mRoomInfo.getRoomNumber() + ")", msg);
    }

    public void logInfo(String msg) {
        Logger.info(TAG + "(" + mRoomInfo.getRoomNumber() + ")", msg);
    }
}
