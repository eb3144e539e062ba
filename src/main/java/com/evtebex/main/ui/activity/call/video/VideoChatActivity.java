/*
 * Runs one video call in a single room. onCreate reads the RoomInfo extra, registers the room with
 * ChatRoomManager and sets up the chat UI; later call events load a media token through
 * ChatViewModel, join the RTC channel and render local and remote video into ViewStub containers
 * inflated on demand. A CountDownTimer fed by the token's remaining seconds shows call time and
 * ends the room when it runs out. Speech translation works both ways over channel messages:
 * outgoing recognized text from a bound SpeechService is batched and flushed each second on one
 * shared java.util.Timer, while incoming speech items are queued and shown one by one every 400
 * ms. @Subscribe methods on the main thread feed call, channel, token and finish events into this
 * state, and release() tears it down only once.
 */
package com.evtebex.main.ui.activity.call.video;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import ch.AnimationEndListener;

import com.evtebex.base.ui.view.gift.GiftAnimMessage;
import com.evtebex.main.bean.aiya.AiyaEffect;
import com.evtebex.main.bean.call.AgoraMediaToken;
import com.evtebex.main.bean.call.BottomMenu;
import com.evtebex.main.bean.call.ChatNotification;
import com.evtebex.main.bean.call.ChatText;
import com.evtebex.main.bean.call.speech.SpeechContent;
import com.evtebex.main.bean.call.speech.SpeechItem;
import com.evtebex.main.bean.im.ChannelMessage;
import com.evtebex.main.bean.message.channel.DeleteSpeechMessage;
import com.evtebex.main.bean.message.channel.GiftMessage;
import com.evtebex.main.bean.message.channel.SpeechMessage;
import com.evtebex.main.bean.message.channel.TextMessage;
import com.evtebex.main.bean.message.text.TranslateResult;
import com.evtebex.main.bean.message.transmission.BecomeFriendMessage;
import com.evtebex.main.bean.message.transmission.RefreshTokenDataContent;
import com.evtebex.main.bean.message.transmission.RefreshTokenMessage;
import com.evtebex.main.bean.user.IMBasicUser;
import com.evtebex.main.chat.agora.AgoraRtcThread;
import com.evtebex.main.chat.event.CallEvent;
import com.evtebex.main.chat.event.CallEventManager;
import com.evtebex.main.chat.invitation.InvitationManager;
import com.evtebex.main.chat.room.ChatRoomManager;
import com.evtebex.main.chat.room.RoomInfo;
import com.evtebex.main.databinding.ActivityVideoChatBinding;
import com.evtebex.main.event.IMStatusEvent;
import com.evtebex.main.event.RefreshTokenEvent;
import com.evtebex.main.event.chat.ExchangePointsSuccessEvent;
import com.evtebex.main.event.chat.FinishChatEvent;
import com.evtebex.main.event.chat.MuteAudioEvent;
import com.evtebex.main.service.SpeechService;
import com.evtebex.main.ui.activity.call.base.BaseChatActivity;
import com.evtebex.main.ui.view.chat.video.VideoChatUserInfoView;
import com.evtebex.main.viewmodel.ChatViewModel;
import com.opensource.svgaplayer.SVGAImageView;

import analytics.ChatUIManager;
import analytics.NetworkStateManager;
import analytics.ReportLogManager;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import gesture.FlingGestureListener;

import app.util2.AppNavigator;
import app.util2.DeviceInfo;
import app.util2.TimeFormatter;
import app.util2.ViewUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import app.util3.AppContext;
import app.util3.DensityUtils;
import app.util3.GsonUtil;
import app.util3.OnSingleClickListener;

import app.dialog.LoadingDialog;
import app.dialog.MaskDialog;
import app.dialog.MoreDialog;

import app.account.AccountSession;

import app.im.IMMessageSender;

import com.opensource.svgaplayer.SVGADrawable;

import tv.hinow.mobile.R;

public class VideoChatActivity extends BaseChatActivity {
    /**
     * Assigned in onCreate from getViewDataBinding(); stays null when onCreate returns early
     * through finish().
     */
    private ActivityVideoChatBinding binding;
    //本地视频容器
    private FrameLayout localVideoLayout;
    //远端视频容器
    private FrameLayout remoteVideoLayout;
    //私聊界面管理器
    private ChatUIManager chatTextManager;

    /**
     * Token from the first, non-refresh load. Its mostDuration is overwritten on every countdown
     * tick with the remaining seconds, so it holds time left rather than the server's original
     * grant.
     */
    private AgoraMediaToken agoraMediaToken;

    /**
     * Running call-time countdown, or null when none is running; startTokenExpiredCountdown always
     * cancels the old one before creating a new one.
     */
    private CountDownTimer tokenTimer;

    private VideoChatUserInfoView userInfoView;

    private MoreDialog videoMenuDialog;

    private MaskDialog aiyaEffectDialog;

    /**
     * Keeps showPointsDialog to one showing each time remaining time falls to 30 seconds or less;
     * it is reset once remaining time is above 30 again, for example after a refresh adds time.
     */
    private boolean warningShown;

    /**
     * Last sticker chosen in the mask dialog, or null after clearing; kept so it can be applied
     * again when call event 218 arrives.
     */
    private AiyaEffect aiyaEffect;

    /**
     * Keeps uploadCrashIn1V1Call to at most one call for this activity.
     */
    private boolean crashCheckSent;

    /**
     * Baseline grant from the last token the server returned, not the time left; onTokenUpdated
     * compares a refreshed grant with it to work out how many seconds were added.
     */
    private int mostDuration = 0;

    /**
     * Incremented once per countdown tick and never reset here, so it keeps counting across
     * countdown restarts after a refresh; the callee side shows it as elapsed time.
     */
    private int chatSecondsCounter = 0;

    /**
     * Set just before joinChannel; 0 means the join was never attempted, which
     * receiveFinishChatEvent checks before reporting a failed join.
     */
    private long callStartTime = 0;

    /**
     * One background thread runs all four speech TimerTasks. Each schedule call sits in try/catch
     * because Timer throws IllegalStateException when the timer or the task has already been
     * cancelled.
     */
    private Timer timer = new Timer();

    private RoomInfo roomInfo;

    private ChatViewModel chatViewModel;

    /**
     * Created only when the remote side joins (event 210); until then the touch handlers ignore
     * gestures.
     */
    private GestureDetector gestureDetector;

    /**
     * Once true, the body of release() does not run again and the receive-side timer tasks stop
     * posting work to the UI thread.
     */
    private boolean released;

    /**
     * True from the remote join until the finish event; an offline IM status is only acted on
     * while it is true.
     */
    private boolean chatActive;

    /**
     * Makes handling of event 210 happen once and is passed to finishChat when the call ends.
     */
    private boolean remoteJoined;

    private LoadingDialog waitingDialog;

    /**
     * True when no outgoing speech session is active. It starts false, so the first releaseSpeech
     * call runs its cleanup even if recording never started; recognition and audio callbacks drop
     * their data while it is true.
     */
    private boolean mSpeechStopped = false;

    /**
     * Millisecond timestamp string naming the current outgoing speech session; it is also the id
     * of the local speech bubble and of the SpeechContent sent to the peer. It is null between
     * sessions.
     */
    private String currentSpeechId;

    /**
     * Recognized items not yet sent. Items are appended from speech callbacks and drained by the
     * Timer thread and releaseSpeech, hence the synchronized wrapper.
     */
    private List<SpeechItem> sendSpeechItems = Collections.synchronizedList(new ArrayList<>());

    /**
     * Time of the previous recognized item, used to compute each item's delay; 0 marks the start
     * of a session, so its first item gets a delay of 0.
     */
    private long lastSpeechItemTime = 0;

    private TimerTask checkSpeechContentTask;

    private TimerTask checkSendSpeechTimeoutTask;

    /**
     * Id of the peer's speech session now being shown. An item-less SpeechMessage sets it; it is
     * cleared after the final item, on a delete message or on the 6-second empty timeout. Items
     * carrying any other id are ignored.
     */
    private String receivedSpeechMessageId;

