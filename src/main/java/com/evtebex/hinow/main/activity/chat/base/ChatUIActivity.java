/*
 * An abstract chat-call screen that layers in-call features on top of BaseChatActivity: chat
 * notifications, gift animations, friend prompts, effect and menu dialogs, a call timer and live
 * speech captions. Caption sending starts in startSpeech. The microphone feed goes to a bound
 * SpeechService, and its recognized text gathers in sendSpeechItemList, which a 1 s task
 * broadcasts to the room. Received captions arrive in onSpeechMessage, queue in
 * receiveSpeechItemList and are shown one by one by a display task. All speech tasks share one
 * Timer, and release() tears everything down once, guarded by released3.
 */
package com.evtebex.hinow.main.activity.chat.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import b.e.a.a_2;
import b.e.a.q;

import com.evtebex.hinow.base.impl.OnClickEvent;
import com.evtebex.hinow.base.util.LayoutDirectionUtil;
import com.evtebex.hinow.base.util.SvgaUtil;
import com.evtebex.hinow.base.util.TimeFormatUtil;
import com.evtebex.hinow.base.view.dialog.ConfirmDialog;
import com.evtebex.hinow.base.view.dialog.DialogDisplay;
import com.evtebex.hinow.base.view.dialog.DialogUtil;
import com.evtebex.hinow.base.view.gift.GiftAnimMessage;
import com.evtebex.hinow.base.view.statusbar.StatusBarCompat;
import com.evtebex.hinow.main.AppComponents;
import com.evtebex.hinow.main.activity.VipActivity;
import com.evtebex.hinow.main.activity.call.listener.CallStatusListener;
import com.evtebex.hinow.main.activity.call.listener.ChatEventListener;
import com.evtebex.hinow.main.adapter.TextChatRecordAdapter;
import com.evtebex.hinow.main.analytics.AnalyticsTracker;
import com.evtebex.hinow.main.bean.chat.ChatNotification;
import com.evtebex.hinow.main.bean.chat.SpeechContent;
import com.evtebex.hinow.main.bean.chat.SpeechItem;
import com.evtebex.hinow.main.bean.chat.TextChatRecord;
import com.evtebex.hinow.main.bean.gift.Gift;
import com.evtebex.hinow.main.bean.im.ChannelGiftMessage;
import com.evtebex.hinow.main.bean.im.DeleteSpeechMessage;
import com.evtebex.hinow.main.bean.im.SpeechMessage;
import com.evtebex.hinow.main.bean.im.TextMessage;
import com.evtebex.hinow.main.bean.user.HiNowUserDetail;
import com.evtebex.hinow.main.fragment.main.me.report.ReportItemsFragment;
import com.evtebex.hinow.main.im.HiNowMessageSender;
import com.evtebex.hinow.main.impl.FileDownloadAdapter;
import com.evtebex.hinow.main.manager.AccountManager;
import com.evtebex.hinow.main.manager.AiyaPaths;
import com.evtebex.hinow.main.manager.ChatPermissionManager;
import com.evtebex.hinow.main.manager.rtc.AudioRecorder2;
import com.evtebex.hinow.main.service.PopupWindowService;
import com.evtebex.hinow.main.service.SpeechService;
import com.evtebex.hinow.main.view.chat.HiNowChatUI;
import com.evtebex.hinow.main.view.dialog.AiyaEffectDialog;
import com.evtebex.hinow.main.view.dialog.GiftDialog;
import com.evtebex.hinow.main.view.dialog.MenuDialog;
import com.evtebex.hinow.main.view.dialog.TextChatDialog;
import com.evtebex.hinow.main.view.dialog.UserInfoDialog;
import com.evtebex.hinow.main.view.dialog.VoiceChangerDialog;
import com.evtebex.hinow.main.viewModel.me.FriendsViewModel;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAVideoEntity;

import io.agora.rtc.RtcEngine;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.hinow.mobile.R;

public abstract class ChatUIActivity extends BaseChatActivity implements ChatEventListener {
    /**
     * Set true on the first release() call so later calls skip the teardown; the speech and
     * display timer tasks also check it and stop doing work after teardown.
     */
    private boolean released3;

    /**
     * Starts false and is reset to false by startSpeech. releaseSpeech sets it true and checks it
     * first, so a second release is a no-op. The audio listener and the recognition callback drop
     * data while it is true.
     */
    private boolean speechReleased = false;

    /**
     * Obtained in observeTranslation during onCreate; used only by the friend-request dialog's
     * agree button.
     */
    private FriendsViewModel friendsViewModel;

    /**
     * Separate from speechTimer. It is created by startChatTimeTimer and cancelled and nulled by
     * cancelChatTimeTimer.
     */
    private Timer chatTimeTimer;
    /**
     * Incremented once per second on chatTimeTimer's thread and read back through
     * getElapsedSeconds.
     */
    private int elapsedSeconds;

    /**
     * May be null until setChatUI is called. Every UI update in this class checks it first, so
     * events that arrive before it is set are silently dropped.
     */
    HiNowChatUI chatUI;

    /**
     * Remembered by showLocalVideo so onResume can rebuild the video view in the same container
     * after the popup window service is unbound.
     */
    private ViewGroup videoContainer;

    /**
     * Receives microphone state, remote volume and formatted call-time updates; every call site
     * null-checks it.
     */
    private CallStatusListener chatCallback;

    /**
     * The effect dialogs are built lazily on first use and then reused; dismissDialogs does not
     * reset them.
     */
    private AiyaEffectDialog maskEffectDialog;

    private TextChatDialog textChatDialog;
    private VoiceChangerDialog voiceChangerDialog;
    private AiyaEffectDialog filterEffectDialog;
    private MenuDialog menuDialog;
    private GiftDialog giftDialog;
    private UserInfoDialog userInfoDialog;
    private ConfirmDialog friendRequestDialog;
    private ConfirmDialog endChatDialog;

