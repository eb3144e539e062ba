/*
 * Runs the callee side of a one-to-one call. On creation it rings or vibrates, acknowledges the
 * invite, asks the view model to check the call and schedules a 25 s auto-reject. Accepting goes
 * through clearReceiveSpeechItemList, which asks the view model to accept. The accept result sends
 * the accept message, starts the RTC session and arms a 25 s join watchdog; the session start then
 * requests a media token, whose result joins the channel. The call connects in onCallConnected
 * once local and remote IM joins and the remote Agora join are all seen, whichever callback
 * arrives last. Ending runs through two one-shot guards, downloadGiftSvga for the invite and
 * playSvgaFile for the chat, whose view-model results finish the activity.
 */
package com.evtebex.hinow.main.activity.chat.base;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtebex.hinow.base.impl.OnClickEvent;
import com.evtebex.hinow.base.util.DensityUtil;
import com.evtebex.hinow.base.util.image.ImageLoadOptions;
import com.evtebex.hinow.base.util.image.ImageLoader;
import com.evtebex.hinow.base.view.dialog.DialogDisplay;
import com.evtebex.hinow.base.view.dialog.DialogUtil;
import com.evtebex.hinow.main.AppSettings;
import com.evtebex.hinow.main.PermissionConstants;
import com.evtebex.hinow.main.activity.base.FragmentContainer;
import com.evtebex.hinow.main.activity.call.listener.CallEventListener;
import com.evtebex.hinow.main.bean.chat.AgoraMediaToken;
import com.evtebex.hinow.main.bean.im.CallRecord;
import com.evtebex.hinow.main.bean.im.CallStatusMessage;
import com.evtebex.hinow.main.bean.user.IMBasicUser;
import com.evtebex.hinow.main.event.IncomingCallEvent;
import com.evtebex.hinow.main.helper.AnalyticsTracker;
import com.evtebex.hinow.main.helper.AppVersionUtil;
import com.evtebex.hinow.main.im.HiNowMessageContainer;
import com.evtebex.hinow.main.im.HiNowMessageSender;
import com.evtebex.hinow.main.manager.AccountManager;
import com.evtebex.hinow.main.manager.AudioPlayer;
import com.evtebex.hinow.main.manager.ChatPermissionManager;
import com.evtebex.hinow.main.manager.ErrorReporter;

import org.greenrobot.eventbus.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import tv.hinow.mobile.R;

/**
 * Requires the binding root to contain accept_button, reject_button, username_tv and an avatar_iv
 * laid out in a ConstraintLayout; call_status_tv may be absent because updateCallStatus checks for
 * null.
 */
public abstract class IncomingCallActivity extends ChatUIActivity implements CallEventListener {

    /**
     * Set once by clearReceiveSpeechItemList; it stops the auto-reject, and in release it makes
     * the activity end the chat instead of rejecting.
     */
    private boolean inviteAccepted;
    /**
     * Guards rejectInvite so the reject message goes out at most once; a cancel arriving after a
     * reject is then only logged.
     */
    private boolean inviteRejected;
    /**
     * Set when the caller cancels (status 30); an accept result arriving later then just finishes,
     * and the auto-reject is skipped.
     */
    private boolean inviteCanceled;
    /**
     * One-shot guard for downloadGiftSvga, so finishInvite is requested at most once.
     */
    private boolean inviteFinished;

    /**
     * One-shot guard for playSvgaFile; once set, the "call ended" toasts in endChat and
     * onRemoteUserOffline are also suppressed.
     */
    private boolean chatFinished;
    /**
     * Guards only the local part of release; super.release still runs on every call.
     */
    private boolean released4;

    private View rootView;
    private ImageView acceptButton;
    private ImageView rejectButton;

    private TextView callStatusText;

    /**
     * Holds the first non-refresh media token; its mostDuration is the remaining seconds, lowered
     * by countdown ticks and raised by refreshes.
     */
    private AgoraMediaToken agoraToken;

    private CountDownTimer tokenCountDown;
    /**
     * A single timer thread runs both the auto-reject task and the join watchdog. Once release
     * cancels it, java.util.Timer throws IllegalStateException on any further schedule.
     */
    private final Timer timer = new Timer();
    private TimerTask autoRejectTask;
    private TimerTask joinRoomTask;

    /**
     * The mostDuration of the last token granted, used as the baseline for refreshes; it stays 0
     * until the first token arrives.
     */
    private int tokenDuration = 0;

