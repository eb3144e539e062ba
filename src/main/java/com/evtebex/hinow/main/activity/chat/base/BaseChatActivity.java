/*
 * Runs a one-to-one call screen: it holds the room and three configs, starts the RTC session, and
 * turns RTC callbacks, EventBus IM messages, proximity-sensor readings, home-key broadcasts and
 * permission results into hook methods that subclasses override. The configs must be supplied
 * through the setters before onCreate runs checkRequiredConfig, and the ChatRoom before
 * initRtcSession or any event arrives. Each inbound event is matched against the room number, the
 * called user's id or the local account id, and a mismatch is logged and dropped. RTC callbacks
 * and EventBus receivers share the join flags and released2, and release sets released2 once,
 * which silences all later callbacks.
 */
package com.evtebex.hinow.main.activity.chat.base;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.evtebex.hinow.base.util.DensityUtil;
import com.evtebex.hinow.base.util.image.ImageLoader;
import com.evtebex.hinow.main.activity.base.PermissionActivity;
import com.evtebex.hinow.main.activity.permission.callback.PermissionResultListener;
import com.evtebex.hinow.main.bean.chat.AgoraHandlerConfig;
import com.evtebex.hinow.main.bean.chat.ChatRoom;
import com.evtebex.hinow.main.bean.chat.ChatRoomConfig;
import com.evtebex.hinow.main.bean.chat.ChatRoomUser;
import com.evtebex.hinow.main.bean.chat.IMHandlerConfig;
import com.evtebex.hinow.main.bean.im.CallStatusMessage;
import com.evtebex.hinow.main.bean.im.ChannelGiftMessage;
import com.evtebex.hinow.main.bean.im.ChannelJoinOrLeave;
import com.evtebex.hinow.main.bean.im.ChannelJoinOrLeaveResult;
import com.evtebex.hinow.main.bean.im.ChannelMessage;
import com.evtebex.hinow.main.bean.im.DeleteSpeechMessage;
import com.evtebex.hinow.main.bean.im.FaceDataMessage;
import com.evtebex.hinow.main.bean.im.RemoveBlurMessage;
import com.evtebex.hinow.main.bean.im.SpeechMessage;
import com.evtebex.hinow.main.bean.im.TextMessage;
import com.evtebex.hinow.main.bean.im.TransmissionMessage;
import com.evtebex.hinow.main.core.AccountManager;
import com.evtebex.hinow.main.core.rtc.AudioRecorder2;
import com.evtebex.hinow.main.core.rtc.RtcEventListener;
import com.evtebex.hinow.main.db.repository.HiNowDbFriendRepository;
import com.evtebex.hinow.main.manager.image.ImageManager;
import com.evtebex.hinow.main.viewModel.ChatViewModel;
import com.evtebex.hinow.main.viewModel.GiftViewModel;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every hook here does nothing or only logs by default, so a subclass overrides just the events it
 * needs. PermissionResultListener delivers both outcomes of a permission request.
 */
public abstract class BaseChatActivity extends PermissionActivity implements PermissionResultListener {
    /**
     * One shared Gson instance turns channel-message JSON into the typed message classes. It is
     * public and static, so subclasses can use it too.
     */
    public static final Gson gson = new Gson();

    /**
     * Set through its setter and required non-null by checkRequiredConfig. Each isHandle flag in
     * it decides whether the matching RTC callback reaches its hook.
     */
    private AgoraHandlerConfig agoraHandlerConfig;
    /**
     * For call status, join/leave, join result and transmission messages, a false flag hands the
     * message straight to the hook with no checks. Channel messages work the other way: see
     * receiveChannelMessage.
     */
    private IMHandlerConfig imHandlerConfig;
    /**
     * Holds the screen-record, back-key, home-key, proximity and face-recognition switches for
     * this room.
     */
    private ChatRoomConfig chatRoomConfig;
    /**
     * Supplies the room number and the called user's id that every inbound event is compared with.
     * Unlike the configs, onCreate does not check it.
     */
    private ChatRoom chatRoom;

    private SensorManager sensorManager;
    private SensorEventListener proximitySensorListener;
    private PowerManager.WakeLock proximityWakeLock;
    private KeyguardManager.KeyguardLock proximityKeyguardLock;
    private HomeKeyReceiver homeKeyReceiver;
    /**
     * Created by initRtcSession, then stopped and cleared by release. It is null before the first
     * call and after the second, which is why callers null-check it.
     */
    private AudioRecorder2 rtcSessionController;
    /**
     * The remote flags are set by the RTC onUserJoined/onUserOffline callbacks and by the IM
     * join/leave receiver. The local flags are set by onJoinChannelSuccess and by the IM join
     * result. Subclasses read them through the getters.
     */
    private boolean remoteJoinedAgora;
    private boolean remoteJoinedIM;
    private boolean localJoinedAgora;
    private boolean localJoinedIM;
    /**
     * Changed only by setCallConnected; apart from its getter, nothing in this class reads it.
     */
    private boolean callConnected;
    /**
     * True between onResume and onStop. The proximity listener ignores readings while it is false,
     * so a backgrounded call does not blank the screen.
     */
    private boolean resumed;
    /**
     * Maps a user id to its avatar bitmap and is filled asynchronously by loadAvatar. A later load
     * for the same id replaces the earlier bitmap.
     */
    private HashMap<String, Bitmap> avatarBitmaps = new HashMap<>();
    /**
     * Set once by release. Every RTC and IM callback checks it, so events that arrive after
     * teardown are dropped.
     */
    private boolean released2;
    /**
     * Both view models come from ViewModelProviders in onCreate, so they outlive configuration
     * changes. Only the chat one has a getter.
     */
    private ChatViewModel chatViewModel;
    private GiftViewModel giftViewModel;