    /**
     * Set true before bindService is attempted and back to false by unbindSpeechService, so bind
     * and unbind each run at most once per cycle.
     */
    private boolean speechServiceBound;
    /**
     * Non-null only between the service connection's connected and disconnected callbacks; the
     * audio listener writes to it only while it is set.
     */
    private SpeechService speechService;
    /**
     * A single Timer thread runs all four speech tasks, so a slow task delays the others. Tasks
     * are cancelled one by one and the timer itself is cancelled at destroy.
     */
    private final Timer speechTimer = new Timer();
    /**
     * Sender side. The tasks below run every 1 s to flush recognized items, and once after 6 s to
     * drop a caption that got no text.
     */
    private TimerTask checkSpeechContentTask;
    private TimerTask checkSpeechUnknownErrorTask;
    private long lastSpeechItemTime = 0;
    /**
     * The id of the caption being recorded, taken from the current time in milliseconds at
     * startSpeech. It is reset to null by releaseSpeech. It is both the local record id and the id
     * sent to the peer.
     */
    private String currentSpeechMessageId;
    /**
     * Written by the speech callback thread and drained by the timer thread; the add and the
     * send-then-clear both lock this list so no item is lost between a send and its clear.
     */
    private CopyOnWriteArrayList<SpeechItem> sendSpeechItemList = new CopyOnWriteArrayList<>();
    /**
     * Receiver side. These mirror the sender tasks: a 6 s empty-caption check and a 400 ms display
     * loop, keyed by receivedSpeechMessageId.
     */
    private TimerTask checkReceivedSpeechUnknownErrorTask;
    private TimerTask displayReceivedSpeechContentTask;
    /**
     * Set when a caption start (a message with no items) arrives. Item messages are only accepted
     * while their id equals this value, and it is cleared on a final item, a delete or the 6 s
     * timeout.
     */
    private String receivedSpeechMessageId;
    private CopyOnWriteArrayList<SpeechItem> receiveSpeechItemList = new CopyOnWriteArrayList<>();

    private PopupWindowService popupWindowService;
    private boolean popupServiceBound;

    /**
     * Sets up the translucent status bar and starts observing translation results once the
     * activity is created.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.translucentStatusBar(this);
        observeTranslation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only when the activity was bound to the popup window service (the call shown in a
        // floating window): unbind it, resume local video and reattach the video view to the
        // remembered container.
        if (popupServiceBound) {
            unbindPopupWindowService();
            if (getRtcSessionController() != null) {
                getRtcSessionController().resumeVideo(true, null);
            }
            showLocalVideo(videoContainer);
        }
    }

    /**
     * Cancelling the shared speech timer ends its thread. Any later schedule on it throws
     * IllegalStateException, which the start* methods catch and log.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        speechTimer.cancel();
    }

    /**
     * The base release runs first on every call, while this class's part runs only once thanks to
     * released3.
     */
    @Override
    public void release() {
        super.release();

        if (!released3) {
            released3 = true;

            // The speech service is only released and unbound when the room config asks for
            // speech; otherwise checkRequiredConfig is not expected to have bound it.
            if (getChatRoomConfig() != null
                    && getChatRoomConfig().isNeedGoogleSpeech()) {
                releaseSpeech();
                unbindSpeechService();
            }

            // Clears the received-caption state before cancelling its tasks so a tick already in
            // flight finds nothing to show.
            receivedSpeechMessageId = null;
            clearReceiveSpeechItemList();
            clearSendSpeechItemList();

            cancelDisplayReceivedSpeechContentTask();
            cancelCheckReceivedSpeechUnknownErrorTask();

            unbindPopupWindowService();
            cancelChatTimeTimer();

            if (chatUI != null) {
                chatUI.release();
            }
        }
    }

    /**
     * Posts playback to the UI thread, so callers on any thread, such as the download completion
     * callback, start the animation on the main thread.
     */
    private void playSvgaFile(String file) {
        runOnUiThread(() -> {
            SvgaUtil.getInstance().playFromFile(file, new GiftSvgaPlayCallback(this));
        });
    }

    /**
     * 创建一个Surface view
     */
    public SurfaceView createVideoView(boolean onTop) {
        SurfaceView surfaceView = RtcEngine.CreateRendererView(this);
        // With true, this surface draws above other SurfaceViews in the same window, which lets a
        // small preview sit on top of a full-screen video.
        surfaceView.setZOrderMediaOverlay(onTop);
        return surfaceView;
    }

