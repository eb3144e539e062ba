/*
 * Runs the caller side of a one-to-one audio or video call. onCreate sends the invite and arms a
 * 10-second receipt timeout. Callee status messages then move the call through receipt (a
 * 25-second accept timeout), acceptance (RTC session start plus a 25-second join timeout) and the
 * IM/Agora join handshake, until onCallConnected starts timing the call. Flags shared between the
 * UI thread and one java.util.Timer thread gate each step, while two run-once terminators end
 * either the unanswered invite (downloadGiftSvga) or the running chat (playSvgaFile). The view
 * model's finish results then close the activity.
 */
package com.evtebex.hinow.main.activity.chat.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtebex.hinow.base.impl.OnClickEvent;
import com.evtebex.hinow.base.util.ActivityStack;
import com.evtebex.hinow.base.util.DensityUtil;
import com.evtebex.hinow.base.util.TimeFormatUtil;
import com.evtebex.hinow.base.util.image.ImageLoadOptions;
import com.evtebex.hinow.base.util.image.ImageLoader;
import com.evtebex.hinow.base.view.dialog.DialogDisplay;
import com.evtebex.hinow.base.view.dialog.DialogUtil;
import com.evtebex.hinow.main.AppSettings;
import com.evtebex.hinow.main.activity.base.FragmentContainer;
import com.evtebex.hinow.main.activity.base.HiNowActivity;
import com.evtebex.hinow.main.activity.callback.listener.CallEventListener2;
import com.evtebex.hinow.main.bean.chat.AgoraMediaToken;
import com.evtebex.hinow.main.bean.im.CallStatusMessage;
import com.evtebex.hinow.main.bean.user.HiNowBasicUser;
import com.evtebex.hinow.main.event.ExchangePointsEvent;
import com.evtebex.hinow.main.event.IncomingCallEvent;
import com.evtebex.hinow.main.manager.AccountManager;
import com.evtebex.hinow.main.manager.ChatPermissionManager;
import com.evtebex.hinow.main.util.AnalyticsTracker;
import com.evtebex.hinow.main.util.AppVersionUtil;
import com.evtebex.hinow.main.im.HiNowMessageSender;
import com.evtebex.hinow.main.view.dialog.BuyChatTimeDialog;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.hinow.mobile.R;

/**
 * 发起通话
 */
public abstract class OutgoingCallActivity extends ChatUIActivity implements CallEventListener2 {

    /**
     * Each scheduled task is kept so its matching cancel method can stop it before it fires and
     * null the field; scheduling again overwrites the reference.
     */
    private TimerTask responseReceiveInviteTask;
    private TimerTask acceptInviteTask;
    private TimerTask joinRoomTask;
    private TimerTask notCrashTask;

    /**
     * One timer thread runs all four tasks; after release() calls cancel() on it, java.util.Timer
     * rejects any further schedule call with IllegalStateException.
     */
    private final Timer timer = new Timer();
    /**
     * Counts down the paid seconds left on the current token; startTokenCountDown replaces it each
     * time.
     */
    private CountDownTimer tokenCountDown;
    /**
     * Duration of the most recent token received, the baseline a refreshed token is measured
     * against.
     */
    private int lastDuration = 0; // 保存最后一次token的时间
    private TextView callStatusView;
    private View rootView;
    private ImageView cancelButton;

    /**
     * Set only by a non-refresh token delivery; refreshes update its token and remaining seconds
     * in place. It must be non-null before startTokenCountDown runs, which holds once the first
     * token has triggered the channel join.
     */
    private AgoraMediaToken mediaToken;
    /**
     * Each of these flags is set once and never cleared. inviteFinished makes downloadGiftSvga run
     * once, chatFinished does the same for playSvgaFile, and released5 does it for release.
     */
    private boolean inviteCancelled; // 是否已取消通话
    private boolean inviteResponseReceived; // 是否已收到对方应答invite
    private boolean inviteAccepted; // 是否已接受通话邀请
    private boolean inviteRejected; // 是否已拒绝通话邀请
    private boolean inviteFinished; // 是否已完成通话邀请
    private boolean chatFinished; // 是否已完成通话
    private boolean released5; // 是否已释放所有资源