    /**
     * Called from onCreate; it wires the four view-model results that drive the accept, finish and
     * token steps.
     */
    private void observeViewModel() {
        // Any finishChat result closes the screen, whatever its value.
        getChatViewModel().getFinishChatResult().observe(this, r -> {
            finish();
        });
        getChatViewModel().getAcceptInviteResult().observe(this, result -> {
            logState("getAcceptInviteResult");
            // The caller may cancel while the accept request is in flight; joining the room is
            // then skipped.
            if (inviteCanceled) {
                finish();
                return;
            }
            if (result == null) {
                logError("AcceptInviteResult is null");
                finish();
                return;
            }

            // Stores the caller as returned by the accept result, replacing the user the screen
            // started with.
            getChatRoom().setCalledUser(result.getDialingUser());
            HiNowMessageSender.acceptInvite(AccountManager.getInstance().getUid(), getChatRoom().getCalledUid(), getChatRoom().getRoomNumber());
            updateCallStatus(getString(R.string.outgoing_call_joining_room));
            // initial Rtc session instance
            initRtcSession();

            // handle join chat room failed
            startJoinRoomTask();
        });
        // This result arrives after downloadGiftSvga, whether from a reject or a cancel, and
        // always ends in finish except while the hidden-mode dialog is open.
        getChatViewModel().getFinishInviteResult().observe(this, result -> {
            if (result == null) {
                finish();
                return;
            }

            // release runs first to stop the ringtone and timers before the dialog shows. On the
            // cancel path inviteRejected is still false, so release sends a reject message here;
            // its downloadGiftSvga call then returns early because inviteFinished is already set.
            if (result.showHiddenModeTip()) {
                release();
                if (ChatPermissionManager.getInstance().isHiddenModeTipEnabled()) {
                    // show hidden mode tips
                    DialogUtil.showConfirmDialog(getSupportFragmentManager(), new DialogDisplay()
                            .setTitle(getString(R.string.common_tips))
                            .setContent(getString(R.string.incoming_call_hidden_mode_desc))
                            .setNegativeText(getString(R.string.common_cancel))
                            .setNegativeListener(v -> finish())
                            .setPositiveText(getString(R.string.common_turn_on))
                            .setPositiveListener(v -> {
                                // enter privacy settings
                                FragmentContainer.launchPath("/settings/privacy");
                                finish();
                            }));
                } else {
                    finish();
                }
                return;
            }
            finish();
        });
        // Handles both the first token and refreshes; a null token ends the chat as "active".
        getChatViewModel().getMediaToken().observe(this, token -> {
            if (token == null) {
                logError("get Agora media token failed");
                playSvgaFile("active");
            } else {
                // refresh token
                if (token.isForRefresh()) {
                    // Only a refresh that grants more than the previous grant extends the time.
                    // Example: baseline 600, 120 s left, refresh grants 900, so 900 - 600 + 120 =
                    // 420 s, the baseline becomes 900 and the countdown restarts from 420. This
                    // branch assumes agoraToken was already set by a non-refresh token.
                    if (token.getMostDuration() > tokenDuration) {
                        logInfo("newTime " + token.getMostDuration() + " lastTime " + tokenDuration + " restTime " + this.agoraToken.getMostDuration());
                        int newRestTime = token.getMostDuration() - tokenDuration + this.agoraToken.getMostDuration();
                        logInfo("newRestTime " + newRestTime);
                        this.agoraToken.setToken(token.getToken());
                        this.agoraToken.setMostDuration(newRestTime);
                        tokenDuration = token.getMostDuration();
                        startTokenCountDown();
                    }
                } else {
                    // The first token is stored and joins the channel, but its countdown starts
                    // only in onCallConnected.
                    this.agoraToken = token;
                    tokenDuration = token.getMostDuration();
                    if (getRtcSessionController() != null) {
                        getRtcSessionController().joinChannel(getChatRoom().getRoomNumber(), token.getToken());
                    }
                }
            }
        });
    }

    /**
     * Both permission callbacks lead into the same accept flow as the accept button.
     */
    @Override
    public void onCameraAndAudioGranted() {
        clearReceiveSpeechItemList();
    }

    @Override
    public void onRecordAudioGranted() {
        clearReceiveSpeechItemList();
    }

