/*
 * Runs a random video-match screen as a state machine held in matchState: 0 is idle with a camera
 * preview, 1 is searching or connecting, and 2 is a live chat. A match request to
 * RandomMatchViewModel returns a room number and token. The activity then joins that IM channel,
 * records the first other user who joins, loads that user's profile, and joins the RTC channel
 * under the same room number. One-shot timer tasks bound each stage, 10 s for the peer to appear
 * in IM and 6 s for the RTC join; a timeout restarts matching. Stops from the user, timeouts,
 * errors, peer departures, incoming calls and going to the background are all handled by
 * stopMatch, which either queues the next match or returns to idle.
 */
package com.evtebex.hinow.main.activity.chat.match;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.base.impl.OnClickEvent;
import com.evtebex.hinow.base.util.DensityUtil;
import com.evtebex.hinow.base.util.LayoutDirectionUtil;
import com.evtebex.hinow.base.view.dialog.DialogDisplay;
import com.evtebex.hinow.base.view.dialog.DialogUtil;
import com.evtebex.hinow.main.activity.chat.base.ChatUIActivity;
import com.evtebex.hinow.main.AppComponents;
import com.evtebex.hinow.main.bean.chat.AgoraHandlerConfig;
import com.evtebex.hinow.main.bean.chat.AiyaEffectList;
import com.evtebex.hinow.main.bean.chat.BottomMenu;
import com.evtebex.hinow.main.bean.chat.ChatNotification;
import com.evtebex.hinow.main.bean.chat.ChatRoom;
import com.evtebex.hinow.main.bean.chat.ChatRoomConfig;
import com.evtebex.hinow.main.bean.chat.IMHandlerConfig;
import com.evtebex.hinow.main.bean.im.CallStatusMessage;
import com.evtebex.hinow.main.bean.im.FaceDataMessage;
import com.evtebex.hinow.main.bean.im.RemoveBlurMessage;
import com.evtebex.hinow.main.bean.random.RandomMatchFilter;
import com.evtebex.hinow.main.bean.random.RandomMatchResult;
import com.evtebex.hinow.main.databinding.ActivityRandomMatchBinding;
import com.evtebex.hinow.main.event.IncomingCallEvent;
import com.evtebex.hinow.main.event.StopMatchEvent;
import com.evtebex.hinow.main.f.AccountManager;
import com.evtebex.hinow.main.f.AiyaPaths;
import com.evtebex.hinow.main.f.ChatPermissionManager;
import com.evtebex.hinow.main.g.AppVersionUtil;
import com.evtebex.hinow.main.g.AnalyticsTracker;
import com.evtebex.hinow.main.im.HiNowMessageSender;
import com.evtebex.hinow.main.view.chat.match.MatchPreviewLayout;
import com.evtebex.hinow.main.view.dialog.AiyaEffectDialog;
import com.evtebex.hinow.main.viewModel.RandomMatchViewModel;
import com.evtebex.hinow.main.viewModel.UserViewModel;

import io.agora.rtc.video.VideoCanvas;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.hinow.mobile.R;

@Route(path = "/chat/random_match")
public class RandomMatchActivity extends ChatUIActivity {
    /**
     * One timer thread shared by both wait tasks. Their run methods execute off the main thread,
     * so they hand stopMatch to runOnUiThread. onDestroy cancels the timer.
     */
    private final Timer timer = new Timer();
    /**
     * ARouter's inject call in onCreate fills this from a JSON extra. onSessionStarted reads entry
     * 0, so it needs at least one entry. The filter dialog indexes it by the position of its three
     * fixed labels.
     */
    @Autowired(name = "random_match_filter_list")
    List<RandomMatchFilter> randomMatchFilters;
    ActivityRandomMatchBinding binding;
    private RandomMatchViewModel randomMatchViewModel;
    private UserViewModel userViewModel;
    private MatchPreviewLayout matchPreview;
    private TimerTask agoraWaitTask;
    private TimerTask imWaitTask;
    /**
     * 0 = idle, 1 = match requested or connecting, 2 = chat running. The state moves from 0 to 1
     * in startMatch, or in stopMatch when it queues another match; it moves to 2 only in
     * onRandomChatReady.
     */
    private int matchState = 0;
    /**
     * Holds the current match id, room number and token. It is null while idle, and the IM
     * join/leave and call-status callbacks reject events while it is null.
     */
    private RandomMatchResult matchResult;
    private RandomMatchFilter selectedFilter;
    private AiyaEffectList.Effect selectedEffect;

