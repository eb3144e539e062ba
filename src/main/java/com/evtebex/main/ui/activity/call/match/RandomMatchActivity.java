/*
 * Runs a random one-to-one video match: a local camera preview with beauty, filter and mask
 * effects, a server match request, a meeting with the matched user in an IM channel, and then an
 * RTC video chat with text, gifts and face-blur handling. Startup downloads effect resources when
 * needed, starts an AgoraRtcThread (most of its callbacks are moved onto the UI thread), and then
 * loads match filters and masks. matchState moves from 0 (idle) to 1 (matching) to 2 (in chat),
 * and stopMatch brings it back to 1 or 0. Two Timer tasks, 10 s for the IM join and 6 s for the
 * RTC join, restart matching when the peer never shows up. Channel and control messages arrive as
 * EventBus events on the main thread.
 */
package com.evtebex.main.ui.activity.call.match;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.base.ui.view.gift.GiftAnimMessage;
import com.evtebex.main.bean.aiya.AiyaEffect;
import com.evtebex.main.bean.call.BottomMenu;
import com.evtebex.main.bean.call.ChatNotification;
import com.evtebex.main.bean.call.ChatText;
import com.evtebex.main.bean.im.ChannelJoinOrLeave;
import com.evtebex.main.bean.im.ChannelJoinOrLeaveResult;
import com.evtebex.main.bean.im.ChannelMessage;
import com.evtebex.main.bean.match.CheckPornographyResult;
import com.evtebex.main.bean.match.MatchFilter;
import com.evtebex.main.bean.match.MatchResult;
import com.evtebex.main.bean.message.channel.FaceDataMessage;
import com.evtebex.main.bean.message.channel.GiftMessage;
import com.evtebex.main.bean.message.channel.RemoveBlurMessage;
import com.evtebex.main.bean.message.channel.TextMessage;
import com.evtebex.main.bean.message.text.TranslateResult;
import com.evtebex.main.bean.message.transmission.BecomeFriendMessage;
import com.evtebex.main.bean.message.transmission.MatchResultMessage;
import com.evtebex.main.bean.user.BasicUser;
import com.evtebex.main.bean.user.IMBasicUser;
import com.evtebex.main.bean.user.UserDetail;
import com.evtebex.main.chat.agora.AgoraRtcThread;
import com.evtebex.main.chat.agora.RtcEventManagerAdapter;
import com.evtebex.main.chat.config.AgoraConfig;
import com.evtebex.main.chat.config.AgoraDistributeConfig;
import com.evtebex.main.chat.config.AiyaEffectConfig;
import com.evtebex.main.chat.config.ChatRoomConfig;
import com.evtebex.main.chat.room.RoomStateMessage;
import com.evtebex.main.databinding.ActivityRandomMatchBinding;
import com.evtebex.main.event.DownloadNsfwEvent;
import com.evtebex.main.event.LimitMatchEvent;
import com.evtebex.main.event.NewCallEvent;
import com.evtebex.main.event.chat.StopMatchEvent;
import com.evtebex.main.ui.activity.call.base.BaseChatActivity;
import com.evtebex.main.ui.view.chat.match.MatchPreviewLayout;
import com.evtebex.main.ui.view.chat.video.VideoChatUserInfoView;
import com.evtebex.main.viewmodel.AiyaEffectViewModel;
import com.evtebex.main.viewmodel.ChatViewModel;
import com.evtebex.main.viewmodel.RandomMatchViewModel;
import com.evtebex.main.viewmodel.UserInfoViewModel;
import com.opensource.svgaplayer.SVGAImageView;

import app.account.AccountSession;

import ch.AnimationEndListener;

import app.util3.AppContext;
import app.util3.DensityUtils;
import app.util3.FileUtil;
import app.util3.GsonUtil;
import app.util3.OnSingleClickListener;

import analytics.ChatUIManager;
import analytics.DownloadManager;
import analytics.FileManager;

import app.dialog.FilterDialog;
import app.dialog.LoadingDialog;
import app.dialog.MaskDialog;
import app.dialog.MoreDialog;

import gesture.FlingGestureListener;

import app.im.IMMessageSender;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import com.opensource.svgaplayer.SVGADrawable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import prefs.PreferenceHelper;
import prefs.PreferenceManager;

import tv.hinow.mobile.R;

import app.util2.AppNavigator;
import app.util2.DeviceInfo;
import app.util2.IpUtil;
import app.util2.ResourceIds;
import app.util2.TimeFormatter;
import app.util2.ViewUtil;

public class RandomMatchActivity extends BaseChatActivity {
    /**
     * Match phase: 0 idle, 1 waiting for a match or for the peer to join, 2 in a video chat.
     * isIdle, isMatching and isInChat read it. startMatch, stopMatch and startRandomChat are the
     * only methods that write it.
     */
    private int matchState = 0;
    private ActivityRandomMatchBinding binding;
    /**
     * Re-entrancy guard for stopMatch. It is set while a call is running, so a second call made
     * during that time returns at once instead of tearing down twice.
     */
    private boolean startingNextMatch = false;
    private List<MatchFilter> filters;
    private MatchFilter currentFilter;
    private MatchResult matchResult;
    /**
     * Set by onUserJoined once the matched uid appears in the RTC channel. The 6 s wait task
     * restarts matching if it is still false when the task fires.
     */
    private boolean matchedUserJoinedAgora;
    private boolean remoteJoinNotified;
    /**
     * Set when the local RTC channel join succeeds. onUserJoined ignores the peer until this is
     * true, and resetMatchState clears it for each match.
     */
    private boolean joinChannelSucceeded;
    /**
     * Cancelled by cancelCaptureTask, which both releaseChat and release call.
     */
    private TimerTask captureTask;
    /**
     * True from onAiyaEffectReady until the next releaseChat. A mask chosen while it is false is
     * applied later, from onAiyaEffectReady.
     */
    private boolean aiyaEffectReady;
    /**
     * 随机呼叫ViewModel
     */
    private RandomMatchViewModel randomMatchViewModel;
    private AiyaEffectViewModel aiyaEffectViewModel;
    private UserInfoViewModel userInfoViewModel;
    private ChatViewModel chatViewModel;
    /**
     * 超时任务
     */
    private Timer timeoutTimer = new Timer();
    /**
     * Pending 10 s IM-join timeout. It is null when none is armed.
     */
    private TimerTask waitUserJoinIMTask;
    /**
     * Pending 6 s RTC-join timeout. It is null when none is armed.
     */
    private TimerTask waitUserJoinAgoraTask;
    /**
     * RTC 配置
     */
    private AgoraConfig agoraConfig;
    private ChatRoomConfig chatRoomConfig;
    private AiyaEffectConfig aiyaEffectConfig;
    private FrameLayout localVideoContainer;
    private FrameLayout remoteVideoContainer;
    /**
     * 工作线程
     */
    private AgoraRtcThread agoraThread;
    /**
     * 是否已加入IM 频道
     */
    private boolean matchedUserJoinedIM;
    /**
     * 频道内的用户
     */
    private String matchedUserId;
    /**
     * Profile of the matched user. It is non-null only after onUserDetailLoaded has accepted the
     * brief for matchedUserId, and the IM wait task treats that as proof that the peer arrived.
     */
    private UserDetail matchedUser;
    private FilterDialog effectDialog;
    private MaskDialog maskDialog;
    /**
     * Exists only during a chat. It is built in startRandomChat and released and nulled in
     * releaseChat and release, so callbacks test it for null.
     */
    private ChatUIManager chatManager;
    private Timer chatTimeTimer;
    private int chatTimeSeconds = 0;
    private LoadingDialog loadingDialog;
    private AiyaEffect selectedEffect;
    /**
     * Starts true. onResume clears it and onStop sets it. While it is true, stopMatch(true) drops
     * to idle instead of asking for another match, and before the first onResume it behaves the
     * same way.
     */
    private boolean inBackground = true;
    /**
     * Counts the destroyEffectHandler calls made by releaseChat. It is capped at 2 for the life of
     * the activity.
     */
    private int effectHandlerRetries = 0;
    private AlertDialog endMatchDialog;
    private MoreDialog chatMoreDialog;
    private VideoChatUserInfoView userInfoView;
    private RecyclerView bottomMenuRecycler;
    private RecyclerView chatTextRecycler;
    private LinearLayout giftLayout;
    private SVGAImageView svgaView;
    private SurfaceView localSurfaceView;
    private ConstraintLayout blurTipLayout;
    /**
     * Set when the user taps the blur tip. Later face-state messages in the same match then no
     * longer reopen it. resetMatchState clears it.
     */
    private boolean blurTipDismissed;
    private GestureDetector gestureDetector;
    private boolean removeBlurReceived;
    /**
     * Wall-clock time when the current chat began. showEndMatchDialog does nothing for 6 s after
     * this time.
     */
    private long lastStartTime;

    /**
     * Lets release run its body once, even if it is called again.
     */
    private boolean released;

    /**
     * Inflates the user-info ViewStub on first use and caches the view. After inflation the
     * binding's stub proxy returns null from getViewStub, so later calls must be answered from the
     * cached field. Returns null if the stub is gone and nothing was cached.
     */
    private VideoChatUserInfoView getUserInfoView() {
        if (userInfoView != null) {
            return userInfoView;
        }
        if (binding.videoUserInfoStub.getViewStub() == null) {
            logError("mBinding.videoUserInfoViewViewstub.getViewStub() == null");
            return null;
        }
        return userInfoView = (VideoChatUserInfoView) binding.videoUserInfoStub.getViewStub().inflate();
    }