    /**
     * Tells the caller that the channel was joined and records the room number; playSvgaFile
     * clears it again.
     */
    @Override
    public void onJoinChannelSuccess() {
        HiNowMessageSender.joinChannel(getChatRoom().getRoomNumber());
        AppSettings.setCurrentRoomNumber(getChatRoom().getRoomNumber());
    }

    /**
     * Requests a new token with the second argument true, whereas onSessionStarted passes false.
     */
    @Override
    public void onRoomClosed() {
        getChatViewModel().requestMediaToken(getChatRoom().getRoomNumber(), true);
    }

    /**
     * Covers an Agora join that arrives after both IM joins; getCallConnected keeps
     * onCallConnected from running twice.
     */
    @Override
    public void onRemoteUserJoined(String uid) {
        if (getLocalJoinedIM() && getRemoteJoinedIM() && !getCallConnected()) {
            logInfo("receive later arrival Agora message");
            onCallConnected();
        }
    }

    @Override
    public void onRemoteUserOffline(String uid) {
        if (!chatFinished) {
            toast(getString(R.string.chat_remote_end_chat, getChatRoom().getCalledUser().getUsername()));
        }
        playSvgaFile("passive");
    }

    /**
     * Reached after initRtcSession in the accept observer; the token it requests is what makes the
     * channel join happen.
     */
    @Override
    public void onSessionStarted() {
        getChatViewModel().requestMediaToken(getChatRoom().getRoomNumber(), false);
    }

    /**
     * Reports the local IM join to the caller, then connects if the remote side has already
     * joined; otherwise it waits for onChannelJoinOrLeave or status 110.
     */
    @Override
    public void onJoinStateChanged(boolean joined) {
        if (joined) {
            HiNowMessageSender.response1v1JoinIMSuccess(AccountManager.getInstance().getUid(), getChatRoom().getCalledUid(), getChatRoom().getRoomNumber());
            logState("handleChannelJoinOrLeaveResult");
            // 对端加入房间并连接成功，开启通话
            if (getRemoteJoinedIM()) {
                if (getRemoteJoinedAgora()) {
                    onCallConnected();
                } else {
                    logError("ERROR::mRemoteJoinIM true mRemoteJoinAgora false");
                }
            } else {
                // 等待对端加入房间
                updateCallStatus(getString(R.string.outgoing_call_wait_for_join, getChatRoom().getCalledUser().getUsername()));
                logInfo("mLocalJoinIM true mRemoteJoinIM false, wait for remote join im");
            }
        } else {
            // maybe lost connection
            logError("Maybe lost connection");
            // Losing the join is handled as a local ("active") end of the chat.
            toast(getString(R.string.outgoing_call_ended));
            playSvgaFile("active");
        }
    }