    /**
     * Called from onCreate. It throws NullPointerException for the first missing config, so the
     * three setters must have run before super.onCreate reaches this point. Exactly one of the two
     * window tweaks is then applied: FLAG_SECURE when screen recording is forbidden, otherwise the
     * keep-screen-on and show-over-lock-screen flags.
     */
    private void checkRequiredConfig() {
        if (agoraHandlerConfig == null) {
            throw new NullPointerException("Please provider valid AgoraHandlerConfig");
        }

        if (imHandlerConfig == null) {
            throw new NullPointerException("Please provider valid IMHandlerConfig");
        }

        if (chatRoomConfig == null) {
            throw new NullPointerException("Please provider valid ChatRoomConfig");
        }

        if (!chatRoomConfig.isAllowScreenRecord()) {
            disableScreenRecord();
        }

        if (chatRoomConfig.isAllowScreenRecord()) {
            keepScreenOn();
        }
    }

    /**
     * Does nothing when the device has no proximity sensor or runs below API 21, and returns with
     * no listener registered if any system service is missing. The wake lock and keyguard lock
     * are driven by the listener and also released on stop and on sensor release.
     */
    public void initProximitySensor() {
        logInfo("initSensorManager");
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            logError("mSensorManager is null");
            return;
        }

        if (sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY) != null &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (powerManager == null) {
                logError("powerManager is null");
                return;
            }