    /**
     * Cleared whenever more than 30 seconds remain, so the tip can show again after a refresh adds
     * time.
     */
    private boolean insufficientPointsTipShown; // 是否已经弹出积分不足提示
    /**
     * Incremented once per countdown tick, so it counts the elapsed seconds of paid time.
     */
    private int chatSeconds = 0; // 聊天时长（秒）

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the call kind in ChatPermissionManager; release() clears the same flag using the
        // same test, so the two stay paired.
        if (getChatRoomConfig() != null && getChatRoomConfig().isAllowAudio()) {
            if (getChatRoomConfig().isAllowVideo()) {
                ChatPermissionManager.getInstance().setVideoChatting(true);
            } else {
                ChatPermissionManager.getInstance().setVoiceChatting(true);
            }
        }
        // 订阅消息
        observeViewModel();

        // rootView must be set before the init methods, which look up their views inside it.
        rootView = getViewDataBinding().getRoot();
        initCancelButton();
        initCallerView();

        // The invite goes out first and the receipt timeout is armed right after it, so a callee
        // that never answers ends the invite after 10 seconds.
        HiNowMessageSender.inviteUser(AccountManager.getInstance().getUid(), getChatRoom().getCalledUid(), getChatRoom().getRoomNumber(), getChatRoom().isOnlyVoice());
        scheduleResponseTimeout();