    /**
     * Binds SpeechService. Its connection callback then hands over speechCallback and calls
     * prepare, so speech can only be recognized once the bind has connected. A second call while
     * bound only logs.
     */
    public void checkRequiredConfig() {
        // 绑定SpeechService
        if (!speechServiceBound) {
            speechServiceBound = true;
            try {
                logInfo("bindSpeechService");
                bindService(new Intent(this, SpeechService.class), speechServiceConnection,
                        Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                logError("bindSpeechService failed -> " + e.getMessage());
            }
        } else {
            logError("Speech service has bind before");
        }
    }

    /**
     * 设置麦克风开关状态
     */
    public void setMicrophoneEnabled(boolean enable) {
        // Forwarded to the RTC controller when one exists; releaseSpeech calls this with false
        // when a caption ends.
        if (getRtcSessionController() != null) {
            getRtcSessionController().setMicrophoneEnabled(enable);
        }
    }

    /**
     * The prompt is shown only when ChatPermissionManager allows friend requests; otherwise the
     * request is ignored apart from the log line. The dialog is kept in friendRequestDialog so
     * dismissDialogs can close it.
     */
    public void showFriendRequestDialog(final HiNowUserDetail user) {
        logInfo("friend request from uid " + user.getUserId());
        if (ChatPermissionManager.getInstance().isFriendRequestAllowed()) {
            friendRequestDialog = DialogUtil.showConfirmDialog(getSupportFragmentManager(),
                    new DialogDisplay().setTitle(getString(R.string.chat_friend_request))
                            .setContent(getString(R.string.chat_friend_request_content, user.getUsername()))
                            .setNegativeText(getString(R.string.common_cancel))
                            .setPositiveText(getString(R.string.common_agree))
                            .setPositiveListener(v -> {
                                AnalyticsTracker.getInstance().logEvent("user_addfriend_agree");
                                friendsViewModel.addFriend(getSupportFragmentManager(), getChatRoom().getCalledUser());
                            }));
        }
    }

    /**
     * Shows a "became friends" notification and loads friend.svga from assets, then fills its two
     * avatar slots before handing the drawable to the chat UI.
     */
    @Override
    public void onBecomeFriends(final HiNowUserDetail user) {
        if (chatUI != null) {
            ChatNotification notification = new ChatNotification(getChatRoom().getCalledUser().getUsername(),
                    getString(R.string.chat_become_friends), getResources().getColor(R.color.color_notification_username));
            chatUI.showNotification(notification);

            SvgaUtil.getInstance().loadFromAssets("friend.svga", new SvgaUtil.SvgaLoadCallback() {
                @Override
                public void onLoadSuccess(SVGAVideoEntity entity) {
                    logInfo("load friend.svga success");
                    // The asset loads asynchronously, so the activity may already be closing when
                    // this callback runs.
                    if (isDestroyedOrFinishing()) {
                        return;
                    }

                    SVGADynamicEntity svgaDynamicEntity = new SVGADynamicEntity();
                    int imgs = 0;
                    // The first avatar goes to key img_15 and every later one to img_392.
                    Iterator<Bitmap> iterator = getAvatarBitmaps().values().iterator();
                    while (iterator.hasNext()) {
                        Bitmap bitmap = iterator.next();
                        String imgKey = imgs == 0 ? "img_15" : "img_392";
                        svgaDynamicEntity.setDynamicImage(bitmap, imgKey);
                        imgs++;
                    }

                    // 头像不足两个时用默认头像补齐
                    while (imgs < 2) {
                        Bitmap bitmap = LayoutDirectionUtil.drawableToBitmap(getResources()
                                .getDrawable(R.drawable.ic_avatar));
                        if (bitmap != null) {
                            svgaDynamicEntity.setDynamicImage(bitmap, imgs == 0 ? "img_15" : "img_392");
                        }
                        imgs++;
                    }

                    SVGADrawable svgaDrawable = new SVGADrawable(entity, svgaDynamicEntity);
                    chatUI.addSvgaDrawable(svgaDrawable);
                }

                @Override
                public void onLoadError(String error) {
                    logError("SVGAUtil.instance().playFromAsserts loadError " + error);
                }
            });
        }
    }

    /**
     * Plays the gift's SVGA from the local cache file named after the gift id, and downloads it
     * first when it is missing. A cached file is played without checking it against the url.
     */
    private void downloadGiftSvga(String giftId, final String url) {
        final String dir = AiyaPaths.getSvgaDir().concat(File.separator);
        final String file = dir.concat(giftId).concat(".svga");
        // Example: giftId "42" gives <svgaDir>/42.svga, whose parent is the SVGA dir, so it
        // passes. A giftId of "../x" or "a/42" resolves outside that dir or into a subfolder and
        // is rejected before anything is read or written.
        if (!isDirectChild(dir, file)) {
            logError("downloadGiftSvga invalid giftId " + giftId);
            return;
        }
        if (new File(file).exists()) {
            logInfo("find exist giftSvga " + giftId);
            playSvgaFile(file);
        } else {
            logInfo("start downloadGiftSvga -> giftId " + giftId + " url " + url);
            // Download is configured on the returned task with the target file, and the
            // FileDownloadAdapter callbacks run before task.start() begins it.
            a_2 task = q.e().a(url);
            task.b(file);
            task.a(false);
            task.a(new FileDownloadAdapter() {
                @Override
                protected void completed(a_2 task) {
                    try {
                        logInfo("downloadGiftSvga " + url + " success");

                        playSvgaFile(file);
                    } catch (Exception e) {
                        logError("downloadGiftSvga failed -> " + e.getMessage());
                    }
                }

                @Override
                protected void error(a_2 task, Throwable e) {
                    logError("downloadGiftSvga failed -> " + e.getMessage());
                }
            });
            task.start();
        }
    }

    /**
     * Compares canonical paths, so "..", "." and symbolic links are resolved before the check. An
     * IOException while resolving counts as "not a child".
     */
    private static boolean isDirectChild(String dir, String file) {
        try {
            File parent = new File(file).getCanonicalFile().getParentFile();
            return parent != null && parent.equals(new File(dir).getCanonicalFile());
        } catch (IOException e) {
            return false;
        }
    }

    // region onXXX 回调
    public void onSpeechStateChanged(int state) {

    }

    @Override
    public void onTextMessage(TextMessage textMessage) {
        if (chatUI != null) {
            TextChatRecord record = new TextChatRecord(String.valueOf(System.currentTimeMillis()),
                    10, textMessage.getContent(), textMessage.getUser());
            chatUI.addTextChatRecord(record);
        }
    }

    @Override
    public void onGiftReceived(ChannelGiftMessage message) {
        if (chatUI != null) {
            // The recipient's display name is our own when the gift was sent to this account;
            // every other id is taken as the called user.
            String toUserName = message.getToUserId().equals(AccountManager.getInstance().getUserId()) ?
                    AccountManager.getInstance().getUser().getUsername() : getChatRoom().getCalledUser().getUsername();
            chatUI.addGiftAnimMessage(new GiftAnimMessage(message.getFromUser().getUserId(),
                    message.getFromUser().getUsername(),
                    toUserName,
                    message.getGiftId(),
                    message.getGiftName(),
                    message.getPicUrl(),
                    message.getGiftAmount()));


            // 显示送礼物通知
            ChatNotification notification = new ChatNotification(message.getFromUser().getUsername(),
                    getString(R.string.chat_send_gift, message.getGiftName()),
                    getResources().getColor(R.color.color_notification_username));
            chatUI.showNotification(notification);

            // 下载svga
            if (!TextUtils.isEmpty(message.getSvgaUrl())) {
                downloadGiftSvga(message.getGiftId(), message.getSvgaUrl());
            } else {
                List<Gift> giftList = AppComponents.getInstance().getGiftList();
                if (giftList != null) {
                    for (Gift gift : giftList) {
                        if (gift.getId().equals(message.getGiftId())
                                && gift.isSVGAGift()
                                && !TextUtils.isEmpty(gift.getGifUrl())) {
                            downloadGiftSvga(gift.getId(), gift.getGifUrl());
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Hook called on the UI thread when SpeechService reports it started; empty here, so
     * subclasses may override it.
     */
    public void onSpeechStart() {

    }

    @Override
    public void onChannelJoinOrLeave(String roomNumber, String uid, boolean joinOrLeave) {
        if (chatUI != null) {
            ChatNotification notification = new ChatNotification(getChatRoom().getCalledUser().getUsername(),
                    getString(joinOrLeave ? R.string.chat_enter_room : R.string.chat_left_room),
                    getResources().getColor(R.color.color_notification_username));
            chatUI.showNotification(notification);
        }
    }

    @Override
    public void onRemoteAudioMuted(String uid, boolean muted) {
        if (chatUI != null) {
            ChatNotification notification = new ChatNotification(getChatRoom().getCalledUser().getUsername(),
                    getString(muted ? R.string.chat_turn_off_microphone : R.string.chat_turn_on_microphone),
                    getResources().getColor(R.color.color_notification_username));
            chatUI.showNotification(notification);
        }

        if (chatCallback != null) {
            chatCallback.onRemoteMicrophoneStateChanged(!muted);
        }
    }

    @Override
    public void onJoinStateChanged(boolean joined) {
        if (chatUI != null) {
            ChatNotification notification = new ChatNotification(AccountManager.getInstance().getUser().getUsername(),
                    getString(joined ? R.string.chat_enter_room : R.string.chat_left_room),
                    getResources().getColor(R.color.color_notification_username));
            chatUI.showNotification(notification);
        }
    }

    @Override
    public void onAudioVolumeChanged(String uid, int volume) {
        if (chatCallback != null) {
            chatCallback.onRemoteAudioVolume(volume);
        }
    }

    @Override
    public void onFriendRequest(HiNowUserDetail user) {
        showFriendRequestDialog(user);
    }

    /**
     * Every caption message first stops the current display and drops queued items. A message with
     * no items opens a new caption: an empty placeholder record with type 20 plus a 6 s timeout. A
     * message with items is queued and displayed only if its id matches the open caption; any
     * other id is dropped after that reset.
     */
    @Override
    public void onSpeechMessage(SpeechMessage speechMessage) {
        cancelDisplayReceivedSpeechContentTask();
        clearReceiveSpeechItemList();

        // gson is not declared here, so it comes from the base class. The message content is the
        // JSON that startSpeech, the 1 s send task and releaseSpeech produce with the same type.
        SpeechContent speechContent = gson.fromJson(speechMessage.getContent(), SpeechContent.class);
        if (speechContent.getItems() == null || speechContent.getItems().isEmpty()) {
            receivedSpeechMessageId = speechContent.getId();
            if (chatUI != null) {
                chatUI.addTextChatRecord(new TextChatRecord(speechContent.getId(), 20, "",
                        speechMessage.getUser()));
            }
            startCheckReceivedSpeechUnknownErrorTask();
        } else {
            if (speechContent.getId().equals(receivedSpeechMessageId)) {
                receiveSpeechItemList.addAll(speechContent.getItems());
                startDisplayReceivedSpeechContentTask();
                // Text has arrived, so the 6 s empty-caption timeout is no longer needed.
                cancelCheckReceivedSpeechUnknownErrorTask();
            }
        }
    }

    /**
     * Sent by the peer's releaseSpeech when its caption ended with no text. It only acts when the
     * id matches the open caption, and then removes the placeholder record.
     */
    @Override
    public void onDeleteSpeechMessage(DeleteSpeechMessage deleteSpeechMessage) {
        if (deleteSpeechMessage.getId().equals(receivedSpeechMessageId)) {
            cancelDisplayReceivedSpeechContentTask();
            clearReceiveSpeechItemList();
            receivedSpeechMessageId = null;

            if (chatUI != null) {
                TextChatRecord record = chatUI.getTextChatRecord(deleteSpeechMessage.getId());
                if (record != null) {
                    logError("handleDeleteSpeechMessage " + record.getId() + ", delete it");
                    chatUI.deleteTextChatRecord(deleteSpeechMessage.getId());
                }
            }
        }
    }
    // endregion

    // region 工具方法

    private void observeTranslation() {
        // The friends view model is created here, so it exists before any friend-request dialog
        // can use it.
        friendsViewModel = ViewModelProviders.of(this).get(FriendsViewModel.class);

        getChatViewModel().getTranslateResult().observe(this, translateResult -> {
            if (chatUI != null
                    && !TextUtils.isEmpty(translateResult.getSpeechMessageId())) {
                TextChatRecord record = chatUI.getTextChatRecord(translateResult.getSpeechMessageId());

                if (record != null) {
                    // Records of type 10 (text messages and final own captions) keep their text
                    // and show the translation beside it. Other records, such as received captions
                    // of type 20, have their content replaced by the translation and are re-added
                    // to the UI.
                    if (record.getRecordType() == 10) {
                        record.setTranslation(translateResult.getTranslation());
                        record.setShowTranslation(true);
                    } else {
                        record.setContent(translateResult.getTranslation());
                        chatUI.addTextChatRecord(record);
                    }
                }
            }
        });
    }
    // endregion

    // region 启动和取消任务
    public void cancelChatTimeTimer() {
        // Nulling the field makes repeated calls harmless, which matters because release() always
        // calls this.
        if (chatTimeTimer != null) {
            logInfo("cancel ChatTimeTimer");
            chatTimeTimer.cancel();
            chatTimeTimer = null;
        }
    }

    /**
     * 发送正在识别的语音
     */
    public void startCheckSpeechContentTask() {
        // Any previous send task is cancelled first, so only one flush loop runs. The first flush
        // comes 1 s after start and then one runs every second.
        cancelCheckSpeechContentTask();
        logInfo("startCheckSpeechContentTask");

        checkSpeechContentTask = new TimerTask() {
            @Override
            public void run() {
                if (speechReleased) {
                    return;
                }

                // The empty check happens outside the lock, so an item added right after it waits
                // for the next tick.
                if (!sendSpeechItemList.isEmpty()) {
                    synchronized (sendSpeechItemList) {
                        // The content wraps the live list and is serialized to JSON before the
                        // clear, so the sent message carries exactly the items gathered since the
                        // last flush.
                        SpeechContent speechContent = new SpeechContent(currentSpeechMessageId, sendSpeechItemList);
                        logInfo("SpeechContent -> " + speechContent.toString());
                        HiNowMessageSender.sendChannelMessageNoQos(getChatRoom().getRoomNumber(),
                                new SpeechMessage(AccountManager.getInstance().getIMBasicUser(), gson.toJson(speechContent)));

                        clearSendSpeechItemList();
                    }
                } else {
                    logInfo("mCheckSpeechContentTask -> mSendSpeechItemList is empty");
                }
            }
        };
        try {
            speechTimer.scheduleAtFixedRate(checkSpeechContentTask, 1000, 1000);
        } catch (Exception e) {
            logError("startCheckSpeechContentTask failed -> " + e.getMessage());
        }
    }

    /**
     * 语音识别的异常处理
     */
    public void startCheckSpeechUnknownErrorTask() {
        // Fires once, 6 s after the caption starts. If our own record still has no content by
        // then, the caption is ended through releaseSpeech, which also tells the peer to delete
        // it.
        cancelCheckSpeechUnknownErrorTask();
        logInfo("startCheckSpeechUnknownErrorTask");

        checkSpeechUnknownErrorTask = new TimerTask() {
            @Override
            public void run() {
                // The check runs on the UI thread because it reads chatUI records and may call
                // releaseSpeech, which updates the UI.
                runOnUiThread(() -> {
                    if (released3) {
                        return;
                    }

                    if (!TextUtils.isEmpty(currentSpeechMessageId)) {
                        if (chatUI != null && !speechReleased) {
                            TextChatRecord record = chatUI.getTextChatRecord(currentSpeechMessageId);
                            if (record != null
                                    && TextUtils.isEmpty(record.getContent())) {
                                logError("mCheckSpeechUnknownErrorTask -> content is empty");
                                releaseSpeech();
                            }
                        }
                    } else {
                        logError("mSpeechUnknownErrorTask -> mCurrentSpeechMessageId is empty");
                    }
                });
            }
        };

        try {
            speechTimer.schedule(checkSpeechUnknownErrorTask, 6000);
        } catch (Exception e) {
            logError("startCheckSpeechUnknownErrorTask failed -> " + e.getMessage());
        }
    }

    /**
     * 接受语音的异常处理
     */
    public void startCheckReceivedSpeechUnknownErrorTask() {
        // Fires once, 6 s after a caption start is received. If that record is still empty, it is
        // deleted locally and the open caption id is cleared, so later items for it are ignored.
        cancelCheckReceivedSpeechUnknownErrorTask();
        logInfo("startCheckReceivedSpeechUnknownErrorTask");

        checkReceivedSpeechUnknownErrorTask = new TimerTask() {
            @Override
            public void run() {
                if (released3) {
                    return;
                }

                runOnUiThread(() -> {
                    if (!TextUtils.isEmpty(receivedSpeechMessageId)
                            && chatUI != null) {
                        TextChatRecord record = chatUI.getTextChatRecord(receivedSpeechMessageId);
                        if (record != null
                                && TextUtils.isEmpty(record.getContent())) {
                            chatUI.deleteTextChatRecord(receivedSpeechMessageId);
                            receivedSpeechMessageId = null;
                        }
                    }
                });
            }
        };
        try {
            speechTimer.schedule(checkReceivedSpeechUnknownErrorTask, 6000);
        } catch (Exception e) {
            logError("startCheckReceivedSpeechUnknownErrorTask failed -> " + e.getMessage());
        }
    }

    /**
     * 接受识别的语音识别
     */
    public void startDisplayReceivedSpeechContentTask() {
        // Fixed rate with no delay: the first item shows at once, then one tick every 400 ms. Each
        // tick re-adds the record under receivedSpeechMessageId with the next item's text.
        cancelDisplayReceivedSpeechContentTask();
        logDebug("startDisplayReceivedSpeechContentTask");

        displayReceivedSpeechContentTask = new TimerTask() {
            @Override
            public void run() {
                if (released3) {
                    return;
                }

                if (TextUtils.isEmpty(receivedSpeechMessageId)) {
                    logError("mDisplayReceivedSpeechContentTask -> mReceivedSpeechMessageId is empty");
                    return;
                }

                runOnUiThread(() -> {
                    // Example: a queue of a, b and c (only c final). The first tick shows a and,
                    // because b remains, restarts the task so b shows right away. The same happens
                    // for c. Because c is final, its text is sent for translation and the caption
                    // is closed.
                    if (!receiveSpeechItemList.isEmpty()) {
                        SpeechItem item = receiveSpeechItemList.get(0);
                        if (chatUI != null) {
                            chatUI.addTextChatRecord(new TextChatRecord(receivedSpeechMessageId, 20,
                                    item.getItemContent(), getChatRoom().getCalledUser().getIMBasicUser()));
                        }
                        receiveSpeechItemList.remove(0);

                        if (!item.isFinal()) {
                            // A non-final item with nothing queued behind it leaves the current
                            // task ticking every 400 ms until it is cancelled.
                            if (!receiveSpeechItemList.isEmpty()) {
                                startDisplayReceivedSpeechContentTask();
                            }
                        } else {
                            if (!TextUtils.isEmpty(receivedSpeechMessageId)) {
                                logInfo("start translate " + item.getItemContent());
                                // The null fragment manager is passed on as is, unlike the
                                // tap-to-translate path in setChatUI. The result comes back
                                // through observeTranslation keyed by the caption id.
                                getChatViewModel().translate(null, receivedSpeechMessageId, getChatRoom().getCalledUid(),
                                        item.getItemContent(), AppComponents.getInstance().getTranslateLanguage());
                            }

                            clearReceiveSpeechItemList();
                            receivedSpeechMessageId = null;
                        }
                    }
                });
            }
        };
        try {
            speechTimer.scheduleAtFixedRate(displayReceivedSpeechContentTask, 0, 400);
        } catch (Exception e) {
            logError("startDisplayReceivedSpeechContentTask failed -> " + e.getMessage());
        }
    }

    /**
     * 开始语音识别
     */
    public void startSpeech() {
        // Nothing happens without an RTC controller. Otherwise a new caption id is made, an empty
        // placeholder record with type 20 is added, and a message with only the id is sent to open
        // the caption on the peer's side. The flush and timeout tasks are then started and the
        // recorder listener is attached.
        if (getRtcSessionController() != null) {
            speechReleased = false;
            currentSpeechMessageId = String.valueOf(System.currentTimeMillis());
            // The state passed to onSpeechStateChanged is 51 here, 52 on each non-empty recognized
            // text and 50 after releaseSpeech.
            onSpeechStateChanged(51);

            if (chatUI != null) {
                chatUI.addTextChatRecord(new TextChatRecord(currentSpeechMessageId, 20, "",
                        AccountManager.getInstance().getUser().getIMBasicUser()));
            }
            SpeechContent preview = new SpeechContent(currentSpeechMessageId);
            HiNowMessageSender.sendChannelMessageNoQos(getChatRoom().getRoomNumber(),
                    new SpeechMessage(AccountManager.getInstance().getIMBasicUser(),
                            gson.toJson(preview)));

            startCheckSpeechContentTask();
            startCheckSpeechUnknownErrorTask();
            getRtcSessionController().setAudioRecordListener(new AudioRecorder2.AudioRecordListener() {
                @Override
                public void onRecordData(byte[] audioData, int readSize) {
                    // Audio arrives on the recorder's thread and is passed to the recognizer only
                    // while the service is connected and the caption is still open.
                    if (speechService != null
                            && !speechReleased) {
                        speechService.writeAudio(audioData, readSize);
                    }
                }

                @Override
                public void onRecordStart() {
                    logInfo("onRecordStart");
                    if (speechService != null
                            && !speechReleased) {
                        speechService.startRecognize();
                    }
                }

                @Override
                public void onRecordFinish() {
                    logInfo("onRecordFinish");
                    // Recording ending closes the caption on the UI thread, the same as a final
                    // result or a speech error.
                    runOnUiThread(() -> releaseSpeech());
                }
            });
        }
    }
    // endregion

    // region 停止和取消任务
    public void cancelCheckSpeechContentTask() {
        // The cancel helpers null their field after cancelling, so each is a no-op when nothing is
        // scheduled and safe to call before starting a new task.
        try {
            if (checkSpeechContentTask != null) {
                logInfo("cancelCheckSpeechContentTask");
                checkSpeechContentTask.cancel();
                checkSpeechContentTask = null;
            }
        } catch (Exception e) {
            logError("cancelCheckSpeechContentTask failed -> " + e.getMessage());
        }
    }

    /**
     * Called from releaseSpeech and before each new 6 s sender timeout.
     */
    public void cancelCheckSpeechUnknownErrorTask() {
        try {
            if (checkSpeechUnknownErrorTask != null) {
                logInfo("cancelCheckSpeechUnknownErrorTask");
                checkSpeechUnknownErrorTask.cancel();
                checkSpeechUnknownErrorTask = null;
            }
        } catch (Exception e) {
            logError("cancelCheckSpeechUnknownErrorTask failed -> " + e.getMessage());
        }
    }

    /**
     * Called before every restart of the display loop and whenever received caption state is
     * reset.
     */
    public void cancelDisplayReceivedSpeechContentTask() {
        try {
            if (displayReceivedSpeechContentTask != null) {
                logInfo("cancelDisplayReceivedSpeechContentTask");
                displayReceivedSpeechContentTask.cancel();
                displayReceivedSpeechContentTask = null;
            }
        } catch (Exception e) {
            logError("cancelDisplayReceivedSpeechContentTask failed -> " + e.getMessage());
        }
    }

    /**
     * Called on teardown, before rescheduling, and when the first received items show the caption
     * is alive.
     */
    public void cancelCheckReceivedSpeechUnknownErrorTask() {
        try {
            if (checkReceivedSpeechUnknownErrorTask != null) {
                logInfo("cancelCheckReceivedSpeechUnknownErrorTask");
                checkReceivedSpeechUnknownErrorTask.cancel();
                checkReceivedSpeechUnknownErrorTask = null;
            }
        } catch (Exception e) {
            logError("cancelCheckReceivedSpeechUnknownErrorTask failed -> " + e.getMessage());
        }
    }

    /**
     * The flag is cleared before unbindService, so a failed unbind is logged and not retried.
     */
    public void unbindSpeechService() {
        if (speechServiceBound) {
            speechServiceBound = false;
            try {
                logInfo("unbindSpeechService");
                unbindService(speechServiceConnection);
            } catch (Exception e) {
                logError("unbindSpeechService failed -> " + e.getMessage());
            }
        } else {
            logError("Speech service has unbind before");
        }
    }

    /**
     * Unlike the speech service, a second call while unbound is silently ignored.
     */
    public void unbindPopupWindowService() {
        if (popupServiceBound) {
            logInfo("unbind PopupWindowService");
            try {
                popupServiceBound = false;
                unbindService(popupServiceConnection);
            } catch (Exception e) {
                logError("unbind PopupWindowService failed -> " + e.getMessage());
            }
        }
    }
    // endregion

    private final ServiceConnection popupServiceConnection = new ServiceConnection() {
        // Once connected, the service is asked to show the called user's id with the controller's
        // remote view. This is skipped if the activity is finishing or the controller is gone.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            logInfo("PopupWindowService connected");
            if (!isDestroyedOrFinishing()) {
                if (getRtcSessionController() != null) {
                    popupWindowService = PopupWindowService.fromBinder(service);
                    popupWindowService.show(getChatRoom().getCalledUser().getUserId(),
                            getRtcSessionController().getRemoteView());
                }
            }
        }

        // Reaches here only if the service goes away unexpectedly; the bound flag is cleared so
        // onResume and unbindPopupWindowService won't try to unbind it.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            logInfo("PopupWindowService disconnected");
            popupServiceBound = false;
            popupWindowService = null;
        }
    };

    /**
     * The callback must be set before prepare so that results from the new recognizer reach this
     * activity.
     */
    private final ServiceConnection speechServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            logInfo("onServiceConnected");
            speechService = SpeechService.fromBinder(service);
            speechService.setSpeechCallback(speechCallback);
            speechService.prepare();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            logInfo("onServiceDisconnected");
            speechService = null;
        }
    };

    /**
     * Recognizer callbacks may arrive off the main thread, so every UI change below is posted with
     * runOnUiThread.
     */
    private final SpeechService.SpeechCallback speechCallback = new SpeechService.SpeechCallback() {
        @Override
        public void onStart() {
            runOnUiThread(() -> onSpeechStart());
        }

        @Override
        public void onSpeechRecognized(String text, boolean isFinal) {
            logInfo("onSpeechRecognized mCurrentSpeechMessageId " + currentSpeechMessageId
                    + " text " + text + " isFinal " + isFinal);
            if (!speechReleased && !TextUtils.isEmpty(currentSpeechMessageId)) {
                // Each item records the gap since the previous result, and the first gets 0.
                // Example: results at 1000 ms and 1350 ms give items with 0 and 350.
                synchronized (sendSpeechItemList) {
                    sendSpeechItemList.add(new SpeechItem(text, lastSpeechItemTime != 0 ?
                            System.currentTimeMillis() - lastSpeechItemTime : 0, isFinal));
                }
                lastSpeechItemTime = System.currentTimeMillis();

                // Empty results are still queued for the peer but do not change our record. A
                // non-empty final result turns the record into type 10 and ends the caption.
                if (!TextUtils.isEmpty(text)) {
                    runOnUiThread(() -> {
                        onSpeechStateChanged(52);
                        if (chatUI != null) {
                            chatUI.addTextChatRecord(new TextChatRecord(currentSpeechMessageId, isFinal ?
                                    10 : 20, text, AccountManager.getInstance().getUser().getIMBasicUser()));
                        }
                        if (isFinal) {
                            releaseSpeech();
                        }
                    });
                }
            }
        }

        @Override
        public void onSpeechError(String error) {
            logError("onSpeechError -> " + error);
            runOnUiThread(() -> {
                toast(error);
                releaseSpeech();
            });
        }
    };

    /**
     * Ends the current caption. The send tasks are cancelled, the recognizer is stopped and the
     * microphone is turned off. If our record never got text, it is deleted and a
     * DeleteSpeechMessage goes out through sendChannelMessage, not the NoQos variant. Otherwise
     * the last unsent item is marked final and flushed. If the 1 s task already sent everything,
     * nothing more goes out.
     */
    private void releaseSpeech() {
        if (!speechReleased) {
            logInfo("releaseSpeech");
            speechReleased = true;

            cancelCheckSpeechContentTask();
            cancelCheckSpeechUnknownErrorTask();

            if (speechService != null) {
                speechService.stop();
            }

            setMicrophoneEnabled(false);

            if (!TextUtils.isEmpty(currentSpeechMessageId)) {
                if (chatUI != null) {
                    TextChatRecord record = chatUI.getTextChatRecord(currentSpeechMessageId);
                    if (record != null) {
                        if (TextUtils.isEmpty(record.getContent())) {
                            logError("find empty speech message " + record.getId() + ", delete it");
                            chatUI.deleteTextChatRecord(record.getId());
                            // 通知对方清除语音消息
                            DeleteSpeechMessage deleteSpeechMessage =
                                    new DeleteSpeechMessage(AccountManager.getInstance().getIMBasicUser(), currentSpeechMessageId);
                            HiNowMessageSender.sendChannelMessage(getChatRoom().getRoomNumber(), deleteSpeechMessage);
                        } else {
                            if (!sendSpeechItemList.isEmpty()) {
                                sendSpeechItemList.get(sendSpeechItemList.size() - 1).setFinal(true);
                                SpeechContent speechContent = new SpeechContent(currentSpeechMessageId, sendSpeechItemList);
                                HiNowMessageSender.sendChannelMessageNoQos(getChatRoom().getRoomNumber(),
                                        new SpeechMessage(AccountManager.getInstance().getIMBasicUser(), gson.toJson(speechContent)));
                            }
                        }
                    }
                }
            }

            // Resetting the id last means late recognizer results are dropped by the empty-id
            // check in onSpeechRecognized.
            lastSpeechItemTime = 0;
            currentSpeechMessageId = null;
            clearSendSpeechItemList();
            onSpeechStateChanged(50);
        }
    }

    /**
     * The list is a CopyOnWriteArrayList, so clearing it while the display task iterates will not
     * throw; the try only logs anything unexpected.
     */
    private void clearReceiveSpeechItemList() {
        try {
            if (!receiveSpeechItemList.isEmpty()) {
                logInfo("clearReceiveSpeechItemList");
                receiveSpeechItemList.clear();
            }
        } catch (Exception e) {
            logError("clearReceiveSpeechItemList failed -> " + e.getMessage());
        }
    }

    /**
     * Called after each flush, in releaseSpeech and in release, always after the list's contents
     * have either been sent or discarded.
     */
    private void clearSendSpeechItemList() {
        try {
            if (!sendSpeechItemList.isEmpty()) {
                logInfo("clearSendSpeechItemList");
                sendSpeechItemList.clear();
            }
        } catch (Exception e) {
            logError("clearSendSpeechItemList failed -> " + e.getMessage());
        }
    }
    // endregion

    // region 视频/音频相关
    public void showFilterEffectDialog() {
        // Every dialog opener below does nothing until the call is connected. The filter dialog is
        // built once with filter mode only, and selections are forwarded to the RTC controller.
        if (getCallConnected()) {
            if (filterEffectDialog == null) {
                filterEffectDialog = new AiyaEffectDialog();
                filterEffectDialog.init(this, false, false, true);
                filterEffectDialog.setListener(new AiyaEffectDialog.OnEffectSelectedAdapter() {
                    @Override
                    public void onFilterSelected(String filter) {
                        if (getRtcSessionController() != null) {
                            getRtcSessionController().setFilter(filter);
                        }
                    }
                });
            }
            filterEffectDialog.popup(getSupportFragmentManager());
        }
    }

    /**
     * The flags and listener only take effect on the first call that builds the dialog. Later
     * calls reuse it, so a different listener passed later is never used.
     */
    public void showMaskEffectDialog(boolean needFilter, boolean needSticker,
                                     AiyaEffectDialog.OnEffectSelectedAdapter listener) {
        if (getCallConnected()) {
            if (maskEffectDialog == null) {
                maskEffectDialog = new AiyaEffectDialog();
                maskEffectDialog.init(this, needFilter, needSticker, false);
                maskEffectDialog.setListener(new AiyaEffectDialog.OnEffectSelectedAdapter() {
                    @Override
                    public void onMaskSelected(String name, String maskId) {
                        if (getRtcSessionController() != null) {
                            getRtcSessionController().setEffect(maskId);
                        }

                        if (listener != null) {
                            listener.onMaskSelected(name, maskId);
                        }
                    }

                    @Override
                    public void onStickerSelected(String maskId) {
                        if (getRtcSessionController() != null) {
                            getRtcSessionController().setEffect(maskId);
                        }
                    }
                });
            }
            maskEffectDialog.popup(getSupportFragmentManager());
        }
    }

    /**
     * Built once; each choice passes its type to the RTC controller's voice changer.
     */
    public void showVoiceChangerDialog() {
        if (getCallConnected()) {
            if (voiceChangerDialog == null) {
                voiceChangerDialog = new VoiceChangerDialog();
                voiceChangerDialog.setOnVoiceChangerListener((t, p) -> {
                    if (getRtcSessionController() != null) {
                        getRtcSessionController().setVoiceChanger(t.getType());
                    }
                });
            }
            voiceChangerDialog.popup(getSupportFragmentManager());
        }
    }

    /**
     * The gift dialog is bound to the room number and called user read at first use.
     */
    public void showGiftDialog() {
        if (getCallConnected()) {
            if (giftDialog == null) {
                giftDialog = new GiftDialog();
                giftDialog.init(this, "chat", getChatRoom().getRoomNumber(),
                        getChatRoom().getCalledUser().getBasicUser());
            }
            giftDialog.popup(getSupportFragmentManager());
        }
    }

    /**
     * Menu types handled here: 1 opens video quality, 2 switches the camera, 3 toggles the
     * microphone and 4 opens the report screen. Other types are ignored.
     */
    public void showMenuDialog() {
        if (getCallConnected()) {
            if (menuDialog == null) {
                menuDialog = new MenuDialog();
                menuDialog.setListener((m, p) -> {
                    switch (m.getType()) {
                        case 1:
                            showVideoQualityDialog();
                            break;
                        case 2:
                            menuDialog.switchCamera();
                            // 切换摄像头
                            if (getRtcSessionController() != null) {
                                getRtcSessionController().switchCamera();
                            }
                            break;
                        case 3:
                            // The state is read before microphoneOnOrOff flips it, so both the
                            // controller call and the notification text use the state from before
                            // the tap.
                            boolean turnOnMicrophone = menuDialog.microphoneOn();
                            if (getRtcSessionController() != null) {
                                getRtcSessionController().muteLocalAudio(turnOnMicrophone);
                            }
                            menuDialog.microphoneOnOrOff();
                            ChatNotification notification = new ChatNotification(AccountManager.getInstance().getUser().getUsername(),
                                    getString(turnOnMicrophone ? R.string.chat_turn_off_microphone
                                            : R.string.chat_turn_on_microphone),
                                    getResources().getColor(R.color.color_notification_username));
                            if (chatUI != null) {
                                chatUI.showNotification(notification);
                            }
                            break;
                        case 4:
                            // Rooms whose number starts with "random" pass 20 as the report
                            // source; every other room passes 10.
                            ReportItemsFragment.start(getChatRoom().getRoomNumber()
                                    .startsWith("random") ? 20
                                    : 10, getChatRoom().getCalledUid(), getChatRoom().getRoomNumber());
                            break;
                    }
                });
            }
            menuDialog.popup(getSupportFragmentManager());
        }
    }

    /**
     * VIP level 0 gets the 720p upsell and level 1 the 1080p upsell, each opening VipActivity with
     * that level. Any other level shows nothing.
     */
    public void showVideoQualityDialog() {
        if (getCallConnected()) {
            switch (AccountManager.getInstance().getVipLevel()) {
                case 0:
                    DialogUtil.showConfirmDialog(this, new DialogDisplay()
                            .setTitle(getString(R.string.common_tips))
                            .setContent(getString(R.string.chat_video_quality_720p_tip))
                            .setNegativeText(getString(R.string.common_cancel))
                            .setPositiveText(getString(R.string.chat_upgrade_vip))
                            .setPositiveListener(v -> VipActivity.launch(0)));
                    break;

                case 1:
                    DialogUtil.showConfirmDialog(this, new DialogDisplay()
                            .setTitle(getString(R.string.common_tips))
                            .setContent(getString(R.string.chat_video_quality_1080p_tip))
                            .setNegativeText(getString(R.string.common_cancel))
                            .setPositiveText(getString(R.string.chat_upgrade_vip))
                            .setPositiveListener(v -> VipActivity.launch(1)));
                    break;
            }
        }
    }


    // endregion

    /************************************ DIALOG切换 *********************************************/
    public void showUserInfoDialog() {
        // Built once with the called user and room number read at that time.
        if (getCallConnected()) {
            if (userInfoDialog == null) {
                userInfoDialog = new UserInfoDialog();
                userInfoDialog.init(this, getChatRoom().getCalledUser(), getChatRoom().getRoomNumber());
            }
            userInfoDialog.popup(getSupportFragmentManager());
        }
    }

    /**
     * The text chat dialog only needs the room number, which is set once at creation.
     */
    public void showTextChatDialog() {
        if (getCallConnected()) {
            if (textChatDialog == null) {
                textChatDialog = new TextChatDialog();
                textChatDialog.setRoomNumber(getChatRoom().getRoomNumber());
            }
            textChatDialog.popup(getSupportFragmentManager());
        }
    }


    /**
     * A new confirm dialog is created on each call and stored so dismissDialogs can close it.
     * Confirming calls endChat, which subclasses provide.
     */
    public void showEndChatDialog() {
        if (getCallConnected()) {
            endChatDialog = DialogUtil.showConfirmDialog(getSupportFragmentManager(),
                    new DialogDisplay().setTitle(getString(R.string.common_tips))
                            .setContent(getString(R.string.chat_end_tip))
                            .setNegativeText(getString(R.string.common_cancel))
                            .setPositiveText(getString(R.string.chat_end))
                            .setPositiveListener(new OnClickEvent() {
                                @Override
                                public void onSingleClick(View v) {
                                    logInfo("user click End Chat");
                                    endChat();
                                }
                            }));
        }
    }

    /**
     * Each dialog is dismissed if visible and the reference is dropped, so the next show builds a
     * fresh instance with current room data.
     */
    public void dismissDialogs() {
        if (userInfoDialog != null) {
            if (userInfoDialog.isVisible()) {
                userInfoDialog.dismiss();
            }

            userInfoDialog = null;
        }

        if (textChatDialog != null) {
            if (textChatDialog.isVisible()) {
                textChatDialog.dismiss();
            }

            textChatDialog = null;
        }

        if (giftDialog != null) {
            if (giftDialog.isVisible()) {
                giftDialog.dismiss();
            }

            giftDialog = null;
        }

        if (friendRequestDialog != null) {
            if (friendRequestDialog.isVisible()) {
                friendRequestDialog.dismiss();
            }

            friendRequestDialog = null;
        }

        if (endChatDialog != null) {
            if (endChatDialog.isVisible()) {
                endChatDialog.dismiss();
            }

            endChatDialog = null;
        }
    }

    /************************************ Getter and Setter *********************************************/
    public int getElapsedSeconds() {
        // The number of chatTimeTimer ticks since it was last started; it is not reset by
        // cancelChatTimeTimer.
        return elapsedSeconds;
    }

    public HiNowChatUI getChatUI() {
        return chatUI;
    }

    public CallStatusListener getChatCallback() {
        return chatCallback;
    }

    /**
     * Empty hook run from the end-chat confirmation; ending the call is left to subclasses.
     */
    public void endChat() {

    }

    /**
     * May be set to null to stop the callbacks; every call site checks it.
     */
    public void setChatCallback(CallStatusListener chatCallback) {
        this.chatCallback = chatCallback;
    }

    /**
     * Passing null just clears the reference. A non-null UI is initialized, made visible and given
     * click handling for translations.
     */
    public void setChatUI(HiNowChatUI chatUI) {
        this.chatUI = chatUI;

        if (this.chatUI != null) {
            this.chatUI.init(this);
            this.chatUI.setVisibility(View.VISIBLE);
            this.chatUI.setTextChatRecordClickListener(new TextChatRecordAdapter.OnRecordClickListener() {
                @Override
                public void onItemPrimaryClick(int position, TextChatRecord textChatRecord) {
                    // Primary tap shows a cached translation if present. Otherwise it requests one
                    // with the fragment manager, and observeTranslation fills the record in when
                    // the result arrives.
                    if (!TextUtils.isEmpty(textChatRecord.getTranslation())) {
                        textChatRecord.setShowTranslation(true);
                    } else {
                        getChatViewModel().translate(getSupportFragmentManager(), textChatRecord.getId(),
                                getChatRoom().getCalledUid(), textChatRecord.getContent(),
                                AppComponents.getInstance().getTranslateLanguage());
                    }
                }

                @Override
                public void onItemSecondaryClick(int position, TextChatRecord textChatRecord) {
                    textChatRecord.setShowTranslation(false);
                }
            });
        }
    }

    /**
     * A null container is ignored and the previous one is kept. The container's old views are
     * removed and replaced with a new surface that renders the called user's video. The user id
     * must parse as an int, or Integer.parseInt throws NumberFormatException.
     */
    public void showLocalVideo(ViewGroup videoContainer) {
        if (videoContainer != null) {
            this.videoContainer = videoContainer;

            SurfaceView localView = createVideoView(false);
            videoContainer.removeAllViews();
            videoContainer.addView(localView);
            if (getRtcSessionController() != null) {
                getRtcSessionController().setupRemoteVideo(Integer.parseInt(getChatRoom().getCalledUser().getUserId()), localView,
                        false);
            }

            this.videoContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The first tick runs at once, so the callback gets 1 right away and then a count that goes up
     * by one each second. The count is formatted on the UI thread before it is passed to
     * chatCallback.
     */
    public void startChatTimeTimer() {
        logInfo("start ChatTimeTimer");
        chatTimeTimer = new Timer();
        chatTimeTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                elapsedSeconds++;
                runOnUiThread(() -> {
                    if (chatCallback != null) {
                        ChatUIActivity.this.chatCallback.onChatTimeChanged(TimeFormatUtil
                                .formatSeconds(String.valueOf(elapsedSeconds)));
                    }
                });
            }
        }, 0, 1000);
    }

}
