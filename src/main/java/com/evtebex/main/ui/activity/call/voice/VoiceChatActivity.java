/*
 * Runs the screen for a one-to-one voice call, taking the room from the intent, joining the RTC
 * channel and driving the in-call chat panel. onCreate sets up the view model observers and the
 * chat panel, then asks ChatRoomManager to create the room. The first media token that handleToken
 * receives joins the channel; later refreshed tokens extend a countdown that ends the call when it
 * runs out. Main-thread EventBus subscribers react to call events, channel text and gift messages,
 * mute and volume changes, token refreshes and finish requests. All of them share the roomInfo,
 * mediaToken and status flags, and release() tears down the timer, panel, sensor and dialog once.
 */
package com.evtebex.main.ui.activity.call.voice;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import ch.AnimationEndListener;

import com.evtebex.base.ui.view.gift.GiftAnimMessage;
import com.evtebex.main.bean.call.AgoraMediaToken;
import com.evtebex.main.bean.call.BottomMenu;
import com.evtebex.main.bean.call.ChatNotification;
import com.evtebex.main.bean.call.ChatText;
import com.evtebex.main.bean.call.VoiceChanger;
import com.evtebex.main.bean.im.ChannelMessage;
import com.evtebex.main.bean.message.channel.GiftMessage;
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
import com.evtebex.main.databinding.ActivityVoiceChatBinding;
import com.evtebex.main.event.IMStatusEvent;
import com.evtebex.main.event.RefreshTokenEvent;
import com.evtebex.main.event.chat.ExchangePointsSuccessEvent;
import com.evtebex.main.event.chat.FinishChatEvent;
import com.evtebex.main.event.chat.MuteAudioEvent;
import com.evtebex.main.event.chat.VolumeEvent;
import com.evtebex.main.ui.activity.call.base.BaseChatActivity;
import com.evtebex.main.ui.view.chat.voice.VoiceChatUserInfoView;
import com.evtebex.main.viewmodel.ChatViewModel;
import com.opensource.svgaplayer.SVGAImageView;

import analytics.ChatUIManager;
import analytics.NetworkStateManager;
import analytics.ReportLogManager;

import app.account.AccountSession;
import com.opensource.svgaplayer.SVGADrawable;
import app.dialog.VoiceChangerDialog;
import app.im.IMMessageSender;
import app.util2.DeviceInfo;
import app.util2.TimeFormatter;
import app.util3.AppContext;
import app.util3.GsonUtil;
import app.util3.OnSingleClickListener;

import java.security.NoSuchAlgorithmException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import tv.hinow.mobile.R;

/**
 * 1v1 语音聊天
 */

public class VoiceChatActivity extends BaseChatActivity {

    /**
     * Typed view of the layout from getLayoutResource; it is only set once onCreate gets past the
     * cancelled-invitation check.
     */
    private ActivityVoiceChatBinding binding;

    /**
     * Cached after the first inflation of its stub, so the friend handler can update the same view
     * later.
     */
    private VoiceChatUserInfoView userInfoView;
    // Chat panel to manage
    private ChatUIManager chatPanel;

    /**
     * One-shot flag, so uploadCrashIn1V1Call runs at most once per activity however many times the
     * countdown restarts.
     */
    private boolean crashCheckReported;

    /**
     * Created lazily on the first request and reused by later ones.
     */
    private VoiceChangerDialog voiceChangerDialog;

    /**
     * Deserialized from the ROOM_INFO intent extra; nearly every method reads its room number,
     * remote uid and called user.
     */
    private RoomInfo roomInfo;

    private ChatViewModel chatViewModel;

    /**
     * Latest token; during a countdown its mostDuration is overwritten each tick with the seconds
     * left, so it holds remaining time rather than the server's figure.
     */
    private AgoraMediaToken mediaToken;
    /**
     * At most one countdown is live, because startTokenCountdown cancels this before building a
     * new one.
     */
    private CountDownTimer tokenTimer;
    /**
     * Full duration of the last token the server returned, kept so a refresh can work out how many
     * seconds were added.
     */
    private int lastDuration = 0;
    /**
     * Counts ticks across every countdown this activity runs and is never reset, so it is the
     * total call time logged on finish.
     */
    private int elapsedSeconds = 0;

    // Used to check 10 seconds after Agora joins a RTC channel.
    private long joinTime = 0;
    private boolean expireWarned; //Token expire时弹出提示dialog

    /**
     * Proximity screen-off lock and keyguard lock, both built in initProximitySensor and dropped
     * in releaseSensor.
     */
    private PowerManager.WakeLock wakeLock;
    private SensorManager sensorManager;
    private KeyguardManager.KeyguardLock keyguardLock;