    /**
     * Queue of the peer's speech items waiting to be shown, consumed from index 0 by the 400 ms
     * display task.
     */
    private List<SpeechItem> receivedSpeechItems = Collections.synchronizedList(new ArrayList<>());

    private TimerTask displayReceivedSpeechTask;

    private TimerTask checkReceiveSpeechTimeoutTask;

    /**
     * Non-null only between onServiceConnected and onServiceDisconnected; each user checks it for
     * null first.
     */
    private SpeechService speechService;

    /**
     * Records that a bind was requested, not that the service is connected. It is set before
     * bindService runs, so a second tap while binding does not bind again.
     */
    private boolean speechServiceBound;

    /**
     * On connect it takes the service from the binder, attaches speechCallback and starts
     * recognition. Recording itself does not start here; it starts when the service calls
     * onSpeechRestart, which also dismisses the waiting dialog.
     */
    private final ServiceConnection speechServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            logInfo("onServiceConnected");
            speechService = SpeechService.fromBinder(service);
            speechService.setCallback(speechCallback);
            speechService.startRecognition();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            logInfo("onServiceDisconnected");
            // speechServiceBound stays true, so a later tap calls startRecordSpeech directly, and
            // the audio callbacks skip recognize while the service is null.
            speechService = null;
        }
    };

    private final SpeechService.SpeechCallback speechCallback = new SpeechService.SpeechCallback() {

        @Override
        public void onSpeechRestart() {
            // isAvailable() comes from the base class; a restart is only posted to the UI thread
            // while it returns true.
            if(isAvailable()){
                runOnUiThread(()->restartRecording());
            }
        }

        @Override
        public void onSpeechRecognized(String text, boolean isFinal) {
            logDebug("onSpeechRecognized mCurrentSpeechId(" + currentSpeechId + ") text(" + text + ") isFinal(" + isFinal + ")");
            // Results that arrive after the session has ended, or before any session id exists,
            // are dropped.
            if (mSpeechStopped || TextUtils.isEmpty(currentSpeechId)) {
                return;
            }

            // The delay is the gap since the previous item. For example, a previous item at 10,000
            // ms and this one at 10,350 ms gives 350; the first item of a session gets 0. Empty
            // text is still recorded here.
            sendSpeechItems.add(new SpeechItem(text, lastSpeechItemTime != 0 ? System.currentTimeMillis() - lastSpeechItemTime : 0, isFinal));
            lastSpeechItemTime = System.currentTimeMillis();

            // Only non-empty text updates the local bubble; empty partial results are still sent
            // to the peer in the next flush.
            if (!TextUtils.isEmpty(text)) {
                runOnUiThread(() -> showRecognizedText(text, isFinal));
            }
        }

        @Override
        public void onSpeechError(String errorMessage) {
            logError("onSpeechError -> " + errorMessage);
            runOnUiThread(() -> showSpeechError(errorMessage));
        }

        // Any recognition error shows its message and ends the session through releaseSpeech.
        private void showSpeechError(String errorMessage){
            toast(errorMessage);
            releaseSpeech();
        }
        private void restartRecording(){
            dismissWaitingDialog();
            startRecordSpeech();
        }

        // Replaces the text of the local bubble under the same session id. A final result ends the
        // session, which sends any items still unsent.
        private void showRecognizedText(String text, boolean isFinal){
            updateSpeechButton(BottomMenu.SPEECH_SENDING);
            ChatText chatText = new ChatText(ChatText.SPEECH_TRANSLATION, currentSpeechId, text, AccountSession.getInstance().toIMBasicUser());
            chatTextManager.addOrUpdateChatText(chatText);
            if (isFinal) {
                releaseSpeech();
            }
        }
    };


    /**
     * Queues a gift SVGA animation for playback; the null check matters because release() sets the
     * manager to null.
     */
    private void addChatItem(SVGADrawable svgaDrawable){
        if (chatTextManager != null) {
            chatTextManager.addSvgaPlay(svgaDrawable);
        }
    }

    private void deleteChatText(ChatText chatText) {
        chatTextManager.removeChatText(chatText.getId());
    }

    //释放语音
    private void releaseSpeech() {
        // Makes the method idempotent. It is reached from onRecordFinish, a final result, the
        // 6-second timeout, a speech error and release(), and only the first call in a session
        // does the work.
        if (mSpeechStopped) {
            return;
        }

        logInfo("releaseSpeech");
        // Set before stopping anything, so recognition results and audio frames still in flight
        // are dropped by their callbacks.
        mSpeechStopped = true;
        // Cancelling the periodic flush first keeps it from draining sendSpeechItems while the
        // last batch is built below.
        cancelCheckSpeechContentTask();
        cancelCheckReceiveSpeechTimeoutTask();
        if(speechService != null){
            speechService.stopRecognition();
        }
        stopRecordAudio(false);
        if (!TextUtils.isEmpty(currentSpeechId) && chatTextManager != null) {
            ChatText chatText = chatTextManager.findChatText(currentSpeechId);
            if (chatText != null) {
                if (TextUtils.isEmpty(chatText.getContent())) {
                    logDebug("find empty speech message " + chatText.getId() + ", delete it");
                    // The bubble is removed on the UI thread, while the delete message goes out at
                    // once to the same room.
                    runOnUiThread(()->deleteChatText(chatText));
                    DeleteSpeechMessage deleteSpeechMessage = new DeleteSpeechMessage(AccountSession.getInstance().toIMBasicUser(), currentSpeechId);
                    IMMessageSender.sendChannelMessage(roomInfo.getRoomNumber(), deleteSpeechMessage);
                } else if (sendSpeechItems.size() > 0) {
                    // Marking the last item final is what makes the receiver stop playback and
                    // translate at that item. For example, with items [a, b] only b is marked
                    // final.
                    sendSpeechItems.get(sendSpeechItems.size() - 1).setFinal(true);
                    SpeechContent speechContent = new SpeechContent(currentSpeechId, sendSpeechItems);
                    IMMessageSender.sendChannelMessageBestEffort(roomInfo.getRoomNumber(), new SpeechMessage(AccountSession.getInstance().toIMBasicUser(), GsonUtil.getInstance().getGson().toJson(speechContent)));
                }
            }
        }

        // Resetting these lets the next startRecordSpeech begin a fresh session with a zero first
        // delay and an empty batch.
        lastSpeechItemTime = 0;
        currentSpeechId = null;
        clearSendSpeechItems();
        updateSpeechButton(BottomMenu.SPEECH_NORMAL);
    }

    /**
     * dismissWaitingDialog sets the field to null, so a new dialog is built after every dismissal.
     */
    private void showWaitingDialog() {
        if (waitingDialog == null) {
            waitingDialog = new LoadingDialog(this);
            waitingDialog.setMessageRes(R.string.common_waiting);
        }
        waitingDialog.show();
    }

    /**
     * Built once and reused. Choosing a mask passes its local file path to the RTC thread;
     * clearing passes an empty path. Both do nothing to the video while the RTC thread is missing.
     */
    private void showAiyaEffectDialog() {
        if (aiyaEffectDialog == null) {
            aiyaEffectDialog = new MaskDialog(this);
            aiyaEffectDialog.attach(this, new MaskDialog.MaskSelectListener() {
                @Override
                public void onMaskSelected(AiyaEffect effect) {
                    aiyaEffect = effect;
                    if (getRtcThread() != null) {
                        getRtcThread().setAiyaSticker(effect.getLocalPath());
                    }
                }

                @Override
                public void onClearSelected() {
                    aiyaEffect = null;
                    if (getRtcThread() != null) {
                        getRtcThread().setAiyaSticker("");
                    }
                }
            });
        }

        aiyaEffectDialog.show();
    }

    /**
     * Built once and reused while it exists. Mic and camera actions act on the RTC thread when
     * present, always log a call event with the user id or camera side, and add a notification
     * bubble (type 30) when the chat manager exists.
     */
    private void showVideoMenu() {
        if (videoMenuDialog == null) {
            videoMenuDialog = new MoreDialog(this);
            videoMenuDialog.setListener(new MoreDialog.MoreMenuListener() {
                @Override
                public void onMicOn() {
                    if (getRtcThread() != null) {
                        getRtcThread().muteLocalAudioStream(false);
                    }
                    CallEventManager.instance().logCallEvent(roomInfo.getRoomNumber(), new CallEvent(System.currentTimeMillis(), 303, "uid(" + AccountSession.getInstance().getUserIdString() + ")"));
                    if(chatTextManager != null){
                        ChatNotification chatNotification = new ChatNotification(AccountSession.getInstance().getAccount().getUsername(), getString(R.string.chat_turn_on_microphone));
                        ChatText chatText = new ChatText(30, String.valueOf(System.currentTimeMillis()), GsonUtil.getInstance().getGson().toJson(chatNotification),AccountSession.getInstance().toIMBasicUser());
                        chatTextManager.addChatText(chatText);
                    }
                }

                @Override
                public void onMicOff() {
                    if (getRtcThread() != null) {
                        getRtcThread().muteLocalAudioStream(true);
                    }
                    CallEventManager.instance().logCallEvent(roomInfo.getRoomNumber(), new CallEvent(System.currentTimeMillis(), 302, "uid(" + AccountSession.getInstance().getUserIdString() + ")"));
                    if(chatTextManager != null){
                        ChatNotification chatNotification = new ChatNotification(AccountSession.getInstance().getAccount().getUsername(), getString(R.string.chat_turn_off_microphone));
                        ChatText chatText = new ChatText(30, String.valueOf(System.currentTimeMillis()), GsonUtil.getInstance().getGson().toJson(chatNotification),AccountSession.getInstance().toIMBasicUser());
                        chatTextManager.addChatText(chatText);
                    }
                }

                @Override
                public void onCameraSwitched(boolean isFront) {
                    if (getRtcThread() != null) {
                        getRtcThread().switchCamera();
                    }
                    CallEventManager.instance().logCallEvent(roomInfo.getRoomNumber(), new CallEvent(System.currentTimeMillis(), 304, "Switch to " + (isFront ? "Front Camera" : "Back Camera")));
                }

                @Override
                public void onHdClick() {
                    // HD has no video effect here; it only opens the purchase dialog from the base
                    // class.
                    showPurchaseDialog();
                }

                @Override
                public void onReport() {
                    AppNavigator.openReportItem(VideoChatActivity.this, 10, roomInfo.getRemoteUid(),roomInfo.getRoomNumber());
                }

                @Override
                public void onRestoreScreen() {
                    clearScreen();
                }

                @Override
                public void onClearScreen() {
                    binding.localVideoContainer.setVisibility(View.VISIBLE);
                    binding.hangUpButton.setVisibility(View.GONE);
                }
            });
        }

        videoMenuDialog.show();
    }

    //启动检查接收语音内容超时任务
    private void startCheckReceiveSpeechTimeoutTask() {
        // Cancelling first keeps at most one receive timeout pending.
        cancelCheckReceiveSpeechTimeoutTask();
        logInfo("startCheckReceivedSpeechTimeoutTask");
        checkReceiveSpeechTimeoutTask = new TimerTask() {
            @Override
            public void run() {
                // After release() no work is posted to the UI thread.
                if(released){
                    return;
                }
                runOnUiThread(() -> clearEmptyReceivedSpeech());
            }

            private void clearEmptyReceivedSpeech() {
                if (!TextUtils.isEmpty(receivedSpeechMessageId) && chatTextManager != null) {
                    ChatText receivedSpeechText = chatTextManager.findChatText(receivedSpeechMessageId);
                    if (receivedSpeechText != null && TextUtils.isEmpty(receivedSpeechText.getContent())) {
                        chatTextManager.removeChatText(receivedSpeechMessageId);
                        receivedSpeechMessageId = null;
                    }
                }
            }
        };

        try {
            timer.schedule(checkReceiveSpeechTimeoutTask, 6000);
        } catch (Exception e) {
            logError("startCheckReceiveSpeechTimeoutTask failed -> " + e.getMessage());
        }
    }

    //启动检查发送语音内容超时任务
    private void startCheckSendSpeechTimeoutTask() {
        cancelCheckSendSpeechTimeoutTask();
        logInfo("startCheckSendSpeechTimeoutTask");
        checkSendSpeechTimeoutTask = new TimerTask() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(currentSpeechId)) {
                    logError("CheckSendSpeechTimeoutTask -> mCurrentSpeechId is empty");
                    return;
                }

                // The check does nothing once the session has already ended.
                if (chatTextManager == null || mSpeechStopped) {
                    return;
                }

                ChatText chatText = chatTextManager.findChatText(currentSpeechId);
                if (chatText != null && TextUtils.isEmpty(chatText.getContent())) {//语音内容6秒钟都为空
                    logError("CheckSendSpeechTimeoutTask -> content is empty");
                    runOnUiThread(() -> releaseSpeech());
                }
            }
        };

        //启动定时任务,6秒钟后没有接受到消息，则认为超时
        try {
            timer.schedule(checkSendSpeechTimeoutTask, 6000);
        } catch (Exception e) {
            logError("startCheckSendSpeechTimeoutTask failed -> " + e.getMessage());
        }
    }

    //启动检查语音内容任务
    private void startCheckSpeechContentTask() {
        cancelCheckSpeechContentTask();
        logDebug("startCheckSpeechContentTask");
        checkSpeechContentTask = new TimerTask() {
            @Override
            public void run() {
                if (mSpeechStopped) {
                    return;
                }

                if (sendSpeechItems.size() > 0) {
                    SpeechContent speechContent = new SpeechContent(currentSpeechId, sendSpeechItems);
                    logDebug("SpeechContent -> " + speechContent.toString());
                    IMMessageSender.sendChannelMessageBestEffort(roomInfo.getRoomNumber(), new SpeechMessage(AccountSession.getInstance().toIMBasicUser(), GsonUtil.getInstance().getGson().toJson(speechContent)));
                    // The batch is cleared after sending, so each item is sent once by this task.
                    clearSendSpeechItems();
                } else {
                    logDebug("mCheckSpeechContentTask -> mSendSpeechItemList is empty");
                }
            }
        };

        try {
            timer.scheduleAtFixedRate(checkSpeechContentTask, 1000, 1000);
        } catch (Exception e) {
            logError("startCheckSpeechContentTask failed -> " + e.getMessage());
        }
    }

    /**
     * Plays back the peer's queued items. It runs first at once and then every 400 ms; each run
     * shows the head item in the peer's bubble under the session id. On the final item it requests
     * a translation into the system language and closes the session; otherwise, if more items
     * wait, it schedules itself again.
     */
    private void startDisplayReceivedSpeechContentTask() {
        cancelDisplayReceivedSpeechContentTask();
        logDebug("startDisplayReceivedSpeechContentTask");
        displayReceivedSpeechTask = new TimerTask() {
            @Override
            public void run() {
                // After release() nothing is posted to the UI thread.
                if(released){
                    return;
                }
                // No incoming session is active, so there is nothing to show; this also happens
                // after the final item clears the id.
                if (TextUtils.isEmpty(receivedSpeechMessageId)) {
                    logError("mDisplayReceivedSpeechContentTask -> mReceivedSpeechMessageId is empty");
                    return;
                }
                runOnUiThread(()->displayNextReceivedItem());
            }

            private void displayNextReceivedItem(){
                if (receivedSpeechItems.size() > 0) {
                    SpeechItem speechItem = receivedSpeechItems.get(0);
                    if (chatTextManager != null) {
                        chatTextManager.addOrUpdateChatText(new ChatText(ChatText.SPEECH_TRANSLATION, receivedSpeechMessageId, speechItem.getItemContent(), roomInfo.getCalledUser().getIMBasicUser()));
                    }
                    receivedSpeechItems.remove(0);
                    // Only a final item ends playback. Translation is requested with no host
                    // activity passed, and the result arrives through the translate LiveData
                    // observed in initViewModel.
                    if (speechItem.isFinal()) {
                        if (!TextUtils.isEmpty(receivedSpeechMessageId)) {
                            logInfo("start translate(" + speechItem.getItemContent() + ")");
                            chatViewModel.translate(null, roomInfo.getRemoteUid(), receivedSpeechMessageId, speechItem.getItemContent(), DeviceInfo.getSystemLanguage());
                        }
                        clearReceivedSpeechItems();
                        receivedSpeechMessageId = null;
                    } else if (receivedSpeechItems.size() > 0) {
                        //启动下一条，继续迭代定时轮询接受到的语音消息
                        startDisplayReceivedSpeechContentTask();
                    }
                }
            }
        };

        try {
            // Rescheduling cancels the running task and starts a new one with zero initial delay,
            // so when items are waiting the next one is taken right away instead of after a full
            // period.
            timer.scheduleAtFixedRate(displayReceivedSpeechTask, 0, 400);
        } catch (Exception e) {
            logError("startDisplayReceivedSpeechContentTask failed -> " + e.getMessage());
        }
    }

    //开始语音录制
    private void startRecordSpeech() {
        if (getRtcThread() == null) {
            return;
        }

        mSpeechStopped = false;
        currentSpeechId = String.valueOf(System.currentTimeMillis());
        updateSpeechButton(BottomMenu.SPEECH_TRANSLATING);
        if(chatTextManager != null){
            ChatText chatText = new ChatText(ChatText.SPEECH_TRANSLATION, currentSpeechId, "", AccountSession.getInstance().toIMBasicUser());
            chatTextManager.addOrUpdateChatText(chatText);
        }

        SpeechContent speechContent = new SpeechContent(currentSpeechId);
        IMMessageSender.sendChannelMessageBestEffort(roomInfo.getRoomNumber(), new SpeechMessage(AccountSession.getInstance().toIMBasicUser(), GsonUtil.getInstance().getGson().toJson(speechContent)));
        startCheckSpeechContentTask();
        startCheckSendSpeechTimeoutTask();
        getRtcThread().startRecordAudio(new AgoraRtcThread.AudioRecordCallback() {
            @Override
            public void onRecordStart() {
                logDebug("onRecordStart");
                // Audio is only started in the service while a session is active and the service
                // is connected.
                if(speechService != null && !mSpeechStopped){
                    speechService.startAudio();
                }
            }

            @Override
            public void onDataRecorded(byte[] data, int size) {
                // Frames are dropped once the session ends or the service disconnects. A failing
                // recognize call is logged and not rethrown, so capture goes on.
                if (speechService != null && !mSpeechStopped) {
                    try {
                        speechService.recognize(data, size);
                    } catch (Exception e) {
                        logError("mSpeechService.recognize failed -> " + e.getMessage());
                    }
                }
            }

            @Override
            public void onRecordFinish() {
                logDebug("onRecordFinish");
                // The end of capture ends the session on the UI thread; releaseSpeech ignores the
                // call if the session already ended.
                runOnUiThread(()->releaseSpeechOnUi());
            }

            private void releaseSpeechOnUi(){
                releaseSpeech();
            }
        });
    }

    /**
     * Does nothing without an RTC thread.
     */
    private void stopRecordAudio(boolean mute) {
        if(this.getRtcThread() != null){
            this.getRtcThread().stopRecordAudio(mute);
        }
    }

    /**
     * The flag is cleared before unbindService, so a repeated call logs instead of unbinding
     * twice; failures are logged, not thrown.
     */
    private void unbindSpeechService(){
        if(speechServiceBound){
            speechServiceBound = false;
            try {
                logInfo("unbindSpeechService");
                unbindService(speechServiceConnection);
            }catch (Exception e){
                logError("unbindSpeechService failed -> " + e.getMessage());
            }
        } else {
            logError("Speech service has unbind before");
        }
    }

    /**
     * On an exception the waiting dialog is dismissed so the user is not left waiting.
     */
    private void bindSpeechService(){
        if(!speechServiceBound){
            speechServiceBound = true;
            try {
                logInfo("bindSpeechService");
                bindService(new Intent(this, SpeechService.class),speechServiceConnection, BIND_AUTO_CREATE);
            }catch (Exception e){
                logError("bindSpeechService failed -> " + e.getMessage());
                dismissWaitingDialog();
            }
        } else {
            logError("Speech service has bind before");
        }
    }


    /**
     * Each cancel method cancels and nulls its task, so the start methods and release() can call
     * them any number of times; the same pattern follows for the send timeout, flush and display
     * tasks.
     */
    private void cancelCheckReceiveSpeechTimeoutTask() {
        if (checkReceiveSpeechTimeoutTask != null) {
            logInfo("cancelCheckReceiveSpeechTimeoutTask");
            checkReceiveSpeechTimeoutTask.cancel();
            checkReceiveSpeechTimeoutTask = null;
        }
    }

    private void cancelCheckSendSpeechTimeoutTask() {
        if (checkSendSpeechTimeoutTask != null) {
            logInfo("cancelCheckSendSpeechTimeoutTask ");
            checkSendSpeechTimeoutTask.cancel();
            checkSendSpeechTimeoutTask = null;
        }
    }

    private void cancelCheckSpeechContentTask() {
        if (checkSpeechContentTask != null) {
            logInfo("cancelCheckSpeechContentTask");
            checkSpeechContentTask.cancel();
            checkSpeechContentTask = null;
        }
    }

    private void cancelDisplayReceivedSpeechContentTask() {
        if (displayReceivedSpeechTask != null) {
            logInfo("cancelDisplayReceivedSpeechContentTask");
            displayReceivedSpeechTask.cancel();
            displayReceivedSpeechTask = null;
        }
    }

    /**
     * Cancels and nulls the countdown, so restarting it never leaves two timers running.
     */
    private void cancelTokenExpiredCountdown(){
        if(tokenTimer != null){
            logInfo("cancelTokenExpiredCD");
            tokenTimer.cancel();
            tokenTimer = null;
        }
    }

    /**
     * Wrapped in try/catch so a failure while clearing is logged and does not stop teardown.
     */
    private void clearReceivedSpeechItems() {
        try {
            if (!receivedSpeechItems.isEmpty()) {
                logInfo("clearReceiveSpeechItemList");
                receivedSpeechItems.clear();
            }
        } catch (Exception e) {
            logError("clearReceiveSpeechItemList failed -> " + e.getMessage());
        }
    }

    /**
     * Runs only while the hang-up button is hidden. It animates the local preview out, then hides
     * it and shows the hang-up button, whose click shows the preview again and swaps menu entry 81
     * back to 80 with the clear-screen icon.
     */
    private void clearScreen() {
        if (binding.hangUpButton.getVisibility() != View.VISIBLE) {
            Animation hideLocalVideoAnim = AnimationUtils.loadAnimation(this, R.anim.clear_screen_anim);
            hideLocalVideoAnim.setAnimationListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    if(binding.localVideoContainer != null) {
                        binding.localVideoContainer.setVisibility(View.GONE);
                        binding.hangUpButton.setVisibility(View.VISIBLE);
                        binding.hangUpButton.setOnClickListener(view -> {
                                    binding.localVideoContainer.setVisibility(View.VISIBLE);
                                    binding.hangUpButton.setVisibility(View.GONE);
                                    if (videoMenuDialog != null) {
                                        videoMenuDialog.replaceMenuType(new int[]{81}, 80, R.drawable.ic_chat_clear_screen);
                                    }
                                }
                        );
                    }
                }
            });
            binding.localVideoContainer.startAnimation(hideLocalVideoAnim);
        }
    }

    /**
     * Same guarded clear as clearReceivedSpeechItems, for the outgoing batch.
     */
    private void clearSendSpeechItems() {
        try {
            if (!sendSpeechItems.isEmpty()) {
                logInfo("clearSendSpeechItemList");
                sendSpeechItems.clear();
            }
        } catch (Exception e) {
            logError("clearSendSpeechItemList failed -> " + e.getMessage());
        }
    }

    /**
     * Looked up by room number on each call and can return null, so every caller checks it before
     * use.
     */
    private AgoraRtcThread getRtcThread() {
        return ChatRoomManager.instance().getAgoraThread(roomInfo.getRoomNumber());
    }

    /**
     * The ViewStub helpers inflate their stub and return the view. The binding's ViewStubProxy
     * drops its stub once it is inflated, so a second call logs and returns null.
     */
    private RecyclerView inflateBottomMenu() {
        if (binding.videoBottomMenuViewstub.getViewStub() == null) {
            logError("mBinding.videoBottomMenuViewstub.getViewStub() == null");
            return null;
        }
        return (RecyclerView) binding.videoBottomMenuViewstub.getViewStub().inflate();
    }

    private RecyclerView inflateChatTextList() {
        if (binding.chatTextRvViewstub.getViewStub() == null) {
            logError("mBinding.chatTextRvViewstub.getViewStub() == null");
            return null;
        }
        return (RecyclerView) binding.chatTextRvViewstub.getViewStub().inflate();
    }

    private LinearLayout inflateGiftView() {
        if (binding.giftViewstub.getViewStub() == null) {
            logError("mBinding.giftViewstub.getViewStub() == null");
            return null;
        }

        return (LinearLayout) binding.giftViewstub.getViewStub().inflate();
    }

    /**
     * Inflates once and caches the result. The top margin is 12 dp plus the status bar height and
     * the side margin is 12 dp at the end side: left in RTL, right otherwise. For example, at
     * density 3 with a 72 px status bar the top margin is 36 + 72 = 108 px.
     */
    private FrameLayout getLocalVideoLayout() {
        if (localVideoLayout != null) {
            return localVideoLayout;
        }

        if (binding.localVideoViewstub.getViewStub() == null) {
            logError("mBinding.localVideoViewstub.getViewStub() == null");
            return null;
        }

        localVideoLayout = (FrameLayout) binding.localVideoViewstub.getViewStub().inflate();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) localVideoLayout.getLayoutParams();

        int margin = DensityUtils.dp2px(this, 12f);

        if (ViewUtil.isRtlLayout()) {
            params.setMargins(margin, margin + DeviceInfo.getStatusBarHeight(this), 0, 0);
        } else {
            params.setMargins(0, margin + DeviceInfo.getStatusBarHeight(this), margin, 0);
        }
        localVideoLayout.setLayoutParams(params);
        return localVideoLayout;
    }

    /**
     * Inflates once and caches, so later calls return the same container.
     */
    private FrameLayout getRemoteVideoLayout() {
        if (remoteVideoLayout != null) {
            return remoteVideoLayout;
        }

        if (binding.remoteVideoViewstub.getViewStub() == null) {
            logError("mBinding.remoteVideoViewstub.getViewStub() == null");
            return null;
        }

        remoteVideoLayout = (FrameLayout) binding.remoteVideoViewstub.getViewStub().inflate();
        return remoteVideoLayout;
    }

    private SVGAImageView inflateSvgaView() {
        if (binding.svgaViewstub.getViewStub() == null) {
            logError("mBinding.svgaViewstub.getViewStub() == null");
            return null;
        }
        return (SVGAImageView) binding.svgaViewstub.getViewStub().inflate();
    }

    private VideoChatUserInfoView getUserInfoView() {
        if (binding.videoUserInfoViewViewstub.getViewStub() == null) {
            logError("mBinding.videoUserInfoViewViewstub.getViewStub() == null");
            return null;
        }

        if (userInfoView == null) {
            userInfoView = (VideoChatUserInfoView) binding.videoUserInfoViewViewstub.getViewStub().inflate();
        }

        return userInfoView;
    }

    /**
     * Acts only when the delete targets the incoming session now shown. It stops playback, drops
     * the queue and removes the peer's bubble.
     */
    private void onDeleteSpeechMessage(DeleteSpeechMessage deleteSpeechContent) {
        if (deleteSpeechContent.getId().equals(receivedSpeechMessageId)) {
            cancelDisplayReceivedSpeechContentTask();
            clearReceivedSpeechItems();
            receivedSpeechMessageId = null;
            if (chatTextManager != null) {
                logDebug("deleteSpeechMessage(" + deleteSpeechContent.getId() + ")");
                chatTextManager.removeChatText(deleteSpeechContent.getId());
            }
        }
    }

    /**
     * Every incoming speech message first stops playback and drops any queued items. An item-less
     * message starts a new session with an empty bubble and the 6-second timeout. A message with
     * items is accepted only when its id matches the current session: for example, after a start
     * with id "A", items for "A" are queued and shown, while items for "B" are dropped.
     */
    private void onSpeechMessage(SpeechMessage speechMessage) {
        cancelDisplayReceivedSpeechContentTask();
        clearReceivedSpeechItems();
        SpeechContent speechContent = GsonUtil.getInstance().getGson().fromJson(speechMessage.getContent(), SpeechContent.class);
        if (speechContent.getItems() == null || speechContent.getItems().isEmpty()) {
            receivedSpeechMessageId = speechContent.getId();
            if (chatTextManager != null) {
                ChatText chatText = new ChatText(ChatText.SPEECH_TRANSLATION, receivedSpeechMessageId, "", speechMessage.getUser());
                chatTextManager.addOrUpdateChatText(chatText);
            }

            startCheckReceiveSpeechTimeoutTask();
        } else {
            if (speechContent.getId().equals(receivedSpeechMessageId)) {
                cancelCheckReceiveSpeechTimeoutTask();
                receivedSpeechItems.addAll(speechContent.getItems());
                startDisplayReceivedSpeechContentTask();
            }
        }
    }


    /**
     * Sets the dialog to null after dismissing, so showWaitingDialog builds a fresh one next time.
     */
    private void dismissWaitingDialog() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
            waitingDialog = null;
        }
    }

    /**
     * Connects the chat UI manager to this activity. Bottom-menu taps are routed here, the
     * manager's view getters inflate this activity's ViewStubs on demand, and taps on chat text
     * toggle or request translations.
     */
    private void initChatTextManager(){
        chatTextManager = new ChatUIManager();
        chatTextManager.init(this,roomInfo.getRoomNumber(), roomInfo.getCalledUser(), new ChatUIManager.DefaultChatUIListener(){
            @Override
            public void onMenuClick(int action) {
                switch (action) {
                    case BottomMenu.TEXT_CHAT:
                        // Needs agoraMediaToken to be loaded already, because it reads the
                        // message-filter flag from its config.
                        showMessageSheet(roomInfo.getRoomNumber(), roomInfo.getCalledUser().getUserId(),agoraMediaToken.getConfig().isNeedMessageFilter());
                        break;
                    case BottomMenu.GIFT:
                        showGiftDialog(roomInfo.getRoomNumber(), roomInfo.getRemoteUid());
                        break;
                    case BottomMenu.SPEECH_NORMAL:
                        // The first tap binds the service and shows the waiting dialog, and
                        // recording starts after the service calls back; later taps start
                        // recording at once.
                        if (!speechServiceBound) {
                            showWaitingDialog();
                            bindSpeechService();
                        } else {
                            startRecordSpeech();
                        }
                        break;
                    case BottomMenu.MASK:
                        showAiyaEffectDialog();
                        break;
                    case BottomMenu.MORE:
                        showVideoMenu();
                        break;
                }
            }

            @Override
            public VideoChatUserInfoView getUserInfoView() {
                return VideoChatActivity.this.getUserInfoView();
            }

            @Override
            public RecyclerView getChatRecycler() {
                return inflateChatTextList();
            }

            @Override
            public LinearLayout getGiftContainer() {
                return inflateGiftView();
            }

            @Override
            public SVGAImageView getSvgaView() {
                return inflateSvgaView();
            }

            @Override
            public RecyclerView getBottomMenuRecycler() {
                return inflateBottomMenu();
            }

            @Override
            public void onChatTextClick(ChatText chatText) {
                // Only normal texts respond. A cached translation is toggled between shown and
                // hidden; without one, a translation is requested unless it is already marked
                // shown.
                if (chatText.getType() == ChatText.NORMAL_TEXT) {
                    if (!TextUtils.isEmpty(chatText.getTranslation())) {
                        if (chatText.isShowTranslation()) {
                            if (chatTextManager != null) {
                                chatTextManager.hideChatTranslation(chatText.getId());
                            }
                        } else {
                            if (chatTextManager != null) {
                                chatTextManager.updateChatTranslation(chatText.getId(), chatText.getTranslation());
                            }
                        }
                    } else if (!chatText.isShowTranslation()) {
                        chatViewModel.translate(VideoChatActivity.this, roomInfo.getRemoteUid(), chatText.getId(), chatText.getContent(), DeviceInfo.getSystemLanguage());
                    }
                }
            }
        });
    }

    /**
     * Both observers are tied to this activity's lifecycle, so updates arrive on the main thread
     * only while it is active.
     */
    private void initViewModel() {
        chatViewModel = new ViewModelProvider(this).get(ChatViewModel.class);

        chatViewModel.getAgoraMediaToken().observe(this, agoraMediaToken -> onTokenUpdated(agoraMediaToken));

        chatViewModel.getTranslateResult().observe(this, translateResult -> onTranslateResult(translateResult));
    }

    /**
     * A first load stores the token, sets the baseline and joins the channel. A refresh only
     * counts when its grant is larger than the baseline and a first token exists: the added
     * seconds go onto the time left. For example, a baseline of 600, 100 s left and a refreshed
     * grant of 900 give 900 - 600 + 100 = 400 s, and the baseline becomes 900.
     */
    private void onTokenUpdated(AgoraMediaToken token){
        if (token.isRefresh()) {
            if (token.getMostDuration() > mostDuration && agoraMediaToken != null) {
                CallEventManager.instance().logCallEvent(roomInfo.getRoomNumber(), 219);
                logInfo("newTime(" + token.getMostDuration() + ") oldTime(" + mostDuration + ") restTime(" + agoraMediaToken.getMostDuration() + ")");
                int newMostDuration = token.getMostDuration() - mostDuration + agoraMediaToken.getMostDuration();
                logInfo("newMostDuration(" + newMostDuration + ")");
                agoraMediaToken.setToken(token.getToken());
                agoraMediaToken.setMostDuration(newMostDuration);
                mostDuration = token.getMostDuration();
                startTokenExpiredCountdown();
                // The room creator sends an instant message to the remote user so that side
                // reloads its token too, through receiveRefreshTokenEvent.
                if(roomInfo.isCreatedByMySelf()){
                    RefreshTokenDataContent refreshTokenDataContent = new RefreshTokenDataContent(new RefreshTokenDataContent.Content(30 , new RefreshTokenMessage()));
                    IMMessageSender.sendInstantMessage(roomInfo.getRemoteUid(), refreshTokenDataContent);
                }
            }
        } else {
            agoraMediaToken = token;
            mostDuration = token.getMostDuration();
            AgoraRtcThread thread = getRtcThread();
            // Without an RTC thread there is no join, and callStartTime stays 0.
            if (thread != null) {
                callStartTime = System.currentTimeMillis();
                thread.joinChannel(roomInfo.getRoomNumber(), token.getToken());
            }
        }
    }

    private void onTranslateResult(TranslateResult translateResult){
        if (chatTextManager != null) {
            chatTextManager.updateChatTranslation(translateResult.getMessageId(), translateResult.getTranslation());
        }
    }

    /**
     * Always returns true so the remote video view keeps getting the whole touch stream that the
     * fling detector needs.
     */
    private boolean onTouchGesture(View view, MotionEvent event){
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    private void addChatItemFromFriend(SVGADrawable svgaDrawable){
        if (chatTextManager != null) {
            chatTextManager.addSvgaPlay(svgaDrawable);
        }
    }


    /**
     * Counts down the token's remaining seconds, ticking once per second. The callee side adds 2
     * seconds; for example, 120 s left gives 122,000 ms for the callee and 120,000 ms for the
     * creator. Nothing starts when no time is left.
     */
    public void startTokenExpiredCountdown(){
        cancelTokenExpiredCountdown();
        if (agoraMediaToken.getMostDuration() > 0) {
            logInfo("startTokenExpiredCD(" + agoraMediaToken.getMostDuration() + "s)");
            tokenTimer = new CountDownTimer((agoraMediaToken.getMostDuration() + (roomInfo.isCreatedByMySelf() ? 0 : 2)) * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Writes the remaining whole seconds back into the token, so a refresh always
                    // starts from the current remaining time. For example, millisUntilFinished = 119400 gives 119.
                    int restTotalTimeInSeconds = (int) (millisUntilFinished / 1000);
                    agoraMediaToken.setMostDuration(restTotalTimeInSeconds);
                    chatSecondsCounter++;

                    // The crash report is uploaded once, by the creator only, after more ticks
                    // than the token's checkCrashSecond.
                    if (chatSecondsCounter > agoraMediaToken.getCheckCrashSecond() && roomInfo.isCreatedByMySelf() && !crashCheckSent) {
                        crashCheckSent = true;
                        ReportLogManager.uploadCrashIn1V1Call(roomInfo.getRoomNumber(), false);
                    }

                    // The creator sees the time left and gets the points warning; the callee sees
                    // elapsed seconds instead.
                    if (roomInfo.isCreatedByMySelf()) {
                        if (chatTextManager != null) {
                            chatTextManager.updateChatTime(TimeFormatter.formatHourMinuteSecond(restTotalTimeInSeconds));
                        }

                        if (restTotalTimeInSeconds <= 30) {
                            if(!warningShown){
                                warningShown = true;
                                showPointsDialog();
                            }
                        } else {
                            warningShown = false;
                        }
                    } else {
                        if (chatTextManager != null) {
                            chatTextManager.updateChatTime(TimeFormatter.formatHourMinuteSecond(chatSecondsCounter));
                        }
                    }
                }

                @Override
                public void onFinish() {
                    logInfo("TokenRestValidTimeCD -> onFinish");
                    AppContext.getInstance().showToastResource(R.string.chat_insufficient_points);
                    CallEventManager.instance().logCallEvent(roomInfo.getRoomNumber(), 306);
                    ChatRoomManager.instance().destroyRoom(roomInfo.getRoomNumber());
                    EventBus.getDefault().post(new FinishChatEvent(roomInfo.getRoomNumber(), roomInfo.isCreatedByMySelf() ? "active" : "passive"));
                }
            };
            tokenTimer.start();
        }
    }

    /**
     * Maps the state to its icon, with the translating icon as default, and replaces whichever of
     * the three speech menu entries is present with the entry for this state. Skipped once the
     * activity is unavailable or released.
     */
    public void updateSpeechButton(int action) {
        if (isAvailable() && chatTextManager != null) {
            int resId = R.drawable.ic_chat_speech_translating;
            if (action == BottomMenu.SPEECH_NORMAL) {
                resId = R.drawable.ic_chat_speech_normal;
            } else if (action == BottomMenu.SPEECH_SENDING) {
                resId = R.drawable.ic_chat_speech_sending;
            }
            chatTextManager.updateBottomMenu(new int[]{BottomMenu.SPEECH_NORMAL,BottomMenu.SPEECH_SENDING,BottomMenu.SPEECH_TRANSLATING}, action, resId);
        }
    }

    /**
     * A dialog is set to null only if it was showing, so a hidden one is kept and reused.
     */
    @Override
    public void dismissAllDialogs(){
        super.dismissAllDialogs();
        if (videoMenuDialog != null && videoMenuDialog.isShowing()) {
            videoMenuDialog.dismiss();
            videoMenuDialog = null;
        }
        if (aiyaEffectDialog != null && aiyaEffectDialog.isShowing()) {
            aiyaEffectDialog.dismiss();
            aiyaEffectDialog = null;
        }
        dismissWaitingDialog();
    }

    @Override
    public int getLayoutResource(){
        return R.layout.activity_video_chat;
    }

    /**
     * Back does not leave the call; it asks for confirmation through the close-chat dialog.
     */
    @Override
    public void onBackPressed() {
        showCloseChatDialog(roomInfo.getRoomNumber());
    }

    /**
     * Leaves at once when the invitation for this room is already in state 30, or when
     * ChatRoomManager refuses to create the room. The binding must be set before
     * initChatTextManager, whose view getters inflate its stubs.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomInfo = (RoomInfo) getIntent().getSerializableExtra("ROOM_INFO");
        if(roomInfo != null && InvitationManager.instance().containsState(roomInfo.getRoomNumber(), 30)){
            logError("Invitation is canceled,finish now");
            finish();
            return;
        }

        boolean created = ChatRoomManager.instance().create(AccountSession.getInstance().getUserIdString(), roomInfo);
        if(!created){
            finish();
            return;
        }
        binding = (ActivityVideoChatBinding) getViewDataBinding();

        initViewModel();

        binding.switchCameraButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                showCloseChatDialog(roomInfo.getRoomNumber());
            }
        });

        initChatTextManager();
        ChatRoomManager.instance().create(AccountSession.getInstance().getUserIdString(), roomInfo);
    }

    /**
     * Before the remote side joins there is no detector, so activity-level touches are not
     * consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null) {
            return gestureDetector.onTouchEvent(event);
        }
        return false;
    }

    /**
     * Only a friend message about the remote user counts: it marks them as a friend, updates the
     * user info view if inflated and plays the friend SVGA as a chat item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveBecomeFriendMessage(BecomeFriendMessage becomeFriendMessage) throws NoSuchAlgorithmException {
        if (becomeFriendMessage.getTargetUserId().equals(roomInfo.getRemoteUid())) {
            roomInfo.getCalledUser().setFriend(true);
            if (userInfoView != null) {
                userInfoView.becomeFriend();
            }
            loadFriendSvga((pendingMessage)->addChatItemFromFriend(pendingMessage));
        }
    }

    /**
     * Events with no room number or for another room are ignored, the latter with a log line.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveCallEvent(CallEvent event) {
        if (TextUtils.isEmpty(event.getRoomNumber())) {
            return;
        }

        if (!event.getRoomNumber().equals(roomInfo.getRoomNumber())) {
            logError("receiveCallEvent -> invalid roomNumber(" + event.getRoomNumber() + "),should be(" + roomInfo.getRoomNumber() + ")");
            return;
        }

        switch (event.getEvent()) {
            // Handled once for the remote join. The creator shows "Free Chat" when the call is
            // free to them and starts the countdown otherwise; the callee starts it unless the
            // call is free to the target. The remote uid must be numeric, since it is parsed with
            // Integer.parseInt to unmute audio and attach the renderer.
            case 210:
                if(remoteJoined){
                    return;
                }

                chatActive = true;
                remoteJoined = true;
                initGestureDetector();
                if (roomInfo.isCreatedByMySelf()) {
                    if (roomInfo.getCalledUser().isFreeToMe()){
                        if (chatTextManager != null) {
                            chatTextManager.updateChatTime("Free Chat");
                        }
                    } else {
                        startTokenExpiredCountdown();
                    }
                } else {
                    if(!roomInfo.getCalledUser().isFreeToTarget()){
                        startTokenExpiredCountdown();
                    }
                }

                SurfaceView remoteView = createRendererView(false);
                FrameLayout fullVideoLayout = getRemoteVideoLayout();
                if(fullVideoLayout != null){
                    fullVideoLayout.removeAllViews();
                    fullVideoLayout.addView(remoteView);
                }

                AgoraRtcThread thread = getRtcThread();
                if (thread != null) {
                    thread.muteRemoteAudioStream(Integer.parseInt(roomInfo.getRemoteUid()), false);
                    thread.setupRemoteVideo(Integer.parseInt(roomInfo.getRemoteUid()), remoteView, false);
                }


                if(chatTextManager != null){
                    chatTextManager.showBottomMenu();
                    ChatNotification chatNotification = new ChatNotification(roomInfo.getCalledUser().getUsername(), getString(R.string.chat_enter_the_room));
                    ChatText chatText = new ChatText(30, String.valueOf(System.currentTimeMillis()), GsonUtil.getInstance().getGson().toJson(chatNotification),roomInfo.getCalledUser().getIMBasicUser());
                    chatTextManager.addChatText(chatText);
                }

                // Avatars are loaded only while the two users are not friends.
                if(!roomInfo.getCalledUser().isFriend()){
                    loadAvatarBitmap(AccountSession.getInstance().getAccount().getAvatar());
                    loadAvatarBitmap(roomInfo.getCalledUser().getAvatar());
                }

                break;
            // Shows a cancel toast, logs the event and adds room state 2 to the room.
            case 107:
                AppContext.getInstance().showToast(getString(R.string.incoming_call_canceled, roomInfo.getCalledUser().getUsername()));
                CallEventManager.instance().logCallEvent(roomInfo.getRoomNumber(), 107);
                ChatRoomManager.instance().addRoomState(roomInfo.getRoomNumber(), 2);
                break;
            // Attaches a local preview renderer when the RTC thread exists, then requests the
            // first, non-refresh token, whose arrival makes onTokenUpdated join the channel.
            case 216:
                AgoraRtcThread chatThread = getRtcThread();
                if (chatThread != null) {
                    FrameLayout previewLayout = getLocalVideoLayout();
                    if(previewLayout != null){
                        previewLayout.removeAllViews();
                        SurfaceView localView = createRendererView(true);
                        previewLayout.addView(localView);
                        chatThread.preview(true, localView);
                    }
                }
                chatViewModel.loadAgoraMediaToken(roomInfo.getRoomNumber(), false);
                break;
            // Applies the stored sticker again, if any, once the RTC thread exists.
            case 218:
                if (aiyaEffect != null) {
                    if (getRtcThread() != null) {
                        getRtcThread().setAiyaSticker(aiyaEffect.getLocalPath());
                    }
                }
                break;
        }
    }

    /**
     * Accepts only this room's channel messages. The JSON "type" field picks a handler and Gson
     * then parses the full content into the matching class. Messages without "type", or with an
     * unknown type (msgType stays -1), are ignored; malformed JSON is logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveChannelMessage(ChannelMessage channelMessage) throws NoSuchAlgorithmException {
        if (!channelMessage.getChannelName().equals(roomInfo.getRoomNumber())) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(channelMessage.getContent());
            if (jsonObject.has("type")) {
                String type = jsonObject.getString("type");
                int msgType = -1;
                switch (type) {
                    case "text":
                        msgType = 0;
                        break;
                    case "gift":
                        msgType = 1;
                        break;
                    case "speech":
                        msgType = 2;
                        break;
                    case "deleteSpeech":
                        msgType = 3;
                        break;
                }

                switch (msgType) {
                    case 0:
                        TextMessage textContent = GsonUtil.getInstance().getGson().fromJson(channelMessage.getContent(), TextMessage.class);
                        if (textContent != null && chatTextManager != null) {
                            IMBasicUser textMessageUser = textContent.getUser();
                            if(textMessageUser == null){
                                return;
                            }

                            // For the remote sender, the VIP and star flags come from roomInfo
                            // instead of the message.
                            if (textMessageUser.getUserId().equals(roomInfo.getRemoteUid())) {
                                textMessageUser.setVip(roomInfo.getCalledUser().isNewVip());
                                textMessageUser.setStar(roomInfo.getCalledUser().isStar());
                            }

                            ChatText chatText = new ChatText(ChatText.NORMAL_TEXT, String.valueOf(System.currentTimeMillis()), textContent.getContent(), textMessageUser);
                            chatTextManager.addChatText(chatText);
                        }
                        break;
                    case 1:
                        GiftMessage giftContent = GsonUtil.getInstance().getGson().fromJson(channelMessage.getContent(), GiftMessage.class);
                        if (giftContent != null && chatTextManager != null) {
                            IMBasicUser giftUser = giftContent.getFromUser();
                            if(giftUser == null){
                                return;
                            }

                            if (giftUser.getUserId().equals(roomInfo.getRemoteUid())) {
                                giftUser.setVip(roomInfo.getCalledUser().isNewVip());
                                giftUser.setStar(roomInfo.getCalledUser().isStar());
                            }
                            ChatNotification chatNotification = new ChatNotification(giftContent.getFromUser().getUsername(), getString(R.string.chat_send_you_a_gift,giftContent.getGiftName()));
                            ChatText chatText = new ChatText(30, String.valueOf(System.currentTimeMillis()), GsonUtil.getInstance().getGson().toJson(chatNotification),giftContent.getFromUser());
                            // Gift animation level 3 or 1 follows the called user's new-VIP flag.
                            GiftAnimMessage giftMessage = new GiftAnimMessage(giftUser.getUserId(), giftUser.getUsername(), roomInfo.getCalledUser().isNewVip() ? 3 : 1, giftContent.getGiftId(), giftContent.getGiftName(), giftContent.getPicUrl(), giftContent.getGiftAmount());
                            chatTextManager.addChatText(chatText);
                            chatTextManager.addGiftMessage(giftMessage);
                            // Only gifts that carry an SVGA url load and play an animation.
                            if(!TextUtils.isEmpty(giftContent.getSvgaUrl())){
                                loadGiftSvga(giftContent.getSvgaUrl(), (pendingMessage)->addChatItem(pendingMessage));
                            }
                        }
                        break;
                    case 2:
                        SpeechMessage speechMessage = GsonUtil.getInstance().getGson().fromJson(channelMessage.getContent(), SpeechMessage.class);
                        // Only speech from the remote user is handled, so this device's own speech
                        // messages are not played back.
                        if (speechMessage != null && speechMessage.getUser() != null && speechMessage.getUser().getUserId().equals(roomInfo.getRemoteUid())) {
                            onSpeechMessage(speechMessage);
                        }
                        break;
                    case 3:
                        DeleteSpeechMessage deleteSpeechContent = GsonUtil.getInstance().getGson().fromJson(channelMessage.getContent(), DeleteSpeechMessage.class);
                        if (deleteSpeechContent != null && deleteSpeechContent.getUser() != null && deleteSpeechContent.getUser().getUserId().equals(roomInfo.getRemoteUid())) {
                            onDeleteSpeechMessage(deleteSpeechContent);
                        }
                        break;
                }
            }
        } catch (JSONException e) {
            logError("receiveChannelMessage -> " + e.getMessage());
        }
    }

    /**
     * Only the room creator reloads the token as a refresh after exchanging points; the result
     * extends the countdown in onTokenUpdated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveExchangePointsSuccessEvent(ExchangePointsSuccessEvent exchangePointsSuccessEvent) {
        if (roomInfo.isCreatedByMySelf()) {
            logInfo("receive ExchangePointsSuccessEvent");
            chatViewModel.loadAgoraMediaToken(roomInfo.getRoomNumber(), true);
        }
    }

    /**
     * Handles only this room's finish. A failed-join report is sent only when room state 5 is
     * absent, the join began more than 10,000 ms ago and the RTC thread reports ready; the logged
     * reason depends on network connectivity. Then finishChat is called and the activity closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveFinishChatEvent(FinishChatEvent finishChatEvent) {
        if (roomInfo.getRoomNumber().equals(finishChatEvent.getRoomNumber())) {
            chatActive = false;
            if ("passive".equals(finishChatEvent.getAction())) {
                toast(getString(R.string.chat_remote_end_chat, roomInfo.getCalledUser().getUsername()));
            }
            logInfo("totalChatTime(" + chatSecondsCounter + "s)");
            if (!ChatRoomManager.instance().containsRoomState(roomInfo.getRoomNumber(), 5) && callStartTime != 0 && (System.currentTimeMillis() - callStartTime) > 10_000 && getRtcThread() != null && getRtcThread().isThreadReady()) {
                CallEventManager.instance().logCallEvent(roomInfo.getRoomNumber(), new CallEvent(System.currentTimeMillis(), 212, !NetworkStateManager.getInstance().isConnected() ? "Network is unavailable" : "Cannot join agora"));
                ReportLogManager.reportErrorLog("2003", "roomNumber(" + roomInfo.getRoomNumber() + ")");
            }
            chatViewModel.finishChat(roomInfo.getCalledUser(), roomInfo.getRoomNumber(), finishChatEvent.getAction(), remoteJoined);
            finish();
        }
    }


    /**
     * Acts only while the call is active, the IM link is offline and a token is loaded, and only
     * if the token config asks to end the call on disconnect: it shows a toast, logs and adds room
     * state 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveIMStatusEvent(IMStatusEvent imStatusEvent) {
        logInfo("IMStatusEvent -> " + imStatusEvent.toString());
        if (chatActive && !imStatusEvent.isOnline() && agoraMediaToken != null) {
            logError("finishChatWhenDisconnect(" + agoraMediaToken.getConfig().isFinishChatWhenDisconnect() + ")");
            if (agoraMediaToken.getConfig().isFinishChatWhenDisconnect()) {
                logError("network error, finish chat now");
                AppContext.getInstance().showToastResource(R.string.chat_ended_due_to_poor_network);
                CallEventManager.instance().logCallEvent(roomInfo.getRoomNumber(), 220);
                ChatRoomManager.instance().addRoomState(roomInfo.getRoomNumber(), 2);
            }
        }
    }

    /**
     * Only a mute change from the remote user in this room updates the microphone-off indicator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMutedAudioEvent(MuteAudioEvent muteAudioEvent){
        if(muteAudioEvent.getRoomNumber().equals(roomInfo.getRoomNumber())
                && muteAudioEvent.getUid().equals(roomInfo.getRemoteUid())) {
            if(chatTextManager != null){
                chatTextManager.setMicrophoneOff(muteAudioEvent.isMuted());
            }
        }
    }

    /**
     * Only the callee reacts, reloading the token as a refresh after the creator's instant
     * message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRefreshTokenEvent(RefreshTokenEvent refreshTokenEvent) {
        if (!roomInfo.isCreatedByMySelf()) {
            logInfo("receive RefreshTokenEvent");
            CallEventManager.instance().logCallEvent(roomInfo.getRoomNumber(), 219);
            chatViewModel.loadAgoraMediaToken(roomInfo.getRoomNumber(), true);
        }
    }

    /**
     * The teardown runs once. The chat manager is released and set to null before releaseSpeech,
     * so releaseSpeech skips its bubble lookup and sends no final or delete message; it still
     * stops recognition and audio capture.
     */
    @Override
    public void release(){
        super.release();
        if(!released){
            released = true;
            cancelTokenExpiredCountdown();
            if (chatTextManager != null) {
                chatTextManager.release();
                chatTextManager = null;
            }

            releaseSpeech();
            unbindSpeechService();
            receivedSpeechMessageId = null;
            cancelDisplayReceivedSpeechContentTask();
            cancelCheckReceiveSpeechTimeoutTask();
            clearReceivedSpeechItems();
            clearSendSpeechItems();
        }
    }

    @NonNull
    @Override
    public String tag() {
        return "VideoChatActivity";
    }

    /**
     * A fling that ends more than 50 px to the right of where it began clears the screen; for
     * example, from x=100 to x=180 gives 80 and triggers it, while velocity is ignored. The
     * detector listens on the remote video container.
     */
    public void initGestureDetector(){
        gestureDetector = new GestureDetector(this, new FlingGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 != null && e2 != null && (e2.getX() - e1.getX()) > 50) {
                    clearScreen();
                    return true;
                }
                return false;
            }
        });

        binding.remoteVideoContainer.setOnTouchListener((view, event) -> onTouchGesture(view, event));

    }
}
