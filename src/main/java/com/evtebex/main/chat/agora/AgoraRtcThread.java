/*
 * Runs a dedicated looper thread that owns a single RTC engine and a face-effect handler, and
 * moves the engine work of the public methods onto that thread. run prepares the Looper, creates
 * RtcChatThreadHandler, builds the engine under a watchdog timer, marks the thread ready and then
 * loops. A public setter called from another thread packs its arguments into a Message and
 * returns; the handler unpacks the Message and calls the same method again on this thread, where
 * the work is done. Local preview installs a frame observer that passes each captured I420 frame
 * through the effect handler. A separate audio frame observer gates recorded audio by amplitude
 * and timing, and exit tears everything down in a fixed order and quits the looper.
 */
package com.evtebex.main.chat.agora;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.symevik.aiya.AYEffectHandler;
import com.symevik.aiya.AyBeauty;
import com.symevik.aiya.gpuImage.AYGPUImageConstants;
import com.evtebex.main.chat.config.AgoraConfig;
import com.evtebex.main.chat.config.AiyaEffectConfig;
import com.evtebex.main.chat.config.ChatRoomConfig;

import io.agora.rtc.AudioFrame;
import io.agora.rtc.IAudioFrameObserver;
import io.agora.rtc.IVideoFrameObserver;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.audio.AudioParams;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import logging.Logger;

import app.util3.AppContext;

import app.account.AccountSession;

/**
 * Mainly for initialization Agora RtcEngine and Aiya EffectHandler.
 */
public class AgoraRtcThread extends Thread {
    /**
     * Tag passed to Logger by the log helpers and to RtcEventManager, so all output from one
     * instance shares it.
     */
    private String mTag;

    public interface OnCaptureListener {
        void onCaptureForCheckGender(final byte[] data, int w, int h);

        void onCaptureForCheckPornography(final byte[] data, int w, int h);
    }

    /**
     * Lifecycle callbacks are not all on this thread: onThreadReady comes from run,
     * onThreadDestroyed from exit, and onThreadBlocked from the watchdog Timer's own thread.
     */
    public interface OnThreadListener {
        void onThreadReady();

        void onThreadDestroyed();

        void onThreadBlocked();

        void onAiyaEffectReady();

        /**
         * 有人脸的时候是true，无人脸的时候是false
         */
        void onFaceRecognition(boolean hasFaceData);

        void onAiyaEffectInitFailed();

        void onAiyaEffectDestroyed();
    }

    private static final float BLUR_RADIUS = 20f;
    /**
     * Smoothing intensity applied by initAiyaEffectHandler when a new effect handler is built.
     */
    public static final float CLEAR_BLUR = 1f;

    /**
     * Recording audio format shared by ensureRtcEngineNotNull and getRecordAudioParams: 441
     * samples per call at 44100 Hz means each recorded frame covers 10 ms of mono audio.
     */
    private static final Integer SAMPLE_RATE = 44100;
    private static final Integer SAMPLE_NUM_OF_CHANNEL = 1;
    private static final Integer BIT_PER_SAMPLE = 16;
    private static final Integer SAMPLES_PER_CALL = 441;

    /**
     * Absolute 16-bit sample value that isAudioValid must exceed for a frame to count as voice.
     */
    private static final int AMPLITUDE_THRESHOLD = 1500;
    /**
     * Milliseconds from the first voiced frame after which onRecordFrame stops recording.
     */
    private static final int MAX_SPEECH_TIME = 15000;
    /**
     * Milliseconds used twice: the wait for the first voiced frame, and the longest quiet gap
     * allowed after speech has begun.
     */
    private static final int SPEECH_TIMEOUT = 6000;
    /**
     * Delay after which the watchdog started in run reports onThreadBlocked if engine creation has
     * not finished.
     */
    private static final int MAX_TIME_THREAD_BLOCK = 5000;

    /**
     * Created in run on this thread's Looper; it stays null until run starts, which is why every
     * posting path checks it first.
     */
    private RtcChatThreadHandler mHandler;
    private String mRoomNumber;

    private AgoraConfig mAgoraConfig;
    private ChatRoomConfig mChatRoomConfig;
    private AiyaEffectConfig mAiyaEffectConfig;
    private RtcEventManager mRtcEventManager;
    private boolean mNeedCaptureForCheckPornography;
    private OnCaptureListener mOnCaptureListener;

    /**
     * Created lazily by ensureRtcEngineNotNull and set to null by exit; callers re-check it after
     * ensureRtcEngineNotNull because creation may fail.
     */
    private RtcEngine mRtcEngine;
    /**
     * Read by the capture-frame callback on the engine's thread, so creation, processing and
     * destruction all hold this instance's monitor.
     */
    private AYEffectHandler mEffectHandler;
    private String mEffectPath;
    private OnThreadListener mThreadListener;
    /**
     * Starts true, is cleared by destroyEffectHandler and set again by initAiyaEffectHandler or
     * handleAiyaEffectAuthSuccess; setAiyaSticker and setAiyaFilter refuse calls while it is
     * false.
     */
    private boolean mAiyaEffectReady = true;
    /**
     * Starts true; read by hasFaceData and by setShowGaussianBlurWhenNotShowFace to decide whether
     * turning blur on should show it.
     */
    private boolean mHasFaceData = true;
    /**
     * Set at the end of setup in run and cleared in exit; every public method that checks it
     * silently drops calls outside that window instead of queuing them.
     */
    private boolean mThreadReady;
    /**
     * Timer for the block watchdog; exit cancels it, after which the Timer cannot schedule new
     * tasks.
     */
    private Timer mThreadTimer = new Timer();
    private TimerTask mCheckThreadBlockTask;
    private AudioRecordCallback mAudioRecordCallback;
    private boolean mAiyaAuthSuccess = false;