        // An IncomingCallEvent is posted when the manager reports an active call, a pending call
        // or a non-empty pending call room.
        if (ChatPermissionManager.getInstance().hasActiveCall() || ChatPermissionManager.getInstance().hasPendingCall()
                || !TextUtils.isEmpty(ChatPermissionManager.getInstance().getPendingCallRoom())) {
            EventBus.getDefault().post(new IncomingCallEvent());
        }
    }

    /**
     * 初始化界面
     */
    public void initCancelButton() {
        logInfo("initCancelButton");
        cancelButton = rootView.findViewById(R.id.cancel_button);
        // Before acceptance, a tap ends the invite as "active", which also sends cancelInvite to
        // the callee; after acceptance it ends the chat. inviteCancelled is set first, so pending
        // timeouts and later receipt, accept or reject messages become no-ops.
        cancelButton.setOnClickListener(new OnClickEvent() {
            @Override
            public void onSingleClick(View v) {
                logInfo("user click CancelButton");
                inviteCancelled = true;
                if (!inviteAccepted) {
                    toast(getString(R.string.outgoing_call_cancelled));
                    downloadGiftSvga("active", "");
                } else {
                    // 这里是通话开始后主动挂断
                    if (!chatFinished) {
                        toast(getString(R.string.outgoing_call_ended));
                    }
                    playSvgaFile("active");
                }
            }
        });
    }

    /**
     * 初始化界面
     */
    public void initCallerView() {
        HiNowBasicUser calledUser = getChatRoom().getCalledUser();
        ImageView avatarIV = rootView.findViewById(R.id.avatar_iv);
        ImageLoader imageLoader = ImageLoader.getInstance();
        ImageLoadOptions loaderOptions = new ImageLoadOptions();
        loaderOptions.setUrl(calledUser.getAvatar());
        loaderOptions.setCircleCrop(true);
        loaderOptions.setCenterCrop(true);
        imageLoader.load(this, avatarIV, loaderOptions);
        // The cast requires the avatar's parent to be a ConstraintLayout. The top margin is the
        // status bar height plus 40 dp: with a 72 px status bar and 40 dp converting to 120 px,
        // the avatar sits 192 px from the top.
        ViewGroup.MarginLayoutParams avatarLP = (ConstraintLayout.LayoutParams) avatarIV.getLayoutParams();
        avatarLP.setMargins(0, AppVersionUtil.getStatusBarHeight(this) + DensityUtil.dp2px(this, 40.0F), 0, 0);
        avatarIV.setLayoutParams(avatarLP);

        TextView usernameTV = rootView.findViewById(R.id.username_tv);
        usernameTV.setText(calledUser.getUsername());
        updateCallStatus(getString(R.string.outgoing_call_wait_for_response));
    }

    /**
     * 等待被叫应答收到邀请的超时处理
     */
    public void scheduleResponseTimeout() {
        logInfo("start ResponseReceiveInviteTask " + 10000 + "ms");
        // Fires 10 seconds after the invite. The flags are checked on the timer thread and again
        // on the UI thread, because a receipt or cancel can arrive between the two checks.
        responseReceiveInviteTask = new TimerTask() {
            @Override
            public void run() {
                logInfo("execute ResponseReceiveInviteTask");
                logCallState("ResponseReceiveInviteTask");
                // These checks run on the timer thread when the task fires and again on the UI
                // thread. Any receipt, accept, reject or cancel that arrived before then turns the
                // task into a no-op, and so does release.
                if (!released5 && !inviteResponseReceived && !inviteAccepted && !inviteRejected && !inviteCancelled) {
                    runOnUiThread(() -> {
                        if (released5 || inviteResponseReceived || inviteAccepted || inviteRejected || inviteCancelled) {
                            return;
                        }
                        updateCallStatus(getString(R.string.outgoing_call_not_respond));
                        toast(getString(R.string.outgoing_call_not_respond));
                        // Ends the invite as "active" with reason code "120", so the callee also
                        // receives cancelInvite.
                        downloadGiftSvga("active", "120");
                    });
                }
            }
        };
        timer.schedule(responseReceiveInviteTask, 10 * 1000);
    }

    /**
     * 等待被叫接受邀请的超时处理
     */
    public void scheduleAcceptInviteTimeout() {
        logInfo("start AcceptInviteTask " + 25000 + "ms");
        // Armed only after a receipt (status 25) arrives. Its checks leave out
        // inviteResponseReceived because that receipt is what started it.
        acceptInviteTask = new TimerTask() {
            @Override
            public void run() {
                logInfo("execute AcceptInviteTask");
                logCallState("AcceptInviteTask");
                if (!released5 && !inviteAccepted && !inviteRejected && !inviteCancelled) {
                    runOnUiThread(() -> {
                        if (released5 || inviteAccepted || inviteRejected || inviteCancelled) {
                            return;
                        }
                        updateCallStatus(getString(R.string.outgoing_call_not_answered));
                        toast(getString(R.string.outgoing_call_not_answered));
                        // Ends the invite as "passive", so no cancelInvite message is sent.
                        downloadGiftSvga("passive", "130");
                    });
                }
            }
        };
        timer.schedule(acceptInviteTask, 25 * 1000);
    }

    /**
     * 被叫开始加入频道之后的超时处理
     */
    public void scheduleJoinRoomTimeout() {
        logInfo("start JoinRoomTask " + 25000 + "ms");
        // Armed on acceptance and cancelled by onCallConnected; if it still fires after 25
        // seconds, the four join flags decide whether the join failed.
        joinRoomTask = new TimerTask() {
            @Override
            public void run() {
                logInfo("execute JoinRoomTask");
                logCallState("JoinRoomTask");
                // 如果双方都已进入到im和agora频道那么什么都不用处理
                if (getLocalJoinedIM() && getLocalJoinedAgora() && getRemoteJoinedIM()
                        && getRemoteJoinedAgora()) {
                    logInfo("Both parties successfully joined the room");
                } else {
                    // 双方没有正常加入到频道，加入失败
                    AnalyticsTracker.getInstance().logEvent("user_Call_failed");
                    // If the local side joined both channels, the remote side is treated as
                    // unreachable and the chat ends "passive"; otherwise the local join failed and
                    // the chat ends "active".
                    runOnUiThread(() -> {
                        if (getLocalJoinedIM() && getLocalJoinedAgora()) {
                            // 本地已加入，对方未加入
                            toast(R.string.chat_remote_no_connection);
                            playSvgaFile("passive");
                        } else {
                            // 本地未加入
                            toast(R.string.chat_local_no_connection);
                            playSvgaFile("active");
                        }
                    });
                }
            }
        };
        timer.schedule(joinRoomTask, 25 * 1000);
    }

    /**
     * 退出页面的操作
     */
    @Override
    public void release() {
        // super.release() runs on every call, but the body below runs only once because released5
        // is set before any cleanup.
        super.release();
        if (!released5) {
            released5 = true;
            // 如果responseReceiveInviteTask还未执行，取消其执行，释放该task对象
            releaseSpeech();
            // 如果acceptInviteTask还未执行，取消其执行，释放该task对象
            clearReceiveSpeechItemList();
            // 如果joinRoomTask还未执行，取消其执行，释放该task对象
            clearSendSpeechItemList();
            // 如果notCrashTask还未执行，取消其执行，释放该task对象
            observeTranslation();
            // 取消token剩余有效时间的倒计时
            cancelTokenCountDown();
            // 将定时器中的所有task任务取消
            timer.cancel();
            // A call that was never accepted ends as an invite (sending cancelInvite); an accepted
            // call ends as a chat. Either terminator does nothing if it already ran.
            if (!inviteAccepted) {
                downloadGiftSvga("active", "");
            } else {
                playSvgaFile("active");
            }
            // Clears the same video or voice flag that onCreate set, using the identical config
            // test.
            if (getChatRoomConfig() != null && getChatRoomConfig().isAllowAudio()) {
                if (getChatRoomConfig().isAllowVideo()) {
                    ChatPermissionManager.getInstance().setVideoChatting(false);
                } else {
                    ChatPermissionManager.getInstance().setVoiceChatting(false);
                }
            }
            // After a connected call, the evaluation screen for this room is shown by the top
            // activity, but only when that activity is a HiNowActivity.
            if (getCallConnected()) {
                WeakReference<Activity> ref = ActivityStack.getInstance().getTopActivityRef();
                if (ref != null && ref.get() != null) {
                    if (ref.get() instanceof HiNowActivity) {
                        HiNowActivity hiNowActivity = (HiNowActivity) ref.get();
                        hiNowActivity.showChatEvaluation(getChatRoom().getRoomNumber());
                    }
                }
            }
        }
    }

    /**
     * 释放预定定时任务
     */
    public void releaseSpeech() {
        // Cancels the receipt timeout. A second call finds the field null and does nothing;
        // TimerTask.cancel stops a future run but does not interrupt a run already in progress.
        if (responseReceiveInviteTask != null) {
            logInfo("cancel ResponseReceiveInviteTask");
            responseReceiveInviteTask.cancel();
            responseReceiveInviteTask = null;
        }
    }

    /**
     * 释放预定定时任务
     */
    public void clearReceiveSpeechItemList() {
        // Cancels the accept timeout; it is called on acceptance and again from release().
        if (acceptInviteTask != null) {
            logInfo("cancel AcceptInviteTask");
            acceptInviteTask.cancel();
            acceptInviteTask = null;
        }
    }

    /**
     * 释放预定定时任务
     */
    public void clearSendSpeechItemList() {
        // Cancels the join timeout; onCallConnected calls it once both sides have joined.
        if (joinRoomTask != null) {
            logInfo("cancel JoinRoomTask");
            joinRoomTask.cancel();
            joinRoomTask = null;
        }
    }

    /**
     * 释放预定定时任务
     */
    public void observeTranslation() {
        // Cancels the pending crash-check report if it has not run yet.
        if (notCrashTask != null) {
            logInfo("cancel NotCrashTask");
            notCrashTask.cancel();
            notCrashTask = null;
        }
    }

    /**
     * 释放计时任务
     */
    public void cancelTokenCountDown() {
        // Stops the paid countdown so neither onTick nor onFinish fires again.
        if (tokenCountDown != null) {
            logInfo("cancel TokenRestValidTimeCD");
            tokenCountDown.cancel();
            tokenCountDown = null;
        }
    }

    /**
     * 结束通话
     *
     * @param reason 主动或被动结束
     */
    public void playSvgaFile(String reason) {
        // Ends a running chat at most once. It is skipped when the activity is destroyed or the
        // chat already finished, so the hang-up, remote-offline and token-expiry paths can all
        // call it freely.
        if (isDestroyed()) {
            logError("Activity is destroyed, ignore this");
            return;
        }

        if (chatFinished) {
            logError("mChatFinished is true, ignore this");
            return;
        }

        // The flag is set before leaving the channel, so callbacks triggered by the leave find the
        // chat already finished.
        chatFinished = true;
        logInfo("totalChatTime " + chatSeconds + "s");

        HiNowMessageSender.leaveChannel(getChatRoom().getRoomNumber());
        // Clears the room number that onChannelJoined recorded.
        AppSettings.setChattingRoomNumber("");

        // The view model's finish-chat result is observed in observeViewModel and closes the
        // activity.
        getChatViewModel().finishChat(getSupportFragmentManager(), getChatRoom().getCalledUser(), getChatRoom().getRoomNumber(), reason);
    }

    /**
     * 配置accessToken的计时器
     */
    public void startTokenCountDown() {
        // Cancelling first means a refresh replaces the running countdown instead of running a
        // second one alongside it.
        cancelTokenCountDown();
        // A token with zero or negative duration starts no countdown.
        if (mediaToken.getMostDuration() > 0) {
            logInfo("start TokenRestValidTimeCD " + mediaToken.getMostDuration() + "s");
            // Runs for the remaining seconds times 1000 ms and ticks every second; for 325 seconds
            // that is 325,000 ms.
            tokenCountDown = new CountDownTimer(mediaToken.getMostDuration() * 1000, 1000) {
                @Override
                public void onFinish() {
                    // When paid time runs out, the chat ends as "active" and the toast shows only
                    // if nothing else ended it first.
                    logInfo("TokenRestValidTimeCD onFinish");
                    if (!chatFinished) {
                        toast(getString(R.string.chat_time_over));
                    }
                    playSvgaFile("active");
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Whole seconds left, rounded down: 29,950 ms gives 29, which falls inside the
                    // 30-second warning window.
                    int delta = (int) (millisUntilFinished / 1000);
                    chatSeconds++;
                    // Writing the remaining seconds back into mediaToken is what lets a token
                    // refresh compute the new remaining time from the live value.
                    mediaToken.setMostDuration(delta);
                    if (getChatCallback() != null) {
                        getChatCallback().updateRemainTime(TimeFormatUtil.formatSeconds(String.valueOf(delta)));
                    }
                    // In the last 30 seconds the buy-points dialog appears once, and only when the
                    // manager enables the tip.
                    if (delta <= 30) {
                        if (!insufficientPointsTipShown) {
                            if (ChatPermissionManager.getInstance().isPointsTipEnabled()) {
                                insufficientPointsTipShown = true;
                                DialogUtil.showConfirmDialog(getSupportFragmentManager(), new DialogDisplay()
                                    .setTitle(getString(R.string.common_tips))
                                    .setContent(getString(R.string.common_points_insufficient_tip))
                                    .setNegativeText(getString(R.string.common_cancel))
                                    .setPositiveText(getString(R.string.common_buy_points))
                                    .setPositiveListener(view -> {
                                        // Users whose country code is "in" (case-insensitive) get
                                        // the chat-time price list, which the observer shows as a
                                        // purchase dialog; everyone else opens the points page.
                                        if (AccountManager.getInstance().getUser().getCountryCode().equalsIgnoreCase("in")) {
                                            getChatViewModel().loadChatTimePriceList(getSupportFragmentManager(), getChatRoom().getCalledUid());
                                        } else {
                                            FragmentContainer.launchPath("/me/points");
                                        }
                                    }).setCancelableOnTouchOutside(false));
                            }
                        }
                    } else {
                        insufficientPointsTipShown = false;
                    }
                }
            };
            tokenCountDown.start();
        }
    }

    /**
     * 更新通话状态文字
     *
     * @param status 状态文字
     */
    public void updateCallStatus(String status) {
        // Skipped once the activity is finishing or destroyed, because a timeout can fire after
        // the call has ended.
        if (isDestroyedOrFinishing()) {
            logError("updateCallStatus failed -> Activity is destroyed");
            return;
        }
        logInfo("updateCallStatus: " + status);
        // The status view is looked up lazily and cached.
        if (callStatusView == null) {
            callStatusView = rootView.findViewById(R.id.call_status_tv);
        }
        if (callStatusView != null) {
            callStatusView.setText(status);
        }
    }

    /**
     * 结束通话邀请
     *
     * @param action     动作类型
     * @param reasonCode 原因代码
     */
    public void downloadGiftSvga(String action, String reasonCode) {
        // Ends the unanswered invite at most once, whatever the trigger: cancel, timeout,
        // rejection or release.
        if (isDestroyed()) {
            logError("Activity is destroyed, ignore this");
            return;
        }

        if (inviteFinished) {
            logError("mInviteFinished is true, ignore this");
            return;
        }

        inviteFinished = true;
        logInfo("finishInvite action " + action + " reasonCode " + reasonCode);

        // Only an "active" end tells the callee to cancel; a "passive" end, such as a rejection or
        // a missed answer, sends nothing.
        if (action.equals("active")) {
            // 主动结束时通知对方取消邀请
            HiNowMessageSender.cancelInvite(AccountManager.getInstance().getUid(), getChatRoom().getCalledUid(), getChatRoom().getRoomNumber());
        }
        // runOnUiThread runs the block at once on the UI thread and otherwise posts it there. The
        // view model's finish-invite result closes the activity.
        runOnUiThread(() -> {
            disableCancelButton();
            getChatViewModel().finishInvite(getSupportFragmentManager(), getChatRoom().getCalledUser(), getChatRoom().getRoomNumber(), action, reasonCode);
        });
    }

    /**
     * 不可点击
     */
    public void disableCancelButton() {
        // Disabled after the invite ends, so later taps cannot start a second end sequence.
        if (cancelButton != null) {
            logInfo("disableCancelButton");
            cancelButton.setEnabled(false);
        }
    }

    /**
     * 添加崩溃检测任务
     *
     * @param second 秒
     */
    public void scheduleCrashCheck(long second) {
        // A non-positive value schedules nothing; 30 seconds becomes a 30,000 ms delay.
        if (second > 0) {
            long interval = second * 1000;
            logInfo("start NotCrashTask " + interval + "ms");
            notCrashTask = new TimerTask() {
                @Override
                public void run() {
                    logInfo("execute NotCrashTask");
                    // Runs on the timer thread and reports for this room through the view model
                    // with false.
                    getChatViewModel().reportNotCrash(getChatRoom().getRoomNumber(), false);
                }
            };
            timer.schedule(notCrashTask, interval);
        }
    }

    /**
     * 双方都已加入频道，开始通话
     */
    public void onCallConnected() {
        // Reached once the local side is in IM and the remote side is in both IM and Agora;
        // marking the call connected stops the later join paths from calling this again.
        AnalyticsTracker.getInstance().logEvent("user_Call_succeed");
        setCallConnected(true);
        // Cancels the join timeout so it cannot report a failure after success.
        clearSendSpeechItemList();

        if (getChatRoomConfig().isNeedProximitySensor()) {
            initProximitySensor();
        }

        if (getAgoraHandlerConfig().isHandleOnAudioVolumeIndication()) {
            // Volume indication is turned on with a 300 ms interval.
            getRtcSessionController().enableAudioVolumeIndication(true, 300);
        }

        // A call that is free to this user uses the chat-time timer; otherwise the paid token
        // countdown starts, which needs mediaToken.
        if (getChatRoom().getCalledUser().isFreeToMe()) {
            logInfo("freeToMe true");
            startChatTimeTimer();
        } else {
            startTokenCountDown();
        }

        // The avatars of both users are loaded only when the callee is not a friend.
        if (!getChatRoom().getCalledUser().isFriend()) {
            loadAvatar(getChatRoom().getCalledUid(), getChatRoom().getCalledUser().getAvatar());
            loadAvatar(AccountManager.getInstance().getUid(), AccountManager.getInstance().getUser().getAvatar());
        }
        if (getRtcSessionController() != null) {
            // The called uid is parsed as an int; a non-numeric uid makes Integer.parseInt throw
            // NumberFormatException.
            getRtcSessionController().bindRemoteUser(Integer.parseInt(getChatRoom().getCalledUid()), false);
        }
    }

    /**
     * 已经与IM服务器连接上监听
     *
     * @param connected 监测是否已连接IM回调
     */
    @Override
    public void onJoinStateChanged(boolean connected) {
        // The local side joined IM: the callee is told first, and the call connects at once if the
        // remote side already joined both channels.
        if (connected) {
            HiNowMessageSender.response1v1JoinIMSuccess(AccountManager.getInstance().getUid(), getChatRoom().getCalledUid(), getChatRoom().getRoomNumber());

            logCallState("handleChannelJoinOrLeaveResult");

            if (getRemoteJoinedIM()) {
                if (getRemoteJoinedAgora()) {
                    onCallConnected();
                } else {
                    // The remote Agora join is still missing; onRemoteUserJoined connects the call
                    // when it arrives.
                    logError("ERROR::mRemoteJoinIM true mRemoteJoinAgora false, maybe Agora message later arrival");
                }
            } else {
                // wait for handleCallStatus
                updateCallStatus(getString(R.string.outgoing_call_wait_for_join, getChatRoom().getCalledUser().getUsername()));
                logInfo("mLocalJoinIM true mRemoteJoinIM false, wait for remote join im");
            }
        } else {
            // Losing the IM connection ends the chat as "active".
            logError("Maybe lost connection with IM room");
            toast(getString(R.string.outgoing_call_ended));
            playSvgaFile("active");
        }
    }

    /**
     * 对方加入或离开频道监听
     *
     * @param join 是否是加入或退出对应的频道回调
     */
    @Override
    public void onChannelJoinOrLeave(String channel, String uid, boolean join) {
        // The remote side leaving ends the chat as "passive".
        if (!join) {
            if (!chatFinished) {
                toast(getString(R.string.chat_remote_end_chat, getChatRoom().getCalledUser().getUsername()));
            }
            playSvgaFile("passive");
        } else {
            // Marking the remote IM join here makes a later status 110 message ignore the
            // duplicate.
            setRemoteJoinedIM(true);
            logCallState("handleChannelJoinOrLeave");
            // The call connects only when the local side joined IM, the call is not yet connected
            // and the remote side joined Agora.
            if (!getLocalJoinedIM() || getCallConnected()) {
                logInfo("mLocalJoinIM false or call already connected, wait");
            } else if (getRemoteJoinedAgora()) {
                onCallConnected();
            } else {
                logError("ERROR::mRemoteJoinIM true mRemoteJoinAgora false, maybe Agora message later arrival");
            }
        }
    }

    /**
     * @param content 通话状态监听
     */
    @Override
    public void onCallStatusChanged(CallStatusMessage.Content content) {
        // Each flag is set before the cancel and finished checks, so the timeout tasks see it even
        // when the message is otherwise ignored. Unrecognised statuses fall through without
        // effect.
        switch (content.getStatus()) {
            case 25:
                // 被叫已收到邀请
                inviteResponseReceived = true;
                logInfo("uid " + content.getSendUserId() + " response receive invite");
                if (inviteCancelled) {
                    logError("user has canceled invite, ignore RESPONSE_RECEIVE_INVITE");
                    return;
                }
                if (inviteFinished) {
                    logError("mInviteFinished is true, ignore RESPONSE_RECEIVE_INVITE");
                    return;
                }
                // The receipt timeout is replaced by the accept timeout.
                releaseSpeech();
                scheduleAcceptInviteTimeout();
                updateCallStatus(getString(R.string.outgoing_call_wait_for_accept));
                break;
            case 40:
                // 被叫已接受邀请
                inviteAccepted = true;
                logInfo("uid " + content.getSendUserId() + " accept invite");
                if (inviteCancelled) {
                    logError("user has canceled invite, ignore ACCEPT_INVITE");
                    return;
                }
                if (inviteFinished) {
                    logError("mInviteFinished is true, ignore ACCEPT_INVITE");
                    return;
                }
                // The accept timeout is dropped, the RTC session starts and the join timeout is
                // armed.
                clearReceiveSpeechItemList();
                updateCallStatus(getString(R.string.outgoing_call_joining_room));
                initRtcSession();
                scheduleJoinRoomTimeout();
                break;
            case 50:
                // Code 50 records the rejection and ends the invite as "passive", so no
                // cancelInvite is sent back.
                inviteRejected = true;
                logInfo("uid " + content.getSendUserId() + " reject invite");
                AnalyticsTracker.getInstance().logEvent("user_Call_refused");
                if (inviteCancelled) {
                    logError("user has canceled invite, ignore REJECT_INVITE");
                    return;
                }
                if (inviteFinished) {
                    logError("mInviteFinished is true, ignore REJECT_INVITE");
                    return;
                }
                toast(getString(R.string.outgoing_call_invite_rejected));
                downloadGiftSvga("passive", "");
                break;
            case 110:
                // 被叫已加入IM频道
                if (getRemoteJoinedIM()) {
                    logInfo("mRemoteJoinIM is already set true by receiveChannelJoinOrLeave, ignore this");
                    return;
                }
                setRemoteJoinedIM(true);

                logCallState("handleCallStatus");

                if (getLocalJoinedIM()) {
                    if (getRemoteJoinedAgora()) {
                        onCallConnected();
                    } else {
                        logError("ERROR::mRemoteJoinIM true mRemoteJoinAgora false, maybe Agora message later arrival");
                    }
                } else {
                    // wait for joinIMSuccess
                    logInfo("mLocalJoinIM false, wait for local join im");
                }
                break;
        }
    }

    /**
     * 对方加入Agora频道
     */
    @Override
    public void onRemoteUserJoined(String uid) {
        // A remote Agora join that arrives after the IM handshake finishes the connection here.
        if (getLocalJoinedIM() && getRemoteJoinedIM() && !getCallConnected()) {
            logError("receive later arrival Agora message");
            onCallConnected();
        }
    }

    /**
     * 对方离开Agora频道
     */
    @Override
    public void onRemoteUserOffline(String uid) {
        // The remote side dropping from Agora ends the chat as "passive".
        if (!chatFinished) {
            toast(getString(R.string.chat_remote_end_chat, getChatRoom().getCalledUser().getUsername()));
        }
        playSvgaFile("passive");
    }

    /**
     * 监听积分兑换
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveExchangePointsEvent(ExchangePointsEvent event) {
        // Requests a refresh token, which the token observer uses to extend the countdown.
        logInfo("receive ExchangePointsEvent");
        getChatViewModel().requestMediaToken(getChatRoom().getRoomNumber(), true);
    }

    /**
     * 本地加入频道后通知IM
     */
    @Override
    public void onChannelJoined() {
        // The local Agora join is announced over IM, and the room is recorded as the current
        // chatting room until playSvgaFile clears it.
        HiNowMessageSender.joinChannel(getChatRoom().getRoomNumber());

        AppSettings.setChattingRoomNumber(getChatRoom().getRoomNumber());
    }

    @Override
    public void onRoomClosed() {
        // Requests a refresh token, like a points exchange does.
        getChatViewModel().requestMediaToken(getChatRoom().getRoomNumber(), true);
    }

    @Override
    public void onRequestMediaToken() {
        // Requests a first, non-refresh token; the observer then joins the channel and schedules
        // the crash check.
        getChatViewModel().requestMediaToken(getChatRoom().getRoomNumber(), false);
    }

    @Override
    public void endChat() {
        // An external request to end the chat, ended as "active".
        if (!chatFinished) {
            toast(getString(R.string.outgoing_call_ended));
        }
        playSvgaFile("active");
    }

    /**
     * Writes every call flag and join state on one line for diagnosing the handshake order.
     */
    public void logCallState(String logText) {
        logInfo(logText
                + " mCancelInvite " + inviteCancelled
                + " mResponseReceiveInvite " + inviteResponseReceived
                + " mInviteAccepted " + inviteAccepted
                + " mInviteRejected " + inviteRejected
                + " mInviteFinished " + inviteFinished
                + " mChatFinished " + chatFinished
                + " mReleased " + released5
                + " localJoinIM " + getLocalJoinedIM()
                + " localJoinAgora " + getLocalJoinedAgora()
                + " remoteJoinIM " + getRemoteJoinedIM()
                + " remoteJoinAgora " + getRemoteJoinedAgora());
    }

    private void observeViewModel() {
        // Both the finish-chat and finish-invite results close the activity, so each terminator
        // path ends the screen.
        getChatViewModel().getFinishChatResult().observe(this, message -> finish());

        getChatViewModel().getFinishInviteResult().observe(this, message -> finish());

        getChatViewModel().getMediaToken().observe(this, agoraMediaToken -> {
            // A missing token ends the chat as "active".
            if (agoraMediaToken == null) {
                logError("get Agora media token failed");
                playSvgaFile("active");
                return;
            }
            if (agoraMediaToken.isForRefresh()) {
                // A refresh applies only when the new token is longer than the last one. With last
                // 600, new 900 and 25 seconds left, the new remaining time is 900 − 600 + 25 = 325
                // seconds; the countdown restarts and the callee is told to refresh too.
                if (agoraMediaToken.getMostDuration() > lastDuration) {
                    logInfo("newTime " + agoraMediaToken.getMostDuration() + " lastTime " + lastDuration + " restTime " + mediaToken.getMostDuration());
                    // 新的剩余时间 = 新token时长 - 上次token时长 + 当前剩余时间
                    int newRestTime = agoraMediaToken.getMostDuration() - lastDuration + mediaToken.getMostDuration();
                    logInfo("newRestTime " + newRestTime);
                    mediaToken.setToken(agoraMediaToken.getToken());
                    mediaToken.setMostDuration(newRestTime);
                    lastDuration = agoraMediaToken.getMostDuration();
                    startTokenCountDown();
                    HiNowMessageSender.notifyRefreshMediaToken(getChatRoom().getCalledUid());
                }
            } else {
                // The first token is stored and becomes the baseline, the channel is joined with
                // it and the crash check is scheduled.
                mediaToken = agoraMediaToken;
                lastDuration = agoraMediaToken.getMostDuration();
                if (getRtcSessionController() != null) {
                    getRtcSessionController().joinChannel(getChatRoom().getRoomNumber(), agoraMediaToken.getToken());
                }
                scheduleCrashCheck(mediaToken.getCheckCrashSecond());
            }
        });

        getChatViewModel().getChatTimePriceList().observe(this, priceList -> {
            // A null price list falls back to the points page.
            if (priceList == null) {
                FragmentContainer.launchPath("/me/points");
            } else {
                BuyChatTimeDialog buyChatTimeDialog = new BuyChatTimeDialog();
                buyChatTimeDialog.setPriceList(priceList);
                buyChatTimeDialog.setPriceClickListener((model, position) -> getChatViewModel().buyChatTime(getSupportFragmentManager(), getChatRoom().getCalledUid(), model.getId()));
                buyChatTimeDialog.popup(getSupportFragmentManager());
            }
        });

        // After time is bought, a refresh token is requested, and its larger duration extends the
        // countdown.
        getChatViewModel().getBuyChatTimeResult().observe(this, value -> getChatViewModel().requestMediaToken(getChatRoom().getRoomNumber(), true));
    }
}
