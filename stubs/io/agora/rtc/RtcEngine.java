// Stand-in for Agora RTC's RtcEngine (the served SDK 3.4.0 lacks classes and methods the program
// uses and needs native code; a device and renderer are not rebuilt here). It keeps who is in
// which channel on this machine: joining reports the local join through the event handler and
// tells each side about the other users of the channel; leaving, muting and setting up a remote
// view are reported the same way. A remote user can also come from a test's own call
// (joinRemoteUser). There is no camera, microphone or network media: the views show nothing and
// no raw frames reach the observers.
package io.agora.rtc;

import android.content.Context;
import android.os.SystemClock;
import android.view.SurfaceView;

import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RtcEngine {

    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_NOT_INITIALIZED = -7;
    private static final int ERR_JOIN_CHANNEL_REJECTED = -17;
    private static final int USER_OFFLINE_QUIT = 0;

    /** Users of each channel by uid; a null value is a remote user that a test joined. */
    private static final Map<String, Map<Integer, RtcEngine>> CHANNELS = new LinkedHashMap<>();
    /** Callbacks come from the engine's own thread, as in the SDK. */
    private static final ExecutorService CALLBACKS = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "RtcEngine-callbacks");
        t.setDaemon(true);
        return t;
    });
    private static final Random RANDOM = new Random();
    private static RtcEngine instance;

    /**
     * onRtcStats is never delivered here, where the SDK sends it about every two seconds while in
     * a channel.
     */
    private volatile IRtcEngineEventHandler handler;
    private String channel;
    private int uid;
    private long joinTime;
    private boolean destroyed;
    private boolean videoEnabled;
    private boolean previewing;
    private VideoEncoderConfiguration encoderConfiguration;
    private VideoCanvas localCanvas;
    private final Map<Integer, VideoCanvas> remoteCanvases = new LinkedHashMap<>();
    private IVideoFrameObserver videoFrameObserver;
    private IAudioFrameObserver audioFrameObserver;

    private RtcEngine() {
    }

    public static synchronized RtcEngine create(Context context, String appId,
                                                IRtcEngineEventHandler handler) throws Exception {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("context and appId must be given");
        }
        if (instance == null) {
            instance = new RtcEngine();
        }
        instance.handler = handler;
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.leaveChannel();
            instance.destroyed = true;
            instance = null;
        }
    }

    public static String getSdkVersion() {
        // A fixed text, where the SDK reports the version of its native library.
        return "3.4.0 (stand-in)";
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /** A test's own call: a remote user joins the channel, and the engines in it are told. */
    public static void joinRemoteUser(String channelName, int remoteUid) {
        synchronized (RtcEngine.class) {
            Map<Integer, RtcEngine> members = members(channelName);
            if (members.containsKey(remoteUid)) {
                return;
            }
            members.put(remoteUid, null);
            for (RtcEngine engine : members.values()) {
                if (engine != null) {
                    engine.post(h -> h.onUserJoined(remoteUid, 0));
                }
            }
        }
    }

    /** A test's own call: a remote user leaves the channel, and the engines in it are told. */
    public static void leaveRemoteUser(String channelName, int remoteUid) {
        synchronized (RtcEngine.class) {
            Map<Integer, RtcEngine> members = CHANNELS.get(channelName);
            if (members == null || !members.containsKey(remoteUid) || members.get(remoteUid) != null) {
                return;
            }
            members.remove(remoteUid);
            for (RtcEngine engine : members.values()) {
                if (engine != null) {
                    engine.post(h -> h.onUserOffline(remoteUid, USER_OFFLINE_QUIT));
                }
            }
        }
    }

    private static Map<Integer, RtcEngine> members(String channelName) {
        Map<Integer, RtcEngine> members = CHANNELS.get(channelName);
        if (members == null) {
            members = new LinkedHashMap<>();
            CHANNELS.put(channelName, members);
        }
        return members;
    }

    private interface Event {
        void deliver(IRtcEngineEventHandler handler);
    }

    private void post(Event event) {
        CALLBACKS.execute(() -> {
            IRtcEngineEventHandler h = handler;
            if (h != null && !destroyed) {
                event.deliver(h);
            }
        });
    }

    /**
     * The token and optionalInfo are ignored, where the SDK uses the token to authenticate the
     * join.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (destroyed) {
            return ERR_NOT_INITIALIZED;
        }
        if (channelName == null || channelName.isEmpty() || optionalUid < 0) {
            return ERR_INVALID_ARGUMENT;
        }
        synchronized (RtcEngine.class) {
            if (channel != null) {
                return ERR_JOIN_CHANNEL_REJECTED;
            }
            Map<Integer, RtcEngine> members = members(channelName);
            int localUid = optionalUid;
            while (localUid == 0 || members.containsKey(localUid) && members.get(localUid) != this) {
                if (optionalUid != 0) {
                    return ERR_JOIN_CHANNEL_REJECTED;
                }
                localUid = 1 + RANDOM.nextInt(Integer.MAX_VALUE - 1);
            }
            channel = channelName;
            uid = localUid;
            joinTime = SystemClock.elapsedRealtime();
            final int joinedUid = localUid;
            // elapsed is always 0 in these callbacks, where the SDK gives the milliseconds since
            // joinChannel was called.
            post(h -> h.onJoinChannelSuccess(channelName, joinedUid, 0));
            for (Map.Entry<Integer, RtcEngine> member : members.entrySet()) {
                final int otherUid = member.getKey();
                post(h -> h.onUserJoined(otherUid, 0));
                if (member.getValue() != null) {
                    member.getValue().post(h -> h.onUserJoined(joinedUid, 0));
                }
            }
            members.put(localUid, this);
        }
        return 0;
    }

    public int leaveChannel() {
        synchronized (RtcEngine.class) {
            if (channel == null) {
                return 0;
            }
            Map<Integer, RtcEngine> members = members(channel);
            members.remove(uid);
            final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
            stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinTime) / 1000);
            stats.users = members.size() + 1;
            final int leftUid = uid;
            for (RtcEngine other : members.values()) {
                if (other != null) {
                    other.post(h -> h.onUserOffline(leftUid, USER_OFFLINE_QUIT));
                }
            }
            if (members.isEmpty()) {
                CHANNELS.remove(channel);
            }
            channel = null;
            uid = 0;
            remoteCanvases.clear();
            post(h -> h.onLeaveChannel(stats));
        }
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        synchronized (RtcEngine.class) {
            if (channel != null) {
                final int localUid = uid;
                for (RtcEngine other : members(channel).values()) {
                    if (other != null && other != this) {
                        other.post(h -> h.onUserMuteAudio(localUid, muted));
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Does nothing and returns 0, where the SDK stops or resumes playing that user's audio.
     */
    public int muteRemoteAudioStream(int remoteUid, boolean muted) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    /** A view for a remote user in the channel who sends video gets that user's first frame. */
    public int setupRemoteVideo(VideoCanvas canvas) {
        if (canvas == null) {
            return ERR_INVALID_ARGUMENT;
        }
        if (canvas.view == null) {
            remoteCanvases.remove(canvas.uid);
            return 0;
        }
        remoteCanvases.put(canvas.uid, canvas);
        synchronized (RtcEngine.class) {
            if (channel == null || !members(channel).containsKey(canvas.uid)) {
                return 0;
            }
            RtcEngine remote = members(channel).get(canvas.uid);
            if (remote != null && !remote.videoEnabled) {
                return 0;
            }
            VideoEncoderConfiguration config = remote == null ? null : remote.encoderConfiguration;
            final int width = config == null ? 640 : config.dimensions.width;
            final int height = config == null ? 480 : config.dimensions.height;
            final int remoteUid = canvas.uid;
            final int elapsed = (int) (SystemClock.elapsedRealtime() - joinTime);
            post(h -> h.onFirstRemoteVideoFrame(remoteUid, width, height, elapsed));
        }
        return 0;
    }

    /**
     * Ignored, where the SDK switches this user's stream between high and low quality.
     */
    public int setRemoteVideoStreamType(int remoteUid, int streamType) {
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int disableVideo() {
        videoEnabled = false;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        encoderConfiguration = config;
        return 0;
    }

    public int startPreview() {
        previewing = true;
        return 0;
    }

    public int stopPreview() {
        previewing = false;
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    public int enableDualStreamMode(boolean enabled) {
        return 0;
    }

    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        return 0;
    }

    public int registerVideoFrameObserver(IVideoFrameObserver observer) {
        videoFrameObserver = observer;
        return 0;
    }

    public int registerAudioFrameObserver(IAudioFrameObserver observer) {
        audioFrameObserver = observer;
        return 0;
    }

    public int setRecordingAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall) {
        return 0;
    }

    /**
     * Only returns 0, so onAudioVolumeIndication never comes, unlike the SDK's periodic reports
     * once this is enabled.
     */
    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    public int setLocalVoiceChanger(int voiceChanger) {
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    /**
     * The role is ignored and every joined user is reported to the others, where in live
     * broadcasting the SDK reports only hosts through onUserJoined.
     */
    public int setClientRole(int role) {
        return 0;
    }

    public int setLogFilter(int filter) {
        return 0;
    }

    public int setLogFileSize(int fileSizeInKBytes) {
        return 0;
    }
}