    // google speech
    private long mLastRecordAudioTime = Long.MAX_VALUE;
    /**
     * Time of the first voiced frame of the current recording; the MAX_SPEECH_TIME limit is
     * measured from it.
     */
    private long mStartRecordAudioTime;
    private boolean mRecordAudioStart = false;
    /**
     * Keeps startRecordAudio from registering a second audio observer while one is active;
     * stopRecordAudio clears it after unregistering.
     */
    private boolean mRegisterAudioFrameObserver = false;
    /**
     * Runs the first-voice timeout task on its own thread; exit cancels it.
     */
    private Timer mRecordAudioTimer = new Timer();
    private TimerTask mCheckAudioValidStartTask;

    /**
     * Only the event manager receives the room number here; mRoomNumber stays unset until
     * updateRoomNumber, so engine creation in run treats the room as empty unless updateRoomNumber
     * came first.
     */
    public AgoraRtcThread(String tag, String roomNumber, AgoraConfig agoraConfig,
                          ChatRoomConfig chatRoomConfig, AiyaEffectConfig aiyaEffectConfig,
                          IRtcEventManager rtcEventManager, OnThreadListener listener) {
        mTag = tag;
        mRtcEventManager = new RtcEventManager(mTag, roomNumber, rtcEventManager);
        mAgoraConfig = agoraConfig;
        mChatRoomConfig = chatRoomConfig;
        mAiyaEffectConfig = aiyaEffectConfig;
        mThreadListener = listener;
    }

    /**
     * Schedules a one-shot task that calls onThreadBlocked after MAX_TIME_THREAD_BLOCK ms. run
     * cancels it right after ensureRtcEngineNotNull returns, so it only fires when engine creation
     * takes longer than 5000 ms.
     */
    private void startCheckThreadBlockTask() {
        cancelCheckAudioValidStartTask();
        logInfo("startCheckThreadBlockTask");

        mCheckThreadBlockTask = new TimerTask() {
            @Override
            public void run() {
                if (mThreadListener != null) {
                    mThreadListener.onThreadBlocked();
                }
            }
        };

        mThreadTimer.schedule(mCheckThreadBlockTask, MAX_TIME_THREAD_BLOCK);
    }

    /**
     * Cancelling stops the task if it has not yet run; clearing the field makes repeated calls
     * no-ops.
     */
    private void cancelCheckThreadBlockTask() {
        if (mCheckThreadBlockTask != null) {
            logInfo("cancelCheckThreadBlockTask");
            mCheckThreadBlockTask.cancel();
            mCheckThreadBlockTask = null;
        }
    }

    /**
     * Runs on this thread's Looper, so each method it calls sees currentThread() == this and does
     * the work instead of posting again. The cast of msg.obj in each case must match what the
     * posting method packs, or handleMessage throws ClassCastException. A code with no matching
     * case, such as 0, does nothing.
     */
    private final static class RtcChatThreadHandler extends Handler {
        private static final int MSG_EXIT_THREAD = 1000;
        private static final int MSG_JOIN_CHANNEL = 1001;
        private static final int MSG_LEAVE_CHANNEL = 1002;
        private static final int MSG_PREVIEW = 1003;
        private static final int MSG_ENABLE_SPEAKER_PHONE = 1004;
        private static final int MSG_MUTE_LOCAL_AUDIO_STREAM = 1005;
        private static final int MSG_SWITCH_CAMERA = 1006;
        private static final int MSG_SET_AIYA_STICKER = 1007;
        private static final int MSG_SET_BEAUTY_ENABLE = 1008;
        private static final int MSG_SETUP_REMOTE_VIDEO = 1009;
        private static final int MSG_ENABLE_VOLUME_INDICATION = 1010;
        private static final int MSG_SET_LOCAL_VOICE_CHANGER = 1011;
        private static final int MSG_MUTE_REMOTE_AUDIO_STREAM = 1012;
        private static final int MSG_SET_AIYA_FILTER = 1013;
        private static final int MSG_INIT_AIYA_EFFECT_HANDLER = 1014;
        private static final int MSG_DESTROY_AIYA_EFFECT_HANDLER = 1015;

        private AgoraRtcThread mThread;

        private RtcChatThreadHandler(AgoraRtcThread thread) {
            mThread = thread;
        }

        /**
         * Dropping the back reference makes handleMessage ignore any message still queued after
         * exit.
         */
        private void release() {
            mThread = null;
        }