    /**
     * resumed gates sensor handling, released makes release() run once, remoteJoined makes the
     * join handling run once, and chatActive is true from remote join until a finish event.
     */
    private boolean resumed, released, remoteJoined, chatActive;
    /**
     * Kept so releaseSensor can unregister the same listener instance.
     */
    private SensorEventListener proximityListener;


    /**
     * Nulls the field after cancelling, so calling it twice or before any timer exists does
     * nothing.
     */
    private void cancelTokenTimer() {
        if (tokenTimer != null) {
            logInfo("cancelTokenExpiredCD");
            tokenTimer.cancel();
            tokenTimer = null;
        }
    }

    /**
     * Looks the thread up by room number on every call instead of caching it; callers treat null
     * as no thread and skip the RTC call.
     */
    private AgoraRtcThread getRtcThread() {
        return ChatRoomManager.instance().getAgoraThread(roomInfo.getRoomNumber());
    }

    /**
     * Inflates the stub held by the binding; when the binding no longer has a stub it logs and
     * returns null, and the same pattern is used for the chat list, gift container and SVGA view
     * below.
     */
    private RecyclerView inflateBottomMenu() {
        if (binding.voiceBottomMenuViewStub.getViewStub() == null) {
            logError("mBinding.voiceBottomMenuViewstub.getViewStub() == null");
            return null;
        }
        return (RecyclerView) binding.voiceBottomMenuViewStub.getViewStub().inflate();
    }

    private RecyclerView inflateChatTextList() {
        if (binding.chatTextViewStub.getViewStub() == null) {
            logError("mBinding.chatTextRvViewstub.getViewStub() == null");
            return null;
        }
        return (RecyclerView) binding.chatTextViewStub.getViewStub().inflate();
    }

    private LinearLayout inflateGiftView() {
        if (binding.giftViewStub.getViewStub() == null) {
            logError("mBinding.giftViewstub.getViewStub() == null");
            return null;
        }
        return (LinearLayout) binding.giftViewStub.getViewStub().inflate();
    }

    private SVGAImageView inflateSvgaView() {
        if (binding.svgaViewStub.getViewStub() == null) {
            logError("mBinding.svgaViewstub.getViewStub() == null");
            return null;
        }
        return (SVGAImageView) binding.svgaViewStub.getViewStub().inflate();
    }

    /**
     * Checks the stub before the cache, so it returns null whenever the binding no longer holds
     * the stub, even if a view was cached.
     */
    private VoiceChatUserInfoView getUserInfoView() {
        if (binding.voiceUserInfoViewStub.getViewStub() == null) {
            logError("mBinding.voiceUserInfoViewViewstub.getViewStub() == null");
            return null;
        }
        if (userInfoView == null) {
            userInfoView = (VoiceChatUserInfoView) binding.voiceUserInfoViewStub.getViewStub().inflate();
        }
        return userInfoView;
    }