    /**
     * Starts true and turns false only after onResume. Until then, a restart requested by
     * stopMatch falls back to idle instead.
     */
    private boolean inBackground = true;
    /**
     * Re-entrance guard for stopMatch. It is true only while a stop is running.
     */
    private boolean stopping = false;
    /**
     * Set when the local user taps remove-blur. While it is set, the peer's FaceDataMessages no
     * longer toggle the blur overlay. stopMatch clears it.
     */
    private boolean remoteBlurRemoved = false;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_random_match;
    }

    @NonNull
    @Override
    public String myTag() {
        return "RandomMatchActivity";
    }

    /**
     * Cancels any earlier RTC wait task so only one is pending, then schedules a check 6000 ms
     * later. If the remote side still has not joined the RTC channel by then, matching restarts on
     * the main thread.
     */
    private void startAgoraWaitTask() {
        clearReceiveSpeechItemList();

        logInfo("startWaitUserJoinAgoraTask");

        agoraWaitTask = new TimerTask() {
            public void run() {
                playSvgaFile("mWaitUserJoinAgoraTask");

                if (!getRemoteJoinedAgora()) {
                    runOnUiThread(() -> stopMatch(true));
                }
            }
        };
        // 规定时间内，未接通则取消呼叫
        timer.schedule(agoraWaitTask, 6000);
    }

    /**
     * Cancels any earlier IM wait task, then schedules a check 10 * 1000 = 10000 ms later. The
     * check passes only if the called user's profile has been stored; the user-list observer does
     * that once the peer is known.
     */
    private void startIMWaitTask() {
        clearSendSpeechItemList();

        logInfo("startWaitUserJoinIMTask");

        imWaitTask = new TimerTask() {
            public void run() {
                playSvgaFile("mWaitUserJoinIMTask");

                // 规定时间内，未接通则取消呼叫
                if (getChatRoom().getCalledUser() == null) {
                    logError("mWaitUserJoinIMTask -> no user joined, start next match");
                    runOnUiThread(() -> stopMatch(true));
                }
            }
        };

        // 规定时间内，未接通则取消呼叫
        timer.schedule(imWaitTask, 10 * 1000);
    }

    /**
     * Writes the tag and the four local/remote IM and RTC join flags to the log, and nothing else.
     */
    private void playSvgaFile(String tag) {
        logInfo(tag + " -> localJoinIM " + getLocalJoinedIM() + " localJoinAgora " + getLocalJoinedAgora()
                + " remoteJoinIM " + getRemoteJoinedIM() + " remoteJoinAgora " + getRemoteJoinedAgora());
    }

    /**
     * 停止匹配:
     * <p>
     * 1. 切后台
     * 2. 收到电话
     * 3. user未接通(sdk onError 或超时未接通)
     * 4. 结束通话
     */
    private void stopMatch(boolean startNextMatch) {
        // A nested stopMatch that starts while one is still running is logged and dropped.
        if (stopping) {
            logError("mStopMatch true, ignore this");

            return;
        }

        stopping = true;

        logInfo("stopMatch -> LastMatchState " + matchState + " startNextMatch " + startNextMatch);

        // Only states 1 and 2 have timers and channels to tear down. From idle, nothing happens
        // except the flag resets at the end.
        if (matchState >= 1) {
            // Cancelling both wait tasks keeps a pending timeout from firing a second stop for a
            // match that has already ended.
            clearSendSpeechItemList();
            clearReceiveSpeechItemList();

            // Only a running chat (state 2) has video views and a chat UI to release.
            if (matchState > 1) {
                releaseChat();
            }

            // Leaves the IM channel while the room number is still set; resetMatchState clears it
            // further down.
            HiNowMessageSender.leaveChannel(getChatRoom().getRoomNumber());

            if (getRtcSessionController() != null) {
                getRtcSessionController().leaveChannel();
            }

            if (getRtcSessionController() != null) {
                getRtcSessionController().setChannelName(null);
            }

            // A restart happens only in the foreground. For example, if the peer leaves while the
            // app is in the background, the state ends at 0 instead of starting a new search.
            if (startNextMatch && !inBackground) {
                matchState = 1;

                // 自动匹配
                if (matchPreview != null) {
                    matchPreview.setVisibility(View.VISIBLE);

                    matchPreview.updateMatchButtonContent(getString(R.string.random_match_end));
                }

                // Reuses the same filter. The result comes back through the matchResult observer,
                // which sees state 1 and continues with the IM join.
                randomMatchViewModel.startMatch(selectedFilter.getId());
            } else {
                matchState = 0;
                if (matchPreview != null) {
                    matchPreview.setVisibility(View.VISIBLE);

                    matchPreview.updateMatchButtonContent(getString(R.string.random_match_start));
                    matchPreview.updateMatchTip(false, "");

                    // The match button is shown only while the camera sees a face; the face hint
                    // is shown otherwise.
                    if (getRtcSessionController() != null) {
                        matchPreview.setMatchButtonVisible(getRtcSessionController().hasFace());

                        matchPreview.setShowFaceLayoutVisible(!getRtcSessionController().hasFace());
                    }
                }

                // In the idle branch, a match the server already assigned is cancelled. The
                // restart branch skips this.
                if (matchResult != null) {
                    randomMatchViewModel.cancelMatch(matchResult.getMatchId());
                }
            }

            //重置匹配结果
            resetMatchState();
        } else {
            logError("Invalid LastMatchState " + matchState);
        }

        // Both flags are reset in every branch. This lets the next stop run, and a new chat starts
        // with blur removal unset.
        stopping = false;
        remoteBlurRemoved = false;
    }

    /**
     * Cancels and forgets the RTC-join wait task. Any exception is logged, not rethrown.
     */
    private void clearReceiveSpeechItemList() {
        try {
            if (agoraWaitTask != null) {
                logInfo("cancelWaitUserJoinAgoraTask");

                agoraWaitTask.cancel();
                agoraWaitTask = null;
            }
        } catch (Exception e) {
            logError("cancelWaitUserJoinAgoraTask failed -> " + e.getMessage());
        }
    }

    /**
     * Cancels and forgets the IM-join wait task. Any exception is logged, not rethrown.
     */
    private void clearSendSpeechItemList() {
        try {
            if (imWaitTask != null) {
                logInfo("cancelWaitUserJoinIMTask");

                imWaitTask.cancel();
                imWaitTask = null;
            }
        } catch (Exception e) {
            logError("cancelWaitUserJoinIMTask failed -> " + e.getMessage());
        }
    }

    /**
     * Builds the RTC handler config. It handles join success, errors, user joined, remote audio
     * mute and user offline, and sets destruction after the call ends.
     */
    private void observeTranslation() {
        setAgoraHandlerConfig(
                new AgoraHandlerConfig()
                        .setHandleOnJoinChannelSuccess(true)
                        .setHandleOnError(true)
                        .setHandleOnUserJoined(true)
                        .setHandleOnUserMuteAudio(true)
                        .setHandleOnUserOffline(true)
                        .setDestroyAfterCallEnd(true)
        );
    }

    /**
     * 配置视频聊天
     */
    private void releaseSpeech() {
        // Sets up the video-chat room: audio and video on, screen recording off, screen kept on,
        // face recognition with blur when no face is seen, permission checks, and effects enabled.
        setChatRoomConfig(
                new ChatRoomConfig()
                        .setAllowAudio(true)
                        .setAllowVideo(true)
                        .setAllowScreenRecord(false)
                        .setKeepScreenOn(true)
                        .setNeedFaceRecognition(true)
                        .setNeedBlurWhenNoFaceRecognition(true)
                        .setNeedChatPermissions(true)//启动后开启权限检查
                        .setNeedAiyaEffect(true)
        );
    }

    /**
     * Builds and registers the bottom menu only when no ChatUI exists yet; later chats show the
     * stored one again. It then shows the entry notification and the user card for the called
     * user, so that user must already be set.
     */
    private void setupChatUi() {
        if (getChatUI() == null) {
            List<BottomMenu> menuList = new ArrayList<>();
            menuList.add(new BottomMenu(10, R.drawable.ic_chat_message));
            menuList.add(new BottomMenu(40, R.drawable.ic_chat_gift));
            menuList.add(new BottomMenu(90, R.drawable.ic_chat_mask));
            menuList.add(new BottomMenu(70, R.drawable.ic_chat_more));

            // Clicks are dispatched on each item's numeric type. The types registered above are 10
            // (text chat), 40 (gift), 90 (mask) and 70 (menu).
            binding.chatUi.registerBottomMenus(menuList, (bottomMenu, position) -> {
                switch (bottomMenu.getType()) {
                    case 70:
                        showMenuDialog();

                        break;

                    case 80:
                        logInfo("Click CLOSE");

                        showEndChatDialog();

                        break;

                    case 50:
                        startSpeech();

                        break;

                    case 60:
                        showVideoQualityDialog();

                        break;

                    case 10:
                        showTextChatDialog();

                        break;

                    case 90:
                        showMaskEffectDialog(false, true, new MaskEffectSelectedAdapter(RandomMatchActivity.this));

                        break;
                    case 40:
                        showGiftDialog();

                    default:
                        break;
                }
            });

            setChatUI(binding.chatUi);
        } else {
            logInfo("use exist ChatUI");

            getChatUI().setVisibility(View.VISIBLE);
        }

        ChatNotification chatNotification = new ChatNotification(getChatRoom().getCalledUser().getUsername(),
                getString(R.string.chat_enter_room),
                getResources().getColor(R.color.color_notification_username));

        binding.chatUi.showNotification(chatNotification);

        binding.chatUi.showBottomMenus();

        binding.chatUi.showUserinfoView(getChatRoom().getCalledUser(), view -> showUserInfoDialog());

        if (getChatRoomConfig().isNeedGoogleSpeech()) {
            checkRequiredConfig();
        }
    }

    /**
     * IM handler config: channel join/leave results, channel messages and transmission messages.
     */
    private void setupIMConfig() {
        setImHandlerConfig(
                new IMHandlerConfig()
                        .setHandleChannelJoinOrLeaveResult(true)
                        .setHandleChannelMessage(true)
                        .setHandleTransmissionMessage(true)
        );
    }

    private void initViewModels() {
        //匹配
        randomMatchViewModel = ViewModelProviders.of(this).get(RandomMatchViewModel.class);

        // A result that arrives while idle means the user stopped before the server replied. It is
        // cancelled at once so the match is not left open.
        randomMatchViewModel.getMatchResult().observe(this, matchResult -> {
            if (matchState == 0) {
                if (matchResult != null) {
                    randomMatchViewModel.cancelMatch(matchResult.getMatchId());
                }

                return;
            }

            // random match
            if (matchResult != null) {
                RandomMatchActivity.this.matchResult = matchResult;

                if (binding.matchPreviewLayout != null) {
                    binding.matchPreviewLayout.updateMatchTip(true, matchResult.getRandomText());
                }

                // join IM channel
                if (!TextUtils.isEmpty(matchResult.getRoomNumber())) {
                    getChatRoom().setRoomNumber(matchResult.getRoomNumber());

                    HiNowMessageSender.joinChannel(matchResult.getRoomNumber());
                }

                // This runs even when the result had no room number. In that case no peer can
                // join, and the 10-second check restarts matching.
                startIMWaitTask();
            } else {
                // A null result means the start request failed. stopMatch(false) returns the
                // screen to idle.
                logError("start RandomMatch failed");

                // 开启匹配失败
                stopMatch(false);
            }
        });

        //加载用户信息
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);

        // Only the first profile in the list is checked, and it must belong to the recorded
        // calledUid. A late reply for an earlier peer fails this check and is only logged.
        userViewModel.getUserList().observe(this, userBriefInfo -> {
            if (userBriefInfo.get(0).getUserId().equals(getChatRoom().getCalledUid())) {
                getChatRoom().setCalledUser(userBriefInfo.get(0));

                // The peer is now known, so the IM timeout is cancelled. The RTC stage begins with
                // its own 6-second timeout.
                clearSendSpeechItemList();

                if (getRtcSessionController() != null) {
                    getRtcSessionController().setChannelName(matchResult.getRoomNumber());

                    // The RTC channel uses the IM room number as its name and the token from the
                    // match result.
                    getRtcSessionController().joinChannel(matchResult.getRoomNumber(), matchResult.getToken());
                }

                startAgoraWaitTask();
            } else {
                logError("Mismatch uid " + userBriefInfo.get(0).getUserId() + ", should be " + getChatRoom().getCalledUid());
            }
        });
    }

    /**
     * Runs when both the local and remote RTC joins have been seen. It moves to state 2, cancels
     * the RTC timeout, and reports the finished match with the filter id, match id and peer uid.
     * It then moves the local video out of the preview and into the small corner container.
     */
    private void onRandomChatReady() {
        playSvgaFile("onRandomChatReady");

        matchState = 2;

        clearReceiveSpeechItemList();

        AnalyticsTracker.getInstance().logEvent("user_random_success");

        randomMatchViewModel.finishMatch(selectedFilter.getId(), matchResult.getMatchId(), getChatRoom().getCalledUid());

        matchPreview.getPreviewVideoContainer().removeAllViews();
        matchPreview.setVisibility(View.GONE);

        // 本地视频
        if (getRtcSessionController() != null) {
            // Detaches the local video from the preview surface before a new surface is created
            // for the corner view.
            getRtcSessionController().getRtcEngine().setupLocalVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, 0));

            SurfaceView localSurfaceView = createVideoView(true);
            binding.localVideoContainer.removeAllViews();
            binding.localVideoContainer.addView(localSurfaceView);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.localVideoContainer.getLayoutParams();

            // Top margin = status-bar height + 12dp. The 12dp side margin goes on the left in RTL
            // layouts and on the right otherwise, which places the small view in the start-side
            // corner.
            if (LayoutDirectionUtil.isRtl()) {
                layoutParams.setMargins(DensityUtil.dp2px(this, 12), AppVersionUtil.getStatusBarHeight(this) + DensityUtil.dp2px(this, 12), 0, 0);
            } else {
                layoutParams.setMargins(0, AppVersionUtil.getStatusBarHeight(this) + DensityUtil.dp2px(this, 12), DensityUtil.dp2px(this, 12), 0);
            }

            binding.localVideoContainer.setLayoutParams(layoutParams);

            getRtcSessionController().getRtcEngine().setupLocalVideo(new VideoCanvas(localSurfaceView,
                    VideoCanvas.RENDER_MODE_HIDDEN, 0));

            // The peer uid must be a numeric string; Integer.parseInt throws otherwise.
            getRtcSessionController().bindRemoteUser(Integer.parseInt(getChatRoom().getCalledUid()), false);
        }

        // 显示本地视屏
        binding.localVideoContainer.setVisibility(View.VISIBLE);

        // 显示远端视频
        showLocalVideo(binding.remoteVideoContainer);

        // 显示底部子菜单
        setupChatUi();

        // 模糊提示文案
        if (getChatRoom().getCalledUser() != null) {
            binding.blurTipTv.setText(getString(R.string.random_match_blur_tip, getChatRoom().getCalledUser().getUsername()));
        }

        // Hides the local blur overlay and records the choice, so the peer's face data stops
        // toggling it. It then tells the peer through a channel message, which the peer's
        // onRemoveBlur honours only during a chat.
        binding.removeBlurTv.setOnClickListener(new OnClickEvent() {
            @Override
            public void onSingleClick(View v) {
                remoteBlurRemoved = true;

                if (binding.blurLayout != null) {
                    binding.blurLayout.setVisibility(View.GONE);
                }

                HiNowMessageSender.sendChannelMessage(getChatRoom().getRoomNumber(),
                        new RemoveBlurMessage(AccountManager.getInstance().getUserId()));
            }
        });
    }

    /**
     * Undoes onRandomChatReady. It closes dialogs, moves the local video back into the preview
     * container, detaches the remote canvas by the peer's uid, hides the chat UI and re-enables
     * blur for the next chat.
     */
    private void releaseChat() {
        logInfo("releaseChat");

        try {
            dismissDialogs();
        } catch (Exception e) {
            logInfo("releaseAllDialog failed -> " + e.getMessage());
        }

        // 本地视屏
        if (binding.localVideoContainer != null) {
            binding.localVideoContainer.removeAllViews();

            binding.localVideoContainer.setVisibility(View.GONE);

            if (getRtcSessionController() != null) {
                getRtcSessionController().getRtcEngine()
                        .setupLocalVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, 0));

                SurfaceView localSurfaceView = createVideoView(true);
                matchPreview.getPreviewVideoContainer().removeAllViews();

                matchPreview.getPreviewVideoContainer().addView(localSurfaceView);

                getRtcSessionController().getRtcEngine().setupLocalVideo(new VideoCanvas(localSurfaceView,
                        VideoCanvas.RENDER_MODE_HIDDEN, 0));
            }
        }

        // 远端视频
        if (binding.remoteVideoContainer != null) {
            // The remote canvas is detached only when a peer uid is known, because that uid is
            // parsed to an int.
            if (getRtcSessionController() != null && !TextUtils.isEmpty(getChatRoom().getCalledUid())) {
                getRtcSessionController().getRtcEngine()
                        .setupRemoteVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN,
                                Integer.parseInt(getChatRoom().getCalledUid())));
            }

            binding.remoteVideoContainer.removeAllViews();
            binding.remoteVideoContainer.setVisibility(View.GONE);
        }

        // Chat UI
        if (binding.chatUi != null) {
            binding.chatUi.release();
            binding.chatUi.setVisibility(View.GONE);
        }

        if (getRtcSessionController() != null) {
            getRtcSessionController().setBlurEnabled(true);
        }

        if (binding.blurLayout != null) {
            binding.blurLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Clearing matchResult makes callbacks for the old room get rejected. Clearing calledUid lets
     * the next IM join be accepted as a new peer. The four join flags restart from false.
     */
    private void resetMatchState() {
        //重置匹配结果
        matchResult = null;
        getChatRoom().setRoomNumber(null);
        getChatRoom().setCalledUid(null);
        getChatRoom().setCalledUser(null);

        setLocalJoinedIM(false);
        setLocalJoinedAgora(false);
        setRemoteJoinedIM(false);
        setRemoteJoinedAgora(false);
    }

    /**
     * 开始匹配
     */
    private void startMatch() {
        // Works only from idle. Any other state is logged and ignored, so a double tap cannot send
        // two match requests.
        logInfo("startMatch -> LastMatchState " + matchState);

        if (matchState == 0) {
            matchState = 1;

            if (matchPreview != null) {
                matchPreview.updateMatchButtonContent(getString(R.string.random_match_end));

                matchPreview.updateMatchTip(true, getString(R.string.random_match_search));
            }

            AnalyticsTracker.getInstance().logEvent("user_random_start");

            logInfo("Filter id " + selectedFilter.getId());

            randomMatchViewModel.startMatch(selectedFilter.getId());
        } else {
            logError("Invalid LastMatchState " + matchState);
        }
    }

    /**
     * Puts a new camera preview surface into the match preview container. It returns early if that
     * layout or its container is missing.
     */
    private void startPreview() {
        if (matchPreview == null || matchPreview.getPreviewVideoContainer() == null) return;

        logInfo("startPreview");

        SurfaceView previewSurfaceView = createVideoView(false);

        matchPreview.getPreviewVideoContainer().removeAllViews();

        matchPreview.getPreviewVideoContainer().addView(previewSurfaceView);

        if (getRtcSessionController() != null) {
            getRtcSessionController().startPreview(true, previewSurfaceView);
        }
    }

    /**
     * Ending the chat returns to idle without searching again.
     */
    @Override
    public void endChat() {
        stopMatch(false);
    }

    /**
     * The peer going offline in RTC starts the next search.
     */
    @Override
    public void onRemoteUserOffline(String s) {
        stopMatch(true);
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen only when idle. While searching or chatting, the press is
        // swallowed.
        if (matchState == 0) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Marks random matching as active; release clears the flag again.
        ChatPermissionManager.getInstance().setRandomMatching(true);

        // Injection runs before the super call, so randomMatchFilters is filled from the intent
        // before any base-class setup.
        ARouter.getInstance().inject(this);

        setChatRoom(new ChatRoom());

        releaseSpeech();

        // SDK事件回调
        observeTranslation();

        // IM事件接收
        setupIMConfig();

        // The chat room, room config and both handler configs are all set before the base onCreate
        // runs.
        super.onCreate(savedInstanceState);

        binding = (ActivityRandomMatchBinding) getViewDataBinding();

        matchPreview = binding.matchPreviewLayout;

        // RTC setup comes first, then the view-model observers that drive the match flow.
        initRtcSession();

        initViewModels();
    }

    @Override
    public void onResume() {
        super.onResume();
        inBackground = false;
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Only a search in progress (state 1) is cancelled when the screen leaves view. A running
        // chat in state 2 continues.
        inBackground = true;
        if (matchState == 1) {
            stopMatch(false);
        }
    }

    @Override
    public void onSessionFinished() {
        // The mask path is <resource dir>/Mask/<selected effect name>/meta.json. It is skipped
        // when the resource directory is empty. It relies on selectedEffect, which
        // onSessionStarted sets.
        String aiyaPath = AiyaPaths.getResourceDir();

        if (!TextUtils.isEmpty(aiyaPath)) {
            String defaultMask = aiyaPath + File.separator +
                    "Mask" + File.separator +
                    selectedEffect.getName() + File.separator + "meta.json";
            logInfo("Default mask -> " + defaultMask);

            if (getRtcSessionController() != null) {
                getRtcSessionController().loadMask(defaultMask);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveNewCallEvent(IncomingCallEvent incomingCallEvent) {
        logInfo("receiveNewCallEvent");

        // An incoming call stops matching without a restart and closes this screen.
        stopMatch(false);

        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveStopMatchEvent(StopMatchEvent stopMatchEvent) {
        logInfo("receiveStopMatchEvent");

        // Stops matching and returns to idle but keeps the screen open.
        stopMatch(false);
    }

    @Override
    public void release() {
        // stopMatch runs first, so the channels are left before the base release runs.
        stopMatch(false);

        super.release();

        ChatPermissionManager.getInstance().setRandomMatching(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops any pending wait tasks so none can fire after destruction.
        timer.cancel();
    }

    @Override
    public void onSessionStarted() {
        // Wires the preview controls once the session is up. The match button starts a search from
        // state 0, stops it in state 1, and does nothing in state 2.
        setCallConnected(true);

        matchPreview.init(this, new MatchPreviewLayout.OnMatchPreviewListener() {
            @Override
            public void onCloseButtonClick() {
                finish();
            }

            @Override
            public void onMatchButtonClick() {
                if (matchState == 0) {
                    AnalyticsTracker.getInstance().logEvent("user_random_click");
                    startMatch();
                } else if (matchState == 1) {
                    stopMatch(false);
                }
            }

            @Override
            public void onShowFilterDialog() {
                showFilterEffectDialog();
            }

            @Override
            public void onShowMaskDialog() {
                showMaskEffectDialog(false, true, new AiyaEffectDialog.OnEffectSelectedAdapter() {
                    @Override
                    public void onMaskSelected(String iconUrl, String maskPath) {
                        if (binding.matchPreviewLayout != null) {
                            binding.matchPreviewLayout.updateMaskIV(iconUrl);
                        }
                    }
                });
            }

            @Override
            public void onShowMatchTypeDialog() {
                // The three labels map by position to randomMatchFilters, so that list must have
                // at least three entries in the same order.
                List<String> matchFilterList = new ArrayList<>();
                matchFilterList.add("All(Free)");
                matchFilterList.add("Female(10 Diamonds/Match)");
                matchFilterList.add("Male(10 Diamonds/Match)");

                DialogUtil.showListDialog(getSupportFragmentManager(),
                        new DialogDisplay().setTitle("Match Filter")
                                .setItems(matchFilterList)
                                .setItemClickListener((BaseAdapter.OnItemClickListener<String>) (view, position) -> {
                                    selectedFilter = randomMatchFilters.get(position);

                                    // Shows only the text before "(". For example, "Female(10
                                    // Diamonds/Match)" is cut at index 6 and becomes "Female".
                                    matchPreview.updateMatchType(matchFilterList.get(position)
                                            .substring(0, matchFilterList.get(position).indexOf("(")));
                                }));
            }
        });

        // The defaults are the first effect and the first filter; both lists must be non-empty.
        selectedEffect = AppComponents.getInstance().getAiyaEffects().get(0);
        selectedFilter = randomMatchFilters.get(0);

        binding.matchPreviewLayout.updateMaskIV(selectedEffect.getIcon());

        startPreview();

        if (getRtcSessionController() != null) {
            // Until the camera detects a face, the match button is hidden and the face hint is
            // shown.
            matchPreview.setMatchButtonVisible(getRtcSessionController().hasFace());

            matchPreview.setShowFaceLayoutVisible(!getRtcSessionController().hasFace());
        }
    }

    @Override
    public void onFaceRecognition(boolean hasFace) {
        // During a chat, each face result is sent to the peer as a non-QoS channel message. When
        // idle, it gates the match button. In state 1, it is ignored.
        if (matchState == 2) {
            HiNowMessageSender.sendChannelMessageNoQos(getChatRoom().getRoomNumber(),
                    new FaceDataMessage(AccountManager.getInstance().getUserId(), hasFace));
        } else if (matchState == 0) {
            if (matchPreview != null) {
                matchPreview.setMatchButtonVisible(hasFace);

                matchPreview.setShowFaceLayoutVisible(!hasFace);
            }
        }
    }

    @Override
    public void onRemoteUserJoined(String s) {
        playSvgaFile("dispatchAgoraOnUserJoined");

        // 远端第二个加入
        if (getLocalJoinedAgora()) {
            onRandomChatReady();
        }
    }

    @Override
    public void onRemoveBlur(RemoveBlurMessage removeBlurMessage) {
        // The peer's remove-blur request takes effect only while a chat is running.
        if (getRtcSessionController() != null &&
                matchState == 2) {
            getRtcSessionController().setBlurEnabled(false);
        }
    }

    @Override
    public void onFaceDataReceived(FaceDataMessage faceDataMessage) {
        // Peer face data is ignored after local blur removal, outside a chat, or when the overlay
        // is missing.
        if (binding.blurLayout == null ||
                remoteBlurRemoved ||
                matchState != 2) {
            logError("mRemoteBlurRemoved true, ignore FaceDataMessage " + faceDataMessage.toString());

            return;
        }

        // Type "hasFaceData" hides the blur overlay; any other type shows it.
        binding.blurLayout.setVisibility(faceDataMessage.getType().equals("hasFaceData") ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onChannelJoined() {
        playSvgaFile("dispatchAgoraOnJoinChannelSuccess");

        // 本地第二个加入
        if (getRemoteJoinedAgora()) {
            onRandomChatReady();
        }
    }

    @Override
    public void onChannelJoinOrLeave(String roomNumber, String joinedUid, boolean isJoined) {
        logInfo("dispatchChannelJoinOrLeave roomNumber " + roomNumber + " uid " + joinedUid +
                " existUid " + getChatRoom().getCalledUid() + " join " + isJoined);

        // Handles events only for the current match's room. The first join records the peer uid,
        // marks the remote IM join, requests the profile (the user-list observer continues from
        // there) and answers the join. Later joins by others are ignored.
        if (matchResult != null) {
            if (matchResult.getRoomNumber().equals(roomNumber)) {
                if (isJoined) {
                    if (TextUtils.isEmpty(getChatRoom().getCalledUid())) {
                        getChatRoom().setCalledUid(joinedUid);

                        setRemoteJoinedIM(true);

                        List<String> userIdList = new ArrayList<>();
                        userIdList.add(getChatRoom().getCalledUid());

                        userViewModel.loadUserBrief(AppComponents.getInstance().getGson().toJson(userIdList));

                        HiNowMessageSender.responseCommonJoinIMSuccess(AccountManager.getInstance().getImUserId(), joinedUid,
                                roomNumber);
                    } else {
                        logError("Find other user " + joinedUid + " joined, ignore this");
                    }
                } else {
                    // Only the recorded peer leaving restarts matching. Departures of anyone else
                    // are logged.
                    if (!TextUtils.isEmpty(getChatRoom().getCalledUid()) && joinedUid.equals(getChatRoom().getCalledUid())) {
                        stopMatch(true);
                    } else {
                        logError("Find other user " + joinedUid + " left, ignore this");
                    }
                }
            } else {
                logError("dispatchChannelJoinOrLeave failed -> invalid roomNumber " + roomNumber +
                        ", should be " + matchResult.getRoomNumber());
            }
        } else {
            logError("dispatchChannelJoinOrLeave failed -> mRandomMatchResult is null");
        }
    }

    @Override
    public void onCallStatusChanged(CallStatusMessage.Content content) {
        // A second route to record the first peer, keyed by the channel name and sender id. Unlike
        // the join path, it sends no join response.
        if (matchResult != null) {
            if (matchResult.getRoomNumber().equals(content.getChannelName())) {
                if (TextUtils.isEmpty(getChatRoom().getCalledUid())) {
                    getChatRoom().setCalledUid(content.getSendUserId());

                    setRemoteJoinedIM(true);

                    List<String> userIdList = new ArrayList<>();

                    userIdList.add(content.getSendUserId());

                    userViewModel.loadUserBrief(AppComponents.getInstance().getGson().toJson(userIdList));
                } else {
                    logError("Find other user " + content.getSendUserId() + " joined, ignore this");
                }
            } else {
                logError("dispatchCallStatus failed -> invalid roomNumber " + content.getChannelName() +
                        ", should be " + matchResult.getRoomNumber());
            }
        } else {
            logError("dispatchCallStatus failed -> mRandomMatchResult is null");
        }
    }

    @Override
    public void onRtcError(int errorCode) {
        // Any RTC error ends the current attempt and starts the next search.
        stopMatch(true);
    }
}