        @Override
        public void handleMessage(Message msg) {
            if (mThread == null) {
                return;
            }
            switch (msg.what) {
                case MSG_EXIT_THREAD:
                    mThread.exit();
                    break;
                case MSG_JOIN_CHANNEL:
                    // Layout packed by joinChannel: index 0 is the room number, index 1 is the
                    // token.
                    String[] params = (String[]) msg.obj;
                    mThread.joinChannel(params[0], params[1]);
                    break;
                case MSG_LEAVE_CHANNEL:
                    mThread.leaveChannel();
                    break;
                case MSG_PREVIEW:
                    // Layout packed by preview: Boolean start, then the SurfaceView, which may be
                    // null.
                    Object[] previewParams = (Object[]) msg.obj;
                    mThread.preview((boolean) previewParams[0], (SurfaceView) previewParams[1]);
                    break;
                case MSG_ENABLE_SPEAKER_PHONE:
                    mThread.enableSpeakerPhone((boolean) msg.obj);
                    break;
                case MSG_MUTE_LOCAL_AUDIO_STREAM:
                    mThread.muteLocalAudioStream((boolean) msg.obj);
                    break;
                case MSG_SWITCH_CAMERA:
                    mThread.switchCamera();
                    break;
                case MSG_SET_AIYA_STICKER:
                    mThread.setAiyaSticker((String) msg.obj);
                    break;
                case MSG_SET_BEAUTY_ENABLE:
                    mThread.setAgoraBeautyEnable((boolean) msg.obj);
                    break;
                case MSG_SETUP_REMOTE_VIDEO:
                    // Layout packed by setupRemoteVideo: Integer uid, SurfaceView (null detaches
                    // the view), Boolean lowStream.
                    int uid = (int) ((Object[]) msg.obj)[0];
                    mThread.setupRemoteVideo(uid, (SurfaceView) (((Object[]) msg.obj)[1]),
                            (boolean) (((Object[]) msg.obj)[2]));
                    break;
                case MSG_ENABLE_VOLUME_INDICATION:
                    mThread.enableAudioVolumeIndication((boolean) ((Object[]) msg.obj)[0],
                            (int) ((Object[]) msg.obj)[1]);
                    break;
                case MSG_SET_LOCAL_VOICE_CHANGER:
                    // The voice changer type travels in arg1 rather than obj.
                    mThread.setLocalVoiceChanger(msg.arg1);
                    break;
                case MSG_MUTE_REMOTE_AUDIO_STREAM:
                    mThread.muteRemoteAudioStream((int) ((Object[]) msg.obj)[0],
                            (boolean) ((Object[]) msg.obj)[1]);
                    break;
                case MSG_SET_AIYA_FILTER:
                    mThread.setAiyaFilter((String) msg.obj);
                    break;
                case MSG_INIT_AIYA_EFFECT_HANDLER:
                    mThread.initAiyaEffectHandler();
                    break;
                case MSG_DESTROY_AIYA_EFFECT_HANDLER:
                    mThread.destroyEffectHandler();
                    break;
            }
        }
    }

    public void setNeedCaptureForCheckPornography(boolean needCaptureForCheckPornography) {
        mNeedCaptureForCheckPornography = needCaptureForCheckPornography;
    }

    public void setOnCaptureListener(OnCaptureListener listener) {
        mOnCaptureListener = listener;
    }

    /**
     * mRoomNumber also decides whether exit leaves the channel, and whether engine creation
     * applies the channel profile; the latter only matters if the engine has not been built yet.
     */
    public void updateRoomNumber(String roomNumber) {
        mRoomNumber = roomNumber;
        if (mRtcEventManager != null) {
            mRtcEventManager.updateRoomNumber(roomNumber);
        }
    }

    /**
     * Returns false when no effect config was given.
     */
    public boolean isShowGaussianBlurWhenNotShowFace() {
        return mAiyaEffectConfig != null && mAiyaEffectConfig.isShowGaussianBlurWhenNotShowFace();
    }

    /**
     * Only acts when the value really changes. Turning the option off hides blur at once; turning
     * it on shows blur only when no face is currently detected.
     */
    public void setShowGaussianBlurWhenNotShowFace(boolean showGaussianBlurWhenNotShowFace) {
        if (mAiyaEffectConfig != null &&
                mAiyaEffectConfig.isShowGaussianBlurWhenNotShowFace() != showGaussianBlurWhenNotShowFace) {
            mAiyaEffectConfig.setShowGaussianBlurWhenNotShowFace(showGaussianBlurWhenNotShowFace);
            if (!showGaussianBlurWhenNotShowFace) {
                hideGaussianBlur();
            } else if (mHasFaceData) {
                Logger.info(mTag, "current has face data, ignore blur");
            } else {
                showGaussianBlur();
            }
        }
    }

    public void showGaussianBlur() {
    }

    public void hideGaussianBlur() {
    }

    private void logDebug(String message) {
        Logger.debug(mTag, message);
    }

    private void logInfo(String message) {
        Logger.info(mTag, message);
    }

    private void logError(String message) {
        Logger.error(mTag, message);
    }

    /**
     * Marks the effect as ready so sticker and filter calls are accepted again, then notifies the
     * listener.
     */
    private void handleAiyaEffectAuthSuccess() {
        mAiyaEffectReady = true;
        if (mThreadListener != null) {
            mThreadListener.onAiyaEffectReady();
        }
    }

    /**
     * After SPEECH_TIMEOUT ms the task checks whether any voiced frame arrived; if
     * mLastRecordAudioTime still holds the Long.MAX_VALUE marker, it stops recording with the
     * finish callback. The task runs on mRecordAudioTimer's thread.
     */
    private void startCheckAudioValidStartTask() {
        cancelCheckAudioValidStartTask();
        logInfo("startCheckAudioValidStartTask");
        mCheckAudioValidStartTask = new TimerTask() {
            @Override
            public void run() {
                if (mLastRecordAudioTime == Long.MAX_VALUE) {
                    logError("RecordAudio Timeout");
                    stopRecordAudio(true);
                }
            }
        };

        mRecordAudioTimer.schedule(mCheckAudioValidStartTask, SPEECH_TIMEOUT);
    }

    /**
     * Any exception from cancelling is logged and swallowed, so callers such as stopRecordAudio
     * continue their teardown.
     */
    private void cancelCheckAudioValidStartTask() {
        try {
            if (mCheckAudioValidStartTask != null) {
                logInfo("cancelCheckAudioValidStartTask");
                mCheckAudioValidStartTask.cancel();
                mCheckAudioValidStartTask = null;
            }
        } catch (Exception e) {
            logError("cancelCheckAudioValidStartTask failed -> " + e.getMessage());
        }
    }