    /**
     * Arms the 6 s RTC-join timeout. Any earlier task is cancelled first, so only one is pending.
     * When the task fires on the Timer thread and the peer has still not joined the RTC channel,
     * it moves to the UI thread and calls stopMatch(true) to look for the next partner.
     * startRandomChat cancels it when the chat starts.
     */
    private void startWaitAgoraUserJoin() {
        cancelWaitAgoraUserJoinTask();
        logInfo("startWaitUserJoinAgoraTask");
        waitUserJoinAgoraTask = new TimerTask() {
            @Override
            public void run() {
                if (!matchedUserJoinedAgora) {
                    runOnUiThread(() -> restartMatch());
                }
            }

            private void restartMatch() {
                stopMatch(true);
            }
        };

        timeoutTimer.schedule(waitUserJoinAgoraTask, 6000L);
    }

    /**
     * Lets Timer threads and download callbacks dismiss the loading dialog from off the UI thread.
     */
    private void postDismissLoading() {
        runOnUiThread(() -> dismissLoading());
    }

    /**
     * Arms the 10 s IM-join timeout and replaces any pending one. matchedUser stays null until
     * onUserDetailLoaded accepts the peer's profile, so the task restarts matching both when no
     * peer joined the IM channel and when their profile did not arrive in time. onUserDetailLoaded
     * cancels it on success.
     */
    private void startWaitIMUserJoin() {
        cancelWaitIMUserJoinTask();
        logInfo("startWaitUserJoinIMTask");
        waitUserJoinIMTask = new TimerTask() {
            @Override
            public void run() {
                // 未收到对方加入频道的消息
                if (matchedUser == null) {
                    logError("mWaitUserJoinIMTask -> no user joined, start next match");
                    runOnUiThread(() -> restartMatch());
                }
            }

            private void restartMatch() {
                stopMatch(true);
            }
        };

        timeoutTimer.schedule(waitUserJoinIMTask, 10000L);
    }

    /**
     * Builds the RTC configuration that startAgoraThread uses once. Callback delivery is turned on
     * for exactly the five events the adapter below overrides. Video is 640x480 at 15 fps with
     * adaptive orientation, audio is on, and teardown happens when the call ends.
     */
    private void initAgoraConfig() {
        agoraConfig = new AgoraConfig();
        AgoraDistributeConfig distributeConfig = new AgoraDistributeConfig();
        // 分发监听
        distributeConfig.setDistributeOnJoinChannelSuccess(true);
        distributeConfig.setDistributeOnUserJoined(true);
        distributeConfig.setDistributeOnUserOffline(true);
        distributeConfig.setDistributeOnError(true);
        distributeConfig.setDistributeOnUserMuteAudio(true);
        agoraConfig.setDistributeConfig(distributeConfig);
        // 配置美颜
        agoraConfig.setOpenBeautyEffect(true);
        // 音视频配置
        agoraConfig.setAllowVideo(true);
        VideoEncoderConfiguration config = new VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_640x480,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
        agoraConfig.setConfiguration(config);
        agoraConfig.setOpenBeautyEffect(true);

        agoraConfig.setAllowAudio(true);
        agoraConfig.setDestroyOnCallEnd(true);
    }

    /**
     * Ends the current match attempt or chat. With startNextMatch true and the activity in the
     * foreground, state stays 1 and a new match is requested with the same filter. Otherwise state
     * returns to 0 and the end of the match is reported to the server. From idle the call only
     * logs. matchResult is read to leave the IM channel and to end the match before
     * resetMatchState clears it, so resetMatchState must stay last.
     */
    private void stopMatch(boolean startNextMatch) {
        if (startingNextMatch) {
            return;
        }
        startingNextMatch = true;

        logInfo("stopMatch -> LastMatchState(" + matchState + ") startNextMatch(" + startNextMatch + ")");
        // From idle there is no match to end, so nothing is torn down.
        if (matchState < 1) {
            logError("Invalid LastMatchState " + matchState);
        } else {
            // 取消正在等待用户加入的任务
            cancelWaitIMUserJoinTask();
            cancelWaitAgoraUserJoinTask();
            // 关闭频道
            if (isInChat()) {
                // Removes the chat UI and then puts the local surface back into the preview
                // container. Passing false re-attaches the existing surface without calling
                // preview on the RTC thread again.
                releaseChat();
                startPreview(false);
            }
            if (matchResult != null) {
                IMMessageSender.leaveChannel(matchResult.getRoomNumber());
            }
            if (agoraThread != null) {
                agoraThread.leaveChannel();
            }
            // Being in the background forces idle even when a next match was asked for, for
            // example when the partner leaves after onStop.
            if (!startNextMatch || inBackground) {
                matchState = 0;
                if (binding.matchPreviewLayout != null) {
                    binding.matchPreviewLayout.setVisibility(View.VISIBLE);
                    binding.matchPreviewLayout.updateMatchButtonContent(getString(R.string.random_match_start));
                    binding.matchPreviewLayout.updateMatchingTip(false, "");
                    if (agoraThread != null) {
                        // Idle re-enables the match button only if the RTC thread currently
                        // reports a face, in the same way as handleFaceRecognition.
                        binding.matchPreviewLayout.setMatchButtonEnable(agoraThread.hasFaceData());
                        binding.matchPreviewLayout.setShowFaceTipLayoutVisible(!agoraThread.hasFaceData());
                    }
                }
                if (matchResult != null) {
                    randomMatchViewModel.endRandomMatch(matchResult.getMatchId());
                }
            } else {
                matchState = 1;
                if (binding.matchPreviewLayout != null) {
                    binding.matchPreviewLayout.setVisibility(View.VISIBLE);
                    binding.matchPreviewLayout.updateMatchButtonContent(getString(R.string.random_match_end));
                    binding.matchPreviewLayout.setMatchButtonEnable(true);
                    binding.matchPreviewLayout.setShowFaceTipLayoutVisible(false);
                }
                // currentFilter must already be set by onMatchFiltersLoaded. The reply comes back
                // through onMatchResult, and state 1 lets it through.
                randomMatchViewModel.startRandomMatch(currentFilter.getId());
            }
            resetMatchState();
        }
        startingNextMatch = false;
    }