    /**
     * Builds the chat panel for this room and called user, and supplies the listener through which
     * the panel requests its views and reports menu and message clicks.
     */
    private void initChatPanel() {
        chatPanel = new ChatUIManager();
        chatPanel.init(this, roomInfo.getRoomNumber(), roomInfo.getCalledUser(), new ChatUIManager.DefaultChatUIListener() {
            @Override
            public void onMenuClick(int type) {
                // Each microphone case flips the menu item to its opposite state, so the same slot
                // toggles between muting and unmuting the local stream.
                switch (type) {
                    case BottomMenu.TEXT_CHAT: // 消息
                        showMessageSheet(roomInfo.getRoomNumber(), roomInfo.getCalledUser().getUserId(),
                                mediaToken.getConfig().isNeedMessageFilter());
                        break;
                    case BottomMenu.VOICE_CHANGER: // 变声
                        showVoiceChangerDialog();
                        break;
                    case BottomMenu.GIFT: // 礼物
                        showGiftDialog(roomInfo.getRoomNumber(), roomInfo.getRemoteUid());
                        break;
                    case BottomMenu.MICROPHONE_ON: // 关闭话筒
                        if (getRtcThread() != null) {
                            getRtcThread().muteLocalAudioStream(true);
                        }
                        CallEventManager.instance().logCallEvent(roomInfo.getRoomNumber(),
                                new CallEvent(System.currentTimeMillis(), 303,
                                        "uid(" + AccountSession.getInstance().getUserIdString() + ")"));
                        // Posts a local notification row naming the current account, so the user
                        // sees their own mute in the chat list.
                        if (chatPanel != null) {
                            ChatNotification chatNotification = new ChatNotification(
                                    /*username*/AccountSession.getInstance().getAccount().getUsername(),
                                    /*msg*/getString(R.string.chat_turn_off_microphone));
                            // Notification rows use type 30 and carry a JSON-serialized
                            // ChatNotification as content, unlike NORMAL_TEXT rows, which carry
                            // the raw message.
                            ChatText chatText = new ChatText(30, String.valueOf(System.currentTimeMillis()),
                                    GsonUtil.getInstance().getGson().toJson(chatNotification),
                                    AccountSession.getInstance().toIMBasicUser()
                            );
                            chatPanel.addChatText(chatText);
                            // Replaces the tapped item with MICROPHONE_OFF and its icon, so the
                            // next tap reaches the unmute case.
                            chatPanel.updateBottomMenu(new int[]{type}, BottomMenu.MICROPHONE_OFF,
                                    R.drawable.ic_chat_microphone_off);
                        }
                        break;
                    case BottomMenu.MICROPHONE_OFF: // 打开话筒
                        if (getRtcThread() != null) {
                            getRtcThread().muteLocalAudioStream(false);
                        }
                        CallEventManager.instance().logCallEvent(roomInfo.getRoomNumber(),
                                new CallEvent(System.currentTimeMillis(), 302,
                                        "uid(" + AccountSession.getInstance().getUserIdString() + ")"));
                        if (chatPanel != null) {
                            ChatNotification chatNotification = new ChatNotification(
                                    /*username*/AccountSession.getInstance().getAccount().getUsername(),
                                    /*msg*/getString(R.string.chat_turn_on_microphone));

                            ChatText chatText = new ChatText(30,
                                    String.valueOf(System.currentTimeMillis()), GsonUtil.getInstance().getGson().toJson(chatNotification),
                                    AccountSession.getInstance().toIMBasicUser()
                            );
                            chatPanel.addChatText(chatText);
                            // Swaps back to MICROPHONE_ON, completing the toggle started by the
                            // mute case.
                            chatPanel.updateBottomMenu(new int[]{type}, BottomMenu.MICROPHONE_ON,
                                    R.drawable.ic_chat_microphone_on);
                        }
                        break;
                    case BottomMenu.CLEAR_SCREEN: //清屏
                        // Plays the clear-screen animation and only hides the layout once it ends;
                        // the restore icon shown then brings the layout back on click.
                        Animation animation = AnimationUtils.loadAnimation(VoiceChatActivity.this, R.anim.clear_screen_anim);
                        animation.setAnimationListener(new AnimationEndListener() {
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                if (binding.clearScreenLayout != null) {
                                    binding.clearScreenLayout.setVisibility(View.GONE);
                                    binding.restoreScreenIcon.setVisibility(View.VISIBLE);
                                    binding.restoreScreenIcon.setOnClickListener(view -> {
                                        binding.clearScreenLayout.setVisibility(View.VISIBLE);
                                        binding.restoreScreenIcon.setVisibility(View.GONE);
                                    });
                                }
                            }
                        });
                        binding.clearScreenLayout.startAnimation(animation);
                        break;
                }
            }

            // The panel pulls each of its views through these callbacks, so each view stub is
            // inflated only when the panel first asks for it.
            @Override
            public RecyclerView getChatRecycler() {
                return inflateChatTextList();
            }

            @Override
            public SVGAImageView getSvgaView() {

                return inflateSvgaView();
            }

            @Override
            public View getUserInfoView() {
                return VoiceChatActivity.this.getUserInfoView();
            }

            @Override
            public LinearLayout getGiftContainer() {
                return inflateGiftView();
            }

            @Override
            public RecyclerView getBottomMenuRecycler() {
                return inflateBottomMenu();
            }

            @Override
            public void onChatTextClick(ChatText chatText) {
                // Only NORMAL_TEXT rows toggle translation. With no stored translation a request
                // is sent unless one is already shown, and with a stored translation the click
                // shows or hides it.
                if (chatText.getType() == ChatText.NORMAL_TEXT) {
                    if (TextUtils.isEmpty(chatText.getTranslation())) {
                        if (!chatText.isShowTranslation()) { //未显示过翻译
                            // The translated text comes back asynchronously through the view
                            // model's LiveData and is applied in onTranslateResult, keyed by the
                            // message id.
                            chatViewModel.translate(VoiceChatActivity.this, roomInfo.getRemoteUid(), chatText.getId(),
                                    chatText.getContent(), DeviceInfo.getSystemLanguage());
                        }
                    } else {
                        // A translation already exists, so no request is sent and the row only
                        // flips between shown and hidden.
                        if (chatText.isShowTranslation()) {
                            if (chatPanel != null) {
                                chatPanel.hideChatTranslation(chatText.getId());
                            }
                        } else {
                            if (chatPanel != null) {
                                chatPanel.updateChatTranslation(chatText.getId(), chatText.getTranslation());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Observers are bound to this activity's lifecycle, so token and translation results are
     * delivered only while it is started and stop after it is destroyed.
     */
    private void initViewModel() {
        chatViewModel = new ViewModelProvider(this).get(ChatViewModel.class);
        chatViewModel.getAgoraMediaToken().observe(this, this::handleToken);
        chatViewModel.getTranslateResult().observe(this, this::onTranslateResult);
    }

    //初始化距离感应器
    private void initProximitySensor() {
        // Called from the remote-join handler; it stops early, leaving no listener, if the sensor
        // service, proximity sensor, power service or keyguard service is missing.
        logInfo("initSensorManager");
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);//距离感应器
        // PROXIMITY_SCREEN_OFF_WAKE_LOCK is public only from API 21 (Lollipop), so older devices
        // skip the feature.
        if (sensor == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        //电源管理器
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager == null) return;
        wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, tag()); //唤醒锁

        //键盘锁管理器对象
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager == null) return;
        keyguardLock = keyguardManager.newKeyguardLock("unLock");

        // Events are ignored while the activity is paused, because resumed is only true between
        // onResume and onPause.
        proximityListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (!resumed) return;//不是在onResume状态下的情况.直接返回
                if (!isAvailable()) return;
                if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                    float distance = event.values[0]; //距离单位:cm
                    // A reading of 0 is treated as near (phone at the ear): speakerphone off,
                    // keyguard disabled and the screen-off lock held; any other value is treated
                    // as far and reverses all three.
                    if (distance == 0) {
                        if (getRtcThread() != null) {
                            getRtcThread().enableSpeakerPhone(false);
                        }
                        if (keyguardLock != null) {
                            keyguardLock.disableKeyguard();
                        }
                        if (wakeLock != null) {
                            // With reference counting off, repeated acquires from repeated near
                            // readings are undone by a single release in the far branch.
                            wakeLock.setReferenceCounted(false);
                            wakeLock.acquire(3600000); //只锁一个小时
                        }
                    } else {
                        // Far reading: routes audio back to the speaker, lets the screen on again
                        // and restores the lock screen.
                        if (getRtcThread() != null) {
                            getRtcThread().enableSpeakerPhone(true);
                        }
                        if (wakeLock != null) {
                            wakeLock.setReferenceCounted(false);
                            wakeLock.release(); //释放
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
        // Registered on the default proximity sensor at normal rate; releaseSensor is the only
        // place it is unregistered.
        sensorManager.registerListener(proximityListener, sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Refresh tokens only extend time and renew the token string; any other token is the initial
     * one and triggers the channel join.
     */
    private void handleToken(AgoraMediaToken token) {
        if (token.isRefresh()) {
            // A refresh whose duration is not longer than the last server duration is ignored
            // entirely, so equal or shorter results change nothing.
            if (token.getMostDuration() > lastDuration) {
                CallEventManager.instance().logCallEvent(roomInfo.getRoomNumber(), 219);
                logInfo("newTime(" + token.getMostDuration() +
                        ") oldTime(" + lastDuration + ") restTime(" + mediaToken.getMostDuration() + ")");

                // Adds only the extra seconds to what remains: with lastDuration 600, 100 seconds
                // left and a refreshed duration of 900, newTime is 900 - 600 + 100 = 400, and
                // lastDuration becomes 900.
                int newTime = token.getMostDuration() - lastDuration + mediaToken.getMostDuration();
                logInfo("newMostDuration(" + newTime + ")");
                mediaToken.setToken(token.getToken());
                mediaToken.setMostDuration(newTime);
                lastDuration = token.getMostDuration();
                // Restarts the countdown from the new remaining time; the old timer is cancelled
                // inside.
                startTokenCountdown();

                // Only the room's creator sends the refresh notice by instant message; the other
                // side reloads its own token in receiveRefreshTokenEvent.
                if (roomInfo.isCreatedByMySelf()) { //通知target user
                    RefreshTokenDataContent dataContent = new RefreshTokenDataContent(new RefreshTokenDataContent.Content(30, new RefreshTokenMessage()));
                    IMMessageSender.sendInstantMessage(roomInfo.getRemoteUid(), dataContent);
                }
            }
        } else {
            // The initial token replaces mediaToken outright, and its duration becomes the
            // baseline for later refreshes.
            mediaToken = token;
            lastDuration = token.getMostDuration();
            AgoraRtcThread rtcThread = getRtcThread();
            if (rtcThread != null) {
                // joinTime is set only when a thread exists and is later used by the finish
                // handler to decide whether to report a failed join.
                joinTime = System.currentTimeMillis();
                rtcThread.joinChannel(roomInfo.getRoomNumber(), token.getToken());
            }
        }
    }

    /**
     * Applies the translation to the row whose id matches the one sent with the request.
     */
    private void onTranslateResult(TranslateResult result) {
        if (chatPanel != null) {
            chatPanel.updateChatTranslation(result.getMessageId(), result.getTranslation());
        }
    }

    /**
     * Receives the drawable loaded by loadFriendSvga and queues it on the chat panel's SVGA
     * player.
     */
    private void onFriendMessageReady(SVGADrawable message) {
        if (chatPanel != null) {
            chatPanel.addSvgaPlay(message);
        }
    }

    private void onGiftMessageReady(SVGADrawable message) {
        if (chatPanel != null) {
            chatPanel.addSvgaPlay(message);
        }
    }

    /**
     * Only the changer's type is passed on to the RTC thread.
     */
    private void applyVoiceChanger(VoiceChanger voiceChanger, int position) {
        if (getRtcThread() != null) {
            getRtcThread().setLocalVoiceChanger(voiceChanger.getType());
        }
    }

    /**
     * Undoes initProximitySensor: releases the wake lock, restores the keyguard, unregisters the
     * listener and clears all four fields.
     */
    private void releaseSensor() {
        if (sensorManager != null) {
            logInfo("releaseSensorManager");
            // The wake lock is released and the lock screen turned back on before the listener is
            // unregistered. Nulling sensorManager makes a second call a no-op.
            if (wakeLock != null) {
                // Not reference-counted, as in the listener, so a lock never acquired releases too.
                wakeLock.setReferenceCounted(false);
                wakeLock.release();
                wakeLock = null;
            }
            if (keyguardLock != null) {
                keyguardLock.reenableKeyguard();
                keyguardLock = null;
            }
            sensorManager.unregisterListener(proximityListener);
            proximityListener = null;
            sensorManager = null;
        }
    }

    /**
     * Builds the dialog once; its item clicks go to applyVoiceChanger.
     */
    private void showVoiceChangerDialog() {
        if (voiceChangerDialog == null) {
            voiceChangerDialog = new VoiceChangerDialog(this);
            voiceChangerDialog.setOnItemClickListener((voiceChanger, position) -> {
                applyVoiceChanger(voiceChanger, position);
            });
        }
        voiceChangerDialog.show();
    }

    /**
     * Expects mediaToken to be set, because the duration comes from it; a duration of zero or less
     * starts no timer.
     */
    private void startTokenCountdown() {
        cancelTokenTimer();
        if (mediaToken.getMostDuration() > 0) {
            logInfo("startTokenExpiredCD(" + mediaToken.getMostDuration() + "s)");
            // Total time is the remaining seconds plus 2 extra for the side that did not create
            // the room: 120 seconds gives 120000 ms for the creator and 122000 ms for the other
            // side, ticking every second.
            tokenTimer = new CountDownTimer((mediaToken.getMostDuration() + (roomInfo.isCreatedByMySelf() ? 0 : 2)) * 1000, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Whole seconds left, rounded down from the milliseconds reported; this value
                    // also becomes the token's remaining duration.
                    int tickSecond = (int) (millisUntilFinished / 1000);
                    mediaToken.setMostDuration(tickSecond);
                    // After more than getCheckCrashSecond ticks, counted across restarts, the
                    // creator uploads the report once.
                    if (++elapsedSeconds > mediaToken.getCheckCrashSecond() && roomInfo.isCreatedByMySelf() && !crashCheckReported) {
                        crashCheckReported = true;
                        ReportLogManager.uploadCrashIn1V1Call(roomInfo.getRoomNumber(), false);
                    }
                    // The creator sees remaining time, which counts down, while the other side
                    // sees elapsedSeconds, which counts up.
                    if (roomInfo.isCreatedByMySelf()) {
                        if (chatPanel != null) {
                            // remaining time
                            chatPanel.updateChatTime(TimeFormatter.formatHourMinuteSecond(tickSecond));
                        }
                        // At 30 seconds or fewer the points dialog shows once; the flag is cleared
                        // only if a refresh lifts the remaining time back above 30, which re-arms
                        // the warning.
                        if (tickSecond <= 30) {
                            if (!expireWarned) {
                                expireWarned = true;//Do not show warning dialog again.
                                showPointsDialog();
                            }
                        } else {
                            expireWarned = false;
                        }
                    } else {
                        if (chatPanel != null) {
                            // elapsed time
                            chatPanel.updateChatTime(TimeFormatter.formatHourMinuteSecond(elapsedSeconds));
                        }
                    }
                }

                @Override
                public void onFinish() {
                    logInfo("TokenRestValidTimeCD -> onFinish");
                    AppContext.getInstance().showToastResource(R.string.chat_insufficient_points);
                    CallEventManager.instance().logCallEvent(roomInfo.getRoomNumber(), 306);
                    ChatRoomManager.instance().destroyRoom(roomInfo.getRoomNumber());
                    // The action is "active" for the creator and "passive" otherwise, so a timeout
                    // on the non-creator side also shows the remote-ended toast.
                    EventBus.getDefault().post(new FinishChatEvent(roomInfo.getRoomNumber(),
                            roomInfo.isCreatedByMySelf() ? "active" : "passive"));
                }
            };
            tokenTimer.start();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_voice_chat;
    }

    /**
     * Does not call super, so Back never closes the screen directly; it only opens the close-chat
     * dialog.
     */
    @Override
    public void onBackPressed() {
        showCloseChatDialog(roomInfo.getRoomNumber());
    }

    /**
     * Sets up the view model, buttons and chat panel before asking the room manager to create the
     * room, so the observers and panel exist before any token or call event for the room arrives.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomInfo = (RoomInfo) getIntent().getSerializableExtra("ROOM_INFO");
        // If the invitation for this room already carries state 30, the activity finishes before
        // binding or observers are set up.
        if (roomInfo != null && InvitationManager.instance().containsState(roomInfo.getRoomNumber(), 30)) {
            //需要判断是否已经取消,如果取消则直接finish
            logError("Invitation is canceled,finish now");
            finish();
            return;
        }
        binding = (ActivityVoiceChatBinding) getViewDataBinding();
        initViewModel();

        binding.endChatIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                showCloseChatDialog(roomInfo.getRoomNumber());
            }

        });

        initChatPanel();
        if (chatPanel != null) {
            // Until the remote user joins, the time slot shows a waiting message naming the called
            // user.
            chatPanel.updateChatTime(getString(R.string.chat_wait_for_join, roomInfo.getCalledUser().getUsername()));
        }
        ChatRoomManager.instance().create(AccountSession.getInstance().getUserIdString(), roomInfo);
    }


    /**
     * Clearing resumed makes the proximity listener ignore readings while the activity is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    /**
     * Only acts when the friend message targets the remote user of this call; it marks them as a
     * friend, updates the info view if it has been inflated, and plays the friend SVGA.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveBecomeFriendMessage(BecomeFriendMessage message) throws NoSuchAlgorithmException {
        if (message.getTargetUserId().equals(roomInfo.getRemoteUid())) {
            roomInfo.getCalledUser().setFriend(true); //设置为Friend
            if (userInfoView != null) {
                userInfoView.becomeFriend();
            }
            loadFriendSvga(VoiceChatActivity.this::onFriendMessageReady);
        }
    }

    /**
     * Events with an empty room number are dropped silently, and events for another room are only
     * logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveCallEvent(CallEvent event) {
        if (TextUtils.isEmpty(event.getRoomNumber())) {
            return;
        }
        if (event.getRoomNumber().equals(roomInfo.getRoomNumber())) {
            switch (event.getEvent()) {
                case 210: //对方join成功
                    // The join handling runs at most once per activity, so later duplicate join
                    // events cannot restart the countdown or register the sensor again.
                    if (remoteJoined) { //如果对方已经joined,就直接返回
                        return;
                    }
                    chatActive = true; //在userjoin时才会设置chatActive
                    remoteJoined = true;
                    AgoraRtcThread rtcThread = getRtcThread();
                    if (rtcThread != null) {
                        // The remote uid string is parsed to an int for the RTC call, and the
                        // remote audio is unmuted once the join is seen.
                        rtcThread.muteRemoteAudioStream(Integer.parseInt(roomInfo.getRemoteUid()), false);
                        rtcThread.enableAudioVolumeIndication(true, 300);
                    }
                    // The creator checks isFreeToMe and shows "Free Chat" with no countdown; the
                    // other side checks isFreeToTarget and in that case leaves the time slot
                    // unchanged.
                    if (roomInfo.isCreatedByMySelf()) {
                        if (roomInfo.getCalledUser().isFreeToMe()) {
                            if (chatPanel != null) {
                                chatPanel.updateChatTime("Free Chat");
                            }
                        } else {
                            startTokenCountdown();
                        }
                    } else {
                        if (!roomInfo.getCalledUser().isFreeToTarget()) {
                            startTokenCountdown();
                        }
                    }
                    // The proximity sensor is only set up once the remote user has joined, so the
                    // screen-off behavior applies only during an active call.
                    initProximitySensor();
                    if (chatPanel != null) {
                        chatPanel.showBottomMenu();
                        ChatNotification chatNotification = new ChatNotification(roomInfo.getCalledUser().getUsername(), //触发用户
                                getString(R.string.chat_enter_the_room));
                        ChatText chatText = new ChatText(30, String.valueOf(System.currentTimeMillis()),
                                GsonUtil.getInstance().getGson().toJson(chatNotification),
                                roomInfo.getCalledUser().getIMBasicUser()
                        );
                        chatPanel.addChatText(chatText);
                    }
                    //远端用户未成为friend之前加载头像
                    if (!roomInfo.getCalledUser().isFriend()) {
                        // Avatars are loaded only while the remote user is not yet a friend.
                        loadAvatarBitmap(AccountSession.getInstance().getAccount().getAvatar());
                        loadAvatarBitmap(roomInfo.getCalledUser().getAvatar());
                    }

                    break;
                case 107:
                    // Shows the cancelled-call toast, logs the same event code and adds a state to
                    // the room through the room manager.
                    AppContext.getInstance().showToast(getString(R.string.incoming_call_canceled, roomInfo.getCalledUser().getUsername()));
                    CallEventManager.instance().logCallEvent(roomInfo.getRoomNumber(), 107);
                    ChatRoomManager.instance().addRoomState(roomInfo.getRoomNumber(), 2);
                    break;
                case 216:
                    // Reloads the media token with refresh off, so handleToken takes the
                    // initial-token path and joins the channel again.
                    chatViewModel.loadAgoraMediaToken(roomInfo.getRoomNumber(), false);
                    break;
            }
        } else {
            logError("receiveCallEvent -> invalid roomNumber(" + event.getRoomNumber() + "),should be(" + roomInfo.getRoomNumber() + ")");
        }
    }

    /**
     * Only messages for this room's channel are handled; the JSON is parsed once to read "type"
     * and then deserialized fully with Gson into the matching class.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveChannelMessage(ChannelMessage message) throws NoSuchAlgorithmException {
        if (message.getChannelName().equals(roomInfo.getRoomNumber())) { //通话运行中
            try {
                JSONObject jsonObject = new JSONObject(message.getContent());
                if (jsonObject.has("type")) {
                    String type = jsonObject.getString("type");
                    switch (type) { //由于type记录消息的类型,因此可直接反序列化
                        case "text":
                            TextMessage textMessage = GsonUtil.getInstance().getGson().fromJson(message.getContent(), TextMessage.class);
                            if (textMessage != null && chatPanel != null) {
                                IMBasicUser user = textMessage.getUser();
                                // A message without a sender is dropped, because the row and the
                                // gift animation both need the user.
                                if (user == null) {
                                    return;
                                }
                                // The remote sender's vip and star flags are overwritten from the
                                // room's called-user data instead of taken from the message.
                                if (user.getUserId().equals(roomInfo.getRemoteUid())) {
                                    user.setVip(roomInfo.getCalledUser().isNewVip());
                                    user.setStar(roomInfo.getCalledUser().isStar());
                                }
                                ChatText chatText = new ChatText(ChatText.NORMAL_TEXT,
                                        String.valueOf(System.currentTimeMillis()),
                                        textMessage.getContent(), user);
                                chatPanel.addChatText(chatText);
                            }
                            break;
                        case "gift":
                            GiftMessage giftMessage = GsonUtil.getInstance().getGson().fromJson(message.getContent(), GiftMessage.class);
                            if (giftMessage != null && chatPanel != null) {
                                IMBasicUser user = giftMessage.getFromUser();
                                if (user == null) {
                                    return;
                                }
                                if (user.getUserId().equals(roomInfo.getRemoteUid())) {
                                    user.setVip(roomInfo.getCalledUser().isNewVip());
                                    user.setStar(roomInfo.getCalledUser().isStar());
                                }
                                ChatNotification chatNotification = new ChatNotification(giftMessage.getFromUser().getUsername(),//触发用户
                                        getString(R.string.chat_send_you_a_gift, giftMessage.getGiftName()));
                                ChatText chatText = new ChatText(30, String.valueOf(System.currentTimeMillis()),
                                        GsonUtil.getInstance().getGson().toJson(chatNotification),
                                        giftMessage.getFromUser());
                                // The level passed is 3 when the called user is a new VIP and 1
                                // otherwise, whoever sent the gift.
                                GiftAnimMessage giftAnimMessage = new GiftAnimMessage(
                                        user.getUserId(),
                                        user.getUsername(),
                                        roomInfo.getCalledUser().isNewVip() ? 3 : 1,
                                        giftMessage.getGiftId(), giftMessage.getGiftName(),
                                        giftMessage.getPicUrl(), giftMessage.getGiftAmount());
                                chatPanel.addChatText(chatText);
                                chatPanel.addGiftMessage(giftAnimMessage);

                                // The SVGA animation is loaded only when the gift has a non-empty
                                // URL; the loaded drawable goes to onGiftMessageReady.
                                if (!TextUtils.isEmpty(giftMessage.getSvgaUrl())) {
                                    loadGiftSvga(giftMessage.getSvgaUrl(), VoiceChatActivity.this::onGiftMessageReady);
                                }
                            }
                            break;
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is logged and the message is skipped; messages with no "type" or
                // an unknown type are ignored without a log.
                logError("receiveChannelMessage -> " + e.getMessage());
            }
        }
    }

    /**
     * Only the creator reloads the token after a points exchange; the refresh path in handleToken
     * then extends the countdown and notifies the remote side.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveExchangePointsSuccessEvent(ExchangePointsSuccessEvent event) {
        if (roomInfo.isCreatedByMySelf()) {
            logInfo("receive ExchangePointsSuccessEvent");
            chatViewModel.loadAgoraMediaToken(roomInfo.getRoomNumber(), true);
        }
    }

    /**
     * Ignores finish events for other rooms; for this room it clears chatActive, reports a
     * possible join failure, tells the view model and finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveFinishChatEvent(FinishChatEvent event) {
        if (roomInfo.getRoomNumber().equals(event.getRoomNumber())) {
            chatActive = false;
            if ("passive".equals(event.getAction())) {
                toast(getString(R.string.chat_remote_end_chat, roomInfo.getCalledUser().getUsername()));
            }
            logInfo("totalChatTime(" + elapsedSeconds + "s)");
            // Rooms without state 5 get a join-failure report when the join was started more than
            // 10,000 ms ago and the RTC thread reports ready; the text depends on whether the
            // network is connected.
            if (!ChatRoomManager.instance().containsRoomState(roomInfo.getRoomNumber(), 5)) {
                if (joinTime != 0 && (System.currentTimeMillis() - joinTime > 10_000) && getRtcThread() != null && getRtcThread().isThreadReady()) {
                    CallEventManager.instance().logCallEvent(roomInfo.getRoomNumber(),
                            new CallEvent(System.currentTimeMillis(), 212,
                                    NetworkStateManager.getInstance().isConnected() ? "Cannot join agora" : "Network is unavailable"));
                    ReportLogManager.reportErrorLog("2003", "roomNumber(" + roomInfo.getRoomNumber() + ")");
                }
            }
            // remoteJoined is passed so the view model can tell whether the remote user ever
            // joined.
            chatViewModel.finishChat(roomInfo.getCalledUser(), roomInfo.getRoomNumber(), event.getAction(), remoteJoined);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveIMStatusEvent(IMStatusEvent event) {
        logInfo("IMStatusEvent -> " + event.toString());
        // Only an offline status during an active call with a known token is considered, and the
        // call ends only if the token's config asks for it.
        if (chatActive && !event.isOnline() && mediaToken != null) {
            logError("finishChatWhenDisconnect(" + mediaToken.getConfig().isFinishChatWhenDisconnect() + ")");
            if (mediaToken.getConfig().isFinishChatWhenDisconnect()) {
                logError("network error, finish chat now");
                AppContext.getInstance().showToastResource(R.string.chat_ended_due_to_poor_network);
                CallEventManager.instance().logCallEvent(roomInfo.getRoomNumber(), 220);
                ChatRoomManager.instance().addRoomState(roomInfo.getRoomNumber(), 2);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMutedAudioEvent(MuteAudioEvent event) {
        // Only mute changes from the remote user in this room are shown, as a notification row
        // plus the microphone indicator.
        if (event.getRoomNumber().equals(roomInfo.getRoomNumber()) && event.getUid().equals(roomInfo.getRemoteUid())) {
            if (chatPanel != null) {
                ChatNotification chatNotification = new ChatNotification(
                        /*username*/roomInfo.getCalledUser().getUsername(),
                        /*msg*/event.isMuted() ?
                        getString(R.string.chat_turn_off_microphone) :
                        getString(R.string.chat_turn_on_microphone));
                ChatText chatText = new ChatText(30, String.valueOf(System.currentTimeMillis()),
                        GsonUtil.getInstance().getGson().toJson(chatNotification),
                        roomInfo.getCalledUser().getIMBasicUser()
                );
                chatPanel.addChatText(chatText);
                chatPanel.setMicrophoneOff(event.isMuted());
            }
        }
    }

    //对方收到--发送refreshToken
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRefreshTokenEvent(RefreshTokenEvent event) {
        // Only the non-creator side handles this; it reloads the token with refresh on, so
        // handleToken extends its own countdown.
        if (!roomInfo.isCreatedByMySelf()) {
            logInfo("receive RefreshTokenEvent");
            CallEventManager.instance().logCallEvent(roomInfo.getRoomNumber(), 219);
            chatViewModel.loadAgoraMediaToken(roomInfo.getRoomNumber(), true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveVolumeEvent(VolumeEvent event) {
        // Any volume event for this room makes the panel show the user info view.
        if (event.getRoomNumber().equals(roomInfo.getRoomNumber())) {
            if (chatPanel != null) {
                chatPanel.showUserInfo();
            }
        }
    }

    /**
     * super.release() runs on every call, while the released flag makes the local cleanup run only
     * the first time.
     */
    @Override
    public void release() {
        super.release();
        if (!released) {
            released = true;
            cancelTokenTimer();
            if (chatPanel != null) {
                chatPanel.release();
                chatPanel = null;
            }
            releaseSensor();
            // The dialog is dismissed and dropped only if it is showing; a hidden dialog keeps its
            // reference.
            if (voiceChangerDialog != null && voiceChangerDialog.isShowing()) {
                voiceChangerDialog.dismiss();
                voiceChangerDialog = null;
            }
        }
    }

    /**
     * Also used as the wake lock tag in initProximitySensor.
     */
    @NonNull
    @Override
    public String tag() {
        return "VoiceChatActivity";
    }
}