    /**
     * Builds the engine only once; later calls return at once. The synchronized modifier uses the
     * same monitor as the effect-handler methods. If create throws, the exception is logged,
     * mRtcEngine stays null and the next call tries again.
     */
    private synchronized void ensureRtcEngineNotNull() {
        if (mRtcEngine != null) {
            return;
        }
        try {
            mRtcEngine = RtcEngine.create(AppContext.getInstance().getContext(),
                    "YOUR_AGORA_APP_ID", mRtcEventManager.getEventHandler());
            logInfo("RtcEngine Version(" + RtcEngine.getSdkVersion() + ")");
            if (mRtcEngine != null) {
                mRtcEngine.setLogFilter(15);
                mRtcEngine.setLogFileSize(10240);

                // A null room number counts as empty here, so the profile and role calls run for a
                // missing room number as well as one that starts with "random".
                if (TextUtils.isEmpty(mRoomNumber) || mRoomNumber.startsWith("random")) {
                    logInfo("setChannelProfile");
                    mRtcEngine.setChannelProfile(1);
                    mRtcEngine.setClientRole(1);
                }

                // Without an AgoraConfig the engine is created but no encoder, audio frame or
                // video setting is applied.
                if (mAgoraConfig != null) {
                    if (mAgoraConfig.getConfiguration() != null) {
                        logInfo("setVideoEncoderConfiguration result(" + mRtcEngine
                                .setVideoEncoderConfiguration(mAgoraConfig.getConfiguration()) + ")");
                    }
                    // Uses the same sample rate, channel count, mode and samples per call that
                    // getRecordAudioParams returns to the audio observer.
                    mRtcEngine.setRecordingAudioFrameParameters(SAMPLE_RATE, SAMPLE_NUM_OF_CHANNEL,
                            0, SAMPLES_PER_CALL);

                    if (mAgoraConfig.isAllowVideo()) {
                        logInfo("enableVideo result(" + mRtcEngine.enableVideo() + ")");
                    } else {
                        logInfo("disableVideo result(" + mRtcEngine.disableVideo() + ")");
                    }
                }
            }
        } catch (Exception e) {
            logError("ensureRtcEngineNotNull failed -> " + e.getMessage());
        }
    }

    public boolean isThreadReady() {
        return mThreadReady;
    }

    /**
     * Teardown order: cancel the watchdog, leave the channel if a room is set, stop preview, which
     * also unregisters the video observer, then destroy the effect handler. After that it stops
     * speech capture, optionally destroys the engine, detaches the message handler, cancels both
     * timers, notifies the listener once and quits the looper. mAgoraConfig and mChatRoomConfig
     * are dereferenced without null checks, so both must be non-null.
     */
    public void exit() {
        if (!isAlive() || !isThreadReady()) {
            return;
        }
        if (Thread.currentThread() != this) {
            Message msg = new Message();
            msg.what = RtcChatThreadHandler.MSG_EXIT_THREAD;
            if (mHandler != null) {
                mHandler.sendMessage(msg);
            }
            return;
        }

        final long startTimeMillis = System.currentTimeMillis();
        cancelCheckThreadBlockTask();

        if (!TextUtils.isEmpty(mRoomNumber)) {
            leaveChannel();
        }
        if (mAgoraConfig.isAllowVideo()) {
            preview(false, null);
        }

        // Holding the monitor keeps the effect handler from being destroyed while the capture
        // callback is processing a frame.
        synchronized (this) {
            if (mEffectHandler != null) {
                mEffectHandler.destroy();
                mEffectHandler = null;
            }
        }
        if (mRtcEngine != null) {
            if (mChatRoomConfig.isNeedGoogleSpeech()) {
                cancelCheckAudioValidStartTask();
                mRecordAudioTimer.cancel();
                stopRecordAudio(false);
            }
            // RtcEngine.destroy is static and releases the engine globally; when the config says
            // not to, this instance only drops its reference.
            if (mAgoraConfig.isDestroyOnCallEnd()) {
                logInfo("RtcEngine.destroy()");
                RtcEngine.destroy();
            }
            mRtcEngine = null;
        }

        // From here on handleMessage ignores anything still queued, even though the looper keeps
        // running until quit.
        mHandler.release();
        mThreadTimer.cancel();
        mRecordAudioTimer.cancel();

        if (mThreadListener != null) {
            mThreadListener.onThreadDestroyed();
            mThreadListener = null;
        }

        mThreadReady = false;

        // This part runs only on this thread, so myLooper returns the Looper prepared in run;
        // quitting it lets Looper.loop in run return and the thread end.
        Looper looper = Looper.myLooper();
        if (looper != null) {
            looper.quit();
        }

        logInfo("exit AgoraRtcThread took " + (System.currentTimeMillis() - startTimeMillis) + "ms");
    }

    /**
     * No-op SurfaceHolder.Callback so callers override only the events they need, as preview does
     * for surfaceCreated.
     */
    public static class SurfaceHolderCallbackAdapter implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {

        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {

        }
    }

    /**
     * Like the other engine setters below, this drops calls outside the ready window, re-posts
     * itself when called from another thread, and on this thread makes sure the engine exists; the
     * engine's result code is only logged.
     */
    public void muteLocalAudioStream(boolean mute) {
        if (!isAlive() || !isThreadReady()) {
            return;
        }
        if (Thread.currentThread() != this) {
            Message msg = new Message();
            msg.what = RtcChatThreadHandler.MSG_MUTE_LOCAL_AUDIO_STREAM;
            msg.obj = mute;
            if (mHandler != null) {
                mHandler.sendMessage(msg);
            }
            return;
        }

        ensureRtcEngineNotNull();
        if (mRtcEngine != null) {
            logInfo("muteLocalAudioStream mute(" + mute + ") result(" + mRtcEngine
                    .muteLocalAudioStream(mute) + ")");
        }
    }