    /**
     * Creates and starts the RTC worker once; later calls return while a thread exists.
     * onThreadDestroyed and release null the field. The three configs are built first because the
     * constructor takes them. Error, join, offline and mute callbacks are dropped once isAvailable
     * is false.
     */
    private void startAgoraThread() {
        if (agoraThread != null) {
            return;
        }
        initAgoraConfig();
        initChatRoomConfig();
        initAiyaEffectConfig();

        agoraThread = new AgoraRtcThread(tag(), "", agoraConfig, chatRoomConfig, aiyaEffectConfig, new RtcEventManagerAdapter() {
            @Override
            public void onError(int err) {
                if (isAvailable()) { // 过滤activity结束后的回调
                    runOnUiThread(() -> handleError(err));
                }
            }

            private void handleError(int err) {
                // Error 17 closes the activity, 18 is ignored, and any other code drops this
                // partner and looks for the next one.
                if (err == 17) {
                    finish();
                } else if (err != 18) {
                    stopMatch(true);
                }
            }

            @Override
            public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                // The peer's RTC join only counts after this flag is set; see onUserJoined.
                joinChannelSucceeded = true;
                if (matchedUserJoinedAgora && isAvailable() && !TextUtils.isEmpty(matchedUserId)) {
                    runOnUiThread(() -> startChatWhenReady());
                }
            }

            private void startChatWhenReady() {
                startRandomChat();
            }

            @Override
            public void onUserJoined(int uid, int elapsed) {
                // Accepts a join only from the uid equal to the numeric matchedUserId, only once
                // per match, and only after the local join succeeded, so matchedUserId must parse
                // as an int. Example: with matchedUserId "1024", uid 1024 starts the chat and uid
                // 7 is ignored.
                if ((!TextUtils.isEmpty(matchedUserId) && (Integer.parseInt(matchedUserId)) == uid) && !matchedUserJoinedAgora && joinChannelSucceeded && isAvailable()) {
                    matchedUserJoinedAgora = true;
                    runOnUiThread(() -> startChatWhenJoined());
                }
            }

            private void startChatWhenJoined() {
                startRandomChat();
            }

            @Override
            public void onUserOffline(int uid, int reason) {
                // Any remote user going offline during a chat ends it and asks for the next match.
                // The uid is not compared with matchedUserId.
                if (isAvailable() && isInChat()) {
                    runOnUiThread(() -> restartMatch());
                }
            }

            private void restartMatch() {
                stopMatch(true);
            }

            @Override
            public void onUserMuteAudio(int uid, boolean muted) {
                if (!isAvailable()) {
                    return;
                }
                // A mute change is shown only for the matched user and only during a chat. Other
                // uids are only logged.
                if (!TextUtils.isEmpty(matchedUserId) && isInChat()) {
                    if (uid == Integer.parseInt(matchedUserId)) {
                        if (chatManager != null) {
                            chatManager.setMicrophoneOff(muted);
                        }
                    } else {
                        logError("onUserMuteAudio -> invalid uid(" + uid + ") and should be(" + matchedUserId + ")");
                    }
                }

            }
        }, new AgoraRtcThread.OnThreadListener() {

            @Override
            public void onFaceRecognition(boolean hasFaceData) {
                if (isAvailable()) {
                    runOnUiThread(() -> handleFaceRecognition(hasFaceData));
                }
            }

            private void handleFaceRecognition(boolean hasFaceData) {
                // In a chat, the local face state is sent best-effort to the partner, whose copy
                // of this class shows or hides the blur tip. It is sent when the check_pornography
                // preference is off or the thread blurs when no face is seen. When idle, the state
                // gates the match button and the face tip. During matching it is ignored.
                if (isInChat()) {
                    if ((!PreferenceManager.getInstance().getBoolean("check_pornography", true)
                            || agoraThread != null && agoraThread.isShowGaussianBlurWhenNotShowFace()) && matchResult != null) {
                        IMMessageSender.sendChannelMessageBestEffort(matchResult.getRoomNumber(), new FaceDataMessage(AccountSession.getInstance().toIMBasicUser(), hasFaceData));
                    }
                } else if (isIdle()) {
                    if (binding.matchPreviewLayout != null) {
                        binding.matchPreviewLayout.setMatchButtonEnable(hasFaceData);
                        binding.matchPreviewLayout.setShowFaceTipLayoutVisible(!hasFaceData);
                    }
                }
            }

            // The first preview starts only after the thread reports ready. needPreview is true,
            // so agoraThread.preview is called with the local surface.
            @Override
            public void onThreadReady() {
                runOnUiThread(() -> startPreviewOnReady());
            }

            private void startPreviewOnReady() {
                startPreview(true);
            }

            @Override
            public void onThreadBlocked() {
                runOnUiThread(() -> handleThreadBlocked());
            }

            // A blocked RTC thread is not recovered: a toast is shown and the activity closes.
            private void handleThreadBlocked() {
                AppContext.getInstance().showToastResource(R.string.common_unknown_exception);
                finish();
            }

            @Override
            public void onThreadDestroyed() {
                // Runs on the caller's thread without moving to the UI thread. release also nulls
                // the field after exit.
                agoraThread = null;
            }

            @Override
            public void onAiyaEffectReady() {
                // Marks the effect engine as ready and applies the mask already chosen in
                // onAiyaEffectsLoaded or in the mask dialog, if that mask has a local file.
                if (isAvailable()) {
                    aiyaEffectReady = true;
                    if (selectedEffect != null && agoraThread != null && !TextUtils.isEmpty(selectedEffect.getLocalPath())) {
                        agoraThread.setAiyaSticker(selectedEffect.getLocalPath());
                    }
                }
            }

            @Override
            public void onAiyaEffectDestroyed() {

            }

            @Override
            public void onAiyaEffectInitFailed() {

            }
        });
        agoraThread.start();
    }

    /**
     * Hides the preview and empties its local container, so the shared local SurfaceView can move
     * into the chat container.
     */
    private void stopPreview() {
        logInfo("stopPreview");
        binding.matchPreviewLayout.setVisibility(View.GONE);
        binding.matchPreviewLayout.getLocalVideoContainer().removeAllViews();
    }

    /**
     * Face recognition feeds onFaceRecognition. Blur-when-no-face starts on; a removeBlur message
     * turns it off, and releaseChat turns it back on.
     */
    private void initAiyaEffectConfig() {
        aiyaEffectConfig = new AiyaEffectConfig();
        aiyaEffectConfig.setOpenBeautyEffect(true);
        aiyaEffectConfig.setNeedFaceRecognition(true);
        aiyaEffectConfig.setNeedGaussianBlur(true);
        aiyaEffectConfig.setShowGaussianBlurWhenNotShowFace(true);
    }

    /**
     * The mask list arrives through LiveData in onAiyaEffectsLoaded after onMatchFiltersLoaded
     * calls loadMaskList.
     */
    private void initAiyaEffectViewModel() {
        aiyaEffectViewModel = new ViewModelProvider(this).get(AiyaEffectViewModel.class);
        aiyaEffectViewModel.getMaskList().observe(this, masks -> onAiyaEffectsLoaded(masks));
    }

    private void initChatRoomConfig() {
        chatRoomConfig = new ChatRoomConfig();
        chatRoomConfig.setKeepScreenOn(true);
        chatRoomConfig.setAllowBackKey(true);
    }

    /**
     * Builds the chat overlay for the current room and matched user. It needs matchResult and
     * matchedUser to be set, which is why it runs from startRandomChat. The listener hands out the
     * lazily inflated views and sends menu and chat-text taps back to this activity.
     */
    private void initChatManager() {
        chatManager = new ChatUIManager();
        chatManager.init(this, matchResult.getRoomNumber(), matchedUser, new ChatUIManager.DefaultChatUIListener() {
            @Override
            public RecyclerView getBottomMenuRecycler() {
                return RandomMatchActivity.this.getBottomMenuRecycler();
            }

            @Override
            public RecyclerView getChatRecycler() {
                return getChatTextRecycler();
            }

            @Override
            public SVGAImageView getSvgaView() {
                return RandomMatchActivity.this.getSvgaView();
            }

            @Override
            public VideoChatUserInfoView getUserInfoView() {
                return RandomMatchActivity.this.getUserInfoView();
            }

            @Override
            public void onMenuClick(int type) {
                switch (type) {
                    case BottomMenu.MORE:
                        showChatMoreDialog();
                        break;
                    case BottomMenu.MASK:
                        showMaskDialog();
                        break;
                    case BottomMenu.GIFT:
                        showGiftDialog(matchResult.getRoomNumber(), matchedUserId);
                        break;
                    case BottomMenu.TEXT_CHAT:
                        if (matchedUser != null) {
                            showMessageSheet(matchResult.getRoomNumber(), matchedUser.getUserId(), false);
                        }
                }
            }

            @Override
            public LinearLayout getGiftContainer() {
                return getGiftLayout();
            }

            @Override
            public void onChatTextClick(ChatText chatText) {
                // Only normal text entries can be translated. Notification lines are ignored.
                if (chatText.getType() != ChatText.NORMAL_TEXT) {
                    return;
                }
                // 聊天翻译
                if (!TextUtils.isEmpty(chatText.getTranslation())) {
                    // A translation that is already cached toggles between shown and hidden
                    // without a new request.
                    if (chatText.isShowTranslation()) {
                        if (chatManager != null) {
                            chatManager.hideChatTranslation(chatText.getId());
                        }
                    } else {
                        if (chatManager != null) {
                            chatManager.updateChatTranslation(chatText.getId(), chatText.getTranslation());
                        }
                    }
                } else {
                    // With no translation yet, one request goes out for the device language. The
                    // reply arrives in onTranslateResult, matched by message id.
                    if (!chatText.isShowTranslation()) {
                        chatViewModel.translate(RandomMatchActivity.this, matchedUserId, chatText.getId(), chatText.getContent(), DeviceInfo.getSystemLanguage());
                    }
                }
            }
        });
    }

    private void initChatViewModel() {
        chatViewModel = new ViewModelProvider(this).get(ChatViewModel.class);
        chatViewModel.getTranslateResult().observe(this, result -> onTranslateResult(result));
    }

    /**
     * Moves the shared local SurfaceView into the small local container used during a chat. A View
     * can have only one parent, so it is detached first. It relies on startPreview having created
     * localSurfaceView, and it returns early without an RTC thread or when the stub cannot be
     * inflated.
     */
    private void attachLocalVideoView() {
        if (agoraThread == null || getLocalVideoContainer() == null) {
            return;
        }
        if (localSurfaceView.getParent() != null) {
            ((FrameLayout) localSurfaceView.getParent()).removeView(localSurfaceView);
        }
        localVideoContainer.setVisibility(View.VISIBLE);
        localVideoContainer.removeAllViews();
        localVideoContainer.addView(localSurfaceView);
    }

    /**
     * Wires the preview screen's buttons. checkAndDownloadResources calls it once the resources
     * are ready.
     */
    private void initMatchPreview() {
        binding.matchPreviewLayout.init(this, new MatchPreviewLayout.OnMatchPreviewListener() {
            @Override
            public void onShowMatchTypeDialog() {
                showMatchTypeDialog();
            }

            @Override
            public void onCloseIVClick() {
                finish();
            }

            @Override
            public void onRecordsIVClick() {
                AppNavigator.openPage(RandomMatchActivity.this, "match_records");
            }

            @Override
            public void onShowFilterDialog() {
                showFilterDialog();// 滤镜
            }

            @Override
            public void onShowMaskDialog() {
                showMaskDialog();// 面具
            }

            @Override
            public void onMatchButtonClick() {
                // The button acts as a toggle: idle starts matching, matching cancels to idle, and
                // taps during a chat do nothing.
                if (isIdle()) {
                    // 检查是否禁止匹配
                    CheckPornographyResult pornographyResult = PreferenceManager.getInstance().getObject("check_pornography_result", CheckPornographyResult.class, null);
                    // A stored limit blocks matching. Only a LIMIT_NORMAL limit whose unlimit time
                    // has passed is cleared, and matching then goes ahead. Example: an unlimit
                    // time 1000 ms in the past clears the limit. A LIMIT_FOREVER limit always
                    // shows the dialog.
                    if (pornographyResult != null && pornographyResult.isEnabledRandomLimit()) {
                        // 检查解除禁止时间
                        if (pornographyResult.getRandomLimitedType() == CheckPornographyResult.LIMIT_NORMAL
                                && System.currentTimeMillis() > pornographyResult.getRandomUnlimitedTime()) {
                            // 取消禁止匹配
                            PreferenceManager.getInstance().put("check_pornography_result", null);
                            startMatch();
                            return;
                        }
                        showLimitDialog(pornographyResult);
                    } else {
                        startMatch();
                    }
                } else if (isMatching()) {
                    stopMatch(false);
                }
            }
        });
    }

    /**
     * The next button starts disabled, and the chat timer enables it after 7 s. Each tap drops the
     * partner and asks for a new match.
     */
    private void initChatNextButton() {
        binding.nextMatchIv.setEnabled(false);
        binding.nextMatchIv.setImageResource(R.drawable.ic_chat_next);
        binding.nextMatchIv.setVisibility(View.VISIBLE);
        binding.nextMatchIv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                stopMatch(true);
            }
        });
    }

    /**
     * Filters go to onMatchFiltersLoaded and match replies go to onMatchResult. Both are observed
     * with this activity as lifecycle owner.
     */
    private void initRandomMatchViewModel() {
        randomMatchViewModel = new ViewModelProvider(this).get(RandomMatchViewModel.class);
        randomMatchViewModel.getMatchFilters().observe(this, filters -> onMatchFiltersLoaded(filters));
        randomMatchViewModel.getMatchResult().observe(this, matchResult -> onMatchResult(matchResult));
    }

    /**
     * Creates a new remote renderer for each chat and binds it to the uid parsed from
     * matchedUserId. It returns early when there is no thread, no container or no partner.
     */
    private void showRemoteVideo() {
        if (agoraThread == null || getRemoteVideoContainer() == null || TextUtils.isEmpty(matchedUserId)) {
            return;
        }
        remoteVideoContainer.setVisibility(View.VISIBLE);
        SurfaceView rendererView = createRendererView(false);
        remoteVideoContainer.removeAllViews();
        remoteVideoContainer.addView(rendererView);
        agoraThread.setupRemoteVideo(Integer.parseInt(matchedUserId), rendererView, false);
    }

    private void initUserInfoViewModel() {
        userInfoViewModel = new ViewModelProvider(this).get(UserInfoViewModel.class);
        userInfoViewModel.getBriefUser().observe(this, userDetail -> onUserDetailLoaded(userDetail));
    }

    private boolean isInChat() {
        return matchState == 2;
    }

    private boolean isMatching() {
        return matchState == 1;
    }

    private boolean isIdle() {
        return matchState == 0;
    }

    private void onExitConfirm(DialogInterface dialog, int which) {
        finish();
    }

    private void onRefreshClick(DialogInterface dialog, int which) {
        startResourceDownload();
    }

    /**
     * Blocking error dialog. It cannot be cancelled, so the user either leaves or retries the
     * whole resource check through startResourceDownload.
     */
    private void showResourceDownloadError() {
        postDismissLoading();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.common_tips);
        builder.setMessage("Resource download failed.");
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.common_cancel, (dialog, which) -> onExitConfirm(dialog, which));
        builder.setPositiveButton(R.string.common_refresh, (dialog, which) -> onRefreshClick(dialog, which));
        builder.show();
    }

    /**
     * Dismisses the dialog only while it is showing, and drops the reference in that case.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Picks the second mask in the list as the default, so a list shorter than two leaves
     * selectedEffect unset. Example: for masks [A, B, C] it selects B and looks for
     * mask/B/meta.json under the getAibaDir folder. If that file exists, the mask is applied now
     * or when the effect engine becomes ready, and the loading dialog closes. If not,
     * downloadAiyaEffect is called.
     */
    private void onAiyaEffectsLoaded(List<AiyaEffect> masks) {
        if (masks.size() >= 2) {
            selectedEffect = masks.get(1);
            String configPath = FileManager.getAibaDir() + "/mask/" + selectedEffect.getName() + "/meta.json";
            boolean maskReady = new File(configPath).exists();
            binding.matchPreviewLayout.updateMaskIV(selectedEffect.getIcon());
            if (maskReady) {
                selectedEffect.setLocalPath(configPath);
                if (aiyaEffectReady) {
                    if (agoraThread != null) {
                        agoraThread.setAiyaSticker(selectedEffect.getLocalPath());
                    }
                }
                postDismissLoading();
            } else {
                downloadAiyaEffect(selectedEffect);
            }
        }
    }

    private void onTranslateResult(TranslateResult result) {
        if (chatManager != null) {
            chatManager.updateChatTranslation(result.getMessageId(), result.getTranslation());
        }
    }

    /**
     * Feeds every touch on the chat layout to the fling detector and consumes it.
     */
    private boolean onTouchPreview(View view, MotionEvent event) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    /**
     * A null or empty filter list is handled the same way as a failed download. Otherwise the
     * first filter becomes the default, matching the "All" label that showFilterLayout shows, and
     * then the mask list is loaded.
     */
    private void onMatchFiltersLoaded(List<MatchFilter> filters) {
        if (filters == null || filters.isEmpty()) {
            postResourceDownloadError();
        } else {
            this.filters = filters;
            currentFilter = filters.get(0);
            showFilterLayout();
            // 初始化aiya sdk效果
            aiyaEffectViewModel.loadMaskList();
        }
    }

    /**
     * Accepts a result only while matching, so a late reply after a cancel is dropped. A null
     * result sends matching back to idle. Otherwise it stores the result, points the RTC thread at
     * the room, joins the room's IM channel where the partner's presence event will arrive, and
     * arms the 10 s IM wait.
     */
    private void onMatchResult(MatchResult matchResult) {
        if (!isMatching()) {
            logError("onMatchResult -> not matching, ignore this");
            return;
        }
        if (matchResult != null) {
            this.matchResult = matchResult;
            // 展示提示
            if (binding.matchPreviewLayout != null) {
                binding.matchPreviewLayout.updateMatchingTip(true, matchResult.getRandomText());
            }
            // 加入声网频道
            if (!TextUtils.isEmpty(this.matchResult.getRoomNumber()) && agoraThread != null) {
                agoraThread.updateRoomNumber(this.matchResult.getRoomNumber());
            }
            // 邀请对方进入频道
            if (!TextUtils.isEmpty(this.matchResult.getRoomNumber())) {
                IMMessageSender.joinChannel(this.matchResult.getRoomNumber());
            }
            // 开启超时任务
            startWaitIMUserJoin();
        } else {
            logError("start RandomMatch failed");
            stopMatch(false);
        }

    }

    /**
     * Goes ahead only for the profile of the current matchedUserId and only once per match, so a
     * late reply about an earlier peer is ignored. It then joins the RTC channel with the match
     * token and replaces the IM wait with the 6 s RTC wait.
     */
    private void onUserDetailLoaded(UserDetail userDetail) {
        // 查询对方用户信息结束，开启匹配聊天
        if (userDetail.getUserId().equals(matchedUserId) && matchedUser == null) {
            matchedUser = userDetail;
            // 取消正在等待用户加入的任务
            cancelWaitIMUserJoinTask();
            // 加入频道
            if (agoraThread != null) {
                agoraThread.joinChannel(matchResult.getRoomNumber(), matchResult.getToken());
            }
            startWaitAgoraUserJoin();
        }
    }

    private void onFriendMessageReady(SVGADrawable message) {
        if (chatManager != null) {
            chatManager.addSvgaPlay(message);
        }
    }

    private void onGiftMessageReady(SVGADrawable message) {
        if (chatManager != null) {
            chatManager.addSvgaPlay(message);
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onEndMatchConfirm(DialogInterface dialog, int which) {
        stopMatch(false);
    }

    /**
     * Filters are applied through the RTC thread. Without a thread the choice is dropped.
     */
    private void applyAiyaFilter(AiyaEffect effect) {
        if (agoraThread != null) {
            agoraThread.setAiyaFilter(effect.getLocalPath());
        }
    }

    private static void dismissLimitDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Creates the view model first if it is missing, then files the appeal with argument 21.
     */
    private void onAppealClick(DialogInterface dialog, int which) {
        if (randomMatchViewModel == null) {
            initRandomMatchViewModel();
        }
        randomMatchViewModel.appealPornography(this, 21);
    }

    private void cancelCaptureTask() {
        if (captureTask != null) {
            logDebug("cancelCaptureTask");
            captureTask.cancel();
            captureTask = null;
        }
    }

    /**
     * Example of the swapped order: tapping "Female(10 Diamonds/Match)" (which 1) selects
     * filters.get(2), "Male" (which 2) selects filters.get(1), and "All" (which 0) selects
     * filters.get(0). filters therefore needs at least three entries.
     */
    private void onFilterSelected(List<String> items, DialogInterface dialog, int which) {
        // 列表顺序与筛选条件顺序中第1、2项互换
        if (which == 1) {
            currentFilter = filters.get(2);
        } else if (which == 2) {
            currentFilter = filters.get(1);
        } else {
            currentFilter = filters.get(which);
        }
        binding.matchPreviewLayout.updateMatchType(items.get(which));
    }

    /**
     * Tears down the chat UI and per-chat effects. Channels and match state are left to stopMatch.
     * Dialog errors are only logged, so the teardown continues. The remote view is unbound by
     * passing a null view for the matched uid before its container is cleared. The effect handler
     * is destroyed at most twice per activity, so the third and later chats skip that step.
     * Blur-when-no-face is turned back on, undoing any removeBlur from this partner.
     */
    private void releaseChat() {
        logInfo("releaseChat");

        try {
            dismissAllDialogs();
        } catch (Exception e) {
            logError("releaseAllDialog failed -> " + e.getMessage());
        }
        cancelCaptureTask();
        cancelChatTimer();
        if (localVideoContainer != null) {
            localVideoContainer.removeAllViews();
            localVideoContainer.setVisibility(View.GONE);
        }
        if (remoteVideoContainer != null) {
            if (agoraThread != null && !TextUtils.isEmpty(matchedUserId)) {
                agoraThread.getEngine().setupRemoteVideo(new VideoCanvas(null, 1, Integer.parseInt(matchedUserId)));
            }
            remoteVideoContainer.removeAllViews();
            remoteVideoContainer.setVisibility(View.GONE);
        }
        if (chatManager != null) {
            chatManager.release();
            chatManager = null;
        }
        if (userInfoView != null) {
            userInfoView.release();
        }
        if (binding.nextMatchIv != null) {
            binding.nextMatchIv.setVisibility(View.GONE);
        }
        if (agoraThread != null) {
            agoraThread.setShowGaussianBlurWhenNotShowFace(true);
            if (effectHandlerRetries < 2) {
                agoraThread.destroyEffectHandler();
                effectHandlerRetries++;
            }

            aiyaEffectReady = false;
        }
        if (binding.chattingLayout != null) {
            binding.chattingLayout.setVisibility(View.GONE);
        }
        if (blurTipLayout != null) {
            blurTipLayout.setVisibility(View.GONE);
        }
        removeBlurReceived = false;
    }

    private void cancelWaitAgoraUserJoinTask() {
        if (waitUserJoinAgoraTask != null) {
            logInfo("cancelWaitUserJoinAgoraTask");
            waitUserJoinAgoraTask.cancel();
            waitUserJoinAgoraTask = null;
        }
    }

    /**
     * Clears every field tied to one match so the next result starts clean. The RTC thread's room
     * number is also set to empty.
     */
    private void resetMatchState() {
        matchResult = null;
        matchedUser = null;
        matchedUserId = null;
        blurTipDismissed = false;
        remoteJoinNotified = false;
        joinChannelSucceeded = false;
        matchedUserJoinedIM = false;
        matchedUserJoinedAgora = false;
        if (agoraThread != null) {
            agoraThread.updateRoomNumber("");
        }
    }

    private void cancelWaitIMUserJoinTask() {
        if (waitUserJoinIMTask != null) {
            logInfo("cancelWaitUserJoinIMTask");
            waitUserJoinIMTask.cancel();
            waitUserJoinIMTask = null;
        }
    }

    /**
     * Ignored in the first 6 s of a chat: a swipe 4 s after startRandomChat does nothing, while
     * one at 7 s shows the dialog. The dialog is built once and reused, and confirming ends the
     * match to idle.
     */
    private void showEndMatchDialog() {
        if (System.currentTimeMillis() - lastStartTime < 6000L) {
            return;
        }
        if (endMatchDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.common_tips);
            builder.setMessage(getString(R.string.random_match_end_tip));
            builder.setNegativeButton(R.string.common_cancel, (dialog, which) -> dismissDialog(dialog, which));
            builder.setPositiveButton(R.string.common_confirm, (dialog, which) -> onEndMatchConfirm(dialog, which));
            endMatchDialog = builder.create();
            endMatchDialog.setCanceledOnTouchOutside(false);
        }
        endMatchDialog.show();
    }

    /**
     * Downloads the effect config when the download_aiya_config preference is true (its default)
     * or when any of three config files is missing, and otherwise goes straight on. Both paths
     * then set up the preview, start the RTC thread and load the filters, in that order.
     */
    private void checkAndDownloadResources() {
        // 是否已经下载过最新版本
        if (PreferenceManager.getInstance().getBoolean("download_aiya_config", true) || !areAiyaFilesReady()) {
            DownloadManager.getInstance().downloadAiyaConfig(null, new DownloadManager.DownloadCallback() {
                @Override
                public void onSuccess(String path) {
                    initMatchPreview();
                    startAgoraThread();
                    randomMatchViewModel.loadMatchFilters();
                }

                @Override
                public void onFailure() {
                    postResourceDownloadError();
                }

            });
        } else {
            initMatchPreview();
            startAgoraThread();
            randomMatchViewModel.loadMatchFilters();
        }
    }

    private void showFilterDialog() {
        if (effectDialog == null) {
            effectDialog = new FilterDialog(this);
            effectDialog.setFilterData(this, aiyaEffect -> applyAiyaFilter(aiyaEffect));
        }
        effectDialog.show();
    }

    /**
     * All three files under the config folder of getAibaDir must exist.
     */
    private boolean areAiyaFilesReady() {
        File jsonFile = new File(FileManager.getAibaDir() + "/config/jk_300_new.wfm");
        File expressionFile = new File(FileManager.getAibaDir() + "/config/sff_v1.0.bin");
        File tnFile = new File(FileManager.getAibaDir() + "/config/tkmodel-v2.0.bin");

        return jsonFile.exists() && expressionFile.exists() && tnFile.exists();
    }

    /**
     * LIMIT_FOREVER shows the permanent tip, and any other type puts getLimitedTime into the timed
     * tip. The appeal button appears only while no appeal has been made.
     */
    private void showLimitDialog(CheckPornographyResult pornographyResult) {
        // 已禁止匹配
        String limitMatchTip;
        if (pornographyResult.getRandomLimitedType() == CheckPornographyResult.LIMIT_FOREVER) {
            limitMatchTip = getString(R.string.check_pornography_limit_match_forever_tip);
        } else {
            limitMatchTip = getString(R.string.check_pornography_limit_match_tip, pornographyResult.getLimitedTime());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.common_tips);
        builder.setMessage(limitMatchTip);
        builder.setNegativeButton(R.string.common_get_it, (dialog, which) -> dismissLimitDialog(dialog, which));
        if (!pornographyResult.isAppealed()) {
            builder.setPositiveButton(R.string.check_pornography_appeal, (dialog, which) -> onAppealClick(dialog, which));
        }
        builder.show();
    }

    /**
     * Starting point for resource setup and for its retry. It shows the waiting dialog, which
     * either the mask-ready path or the download-error dialog dismisses.
     */
    private void startResourceDownload() {
        showWaitingDialog();
        PreferenceManager.getInstance().getBoolean("download_nsfw", true);
        checkAndDownloadResources();
    }

    /**
     * Built once. Selecting a mask applies its local file at once. Clearing sends an empty path
     * and shows the ic_clear icon.
     */
    private void showMaskDialog() {
        if (maskDialog == null) {
            maskDialog = new MaskDialog(this);
            maskDialog.attach(this, new MaskDialog.MaskSelectListener() {
                @Override
                public void onMaskSelected(AiyaEffect aiyaEffect) {
                    selectedEffect = aiyaEffect;
                    binding.matchPreviewLayout.updateMaskIV(aiyaEffect.getIcon());
                    if (agoraThread != null) {
                        agoraThread.setAiyaSticker(aiyaEffect.getLocalPath());
                    }
                }

                @Override
                public void onClearSelected() {
                    selectedEffect = null;
                    binding.matchPreviewLayout.updateMaskIV("ic_clear");
                    if (agoraThread != null) {
                        agoraThread.setAiyaSticker("");
                    }
                }
            });
        }
        maskDialog.show();
    }

    /**
     * Builds the zip target path and the download URL. For a plain-HTTP URL on the fixed CDN host,
     * the host name is replaced by the IP that IpUtil resolves, if it returns one. HTTPS URLs and
     * other hosts are left as they are.
     */
    private void downloadAiyaEffect(AiyaEffect aiyaEffect) {
        String maskFile = FileManager.getAibaDir() + "/mask/" + aiyaEffect.getName() + ".zip";
        String url = aiyaEffect.getUrl();
        if (url.contains("dl.cdn.example") && !url.startsWith("https")) {
            String ip = IpUtil.resolveIp("dl.cdn.example");
            if (!TextUtils.isEmpty(ip)) {
                url = url.replace("dl.cdn.example", ip);
            }
        }
        logInfo("download " + aiyaEffect.getName() + ".zip url(" + url + ")");
    }

    /**
     * The labels must stay in the order that onFilterSelected maps. itemStrings only sizes the
     * array passed to toArray.
     */
    private void showMatchTypeDialog() {
        List<String> items = new ArrayList<>();
        items.add("All(Free)");
        items.add("Female(10 Diamonds/Match)");
        items.add("Male(10 Diamonds/Match)");
        final String[] itemStrings = new String[items.size()];
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.random_match_filter);
        builder.setItems(items.toArray(itemStrings), (dialog, which) -> onFilterSelected(items, dialog, which));
        builder.show();
    }

    private void postResourceDownloadError() {
        runOnUiThread(() -> showResourceDownloadError());
    }

    /**
     * Built at most once per chat, because dismissAllDialogs, which releaseChat calls, always
     * drops it.
     */
    private void showChatMoreDialog() {
        if (chatMoreDialog == null) {
            chatMoreDialog = new MoreDialog(this);
            chatMoreDialog.setListener(new MoreDialog.MoreMenuListener() {
                @Override
                public void onCameraSwitched(boolean isFront) {
                    if (agoraThread != null) {
                        agoraThread.switchCamera();
                    }
                }

                // Muting stops the local audio stream and adds a notification line to the chat. It
                // uses type 30, the same type as gift notices.
                @Override
                public void onMicOff() {
                    if (agoraThread != null) {
                        agoraThread.muteLocalAudioStream(true);
                    }
                    if (chatManager != null) {
                        ChatNotification notification = new ChatNotification(AccountSession.getInstance().getAccount().getUsername(),
                                getString(R.string.chat_turn_off_microphone));
                        ChatText chatText = new ChatText(30, String.valueOf(System.currentTimeMillis()),
                                GsonUtil.getInstance().getGson().toJson(notification), AccountSession.getInstance().toIMBasicUser());
                        chatManager.addChatText(chatText);
                    }
                }

                @Override
                public void onMicOn() {
                    if (agoraThread != null) {
                        agoraThread.muteLocalAudioStream(false);
                    }
                    if (chatManager != null) {
                        ChatNotification notification = new ChatNotification(AccountSession.getInstance().getAccount().getUsername(),
                                getString(R.string.chat_turn_on_microphone));
                        ChatText chatText = new ChatText(30, String.valueOf(System.currentTimeMillis()),
                                GsonUtil.getInstance().getGson().toJson(notification), AccountSession.getInstance().toIMBasicUser());
                        chatManager.addChatText(chatText);
                    }
                }

                @Override
                public void onRestoreScreen() {
                    binding.clearScreenLayout.setVisibility(View.VISIBLE);
                    binding.restoreScreenIv.setVisibility(View.GONE);
                }

                // Plays the clear-screen animation on the overlay. At its end the overlay is
                // hidden and the restore icon is shown; tapping that icon brings the overlay back
                // and resets the menu entry in the more dialog.
                @Override
                public void onClearScreen() {
                    Animation animation = AnimationUtils.loadAnimation(RandomMatchActivity.this, R.anim.clear_screen_anim);
                    animation.setAnimationListener(new AnimationEndListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (binding.clearScreenLayout != null) {
                                binding.clearScreenLayout.setVisibility(View.GONE);
                                binding.restoreScreenIv.setVisibility(View.VISIBLE);
                                binding.restoreScreenIv.setOnClickListener(v -> {
                                    binding.clearScreenLayout.setVisibility(View.VISIBLE);
                                    binding.restoreScreenIv.setVisibility(View.GONE);
                                    if (chatMoreDialog != null) {
                                        chatMoreDialog.replaceMenuType(new int[]{81}, 80, R.drawable.ic_chat_clear_screen);
                                    }
                                });
                            }
                        }
                    });
                    binding.clearScreenLayout.startAnimation(animation);
                }

                @Override
                public void onHdClick() {
                    showPurchaseDialog();
                }

                @Override
                public void onReport() {
                    AppNavigator.openReportItem(RandomMatchActivity.this, 20, matchedUserId, matchResult.getRoomNumber());
                }
            });
        }
        chatMoreDialog.show();
    }

    /**
     * Same inflate-and-cache pattern as getUserInfoView.
     */
    private ConstraintLayout getBlurTipLayout() {
        if (blurTipLayout != null) {
            return blurTipLayout;
        }
        if (binding.blurTipStub.getViewStub() == null) {
            logError("mBinding.blurTipViewstub.getViewStub() == null");
            return null;
        }
        blurTipLayout = (ConstraintLayout) binding.blurTipStub.getViewStub().inflate();
        return blurTipLayout;
    }

    /**
     * Shows the default label, item 0, matching currentFilter being filters.get(0).
     */
    private void showFilterLayout() {
        List<String> items = new ArrayList<>();
        items.add("All(Free)");
        items.add("Female(10 Diamonds/Match)");
        items.add("Male(10 Diamonds/Match)");
        binding.matchPreviewLayout.showFilterLayout();
        binding.matchPreviewLayout.updateMatchType(items.get(0));
    }

    /**
     * Same inflate-and-cache pattern as getUserInfoView. The inflated view is handed to
     * ChatUIManager for the bottom menu.
     */
    private RecyclerView getBottomMenuRecycler() {
        if (bottomMenuRecycler != null) {
            return bottomMenuRecycler;
        }
        if (binding.matchBottomMenuStub.getViewStub() == null) {
            logError("mBinding.matchBottomMenuViewstub.getViewStub() == null");
            return null;
        }
        bottomMenuRecycler = (RecyclerView) binding.matchBottomMenuStub.getViewStub().inflate();
        return bottomMenuRecycler;
    }

    /**
     * Skipped when the activity is no longer available, in which case loadingDialog keeps its
     * previous value.
     */
    private void showWaitingDialog() {
        if (isAvailable()) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setMessageRes(R.string.common_waiting);
            loadingDialog.show();
        }
    }

    private RecyclerView getChatTextRecycler() {
        if (chatTextRecycler != null) {
            return chatTextRecycler;
        }
        if (binding.chatTextRvStub.getViewStub() == null) {
            logError("mBinding.chatTextRvViewstub.getViewStub() == null");
            return null;
        }
        chatTextRecycler = (RecyclerView) binding.chatTextRvStub.getViewStub().inflate();
        return chatTextRecycler;
    }

    private void onChatStarted() {

    }

    private LinearLayout getGiftLayout() {
        if (giftLayout != null) {
            return giftLayout;
        }
        if (binding.giftStub.getViewStub() == null) {
            logError("mBinding.giftViewstub.getViewStub() == null");
            return null;
        }
        giftLayout = (LinearLayout) binding.giftStub.getViewStub().inflate();
        return giftLayout;
    }

    /**
     * Inflated once and placed near the top end corner: 12 dp from the end edge, and the status
     * bar height plus 12 dp from the top; RTL layouts move the side margin to the left. Example: a
     * 72 px status bar with 12 dp as 36 px gives a top margin of 108 px.
     */
    private FrameLayout getLocalVideoContainer() {
        if (localVideoContainer != null) {
            return localVideoContainer;
        }
        if (binding.localVideoStub.getViewStub() == null) {
            logError("mBinding.localVideoViewstub.getViewStub() == null");
            return null;
        }
        localVideoContainer = (FrameLayout) binding.localVideoStub.getViewStub().inflate();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) localVideoContainer.getLayoutParams();
        int margin = DensityUtils.dp2px(RandomMatchActivity.this, 12.0F);
        if (ViewUtil.isRtlLayout()) {
            layoutParams.setMargins(margin, DeviceInfo.getStatusBarHeight(this) + margin, 0, 0);
        } else {
            layoutParams.setMargins(0, DeviceInfo.getStatusBarHeight(this) + margin, margin, 0);
        }
        localVideoContainer.setLayoutParams(layoutParams);
        return localVideoContainer;
    }

    /**
     * Works only from idle. It sets state 1, shows the searching tip and asks the server for a
     * match with currentFilter; onMatchResult carries on from there.
     */
    private void startMatch() {
        logInfo("startMatch -> LastMatchState(" + matchState + ")");
        if (isIdle()) {
            matchState = 1;
            if (binding.matchPreviewLayout != null) {
                binding.matchPreviewLayout.updateMatchButtonContent(getString(R.string.random_match_end));
                binding.matchPreviewLayout.updateMatchingTip(true, getString(R.string.random_match_searching));
            }
            // 请求接口匹配
            logInfo("Filter -> " + currentFilter.getId());
            randomMatchViewModel.startRandomMatch(currentFilter.getId());
        } else {
            logError("Invalid LastMatchState(" + matchState + ")");
        }
    }

    private FrameLayout getRemoteVideoContainer() {
        if (remoteVideoContainer != null) {
            return remoteVideoContainer;
        }
        if (binding.remoteVideoStub.getViewStub() == null) {
            logError("mBinding.remoteVideoViewstub.getViewStub() == null");
            return null;
        }
        remoteVideoContainer = (FrameLayout) binding.remoteVideoStub.getViewStub().inflate();
        return remoteVideoContainer;
    }

    /**
     * Puts the shared local SurfaceView into the preview container. It creates the view on first
     * use, and otherwise detaches it from the chat container first. needPreview true starts the
     * thread's preview; false, used after a chat, only re-attaches. The match button and the face
     * tip follow the current face state.
     */
    private void startPreview(boolean needPreview) {
        logInfo("startPreview");
        if (binding.matchPreviewLayout == null || binding.matchPreviewLayout.getLocalVideoContainer() == null) {
            return;
        }
        if (localSurfaceView == null) {
            localSurfaceView = createRendererView(true);
        } else {
            if (localSurfaceView.getParent() != null) {
                ((FrameLayout) localSurfaceView.getParent()).removeView(localSurfaceView);
            }
        }
        binding.matchPreviewLayout.getLocalVideoContainer().removeAllViews();
        binding.matchPreviewLayout.getLocalVideoContainer().addView(localSurfaceView);
        if (agoraThread != null) {
            if (needPreview) {
                agoraThread.preview(true, localSurfaceView);
            }
            binding.matchPreviewLayout.setMatchButtonEnable(agoraThread.hasFaceData());
            binding.matchPreviewLayout.setShowFaceTipLayoutVisible(!agoraThread.hasFaceData());
        }
    }

    private SVGAImageView getSvgaView() {
        if (svgaView != null) {
            return svgaView;
        }
        if (binding.svgaStub.getViewStub() == null) {
            logError("mBinding.svgaViewstub.getViewStub() == null");
            return null;
        }
        svgaView = (SVGAImageView) binding.svgaStub.getViewStub().inflate();
        return svgaView;
    }

    /**
     * Turns a fully joined match into a chat: state 2, the RTC wait is cancelled, the chat is
     * reported to the view model, the local view moves, and remote video is shown before the chat
     * UI is built. It needs matchedUser and matchResult. initChatManager must come before
     * showBottomMenu, which uses chatManager. Avatar bitmaps are loaded only when the two users
     * are not friends.
     */
    private void startRandomChat() {
        logInfo("startRandomChat");
        this.lastStartTime = System.currentTimeMillis();
        matchState = 2;
        // 取消正在等待用户加入的任务
        cancelWaitAgoraUserJoinTask();
        clearCachedBitmaps();
        if (!matchedUser.isFriend()) {
            loadAvatarBitmap(AccountSession.getInstance().getAccount().getAvatar());
            loadAvatarBitmap(matchedUser.getAvatar());
        }
        onChatStarted();
        randomMatchViewModel.finishRandomChat(currentFilter.getId(), matchResult.getMatchId(), matchedUserId);
        stopPreview();
        attachLocalVideoView();
        showRemoteVideo();

        binding.chattingLayout.setVisibility(View.VISIBLE);
        binding.clearScreenLayout.setVisibility(View.VISIBLE);
        binding.restoreScreenIv.setVisibility(View.GONE);
        // 设置聊天UI
        initChatManager();
        initChatNextButton();
        chatManager.showBottomMenu();
        startChatTimeTimer();
    }

    /**
     * A horizontal fling longer than 50 px in either direction asks to end the chat, and the fling
     * is consumed even outside a chat. Example: a finger moving from x 300 to x 200 is a 100 px
     * left fling.
     */
    public void initGestureDetector() {
        gestureDetector = new GestureDetector(this, new FlingGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 != null && e2 != null && e1.getX() - e2.getX() > 50) {
                    if (isInChat()) {
                        showEndMatchDialog();
                    }
                    return true;
                }
                if (e1 != null && e2 != null && e2.getX() - e1.getX() > 50) {
                    if (isInChat()) {
                        showEndMatchDialog();
                    }
                    return true;
                }
                return false;
            }
        });
        binding.chattingLayout.setOnTouchListener((view, event) -> onTouchPreview(view, event));
    }

    /**
     * The loading dismissal is posted, so it happens after this method returns. The mask, effect
     * and end dialogs are dropped only while showing, and hidden ones are kept for reuse. The more
     * dialog is always dropped.
     */
    @Override
    public void dismissAllDialogs() {
        super.dismissAllDialogs();

        postDismissLoading();
        if (maskDialog != null && maskDialog.isShowing()) {
            maskDialog.dismiss();
            maskDialog = null;
        }
        if (effectDialog != null && effectDialog.isShowing()) {
            effectDialog.dismiss();
            effectDialog = null;
        }
        if (endMatchDialog != null && endMatchDialog.isShowing()) {
            endMatchDialog.dismiss();
            endMatchDialog = null;
        }
        if (chatMoreDialog != null && chatMoreDialog.isShowing()) {
            chatMoreDialog.dismiss();
        }
        chatMoreDialog = null;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_random_match;
    }

    /**
     * Stops the per-second chat timer and resets the count to zero for the next chat.
     */
    public void cancelChatTimer() {
        if (chatTimeTimer != null) {
            logInfo("cancel ChatTimeTimer");
            chatTimeTimer.cancel();
            chatTimeSeconds = 0;
            chatTimeTimer = null;
        }
    }

    /**
     * Back from idle or matching finishes the activity directly. During a chat the end dialog,
     * with its 6 s grace, is shown instead.
     */
    @Override
    public void onBackPressed() {
        if (isIdle() || isMatching()) {
            finish();
        } else if (isInChat()) {
            showEndMatchDialog();
        }
    }

    /**
     * in_random_match is set here and cleared in release. The view models are created before
     * startResourceDownload because its success path uses randomMatchViewModel.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceHelper.getInstance().put("in_random_match", Boolean.TRUE);
        binding = (ActivityRandomMatchBinding) getViewDataBinding();
        initRandomMatchViewModel();
        initAiyaEffectViewModel();
        initUserInfoViewModel();
        initChatViewModel();
        initGestureDetector();
        startResourceDownload();

    }

    @Override
    public void onResume() {
        super.onResume();
        inBackground = false;
    }

    /**
     * Matching is cancelled to idle when the activity is hidden. A running chat continues, but any
     * later stopMatch(true) goes to idle while inBackground is true.
     */
    @Override
    protected void onStop() {
        super.onStop();
        inBackground = true;
        if (isMatching()) {
            stopMatch(false);
        }
    }

    /**
     * Touches outside the chat layout also reach the fling detector.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null) {
            return gestureDetector.onTouchEvent(event);
        }
        return false;
    }

    /**
     * Acts only for the matched user: it marks them as a friend, updates the info header and plays
     * the friend animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveBecomeFriendMessage(BecomeFriendMessage message) throws NoSuchAlgorithmException {
        // 对方互相关注
        if (message.getTargetUserId().equals(matchedUserId)) {
            if (matchedUser != null) {
                matchedUser.setFriend(true);
            }
            if (userInfoView != null) {
                userInfoView.becomeFriend();
            }
            loadFriendSvga(svgaDrawable -> onFriendMessageReady(svgaDrawable));
        }
    }

    /**
     * IM presence in the match room. The first user to join becomes the partner: a join_channel
     * RoomStateMessage is sent to them and their profile is requested. Later joiners are ignored.
     * Only the partner leaving ends the chat and looks for another. Events for other rooms, or
     * with no match, are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveChannelJoinOrLeave(ChannelJoinOrLeave event) {
        logInfo("receiveChannelJoinOrLeave roomNumber(" + event.getChannelName() + ") uid(" + event.getUserId() + ") existUid(" + matchedUserId + ") join(" + event.isJoin() + ")");
        if (matchResult != null) {
            if (matchResult.getRoomNumber().equals(event.getChannelName())) {
                if (event.isJoin()) {
                    if (TextUtils.isEmpty(matchedUserId)) {
                        // 保存信息，并查询对方用户信息
                        matchedUserId = event.getUserId();
                        matchedUserJoinedIM = true;
                        RoomStateMessage stateMessage = new RoomStateMessage("join_channel", AccountSession.getInstance().getUserIdString(), matchedUserId, matchResult.getRoomNumber());
                        IMMessageSender.sendInstantMessage(matchedUserId, stateMessage);
                        List<String> ids = new ArrayList<>();
                        ids.add(matchedUserId);
                        userInfoViewModel.queryUserBrief(GsonUtil.getInstance().getGson().toJson(ids));
                    } else {
                        logError("Invalid user(" + event.getUserId() + ") joined, ignore this");
                    }
                } else {
                    // 收到用户离开频道的消息
                    if (TextUtils.isEmpty(matchedUserId) || !matchedUserId.equals(event.getUserId())) {
                        logError("Invalid user (" + event.getUserId() + ") left, ignore this");
                    } else {
                        stopMatch(true);
                    }
                }
            } else {
                logError("Invalid roomNumber(" + event.getChannelName() + ")");
            }
        } else {
            logError("mRandomMatchResult is null");
        }
    }

    /**
     * Result of the local IM join or leave for the match room. A leave result drops the match and
     * looks for the next one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveChannelJoinOrLeaveResult(ChannelJoinOrLeaveResult event) {
        logInfo("receiveChannelJoinOrLeaveResult roomNumber(" + event.getChannelName() + ") uid(" + event.getUserId() + ") join(" + event.isJoin() + ")");
        if (matchResult != null && matchResult.getRoomNumber().equals(event.getChannelName())) {
            if (event.isJoin()) {
                remoteJoinNotified = true;
            } else {
                stopMatch(true);
            }
        }

    }

    /**
     * Handles channel payloads only during a chat and only for the match room, branching on the
     * JSON type field. Unknown types and payloads without a type are ignored, and malformed JSON
     * is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveChannelMessage(ChannelMessage message) throws NoSuchAlgorithmException {
        // 文字/礼物消息
        if (matchResult != null && TextUtils.equals(message.getChannelName(), matchResult.getRoomNumber()) && isInChat()) {
            try {
                JSONObject jsonObject = new JSONObject(message.getContent());
                if (jsonObject.has("type")) {
                    String type = jsonObject.getString("type");
                    switch (type) {
                        case "text":
                            TextMessage textMessage = GsonUtil.getInstance().getGson().fromJson(message.getContent(), TextMessage.class);
                            if (textMessage != null && chatManager != null) {
                                IMBasicUser user = textMessage.getUser();
                                if (user == null) {
                                    return;
                                }
                                // 标注用户类型
                                if (user.getUserId().equals(matchedUserId) && matchedUser != null) {
                                    // The VIP and star flags come from the loaded profile, not
                                    // from the message.
                                    user.setVip(matchedUser.isNewVip());
                                    user.setStar(matchedUser.isStar());
                                }
                                ChatText chatText = new ChatText(ChatText.NORMAL_TEXT,
                                        String.valueOf(System.currentTimeMillis()),
                                        textMessage.getContent(), user);
                                chatManager.addChatText(chatText);
                            }
                            break;
                        case "gift":
                            GiftMessage giftMessage = GsonUtil.getInstance().getGson().fromJson(message.getContent(), GiftMessage.class);
                            if (giftMessage != null && chatManager != null) {
                                IMBasicUser user = giftMessage.getFromUser();
                                if (user == null) {
                                    return;
                                }
                                // 标注用户类型
                                if (user.getUserId().equals(matchedUserId) && matchedUser != null) {
                                    user.setVip(matchedUser.isNewVip());
                                    user.setStar(matchedUser.isStar());
                                }
                                // 聊天窗口
                                ChatNotification notification = new ChatNotification(giftMessage.getFromUser().getUsername(),
                                        getString(R.string.chat_send_you_a_gift, giftMessage.getGiftName()));
                                ChatText chatText = new ChatText(30,
                                        String.valueOf(System.currentTimeMillis()),
                                        GsonUtil.getInstance().getGson().toJson(notification), giftMessage.getFromUser());
                                // The level argument is 3 or 1 depending on
                                // matchedUser.isNewVip(). The chat line and the gift animation are
                                // added before the optional SVGA load.
                                GiftAnimMessage giftAnimMessage = new GiftAnimMessage(user.getUserId(), user.getUsername(),
                                        matchedUser.isNewVip() ? 3 : 1,
                                        giftMessage.getGiftId(), giftMessage.getGiftName(), giftMessage.getPicUrl(), giftMessage.getGiftAmount());
                                chatManager.addChatText(chatText);
                                chatManager.addGiftMessage(giftAnimMessage);
                                // 礼物动画
                                if (!TextUtils.isEmpty(giftMessage.getSvgaUrl())) {
                                    loadGiftSvga(giftMessage.getSvgaUrl(), svgaDrawable -> onGiftMessageReady(svgaDrawable));
                                }
                            }
                            break;
                        case "noFaceData":
                        case "hasFaceData":
                            FaceDataMessage faceMessage = GsonUtil.getInstance().getGson().fromJson(message.getContent(), FaceDataMessage.class);
                            if (faceMessage == null || faceMessage.getUser() == null) {
                                return;
                            }
                            BasicUser user = faceMessage.getUser();
                            // The tip follows only the partner's face state, and only until the
                            // local user dismisses it: noFaceData shows it and hasFaceData hides
                            // it. Tapping it hides it for this match and sends a RemoveBlurMessage
                            // to the partner. The text is the pornography tip when the message is
                            // flagged, and otherwise the blur tip with the partner's name.
                            if (user.getUserId().equals(matchedUserId) && getBlurTipLayout() != null && !blurTipDismissed) {
                                blurTipLayout.setOnClickListener(new OnSingleClickListener() {
                                    @Override
                                    public void onSingleClick(View view) {
                                        blurTipDismissed = true;
                                        blurTipLayout.setVisibility(View.GONE);
                                        if (matchResult != null) {
                                            IMMessageSender.sendChannelMessage(matchResult.getRoomNumber(), new RemoveBlurMessage(AccountSession.getInstance().toIMBasicUser()));
                                        }
                                    }
                                });
                                blurTipLayout.setVisibility(faceMessage.getType().equals("hasFaceData") ? View.GONE : View.VISIBLE);
                                ((TextView) blurTipLayout.findViewById(R.id.blur_tip_tv)).setText(faceMessage.isPornography() ?
                                        getString(R.string.random_match_pornography_tip) : getString(R.string.random_match_blur_tip, user.getUsername()));
                            }
                            break;
                        case "removeBlur":
                            RemoveBlurMessage removeBlurMessage = GsonUtil.getInstance().getGson().fromJson(message.getContent(), RemoveBlurMessage.class);
                            if (removeBlurMessage == null || removeBlurMessage.getUser() == null) {
                                return;
                            }
                            // A removeBlur from the partner turns off the local thread's
                            // blur-when-no-face until releaseChat turns it back on.
                            if (removeBlurMessage.getUser().getUserId().equals(matchedUserId)) {
                                removeBlurReceived = true;
                                if (agoraThread != null) {
                                    agoraThread.setShowGaussianBlurWhenNotShowFace(false);
                                }
                            }
                            break;
                    }
                }
            } catch (JSONException e) {
                logError("receiveChannelMessage -> " + e.getMessage());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDownloadNsfwEvent(DownloadNsfwEvent event) {
    }

    /**
     * Limit set by the server: the match is first ended to idle, and then the stored limit, if
     * active, is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveLimitMatchEvent(LimitMatchEvent event) {
        logInfo("receiveLimitMatchEvent");
        // 禁止随机匹配
        stopMatch(false);
        // 检查是否禁止匹配
        CheckPornographyResult pornographyResult = PreferenceManager.getInstance().getObject("check_pornography_result", CheckPornographyResult.class, null);
        if (pornographyResult != null && pornographyResult.isEnabledRandomLimit()) {
            showLimitDialog(pornographyResult);
        }
    }

    /**
     * A server push can change the room of the pending match. It is accepted only outside a chat
     * and for the same matchId. It points the RTC thread at the new room and joins the new IM
     * channel, while the IM wait armed in onMatchResult keeps running.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMatchResultMessage(MatchResultMessage message) {
        logInfo("MatchResultMessage -> " + message.toString());
        if (isInChat()) {
            logError("user is in MatchChatActivity, ignore MatchResultMessage");
        } else if (matchResult != null) {
            if (TextUtils.equals(matchResult.getMatchId(), message.getMatchId())) {
                matchResult.setRoomNumber(message.getRoomNumber());
                // 加入声网频道
                if (!TextUtils.isEmpty(matchResult.getRoomNumber()) && agoraThread != null) {
                    agoraThread.updateRoomNumber(matchResult.getRoomNumber());
                }
                // 邀请对方进入频道
                if (!TextUtils.isEmpty(matchResult.getRoomNumber())) {
                    IMMessageSender.joinChannel(matchResult.getRoomNumber());
                }
            } else {
                logError("invalid MatchId(" + message.getMatchId() + ") and should be(" + matchResult.getMatchId() + ")");
            }
        } else {
            logError("MatchResult is null, ignore MatchResultMessage");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveNewCallEvent(NewCallEvent event) {
        logInfo("receiveNewCallEvent");
        finish();
    }

    /**
     * Counterpart of the join_channel notice sent from receiveChannelJoinOrLeave: each side learns
     * the other's id either from IM presence or from this message, and whichever arrives first
     * wins. The sender becomes the partner if none is set yet, and no reply is sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRoomState(RoomStateMessage message) {
        logInfo("receiveRoomState roomNumber(" + message.getChannelName() + ") uid(" + message.getContent().getSendUserId() + ") existUid(" + matchedUserId + ") join(true)");
        if (matchResult != null) {
            if (TextUtils.equals(matchResult.getRoomNumber(), message.getChannelName())) {
                if (TextUtils.isEmpty(matchedUserId)) {
                    // 保存信息，并查询对方用户信息
                    matchedUserId = message.getContent().getSendUserId();
                    matchedUserJoinedIM = true;
                    List<String> ids = new ArrayList<>();
                    ids.add(matchedUserId);
                    userInfoViewModel.queryUserBrief(GsonUtil.getInstance().getGson().toJson(ids));
                } else {
                    logError("Invalid user(" + message.getContent().getSendUserId() + ") joined, ignore this");
                }
            } else {
                logError("Invalid roomNumber(" + message.getChannelName() + ")");
            }
        } else {
            logError("mRandomMatchResult is null");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveStopMatchEvent(StopMatchEvent event) {
        logInfo("receiveStopMatchEvent");
        stopMatch(false);
    }

    /**
     * Runs its body once, guarded by released, after super.release. chatManager is released first,
     * so releaseChat inside stopMatch skips it. stopMatch(false) leaves the channels and ends the
     * match while the RTC thread still exists; then the thread exits and the match folder is
     * deleted.
     */
    @Override
    public void release() {
        super.release();
        if (released) {
            return;
        }
        released = true;
        if (chatManager != null) {
            chatManager.release();
            chatManager = null;
        }
        if (agoraThread != null) {
            agoraThread.setOnCaptureListener(null);
        }

        stopMatch(false);
        cancelCaptureTask();
        if (agoraThread != null) {
            agoraThread.exit();
            agoraThread = null;
        }
        PreferenceHelper.getInstance().put("in_random_match", Boolean.FALSE);
        FileUtil.deleteFolder(FileManager.getMatchDir());
    }

    @NonNull
    @Override
    public String tag() {
        return "RandomMatchActivity";
    }

    /**
     * Ticks every second, starting at once. Ticks 1 to 6 show countdown icons ic_second_5 down to
     * ic_second_0 (6 minus the count). From tick 7 the next icon returns and the button is
     * enabled. An icon lookup that yields 0 is skipped. The count is also shown as the chat clock.
     */
    public void startChatTimeTimer() {
        logInfo("start ChatTimeTimer");
        cancelChatTimer();
        chatTimeTimer = new Timer();
        chatTimeTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // The counter is written on the Timer thread and read by the update posted to the
                // UI thread.
                chatTimeSeconds += 1;
                runOnUiThread(() -> updateTimerUi());
            }

            private void updateTimerUi() {
                if (chatTimeSeconds < 7) {
                    int drawableId = ResourceIds.getDrawableId("ic_second_" + (6 - chatTimeSeconds));
                    if (drawableId != 0) {
                        binding.nextMatchIv.setImageResource(drawableId);
                    }
                } else if (chatTimeSeconds >= 7) {
                    binding.nextMatchIv.setImageResource(R.drawable.ic_chat_next);
                    binding.nextMatchIv.setEnabled(true);
                }
                if (chatManager != null) {
                    chatManager.updateChatTime(TimeFormatter.formatHourMinuteSecond(chatTimeSeconds));
                }
            }
        }, 0, 1000L);
    }

}