    /**
     * A remote leave ends the chat as "passive"; a join marks the remote IM side and connects only
     * if the local side is in and the call isn't connected yet.
     */
    @Override
    public void onChannelJoinOrLeave(String channelName, String uid, boolean joined) {
        if (!joined) {
            playSvgaFile("passive");
        } else {
            setRemoteJoinedIM(true);
            logState("handleChannelJoinOrLeave");
            // 对端加入房间并连接成功，开启通话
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
     * Only statuses 110 and 30 are handled; any other status is ignored.
     */
    @Override
    public void onCallStatusChanged(CallStatusMessage.Content callContent) {
        switch (callContent.getStatus()) {
            // Marks the remote IM join, the same as onChannelJoinOrLeave; whichever arrives first
            // does the work and the other is ignored.
            case 110:
                // 对端加入房间并连接成功，开启通话
                if (getRemoteJoinedIM()) {
                    logInfo("mRemoteJoinIM is already set true by receiveChannelJoinOrLeave, ignore this");
                    return;
                }
                setRemoteJoinedIM(true);
                logState("handleCallStatus");
                if (getLocalJoinedIM()) {
                    if (getRemoteJoinedAgora()) {
                        onCallConnected();
                    } else {
                        logError("ERROR::mRemoteJoinIM true mRemoteJoinAgora false");
                    }
                } else {
                    // 等待本端加入房间
                    logInfo("mLocalJoinIM false, wait for local join im");
                }
                break;
            // inviteCanceled is set before the rejected check, so the accept observer and the
            // auto-reject still see it even if the reject already went out.
            case 30:
                // 对方取消了邀请
                inviteCanceled = true;
                logInfo("uid " + callContent.getSendUserId() + " cancel invite");
                AnalyticsTracker.getInstance().logEvent("user_call_cancel");
                toast(getString(R.string.incoming_call_canceled));
                if (inviteRejected) {
                    logError("invite has been rejected, ignore CANCEL_INVITE");
                    return;
                }
                // Ends the invite as "passive" with an empty reason code.
                downloadGiftSvga("passive", "");
                break;
        }
    }

    /**
     * A local hang-up ends the chat as "active"; the toast is skipped if the chat has already
     * ended.
     */
    @Override
    public void endChat() {
        if (!chatFinished) {
            toast(getString(R.string.outgoing_call_ended));
        }
        playSvgaFile("active");
    }

    /**
     * Sets the permission flag from the room config, and release clears the same flag under the
     * same condition. rootView must be set before initButtons and initAvatarAndName, which both
     * look up views from it.
     */
    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!(getChatRoomConfig() == null || !getChatRoomConfig().isAllowAudio())) {
            if (getChatRoomConfig().isAllowVideo()) {
                //设置允许摄像头权限
                ChatPermissionManager.getInstance().setCameraPermissionAllowed(true);
            } else {
                //设置允许麦克风权限
                ChatPermissionManager.getInstance().setMicrophonePermissionAllowed(true);
            }
        }
        observeViewModel();
        rootView = getViewDataBinding().getRoot();
        // init accept and reject buttons
        initButtons();
        // init call view avatar and username
        initAvatarAndName();
        // play ringtone
        if (AppSettings.isRingtoneEnabled()) {
            AudioPlayer.getInstance().play(this, R.raw.incoming_ringtone, true);
        }
        // vibrate
        if (AppSettings.isVibrateEnabled()) {
            AudioPlayer.getInstance().vibrate(this);
        }
        // send response receive invite message
        HiNowMessageSender.responseReceiveInvite(AccountManager.getInstance().getUid(), getChatRoom().getCalledUid(), getChatRoom().getRoomNumber());
        getChatViewModel().checkIncomingCall(getChatRoom().getRoomNumber());
        // start auto reject task
        startAutoRejectTask();
        // Because lines above may have just set one of these flags, this holds whenever the config
        // allows audio, and also whenever a current room is set.
        if (ChatPermissionManager.getInstance().isCameraPermissionAllowed() || ChatPermissionManager.getInstance().isMicrophonePermissionAllowed() || !TextUtils.isEmpty(ChatPermissionManager.getInstance().getCurrentRoom())) {
            EventBus.c().b(new IncomingCallEvent());
        }
    }

    /**
     * Safe to call repeatedly: after the first pass only super.release runs. It cancels the
     * auto-reject, the join watchdog, the shared timer and the token countdown.
     */
    @Override
    public void release() {
        super.release();
        if (released4) {
            return;
        }
        released4 = true;

        // stop ring tone
        AudioPlayer.getInstance().stop();
        // stop auto reject task
        clearSendSpeechItemList();
        // stop join room task
        observeTranslation();
        // stop timer
        timer.cancel();
        // release token valid time
        releaseSpeech();

        // An unaccepted call is rejected with an empty code, which does nothing if it was already
        // rejected. An accepted call ends the chat as "active", which does nothing if it has
        // already ended.
        if (!inviteAccepted) {
            // send invite reject message and exit
            rejectInvite("");
        } else {
            playSvgaFile("active");
        }
        if (!(getChatRoomConfig() == null || !getChatRoomConfig().isAllowAudio())) {
            if (getChatRoomConfig().isAllowVideo()) {
                //取消允许摄像头权限
                ChatPermissionManager.getInstance().setCameraPermissionAllowed(false);
            } else {
                //取消麦克风权限
                ChatPermissionManager.getInstance().setMicrophonePermissionAllowed(false);
            }
        }
    }