    /**
     * The uid and flag are boxed into an Object[] for the message and unboxed by the matching case
     * in handleMessage.
     */
    public void muteRemoteAudioStream(int uid, boolean mute) {
        if (!isAlive() || !isThreadReady()) {
            return;
        }
        if (Thread.currentThread() != this) {
            Message msg = new Message();
            msg.what = RtcChatThreadHandler.MSG_MUTE_REMOTE_AUDIO_STREAM;
            msg.obj = new Object[]{uid, mute};
            if (mHandler != null) {
                mHandler.sendMessage(msg);
            }
            return;
        }

        ensureRtcEngineNotNull();
        if (mRtcEngine != null) {
            logInfo("muteRemoteAudioStream uid(" + uid + ") mute(" + mute + ") result(" + mRtcEngine
                    .muteRemoteAudioStream(uid, mute) + ")");
        }
    }

    public void enableSpeakerPhone(boolean enable) {
        if (!isAlive() || !isThreadReady()) {
            return;
        }
        if (Thread.currentThread() != this) {
            Message msg = new Message();
            msg.what = RtcChatThreadHandler.MSG_ENABLE_SPEAKER_PHONE;
            msg.obj = enable;
            if (mHandler != null) {
                mHandler.sendMessage(msg);
            }
            return;
        }

        ensureRtcEngineNotNull();
        if (mRtcEngine != null) {
            logInfo("enableSpeakerPhone enable(" + enable + ") result(" + mRtcEngine
                    .setEnableSpeakerphone(enable) + ")");
        }
    }

    /**
     * The engine receives the interval along with the fixed arguments 3 and false.
     */
    public void enableAudioVolumeIndication(boolean enable, int interval) {
        if (!isAlive() || !isThreadReady()) {
            return;
        }
        if (Thread.currentThread() != this) {
            Message msg = new Message();
            msg.what = RtcChatThreadHandler.MSG_ENABLE_VOLUME_INDICATION;
            msg.obj = new Object[]{enable, interval};
            if (mHandler != null) {
                mHandler.sendMessage(msg);
            }
            return;
        }

        ensureRtcEngineNotNull();
        if (mRtcEngine != null) {
            logInfo("enableAudioVolumeIndication interval(" + interval + ") result(" + mRtcEngine
                    .enableAudioVolumeIndication(interval, 3, false) + ")");
        }
    }

    /**
     * Passes the type straight to the engine; which values are valid is up to the engine.
     */
    public void setLocalVoiceChanger(int type) {
        if (!isAlive() || !isThreadReady()) {
            return;
        }
        if (Thread.currentThread() != this) {
            Message msg = new Message();
            msg.what = RtcChatThreadHandler.MSG_SET_LOCAL_VOICE_CHANGER;
            msg.arg1 = type;
            if (mHandler != null) {
                mHandler.sendMessage(msg);
            }
            return;
        }

        ensureRtcEngineNotNull();
        if (mRtcEngine != null) {
            logInfo("setLocalVoiceChanger type(" + type + ") result(" + mRtcEngine
                    .setLocalVoiceChanger(type) + ")");
        }
    }

    /**
     * Start with a surface: register a callback that asks this thread to build the effect handler
     * once the surface exists, bind the local canvas, and install the frame observer, then enable
     * dual stream mode and start preview. Start without a surface only starts preview with
     * whatever setup exists. Stop calls stopPreview and then unregisters the frame observer.
     */
    public void preview(boolean start, SurfaceView surfaceView) {
        if (!isAlive() || !isThreadReady()) {
            return;
        }
        if (Thread.currentThread() != this) {
            Message msg = new Message();
            msg.what = RtcChatThreadHandler.MSG_PREVIEW;
            msg.obj = new Object[]{start, surfaceView};
            if (mHandler != null) {
                mHandler.sendMessage(msg);
            }
            return;
        }

        ensureRtcEngineNotNull();
        if (mRtcEngine != null) {
            if (start) {
                if (surfaceView != null) {
                    surfaceView.getHolder().addCallback(new SurfaceHolderCallbackAdapter() {
                        @Override
                        public void surfaceCreated(SurfaceHolder holder) {
                            // The message creates the effect handler on this thread; the surface
                            // callback itself does not create it.
                            mHandler.sendEmptyMessage(RtcChatThreadHandler.MSG_INIT_AIYA_EFFECT_HANDLER);
                        }
                    });

                    int ret = mRtcEngine.setupLocalVideo(
                            new VideoCanvas(surfaceView, 1, 0));
                    mRtcEngine.registerVideoFrameObserver(
                            new IVideoFrameObserver() {
                                @Override
                                public boolean onCaptureVideoFrame(IVideoFrameObserver.VideoFrame videoFrame) {
                                    if (mEffectHandler != null) {
                                        // copy the I420 planes into one buffer, process it and write it back
                                        int yLength;
                                        // The buffer holds one I420 frame sized by stride, not
                                        // width: for yStride 640 and height 480, the Y plane is
                                        // 307200 bytes, U and V are 76800 each, and the whole
                                        // buffer is 460800 bytes.
                                        byte[] data = new byte[videoFrame.yStride * videoFrame.height * 3 / 2];
                                        yLength = videoFrame.yStride * videoFrame.height;
                                        videoFrame.yBuffer.get(data, 0, yLength);
                                        videoFrame.uBuffer.get(data, yLength, yLength / 4);
                                        videoFrame.vBuffer.get(data, yLength + yLength / 4, yLength / 4);

                                        // The field is checked again under the lock because exit
                                        // or destroyEffectHandler may clear it between the outer
                                        // check and this point; initAiyaEffectHandler holds the
                                        // same lock, so a frame waits until a new handler is fully
                                        // configured.
                                        synchronized (AgoraRtcThread.this) {
                                            if (mEffectHandler != null) {
                                                mEffectHandler.processWithYUVData(data,
                                                        videoFrame.yStride, videoFrame.height);
                                            }
                                        }
                                        // clear resets position to 0 and limit to capacity, so the
                                        // processed bytes are written back from the start of each
                                        // plane.
                                        videoFrame.yBuffer.clear();
                                        videoFrame.uBuffer.clear();
                                        videoFrame.vBuffer.clear();
                                        videoFrame.yBuffer.put(data, 0, yLength);
                                        videoFrame.uBuffer.put(data, yLength, yLength / 4);
                                        videoFrame.vBuffer.put(data, yLength + yLength / 4, yLength / 4);
                                    }
                                    return true;
                                }

                                @Override
                                public boolean onRenderVideoFrame(int uid, IVideoFrameObserver.VideoFrame videoFrame) {
                                    return true;
                                }
                            });
                    logInfo("setupLocalVideo result(" + ret + ")");
                }

                mRtcEngine.enableDualStreamMode(true);
                int ret = mRtcEngine.startPreview();
                logInfo("startPreview result(" + ret + ")");
            } else {
                int ret = mRtcEngine.stopPreview();
                mRtcEngine.registerVideoFrameObserver(null);
                logInfo("stopPreview result(" + ret + ")");
            }
        }
    }