            // While this lock is held and the sensor reports near, the system turns the screen
            // off.
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, myTag());
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager == null) {
                logError("keyguardManager is null");
                return;
            }

            KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("unLock");
            // The locks are kept in fields so that onStop and releaseSensorManager can undo them.
            // The listener below uses the local copies captured here.
            proximityWakeLock = wakeLock;
            proximityKeyguardLock = keyguardLock;

            proximitySensorListener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    // Readings are acted on only while resumed. After onStop the listener stays
                    // registered but does nothing until the next onResume.
                    if (resumed && !isDestroyedOrFinishing() && event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                        // A distance of 0 counts as near, meaning the phone is at the ear. Any
                        // other value counts as far.
                        if (event.values[0] == 0) {
                            if (!BaseChatActivity.this.isDestroyedOrFinishing()) {
                                // The subclass hook runs before the locks change. By default
                                // onCloseToEar only logs.
                                onCloseToEar(true);
                            }

                            // 黑屏
                            if (keyguardLock != null) {
                                keyguardLock.disableKeyguard();
                            }

                            if (wakeLock != null) {
                                // With reference counting off, repeated near readings do not
                                // stack, and one release frees the lock however many times acquire
                                // ran.
                                wakeLock.setReferenceCounted(false);
                                // The timeout is 60 * 60 * 1000 = 3,600,000 ms, or one hour. After
                                // that the system drops the lock even if no far reading arrives.
                                wakeLock.acquire(60 * 60 * 1000);
                            }
                        } else {
                            if (!BaseChatActivity.this.isDestroyedOrFinishing()) {
                                onCloseToEar(false);
                            }

                            // 亮屏
                            if (wakeLock != null) {
                                wakeLock.setReferenceCounted(false);
                                wakeLock.release();
                            }

                            if (keyguardLock != null) {
                                keyguardLock.reenableKeyguard();
                            }
                        }
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {

                }
            };

            // Registered at SENSOR_DELAY_NORMAL. It stays registered through pause and stop and is
            // removed only by releaseSensorManager.
            sensorManager.registerListener(proximitySensorListener,
                    sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public boolean getLocalJoinedAgora() {
        return localJoinedAgora;
    }

    public boolean getLocalJoinedIM() {
        return localJoinedIM;
    }

    public boolean getCallConnected() {
        return callConnected;
    }

    public boolean getRemoteJoinedAgora() {
        return remoteJoinedAgora;
    }

    public boolean getRemoteJoinedIM() {
        return remoteJoinedIM;
    }

    /**
     * Besides keeping the screen on, these flags let the call window show over the lock screen,
     * dismiss the keyguard and turn the screen on when the window appears.
     */
    public void keepScreenOn() {
        logInfo("keepScreenOn");
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * The null check prevents a second registration when onResume runs again. onPause clears the
     * field through unregisterHomeKeyReceiver, so the next resume registers a fresh receiver.
     */
    public void registerHomeKeyReceiver() {
        if (homeKeyReceiver == null) {
            logInfo("registerHomeKeyReceiver");
            // The callback re-checks the activity state because the broadcast can arrive while the
            // activity is finishing.
            homeKeyReceiver = new HomeKeyReceiver(() -> {
                if (!BaseChatActivity.this.isDestroyedOrFinishing()) {
                    onHomeKeyPressed();
                }
            });
            try {
                // The system sends ACTION_CLOSE_SYSTEM_DIALOGS for several causes. HomeKeyReceiver
                // keeps only the home-key one, using its reason extra.
                IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                registerReceiver(homeKeyReceiver, intentFilter);
            } catch (Exception e) {
                logError("registerHomeKeyReceiver failed -> " + e.getMessage());
            }
        }
    }

    /**
     * Unregisters the listener and drops both references, then frees any held wake lock and
     * re-enables the keyguard. Because sensorManager is nulled, later calls do nothing.
     */
    public void releaseSensorManager() {
        if (sensorManager != null) {
            logInfo("releaseSensorManager");
            sensorManager.unregisterListener(proximitySensorListener);
            proximitySensorListener = null;
            sensorManager = null;
            releaseProximityLocks();
        }
    }

    /**
     * Can be called any number of times. The wake lock is released only if it is held, and the
     * keyguard lock is re-enabled whenever it exists. It runs on every onStop as well as from
     * releaseSensorManager, so a stopped activity does not keep the screen blanked or the keyguard
     * disabled.
     */
    private void releaseProximityLocks() {
        if (proximityWakeLock != null && proximityWakeLock.isHeld()) {
            proximityWakeLock.setReferenceCounted(false);
            proximityWakeLock.release();
        }

        if (proximityKeyguardLock != null) {
            proximityKeyguardLock.reenableKeyguard();
        }
    }

    public void unregisterHomeKeyReceiver() {
        if (homeKeyReceiver != null) {
            logInfo("unregisterHomeKeyReceiver");
            // The listener is cleared before unregistering, so a broadcast already in flight finds
            // no listener and does nothing.
            homeKeyReceiver.clearListener();
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, for example when registerReceiver itself failed. The error is logged and
            // the field is cleared anyway.
            try {
                unregisterReceiver(homeKeyReceiver);
            } catch (Exception e) {
                logError("unregisterHomeKeyReceiver failed -> " + e.getMessage());
            }
            homeKeyReceiver = null;
        }
    }

    public void setRemoteJoinedAgora(boolean joined) {
        this.remoteJoinedAgora = joined;
        logInfo("setRemoteJoinAgora " + remoteJoinedAgora);
    }

    public void setRemoteJoinedIM(boolean joined) {
        this.remoteJoinedIM = joined;
        logInfo("setRemoteJoinIM " + joined);
    }

    /**
     * Needs chatRoom, chatRoomConfig and agoraHandlerConfig to be set first. It builds the session
     * controller with an RTC event listener and a session lifecycle listener, then starts it
     * immediately. RTC callbacks compare Agora's int uids with string ids from AccountManager and
     * ChatRoom through Integer.parseInt, so those ids must be numeric or the callback throws
     * NumberFormatException.
     */
    public void initRtcSession() {
        rtcSessionController = new AudioRecorder2(myTag(), chatRoom.getRoomNumber(),
                chatRoomConfig, agoraHandlerConfig,
                new RtcEventListener() {
                    @Override
                    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                        // Every RTC callback passes the same gate: the activity is alive, it is
                        // not released, and the matching isHandle flag on agoraHandlerConfig is
                        // on. Otherwise the event is dropped without a log.
                        if (!isDestroyedOrFinishing() && !released2
                                && agoraHandlerConfig != null
                                && agoraHandlerConfig.isHandleOnJoinChannelSuccess()) {
                            // Only the local user's own join counts, and only for this room's
                            // channel. For example, uid 1001 joining channel "R1" while the room
                            // number is "R1" sets localJoinedAgora and posts onChannelJoined.
                            if (uid == Integer.parseInt(AccountManager.getInstance().getUserId())) {
                                if (channel.equals(chatRoom.getRoomNumber())) {
                                    BaseChatActivity.this.localJoinedAgora = true;
                                    // The hook is posted with runOnUiThread, so the subclass runs
                                    // on the main thread whatever thread the callback came from.
                                    // The flag is set before posting, so the hook already sees it
                                    // as true.
                                    runOnUiThread(() -> BaseChatActivity.this.onChannelJoined());
                                } else {
                                    logError("onJoinChannelSuccess -> find invalid channel " + channel + " and should be " + chatRoom.getRoomNumber());
                                }
                            } else {
                                logError("onJoinChannelSuccess -> invalid uid " + uid);
                            }
                        }
                    }

                    @Override
                    public void onUserJoined(int uid, int elapsed) {
                        if (!isDestroyedOrFinishing() && !released2
                                && agoraHandlerConfig != null
                                && agoraHandlerConfig.isHandleOnUserJoined()) {

                            // Only the called user sets remoteJoinedAgora and reaches
                            // onRemoteUserJoined. Any other uid is still marked present in the
                            // controller but is not reported to the subclass.
                            if (uid == Integer.parseInt(chatRoom.getCalledUid())) {
                                remoteJoinedAgora = true;
                                if (getRtcSessionController() != null) {
                                    getRtcSessionController().setRemoteUserState(uid, true);
                                }

                                runOnUiThread(() -> BaseChatActivity.this.onRemoteUserJoined(String.valueOf(uid)));
                            } else {
                                logError("onUserJoined -> invalid uid " + uid + ", should be " + chatRoom.getCalledUid());
                                if (getRtcSessionController() != null) {
                                    getRtcSessionController().setRemoteUserState(uid, true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onUserOffline(int uid, int reason) {
                        if (!isDestroyedOrFinishing() && !released2
                                && agoraHandlerConfig != null
                                && agoraHandlerConfig.isHandleOnUserOffline()) {
                            // Offline is handled only for the called user. remoteJoinedAgora is
                            // cleared, but this callback does not change the controller's remote
                            // user state.
                            if (uid == Integer.parseInt(chatRoom.getCalledUid())) {
                                remoteJoinedAgora = false;
                                runOnUiThread(() -> BaseChatActivity.this.onRemoteUserOffline(String.valueOf(uid)));
                            } else {
                                logError("onUserOffline -> invalid uid " + uid + ", should be " + chatRoom.getCalledUid());
                            }
                        }
                    }

                    @Override
                    public void onUserMuteAudio(int uid, boolean muted) {
                        if (!isDestroyedOrFinishing() && !released2
                                && agoraHandlerConfig != null
                                && agoraHandlerConfig.isHandleOnUserMuteAudio()) {
                            // Mute changes are forwarded only for the called user, with the uid
                            // turned into a string to match the other hooks.
                            if (uid == Integer.parseInt(chatRoom.getCalledUid())) {
                                runOnUiThread(() -> BaseChatActivity.this.onRemoteAudioMuted(String.valueOf(uid), muted));
                            } else {
                                logError("onUserMuteAudio -> invalid uid " + uid);
                            }
                        }
                    }

                    @Override
                    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
                        if (!isDestroyedOrFinishing() && !released2
                                && agoraHandlerConfig != null
                                && agoraHandlerConfig.isHandleOnFirstRemoteVideoFrame()) {
                            if (uid == Integer.parseInt(chatRoom.getCalledUid())) {
                                runOnUiThread(() -> BaseChatActivity.this.onRemoteVideoFrame(String.valueOf(uid)));
                            } else {
                                logError("onFirstRemoteVideoFrame -> invalid uid " + uid);
                            }
                        }
                    }

                    @Override
                    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
                        if (!isDestroyedOrFinishing() && !released2
                                && agoraHandlerConfig != null
                                && agoraHandlerConfig.isHandleOnAudioVolumeIndication()) {
                            // Only the first entry of speakers is checked, and only when it is the
                            // called user. onAudioVolumeChanged receives totalVolume, not that
                            // speaker's own volume.
                            if (speakers != null && speakers.length >= 1) {
                                if (speakers[0].uid == Integer.parseInt(chatRoom.getCalledUid())) {
                                    runOnUiThread(() -> BaseChatActivity.this.onAudioVolumeChanged(String.valueOf(speakers[0].uid), totalVolume));
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(int err) {
                        if (!isDestroyedOrFinishing() && !released2
                                && agoraHandlerConfig != null
                                && agoraHandlerConfig.isHandleOnError()) {
                            // Errors are not filtered by uid; every error code reaches onRtcError
                            // once the handle flag allows it.
                            runOnUiThread(() -> onRtcError(err));
                        }
                    }
                },
                new AudioRecorder2.SessionStateListener() {
                    @Override
                    public void onSessionStarted() {
                        // Session start is always posted to the UI thread, without the
                        // alive/released gate that the RTC callbacks use.
                        runOnUiThread(() -> BaseChatActivity.this.onSessionStarted());
                    }

                    @Override
                    public void onSessionEnded() {
                        // Called directly rather than through runOnUiThread, so onSessionEnded and
                        // onSessionFinished run on whatever thread the controller calls them from.
                        BaseChatActivity.this.onSessionEnded();
                    }

                    @Override
                    public void onFaceRecognition(boolean hasFace) {
                        // Face results are forwarded only when the room's config asks for face
                        // recognition.
                        if (!isDestroyedOrFinishing() && !released2
                                && chatRoomConfig != null
                                && chatRoomConfig.isNeedFaceRecognition()) {
                            runOnUiThread(() -> {
                                BaseChatActivity.this.onFaceRecognition(hasFace);
                            });
                        }
                    }

                    @Override
                    public void onSessionFinished() {
                        BaseChatActivity.this.onSessionFinished();
                    }
                });
        // The session starts at once. release stops it and drops the reference.
        rtcSessionController.start();
    }

    public void disableScreenRecord() {
        logInfo("disable ScreenRecord");
        // FLAG_SECURE blocks screenshots and screen recording and shows the window blank in the
        // recent-apps list.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    public AgoraHandlerConfig getAgoraHandlerConfig() {
        return agoraHandlerConfig;
    }

    public AudioRecorder2 getRtcSessionController() {
        return rtcSessionController;
    }

    /**
     * Returns the live map, not a copy, so callers also see bitmaps that loadAvatar adds later.
     */
    public HashMap<String, Bitmap> getAvatarBitmaps() {
        return avatarBitmaps;
    }

    public ChatRoom getChatRoom() {
        return chatRoom;
    }

    /**
     * By default this only logs. The proximity listener calls it with true on a near reading and
     * false on a far one, before changing the locks.
     */
    public void onCloseToEar(boolean state) {
        logInfo("closeToEar " + state);
    }

    public void setLocalJoinedAgora(boolean joined) {
        this.localJoinedAgora = joined;
        logInfo("setLocalJoinAgora " + joined);
    }

    public void setLocalJoinedIM(boolean joined) {
        this.localJoinedIM = joined;
        logInfo("setLocalJoinIM " + joined);
    }

    public void setCallConnected(boolean callConnected) {
        this.callConnected = callConnected;
    }

    /**
     * The config setters must run before onCreate's checkRequiredConfig. A config replaced later
     * is read by the callbacks but does not reapply the window flags.
     */
    public void setAgoraHandlerConfig(AgoraHandlerConfig agoraHandlerConfig) {
        this.agoraHandlerConfig = agoraHandlerConfig;
    }

    public void setImHandlerConfig(IMHandlerConfig imHandlerConfig) {
        this.imHandlerConfig = imHandlerConfig;
    }

    public void setChatRoomConfig(ChatRoomConfig chatRoomConfig) {
        this.chatRoomConfig = chatRoomConfig;
    }

    public void setChatRoom(ChatRoom chatRoom) {
        this.chatRoom = chatRoom;
    }

    /**
     * For OSS-hosted images, a server-side resize is requested: the width is half of (screen width
     * minus 3dp), and the height is 1.1 times that. For example, a 1080 px screen at density 3
     * gives (1080 - 9) / 2 = 535.5, rounded to 536, and height round(589.6) = 590, so
     * "?x-oss-process=image/resize,m_fill,w_536,h_590" is appended. Other URLs are loaded
     * unchanged.
     */
    public void loadAvatar(String uid, String avatar) {
        if (ImageLoader.getInstance().isOssUrl(avatar)) {
            int clipLength = Math.round((ImageLoader.getInstance().getScreenWidth(this) - DensityUtil.dp2px(this, 3.0f)) / 2f);
            avatar = avatar.concat("?x-oss-process=image/resize,m_fill,w_" + clipLength + ",h_" + Math.round(clipLength * 1.1f));
        }

        logDebug("uid " + uid + " avatar " + avatar);
        // The bitmap arrives asynchronously and is stored only if the activity is still alive.
        // Nothing is recorded when loading fails, so avatarBitmaps may have no entry for a uid.
        ImageManager.with(this).asBitmap().load(avatar).apply(new RequestOptions().c())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        if (!isDestroyedOrFinishing()) {
                            logInfo("loadAvatar " + uid + " success");
                            avatarBitmaps.put(uid, bitmap);
                        }
                    }
                });
    }

    /**
     * Request code 2001 is handled as a microphone-only request and 2002 as camera plus
     * microphone. Other codes are ignored.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 2001) {
            // perms is read as the granted list, so a 2001 result without RECORD_AUDIO goes to
            // onRecordAudioDenied.
            if (perms.contains(Manifest.permission.RECORD_AUDIO)) {
                logInfo("user granted permissions (record_audio)");
                onRecordAudioGranted();
            } else {
                logInfo("user denied permissions (record_audio)");
                onRecordAudioDenied();
            }
        } else if (requestCode == 2002) {
            boolean grantedCamera = perms.contains(Manifest.permission.CAMERA);
            boolean grantedAudio = perms.contains(Manifest.permission.RECORD_AUDIO);
            if (grantedCamera) {
                logInfo("user granted permissions (camera)");
            }

            if (grantedAudio) {
                logInfo("user granted permissions (record_audio)");
            }

            // Both permissions must be in perms. Only one of them, for example camera granted but
            // microphone refused, leads to onCameraOrAudioDenied.
            if (grantedCamera && grantedAudio) {
                onCameraAndAudioGranted();
            } else {
                onCameraOrAudioDenied();
            }
        }
    }

    /**
     * A denial result calls the deny hook for its request code whichever permissions are listed.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == 2001) {
            onRecordAudioDenied();
        } else if (requestCode == 2002) {
            onCameraOrAudioDenied();
        }
    }

    @Override
    public void onBackPressed() {
        // Back works only when the config allows it. With no config, back is blocked and
        // onBackKeyBlocked runs instead.
        if (chatRoomConfig != null && chatRoomConfig.isAllowBackKey()) {
            super.onBackPressed();
        } else {
            onBackKeyBlocked();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models are created, and the gift list starts loading, before
        // checkRequiredConfig can throw on a missing config.
        chatViewModel = ViewModelProviders.of(this).get(ChatViewModel.class);
        giftViewModel = ViewModelProviders.of(this).get(GiftViewModel.class);
        giftViewModel.loadGiftList();
        checkRequiredConfig();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Home-key monitoring follows the foreground span: it is removed on every pause and
        // registered again on every resume.
        if (chatRoomConfig != null
                && chatRoomConfig.isMonitorHomeKey()) {
            // 注销home键监听
            unregisterHomeKeyReceiver();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set after super.onResume; from now on the proximity listener acts on readings again.
        resumed = true;
        if (chatRoomConfig != null
                && chatRoomConfig.isMonitorHomeKey()) {
            // 监听home键
            registerHomeKeyReceiver();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
        // Each stop frees the locks but leaves the sensor listener registered. With resumed false,
        // it ignores readings until onResume.
        releaseProximityLocks();
    }

    /**
     * Overrides the base teardown. released2 makes the extra steps run only once, however many
     * times release is called. The sensor is released only when the room uses it, the RTC session
     * is stopped and cleared, and home-key monitoring is removed.
     */
    @Override
    public void release() {
        super.release();
        if (!released2) {
            released2 = true;

            if (chatRoomConfig != null && chatRoomConfig.isNeedProximitySensor()) {
                releaseSensorManager();
            }

            if (rtcSessionController != null) {
                rtcSessionController.stop();
                rtcSessionController = null;
            }
            unregisterHomeKeyReceiver();
        }
    }

    /**
     * The hooks below do nothing by default. This one is called when back is pressed but
     * chatRoomConfig does not allow it.
     */
    public void onBackKeyBlocked() {

    }

    /**
     * Called by receiveCallStatusMessage, either unchecked or after the channel, sender and
     * receiver checks, depending on imHandlerConfig.
     */
    public void onCallStatusChanged(CallStatusMessage.Content content) {

    }

    /**
     * Receives gifts sent by the called user, and also gifts echoed back from the local account.
     */
    public void onGiftReceived(ChannelGiftMessage message) {

    }

    public void onRemoveBlur(RemoveBlurMessage message) {

    }

    public void onFaceDataReceived(FaceDataMessage message) {

    }

    /**
     * Receives speech messages only from the called user.
     */
    public void onSpeechMessage(SpeechMessage message) {

    }

    public void onDeleteSpeechMessage(DeleteSpeechMessage message) {

    }

    public void onTextMessage(TextMessage message) {

    }

    /**
     * Called by receiveChannelJoinOrLeave. When validation is on, it is only for the called user,
     * and remoteJoinedIM is already updated when it runs.
     */
    public void onChannelJoinOrLeave(String channelName, String userId, boolean join) {

    }

    /**
     * connected is the local join or leave result. When validation is on, localJoinedIM already
     * holds the same value.
     */
    public void onJoinStateChanged(boolean connected) {

    }

    public void onTransmissionMessage(TransmissionMessage message) {

    }

    public void onRemoteAudioMuted(String uid, boolean muted) {

    }

    public void onRemoteVideoFrame(String uid) {

    }

    /**
     * Runs on the main thread after localJoinedAgora has been set to true.
     */
    public void onChannelJoined() {

    }

    /**
     * Runs on the main thread after remoteJoinedAgora has been set to true for the called user.
     */
    public void onRemoteUserJoined(String uid) {

    }

    public void onRemoteUserOffline(String uid) {

    }

    public void onRtcError(int error) {

    }

    public void onSessionStarted() {

    }

    public void onAudioVolumeChanged(String uid, int volume) {

    }

    public void onRecordAudioGranted() {

    }

    /**
     * Can run off the main thread, because the session listener calls it directly.
     */
    public void onSessionEnded() {

    }

    /**
     * Called by HomeKeyReceiver only while it is registered, which is between resume and pause,
     * and only if the activity is not finishing.
     */
    public void onHomeKeyPressed() {

    }

    public void onCameraOrAudioDenied() {

    }

    public void onCameraAndAudioGranted() {

    }

    public void onRecordAudioDenied() {

    }

    /**
     * Like onSessionEnded, the session listener calls this directly, not through runOnUiThread.
     */
    public void onSessionFinished() {
    }

    /**
     * Called for a type 30 transmission whose room number matches this room.
     */
    public void onRoomClosed() {

    }

    /**
     * Called for a type 10 transmission sent by the called user. The argument is always the room's
     * called user, not a user read from the message.
     */
    public void onFriendRequest(ChatRoomUser calledUser) {

    }

    /**
     * Called for a type 20 transmission. By the time it runs, the called user is already marked as
     * a friend and saved to the friend repository.
     */
    public void onRemoteUserRequestedFriend(ChatRoomUser calledUser) {

    }

    /**
     * Receives the session's hasFace value, so true means a face was detected. The default only
     * logs.
     */
    public void onFaceRecognition(boolean none) {
        logInfo("handleFaceRecognization " + none);
    }

    /**
     * EventBus delivers this on the main thread. If imHandlerConfig exists with isHandleCallStatus
     * off, the raw content goes straight to the hook with no checks. Otherwise, including when the
     * config is null, the channel must be this room, the sender the called user and the receiver
     * the local account.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveCallStatusMessage(CallStatusMessage message) {
        if (!isDestroyedOrFinishing() && !released2) {
            if (imHandlerConfig != null && !imHandlerConfig.isHandleCallStatus()) {
                onCallStatusChanged(message.getContent());
                return;
            }
            if (message.getChannelName().equals(chatRoom.getRoomNumber())) {
                CallStatusMessage.Content content = message.getContent();
                if (content != null) {
                    if (content.getSendUserId().equals(chatRoom.getCalledUid())
                            && content.getReceiveUserId().equals(AccountManager.getInstance().getUserId())) {
                        onCallStatusChanged(content);
                    } else {
                        logError("receiveCallStatusMessage -> invalid sendUid " + content.getSendUserId() + " invalid receiveUid " + content.getReceiveUserId());
                    }
                } else {
                    logError("receiveCallStatusMessage -> content is null");
                }
            } else {
                logError("receiveCallStatusMessage -> invalid channel " + message.getChannelName() + " and should be " + chatRoom.getRoomNumber());
            }
        }
    }

    /**
     * Follows the same pattern for the remote user's IM presence. Validated messages count only
     * for the called user's join or leave and update remoteJoinedIM before the hook runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveChannelJoinOrLeave(ChannelJoinOrLeave message) {
        if (!isDestroyedOrFinishing() && !released2) {
            if (imHandlerConfig != null && !imHandlerConfig.isHandleChannelJoinOrLeave()) {
                onChannelJoinOrLeave(message.getChannelName(), message.getUserId(), message.isJoin());
                return;
            }
            if (message.getChannelName().equals(chatRoom.getRoomNumber())) {
                String uid = message.getUserId();
                if (uid.equals(chatRoom.getCalledUid())) {
                    remoteJoinedIM = message.isJoin();
                    onChannelJoinOrLeave(message.getChannelName(), uid, message.isJoin());
                } else {
                    logError("receiveChannelJoinOrLeave -> invalid uid " + uid);
                }
            } else {
                logError("receiveChannelJoinOrLeave -> invalid channel " + message.getChannelName() + " and should be " + chatRoom.getRoomNumber());
            }
        }
    }

    /**
     * Does the same for the local user's own join result, where a validated message sets
     * localJoinedIM.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveChannelJoinOrLeaveResult(ChannelJoinOrLeaveResult message) {
        if (!isDestroyedOrFinishing() && !released2) {
            if (imHandlerConfig != null && !imHandlerConfig.isHandleChannelJoinOrLeaveResult()) {
                onJoinStateChanged(message.isJoin());
                return;
            }
            if (message.getChannelName().equals(chatRoom.getRoomNumber())) {
                String uid = message.getUserId();
                if (uid.equals(AccountManager.getInstance().getUserId())) {
                    localJoinedIM = message.isJoin();
                    onJoinStateChanged(message.isJoin());
                } else {
                    logError("receiveChannelJoinOrLeaveResult -> invalid uid " + uid);
                }
            } else {
                logError("receiveChannelJoinOrLeaveResult -> invalid channel " + message.getChannelName() + " and should be " + chatRoom.getRoomNumber());
            }
        }
    }

    /**
     * Unlike the other receivers, channel messages are handled only when imHandlerConfig exists
     * and its flag is on; otherwise they are dropped rather than passed through. The content is
     * parsed twice: once as a JSONObject to read type, then by Gson into the class for that type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveChannelMessage(ChannelMessage message) {
        if (!isDestroyedOrFinishing() && !released2) {
            if (imHandlerConfig != null && imHandlerConfig.isHandleChannelMessage()) {
                if (message.getChannelName().equals(chatRoom.getRoomNumber())) {
                    try {
                        JSONObject jsonObject = new JSONObject(message.getContent());
                        // A message with no type field is ignored without a log.
                        if (jsonObject.has("type")) {
                            switch (jsonObject.getString("type")) {
                                case "hasFaceData":
                                case "noFaceData":
                                    FaceDataMessage faceDataMessage = gson.fromJson(message.getContent(), FaceDataMessage.class);
                                    // A message with no user is dropped without a log. One from
                                    // anyone other than the called user is logged and dropped.
                                    if (faceDataMessage != null && faceDataMessage.getUser() != null) {
                                        if (faceDataMessage.getUser().getUserId().equals(chatRoom.getCalledUid())) {
                                            onFaceDataReceived(faceDataMessage);
                                        } else {
                                            logError("faceDataMessage -> invalid uid " + faceDataMessage.getUser().getUserId() + " message " + faceDataMessage.toString());
                                        }
                                    }
                                    break;

                                case "speech":
                                    SpeechMessage speechMessage = gson.fromJson(message.getContent(), SpeechMessage.class);
                                    if (speechMessage != null && speechMessage.getUser() != null) {
                                        if (speechMessage.getUser().getUserId().equals(chatRoom.getCalledUid())) {
                                            onSpeechMessage(speechMessage);
                                        } else {
                                            logError("receiveSpeechMessage -> invalid uid " + speechMessage.getUser().getUserId() + " message " + speechMessage.toString());
                                        }
                                    }
                                    break;

                                case "removeBlur":
                                    RemoveBlurMessage removeBlurMessage = gson.fromJson(message.getContent(), RemoveBlurMessage.class);
                                    if (removeBlurMessage != null && removeBlurMessage.getUser() != null) {
                                        if (removeBlurMessage.getUser().getUserId().equals(chatRoom.getCalledUid())) {
                                            onRemoveBlur(removeBlurMessage);
                                        } else {
                                            logError("removeBlurMessage -> invalid uid " + removeBlurMessage.getUser().getUserId() + " message " + removeBlurMessage.toString());
                                        }
                                    }
                                    break;

                                case "deleteSpeech":
                                    DeleteSpeechMessage deleteSpeechMessage = gson.fromJson(message.getContent(), DeleteSpeechMessage.class);
                                    if (deleteSpeechMessage != null && deleteSpeechMessage.getUser() != null) {
                                        if (deleteSpeechMessage.getUser().getUserId().equals(chatRoom.getCalledUid())) {
                                            onDeleteSpeechMessage(deleteSpeechMessage);
                                        } else {
                                            logError("receiveDeleteSpeechMessage -> invalid uid " + deleteSpeechMessage.getUser().getUserId() + " message " + deleteSpeechMessage.toString());
                                        }
                                    }
                                    break;

                                case "text":
                                    TextMessage textMessage = gson.fromJson(message.getContent(), TextMessage.class);
                                    if (textMessage != null && textMessage.getUser() != null) {
                                        // Text and gift messages are also accepted from the local
                                        // account, so the user's own sent messages come back
                                        // through onTextMessage and onGiftReceived.
                                        if (textMessage.getUser().getUserId().equals(chatRoom.getCalledUid())
                                                || textMessage.getUser().getUserId().equals(AccountManager.getInstance().getUserId())) {
                                            onTextMessage(textMessage);
                                        } else {
                                            logError("receiveTextMessage -> invalid uid " + textMessage.getUser().getUserId() + " message " + textMessage.toString());
                                        }
                                    }
                                    break;

                                case "gift":
                                    ChannelGiftMessage giftMessage = gson.fromJson(message.getContent(), ChannelGiftMessage.class);
                                    if (giftMessage != null && giftMessage.getFromUser() != null) {
                                        if (giftMessage.getFromUser().getUserId().equals(chatRoom.getCalledUid())
                                                || giftMessage.getFromUser().getUserId().equals(AccountManager.getInstance().getUserId())) {
                                            onGiftReceived(giftMessage);
                                        } else {
                                            logError("receiveGiftMessage -> invalid uid " + giftMessage.getFromUser().getUserId() + " message " + giftMessage.toString());
                                        }
                                    }
                                    break;

                                // An unrecognised type is logged and goes no further.
                                default:
                                    logError("receiveChannelMessage -> unknown message type " + jsonObject.getString("type"));
                                    break;
                            }
                        }
                    } catch (JSONException e) {
                        logError("parse ChannelMessage failed -> " + e.getMessage());
                    }
                } else {
                    logError("receiveCallStatusMessage -> invalid channel " + message.getChannelName() + " and should be " + chatRoom.getRoomNumber());
                }
            }
        }
    }

    /**
     * As in the first receivers, a config with isHandleTransmissionMessage off hands the raw
     * message to onTransmissionMessage. Otherwise the type selects one of three checked branches,
     * and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveTransmissionContent(TransmissionMessage message) {
        if (!isDestroyedOrFinishing() && !released2) {
            if (imHandlerConfig != null && !imHandlerConfig.isHandleTransmissionMessage()) {
                onTransmissionMessage(message);
                return;
            }
            switch (message.getType()) {
                case 10: {
                    String requestUid = message.getRequestUserId();
                    String targetUserId = message.getTargetUserId();
                    // Accepted only when the requester is the called user.
                    if (requestUid.equals(chatRoom.getCalledUid())) {
                        onFriendRequest(chatRoom.getCalledUser());
                    } else {
                        logError("receiveTransmissionContent -> invalid requestUid " + requestUid + " invalid targetUid " + targetUserId);
                    }
                    break;
                }

                case 20: {
                    String targetUserId = message.getTargetUserId();
                    // Accepted when the target is either side of the call.
                    if (targetUserId.equals(AccountManager.getInstance().getUserId())
                            || targetUserId.equals(chatRoom.getCalledUid())) {
                        // The in-memory user is marked as a friend and saved through the friend
                        // repository before the hook runs, so the subclass sees the updated state.
                        chatRoom.getCalledUser().setFriend(true);
                        HiNowDbFriendRepository.instance().saveFriend(chatRoom.getCalledUser().getHiNowDbFriend());
                        onRemoteUserRequestedFriend(chatRoom.getCalledUser());
                    } else {
                        logError("receiveTransmissionContent -> invalid targetUid " + targetUserId);
                    }
                    break;
                }

                case 30: {
                    String roomNumber = message.getRoomNumber();
                    // Only a close for this room counts; a close for another room number is
                    // logged.
                    if (roomNumber.equals(chatRoom.getRoomNumber())) {
                        onRoomClosed();
                    } else {
                        logError("receiveTransmissionContent -> invalid channel " + roomNumber);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public boolean requireEventBus() {
        return true;
    }

    public ChatRoomConfig getChatRoomConfig() {
        return chatRoomConfig;
    }

    public ChatViewModel getChatViewModel() {
        return chatViewModel;
    }

    /**
     * Has a single method, so registerHomeKeyReceiver can pass a lambda to HomeKeyReceiver.
     */
    public interface HomeKeyListener {
        void onHomeKeyPressed();
    }

    public class HomeKeyReceiver extends BroadcastReceiver {
        private HomeKeyListener listener;

        public HomeKeyReceiver(HomeKeyListener listener) {
            this.listener = listener;
        }

        /**
         * After this call, onReceive still runs for matching broadcasts but calls nothing.
         */
        public void clearListener() {
            this.listener = null;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                // The reason extra names what closed the system dialogs. Only "homekey" is acted
                // on, and only while a listener is still set.
                String reason = intent.getStringExtra("reason");
                if ("homekey".equals(reason) && listener != null) {
                    listener.onHomeKeyPressed();
                }
            }
        }
    }
}