    /**
     * One-shot end of the chat. endType is "active" for a local end and "passive" for a remote
     * end. chatFinished is set before any work, so later triggers such as the watchdog, the token
     * timeout or a remote leave are ignored.
     */
    public void playSvgaFile(String endType) {
        // check status
        if (isDestroyed()) {
            logError("Activity is destroyed, ignore this");
            return;
        }
        if (chatFinished) {
            logError("mChatFinished is true, ignore this");
            return;
        }
        chatFinished = true;

        // send leave channel message
        if (!getLocalJoinedAgora()) {
            // Reports error 1003 when the chat ends without the local Agora join, but the leave
            // message is still sent.
            logError("upload error 1003");
            ErrorReporter.report("1003", "remoteUid: " + getChatRoom().getCalledUid() + " roomNumber: " + getChatRoom().getRoomNumber() + " ");
        }
        HiNowMessageSender.leaveChannel(getChatRoom().getRoomNumber());
        AppSettings.setCurrentRoomNumber("");

        // show toast
        if ("passive".equals(endType)) {
            toast(getString(R.string.chat_remote_end_chat, getChatRoom().getCalledUser().getUsername()));
        }

        logInfo("totalChatTime " + getElapsedSeconds() + "s");
        // The finishChat result is observed in observeViewModel, which finishes the activity.
        getChatViewModel().finishChat(getSupportFragmentManager(), getChatRoom().getCalledUser(), getChatRoom().getRoomNumber(), endType);
    }

    public void logState(String tag) {
        logInfo(tag + " mAcceptInvite " + inviteAccepted
                + " mRejectInvite " + inviteRejected
                + " mInviteCanceled " + inviteCanceled
                + " mInviteFinished " + inviteFinished
                + " mChatFinished " + chatFinished
                + " mReleased " + released4
                + " localJoinIM " + getLocalJoinedIM()
                + " localJoinAgora " + getLocalJoinedAgora()
                + " remoteJoinIM " + getRemoteJoinedIM()
                + " remoteJoinAgora " + getRemoteJoinedAgora());
    }

    /**
     * Voice-only calls ask for audio permissions with request code 2001, other calls for camera
     * and audio with 2002; once granted, the accept flow runs.
     */
    public void initButtons() {
        logInfo("initAcceptAndRejectButton");
        acceptButton = rootView.findViewById(R.id.accept_button);
        rejectButton = rootView.findViewById(R.id.reject_button);

        // handle user click event
        acceptButton.setOnClickListener(new OnClickEvent() {
            @Override
            public void onSingleClick(View v) {
                logInfo("user click AcceptButton");
                checkPermissions(getChatRoom().isOnlyVoice() ? PermissionConstants.RECORD_AUDIO_PERMISSIONS : PermissionConstants.CAMERA_AND_AUDIO_PERMISSIONS, getChatRoom().isOnlyVoice() ? 2001 : 2002, () -> clearReceiveSpeechItemList());
            }
        });
        rejectButton.setOnClickListener(new OnClickEvent() {
            @Override
            public void onSingleClick(View v) {
                logInfo("user click RejectButton");
                AnalyticsTracker.getInstance().logEvent("user_Refuse_Caller");
                toast(getString(R.string.incoming_call_reject_invitation));
                // A user reject sends an empty reason code, unlike the auto-reject's "130".
                rejectInvite("");
            }
        });
    }

    /**
     * The avatar's top margin is the status bar height plus 40 dp in pixels, so it sits below the
     * status bar.
     */
    public void initAvatarAndName() {
        IMBasicUser caller = getChatRoom().getCalledUser().getIMBasicUser();

        ImageView avatarView = rootView.findViewById(R.id.avatar_iv);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) avatarView.getLayoutParams();
        layoutParams.setMargins(0, AppVersionUtil.getStatusBarHeight(this) + DensityUtil.dp2px(this, 40.0F), 0, 0);
        avatarView.setLayoutParams(layoutParams);

        ImageLoader imageLoader = ImageLoader.getInstance();
        ImageLoadOptions options = new ImageLoadOptions();
        options.setUrl(caller.getAvatar());
        options.setCircleCrop(true);
        options.setCenterCrop(true);