    public AYEffectHandler getEffectHandler() {
        return mEffectHandler;
    }

    /**
     * Builds the handler only when none exists; a second call only logs. Unlike the other public
     * methods, it has no ready check and no re-posting, so it runs on the caller's thread. Because
     * the field is assigned before configuration, the monitor keeps frames waiting until
     * smoothing, slim-face, big-eye and rotation are all set.
     */
    public synchronized void initAiyaEffectHandler() {
        if (mEffectHandler == null) {
            mEffectHandler = new AYEffectHandler(AppContext.getInstance().getContext(), false);
            mEffectHandler.setBeautyType(AyBeauty.AY_BEAUTY_TYPE.AY_BEAUTY_TYPE_3);
            mEffectHandler.setIntensityOfSmooth(CLEAR_BLUR);// 磨皮
            mEffectHandler.setIntensityOfSlimFace(0f);// 瘦脸
            mEffectHandler.setIntensityOfBigEye(0f); // 大眼
            mEffectHandler.setRotateMode(
                    AYGPUImageConstants.AYGPUImageRotationMode.kAYGPUImageRotateRightFlipHorizontal);
            mAiyaEffectReady = true;
        }else {
            logInfo("Aiya EffectHandler is ready");
        }
    }

    /**
     * The monitor is held for the whole method, so no frame is mid-processing while the handler is
     * destroyed.
     */
    public synchronized void destroyEffectHandler() {
        if (!isAlive() || !isThreadReady()) {
            return;
        }
        if (Thread.currentThread() != this) {
            Message msg = new Message();
            mHandler.sendEmptyMessage(RtcChatThreadHandler.MSG_DESTROY_AIYA_EFFECT_HANDLER);
            if (mHandler != null) {
                mHandler.sendMessage(msg);
            }
            return;
        }

        if (mEffectHandler != null) {
            logInfo("destroyEffectHandler");
            // Clearing this makes setAiyaSticker and setAiyaFilter refuse calls until
            // initAiyaEffectHandler builds a new handler and sets it again.
            mAiyaEffectReady = false;
            mEffectHandler.destroy();
            mEffectHandler = null;
            // The listener is notified only when a handler really existed and was destroyed.
            if (this.mThreadListener != null) {
                this.mThreadListener.onAiyaEffectDestroyed();
            }
        }
    }

    /**
     * An empty room number is ignored. The engine receives the token, the room, an empty info
     * string, and the current account id cast to int as the uid.
     */
    public void joinChannel(String roomNumber, String token) {
        if (!isAlive() || !isThreadReady()) {
            return;
        }
        if (Thread.currentThread() != this) {
            Message msg = new Message();
            msg.what = RtcChatThreadHandler.MSG_JOIN_CHANNEL;
            msg.obj = new String[]{roomNumber, token};
            if (mHandler != null) {
                mHandler.sendMessage(msg);
            }
            return;
        }

        ensureRtcEngineNotNull();
        if (mRtcEngine != null && !TextUtils.isEmpty(roomNumber)) {
            logInfo("joinChannel roomNumber(" + roomNumber + ") result(" + mRtcEngine
                    .joinChannel(token, roomNumber, "", (int) AccountSession.getInstance().getAccount().getId())
                    + ")");
        }
    }

    /**
     * Needs no arguments, so it posts an empty message with just the code.
     */
    public void leaveChannel() {
        if (!isAlive() || !isThreadReady()) {
            return;
        }
        if (Thread.currentThread() != this) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(RtcChatThreadHandler.MSG_LEAVE_CHANNEL);
            }
            return;
        }

        ensureRtcEngineNotNull();
        if (mRtcEngine != null) {
            logInfo("leaveChannel result(" + mRtcEngine.leaveChannel() + ")");
        }
    }

    /**
     * Toggles the camera; the engine decides which camera becomes active.
     */
    public void switchCamera() {
        if (!isAlive() || !isThreadReady()) {
            return;
        }
        if (Thread.currentThread() != this) {
            Message msg = new Message();
            msg.what = RtcChatThreadHandler.MSG_SWITCH_CAMERA;
            if (mHandler != null) {
                mHandler.sendMessage(msg);
            }
            return;
        }

        ensureRtcEngineNotNull();
        if (mRtcEngine != null) {
            logInfo("switchCamera result(" + mRtcEngine.switchCamera() + ")");
        }
    }

    public boolean hasFaceData() {
        return mHasFaceData;
    }

    public RtcEngine getEngine() {
        return mRtcEngine;
    }

    /**
     * A null SurfaceView binds a canvas with no view for that uid, which detaches rendering. When
     * lowStream is set, stream type 1 is also requested for the same uid.
     */
    public void setupRemoteVideo(final int uid, SurfaceView surfaceView, boolean lowStream) {
        if (!isAlive() || !isThreadReady()) {
            return;
        }
        if (Thread.currentThread() != this) {
            Message msg = new Message();
            msg.what = RtcChatThreadHandler.MSG_SETUP_REMOTE_VIDEO;
            msg.obj = new Object[]{uid, surfaceView, lowStream};
            if (mHandler != null) {
                mHandler.sendMessage(msg);
            }
            return;
        }

        ensureRtcEngineNotNull();
        if (mRtcEngine != null) {
            int ret;
            if (surfaceView == null) {
                ret = mRtcEngine.setupRemoteVideo(
                        new VideoCanvas(null, 1, uid));
                logInfo("clearRemoteVideo uid(" + uid + ") result(" + ret + ")");
            } else {
                ret = mRtcEngine.setupRemoteVideo(
                        new VideoCanvas(surfaceView, 1, uid));
                logInfo("setupRemoteVideo uid(" + uid + ") result(" + ret + ")");
            }
            if (lowStream) {
                logInfo("lowStream uid(" + uid + ") result(" + mRtcEngine.setRemoteVideoStreamType(
                        uid, 1) + ")");
            }
        }
    }

    /**
     * The BeautyOptions object is only built when enabling; disabling passes null together with
     * false.
     */
    public void setAgoraBeautyEnable(boolean enable) {
        if (!isAlive() || !isThreadReady()) {
            return;
        }
        if (Thread.currentThread() != this) {
            Message msg = new Message();
            msg.what = RtcChatThreadHandler.MSG_SET_BEAUTY_ENABLE;
            msg.obj = enable;
            if (mHandler != null) {
                mHandler.sendMessage(msg);
            }
            return;
        }

        ensureRtcEngineNotNull();
        if (mRtcEngine != null) {
            logInfo("setAgoraBeautyEnable enable(" + enable + ") result(" + mRtcEngine
                    .setBeautyEffectOptions(enable, enable ? new BeautyOptions(
                            1,
                            0.6f,
                            1.0f,
                            0.1f,
                            0.3f) : null) + ")");
        }
    }

    /**
     * The ready flag and file existence are checked on the caller's thread before posting. A null
     * or empty path skips the existence check and is forwarded, so the effect handler receives it
     * as is. mEffectPath records the path even when no handler exists yet.
     */
    public void setAiyaSticker(String path) {
        if (!isAlive() || !isThreadReady()) {
            return;
        }
        if (!mAiyaEffectReady) {
            logError("AiyaEffect is not ready");
            return;
        }
        if (!TextUtils.isEmpty(path) && !new File(path).exists()) {
            logError("setAiyaSticker failed -> " + path + " not exist");
            return;
        }
        if (Thread.currentThread() != this) {
            Message msg = new Message();
            msg.what = RtcChatThreadHandler.MSG_SET_AIYA_STICKER;
            msg.obj = path;
            if (mHandler != null) {
                mHandler.sendMessage(msg);
            }
            return;
        }

        mEffectPath = path;
        logInfo("setAiyaSticker(" + path + ")");
        if (mEffectHandler != null) {
            mEffectHandler.setEffectPath(path);
        }
    }

    /**
     * Unlike setAiyaSticker, an empty path is rejected here. On this thread the file is decoded
     * into a Bitmap and set as the style; try-with-resources closes the stream whether or not
     * decoding succeeds.
     */
    public void setAiyaFilter(String filterPath) {
        if (!isAlive() || !isThreadReady()) {
            return;
        }
        if (!mAiyaEffectReady) {
            logError("AiyaEffect is not ready");
            return;
        }
        if (TextUtils.isEmpty(filterPath)) {
            logError("filterPath is empty");
            return;
        }
        File filterFile = new File(filterPath);
        if (!filterFile.exists()) {
            logError("setAiyaFilter failed -> " + filterPath + " not exist");
            return;
        }
        if (Thread.currentThread() != this) {
            Message msg = new Message();
            msg.what = RtcChatThreadHandler.MSG_SET_AIYA_FILTER;
            msg.obj = filterPath;
            if (mHandler != null) {
                mHandler.sendMessage(msg);
            }
            return;
        }

        logInfo("setAiyaFilter(" + filterPath + ")");
        if (mEffectHandler != null) {
            try (FileInputStream inputStream = new FileInputStream(filterFile)) {
                mEffectHandler.setStyle(BitmapFactory.decodeStream(inputStream));
            } catch (IOException e) {
                logError("setAiyaFilter(" + filterPath + ") failed -> " + e.getMessage());
            }
        }
    }

    /**
     * The Looper must be prepared before the handler is created, because a Handler built without a
     * Looper argument binds to the current thread's Looper. mThreadReady is set before
     * onThreadReady so the listener can call methods at once; their messages wait in the queue
     * until Looper.loop starts. loop blocks until exit quits the looper.
     */
    @Override
    public void run() {
        final long startTimeMillis = System.currentTimeMillis();
        logInfo("start prepare AgoraRtcThread");
        Looper.prepare();

        mHandler = new RtcChatThreadHandler(this);

        startCheckThreadBlockTask();
        ensureRtcEngineNotNull();
        cancelCheckThreadBlockTask();

        mThreadReady = true;

        logInfo("prepare AgoraRtcThread took " + (System.currentTimeMillis() - startTimeMillis) +
                " ms");
        if (mThreadListener != null) {
            mThreadListener.onThreadReady();
        }

        Looper.loop();
    }

    /**
     * onRecordStart fires once per recording at the first voiced frame; onDataRecorded receives
     * every frame from then on, voiced or quiet; onRecordFinish fires only when stopRecordAudio is
     * called with true.
     */
    public interface AudioRecordCallback {
        void onRecordStart();

        void onDataRecorded(byte[] audioData, int audioSize);

        void onRecordFinish();
    }

    /**
     * Returns on the first loud sample. Because the loop bound is audioSize - 1, an odd trailing
     * byte is ignored, and an empty or one-byte frame returns false.
     */
    private boolean isAudioValid(byte[] audioData, int audioSize) {
        for (int i = 0; i < audioSize - 1; i += 2) {
            // Each 16-bit little-endian sample is scored by its absolute value. Bytes {0, 6} score
            // 1536 and count as voice. Bytes {-36, 5} score 1500 and do not.
            int value = (short) ((audioData[i + 1] << 8) | (audioData[i] & 0xFF));
            value = Math.abs(value);
            if (value > AMPLITUDE_THRESHOLD) {
                return true;
            }
        }
        return false;
    }

    /**
     * Calls mRtcEngine directly on the caller's thread, so the engine must already exist. The
     * observer is registered only once, but every call restarts the first-voice timeout.
     */
    public void startRecordAudio(AudioRecordCallback callback) {
        logInfo("startRecordAudio");
        mRecordAudioStart = true;
        mAudioRecordCallback = callback;
        if (!mRegisterAudioFrameObserver) {
            mRegisterAudioFrameObserver = true;
            logInfo("registerAudioFrameObserver");
            mRtcEngine.registerAudioFrameObserver(new IAudioFrameObserver() {
                @Override
                public boolean onRecordFrame(AudioFrame audioFrame) {
                    // The engine calls this on its own audio thread. Quiet frames before the first
                    // voiced frame are dropped without reaching the callback.
                    if (mRecordAudioStart) {
                        final long now = System.currentTimeMillis();
                        final int size = audioFrame.samples.remaining();
                        final byte[] byteArray = new byte[size];
                        audioFrame.samples.get(byteArray);
                        if (isAudioValid(byteArray, size)) {
                            // The Long.MAX_VALUE marker means this is the first voiced frame, so
                            // speech timing starts here and the first-voice timeout is cancelled.
                            if (mLastRecordAudioTime == Long.MAX_VALUE) {
                                mStartRecordAudioTime = now;
                                logInfo("find valid audio");
                                cancelCheckAudioValidStartTask();
                                if (mAudioRecordCallback != null) {
                                    mAudioRecordCallback.onRecordStart();
                                }
                            }

                            if (mAudioRecordCallback != null) {
                                mAudioRecordCallback.onDataRecorded(byteArray, size);
                            }
                            mLastRecordAudioTime = now;
                            // Example: if the first voice came at t=1000 and a voiced frame
                            // arrives at 16001, then 15001 > 15000 and recording stops.
                            if (now - mStartRecordAudioTime > MAX_SPEECH_TIME) {
                                logError("RecordAudio MaxTime");
                                stopRecordAudio(true);
                            }
                        } else if (mLastRecordAudioTime != Long.MAX_VALUE) {
                            if (mAudioRecordCallback != null) {
                                mAudioRecordCallback.onDataRecorded(byteArray, size);
                            }
                            if (now - mLastRecordAudioTime > SPEECH_TIMEOUT) {
                                logError("RecordAudio Timeout");
                                stopRecordAudio(true);
                            }
                        }
                    }
                    return true;
                }

                @Override
                public boolean onPlaybackFrame(AudioFrame audioFrame) {
                    return true;
                }

                @Override
                public boolean onPlaybackFrameBeforeMixing(AudioFrame audioFrame, int uid) {
                    return true;
                }

                @Override
                public boolean onPlaybackFrameBeforeMixingEx(AudioFrame audioFrame, int uid, String channelId) {
                    return true;
                }

                @Override
                public boolean onMixedFrame(AudioFrame audioFrame) {
                    return true;
                }

                @Override
                public int getObservedAudioFramePosition() {
                    return 2;
                }

                @Override
                public AudioParams getRecordAudioParams() {
                    // Matches the parameters set in ensureRtcEngineNotNull, so recorded frames
                    // arrive in the format isAudioValid reads.
                    return new AudioParams(SAMPLE_RATE, SAMPLE_NUM_OF_CHANNEL,
                            0, SAMPLES_PER_CALL);
                }

                @Override
                public AudioParams getPlaybackAudioParams() {
                    return null;
                }

                @Override
                public AudioParams getMixedAudioParams() {
                    return null;
                }

                @Override
                public boolean isMultipleChannelFrameWanted() {
                    return true;
                }
            });
        }
        startCheckAudioValidStartTask();
    }

    /**
     * Does nothing unless recording is active. It resets the no-voice marker, unregisters the
     * observer so the next start registers a new one, and cancels the timeout. With false, as exit
     * passes, it ends without onRecordFinish and keeps the callback reference.
     */
    public void stopRecordAudio(boolean finishCallback) {
        if (mRecordAudioStart) {
            logInfo("stopRecordAudio");
            mRecordAudioStart = false;
            mLastRecordAudioTime = Long.MAX_VALUE;

            if (mRegisterAudioFrameObserver) {
                mRegisterAudioFrameObserver = false;
                if (mRtcEngine != null) {
                    mRtcEngine.registerAudioFrameObserver(null);
                }
            }

            cancelCheckAudioValidStartTask();

            if (finishCallback && mAudioRecordCallback != null) {
                mAudioRecordCallback.onRecordFinish();
                mAudioRecordCallback = null;
            }
        }
    }
}