        imageLoader.load(this, avatarView, options);
        ((TextView) rootView.findViewById(R.id.username_tv)).setText(caller.getUsername());
        // init call status text
        updateCallStatus(getString(getChatRoom().isOnlyVoice() ? R.string.incoming_call_invite_you_voice_chat : R.string.incoming_call_invite_you_video_chat));
    }

    /**
     * Does nothing once the activity is finishing; the status view is looked up lazily and the
     * lookup is cached.
     */
    public void updateCallStatus(String text) {
        if (isDestroyedOrFinishing()) {
            logError("updateCallStatus failed -> Activity is destroyed");
            return;
        }
        logInfo("updateCallStatus " + text);
        if (callStatusText == null) {
            callStatusText = rootView.findViewById(R.id.call_status_tv);
        }
        if (callStatusText != null) {
            callStatusText.setText(text);
        }
    }

    /**
     * Fires on the Timer thread after 25 s and posts to the UI thread. It rejects with code "130"
     * unless the activity was released, the invite was accepted, or it was cancelled.
     */
    public void startAutoRejectTask() {
        logInfo("startAutoRejectTask 25000ms");
        autoRejectTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    logInfo("execute AutoRejectTask");
                    logState("AutoRejectTask");
                    if (!(released4 || inviteAccepted || inviteCanceled)) {
                        logError("Execute AutoRejectTask, call rejectInvite");
                        rejectInvite("130");
                    }
                });
            }
        };
        // Runs once after 25000 ms; clearSendSpeechItemList cancels it on accept, and release
        // cancels it on teardown.
        timer.schedule(autoRejectTask, 25000L);
    }

    /**
     * Watchdog armed after the accept result. If all four join flags are not set after 25 s, it
     * ends the chat: as "passive" if the local side joined both IM and Agora, so the remote side
     * is blamed, and as "active" otherwise. onCallConnected cancels it through observeTranslation.
     */
    public void startJoinRoomTask() {
        logInfo("startJoinRoomTask 25000ms");
        joinRoomTask = new TimerTask() {
            @Override
            public void run() {
                logInfo("execute JoinRoomTask");
                logState("JoinRoomTask");
                if (getLocalJoinedIM() && getLocalJoinedAgora() && getRemoteJoinedIM() && getRemoteJoinedAgora()) {
                    logInfo("Both parties successfully joined the room");
                } else {
                    AnalyticsTracker.getInstance().logEvent("user_Call_failed");
                    runOnUiThread(() -> {
                        if (getLocalJoinedIM() && getLocalJoinedAgora()) {
                            // remote user connect failed
                            toast(R.string.chat_remote_no_connection);
                            playSvgaFile("passive");
                        } else {
                            // local user connect failed
                            toast(R.string.chat_local_no_connection);
                            playSvgaFile("active");
                        }
                    });
                }
            }
        };
        timer.schedule(joinRoomTask, 25000L);
    }

    /**
     * One-shot reject. It sends the reject message, then ends the invite as "active" with the
     * given code, which is "130" from the auto-reject and empty otherwise.
     */
    public void rejectInvite(String errorCode) {
        if (inviteRejected) {
            logError("mRejectInvite is true, ignore this");
            return;
        }
        inviteRejected = true;
        HiNowMessageSender.rejectInvite(AccountManager.getInstance().getUid(), getChatRoom().getCalledUid(), getChatRoom().getRoomNumber());
        downloadGiftSvga("active", errorCode);
    }

    /**
     * The accept flow, guarded so it runs once and not while finishing. It stops the ringtone,
     * cancels the auto-reject and disables the accept button before asking the view model to
     * accept. If the message container refuses this room, it logs the call record, shows a toast
     * and finishes without accepting.
     */
    public void clearReceiveSpeechItemList() {
        // check status
        if (isDestroyedOrFinishing()) {
            logError("Activity is destroyed, ignore this");
            return;
        }
        if (inviteAccepted) {
            logError("mAcceptInvite is true, ignore this");
            return;
        }
        inviteAccepted = true;
        // stop ring tone
        AudioPlayer.getInstance().stop();
        // stop auto reject task
        clearSendSpeechItemList();
        // disable accept button
        disableAcceptButton();
        // call accept invite interface
        if (HiNowMessageContainer.instance().enableAcceptThisCall(getChatRoom().getRoomNumber())) {
            getChatViewModel().acceptInvite(getSupportFragmentManager(), getChatRoom().getRoomNumber());
        } else {
            logError("acceptInvite failed -> enableAcceptThisCall false");
            CallRecord record = HiNowMessageContainer.instance().getCallRecord(getChatRoom().getRoomNumber());
            if (record != null) {
                logError("CallRecord " + getChatRoom().getRoomNumber() + " " + record.toString());
            }
            toast(R.string.common_unknown_exception);
            finish();
        }
    }

    /**
     * The buttons are null until initButtons runs, hence the checks here and in
     * disableRejectButton.
     */
    public void disableAcceptButton() {
        if (acceptButton != null) {
            logInfo("disableAcceptButton");
            acceptButton.setEnabled(false);
        }
    }

    public void disableRejectButton() {
        if (rejectButton != null) {
            logInfo("disableRejectButton");
            rejectButton.setEnabled(false);
        }
    }

    /**
     * One-shot end of the invite; svgaPath ("active" or "passive") and errorCode go to
     * finishInvite. The buttons and the view model are touched on the UI thread, and the result
     * observer then finishes the activity.
     */
    public void downloadGiftSvga(String svgaPath, String errorCode) {
        // check status
        if (isDestroyed()) {
            logError("Activity is destroyed, ignore this");
            return;
        }
        if (inviteFinished) {
            logError("mInviteFinished is true, ignore this");
            return;
        }
        inviteFinished = true;
        logInfo("finishInvite action " + svgaPath + " reasonCode " + errorCode);
        runOnUiThread(() -> {
            disableAcceptButton();
            disableRejectButton();
            // call finish invite interface
            getChatViewModel().finishInvite(getSupportFragmentManager(), getChatRoom().getCalledUser(), getChatRoom().getRoomNumber(), svgaPath, errorCode);
        });
    }

    /**
     * Cancels the auto-reject task. Nulling the field makes repeat calls do nothing, and the same
     * pattern is used in observeTranslation and releaseSpeech.
     */
    public void clearSendSpeechItemList() {
        // stop auto reject task
        if (autoRejectTask != null) {
            logInfo("cancelAutoRejectTask");
            autoRejectTask.cancel();
            autoRejectTask = null;
        }
    }

    public void observeTranslation() {
        // stop join room task
        if (joinRoomTask != null) {
            logInfo("cancelJoinRoomTask");
            joinRoomTask.cancel();
            joinRoomTask = null;
        }
    }

    public void releaseSpeech() {
        // release token valid time
        if (tokenCountDown != null) {
            logInfo("cancelTokenRestValidTimeCD");
            tokenCountDown.cancel();
            tokenCountDown = null;
        }
    }

    /**
     * setCallConnected runs first, so the other join callbacks do not connect again. The token
     * countdown runs only when the caller isn't free to the target, and both avatars are loaded
     * only for non-friends.
     */
    public void onCallConnected() {
        AnalyticsTracker.getInstance().logEvent("user_Call_succeed");
        setCallConnected(true);
        // cancel task
        observeTranslation();
        // init proximity sensor
        if (getChatRoomConfig().isNeedProximitySensor()) {
            initProximitySensor();
        }
        if (getAgoraHandlerConfig().isHandleOnAudioVolumeIndication()) {
            getRtcSessionController().enableAudioVolumeIndication(true, 300);
        }
        // start token valid time CD
        if (!getChatRoom().getCalledUser().isFreeToTarget()) {
            logInfo("freeToTarget false");
            startTokenCountDown();
        }
        if (!getChatRoom().getCalledUser().isFriend()) {
            loadAvatar(getChatRoom().getCalledUid(), getChatRoom().getCalledUser().getAvatar());
            loadAvatar(AccountManager.getInstance().getUid(), AccountManager.getInstance().getUser().getAvatar());
        }
        startChatTimeTimer();

        // set default remote user view
        if (getRtcSessionController() != null) {
            // Parses the called uid as an int, so it must be a decimal integer string.
            getRtcSessionController().setupRemoteView(Integer.parseInt(getChatRoom().getCalledUid()), false);
        }
    }

    /**
     * Replaces any running countdown and needs agoraToken to be set. Each tick writes the
     * truncated remaining seconds back, for example 419500 ms becomes 419, so a refresh computes
     * from the current remaining time. When it reaches zero the chat ends as "passive"; a
     * remaining time of 0 starts no countdown.
     */
    public void startTokenCountDown() {
        // release token valid time
        releaseSpeech();
        // start new token valid time CD
        if (agoraToken.getMostDuration() > 0) {
            logInfo("startTokenRestValidTimeCD " + agoraToken.getMostDuration() + "s");
            tokenCountDown = new CountDownTimer(agoraToken.getMostDuration() * 1000, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    agoraToken.setMostDuration((int) (millisUntilFinished / 1000L));
                }

                @Override
                public void onFinish() {
                    logInfo("TokenRestValidTimeCD onFinish");
                    playSvgaFile("passive");
                }
            };
            tokenCountDown.start();
        }
    }
}
