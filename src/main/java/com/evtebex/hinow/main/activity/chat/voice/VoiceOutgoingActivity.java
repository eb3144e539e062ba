/*
 * Outgoing voice-call screen, routed at /chat/voice_outgoing. onCreate injects the ChatRoom from
 * the intent and hands it, with chat room, Agora and IM handler configs, to the
 * OutgoingCallActivity base ahead of the base onCreate. Afterwards it takes the view binding. When
 * the callee answers and onCallConnected runs, the cancel button is disabled and the cancel panel
 * slides away. On animation end, setupLayout places the gift views and registers the bottom menu.
 * A CallStatusListener routes status, errors and gift levels to those views, and onCloseToEar
 * toggles the speakerphone.
 */
package com.evtebex.hinow.main.activity.chat.voice;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.hinow.base.util.DensityUtil;
import com.evtebex.hinow.base.util.LayoutDirectionUtil;
import com.evtebex.hinow.base.view.gift.AnimationAdapter;
import com.evtebex.hinow.main.activity.call.listener.CallStatusListener;
import com.evtebex.hinow.main.activity.chat.base.OutgoingCallActivity;
import com.evtebex.hinow.main.bean.chat.AgoraHandlerConfig;
import com.evtebex.hinow.main.bean.chat.BottomMenu;
import com.evtebex.hinow.main.bean.chat.ChatNotification;
import com.evtebex.hinow.main.bean.chat.ChatRoom;
import com.evtebex.hinow.main.bean.chat.ChatRoomConfig;
import com.evtebex.hinow.main.bean.chat.IMHandlerConfig;
import com.evtebex.hinow.main.databinding.ActivityVoiceOutgoingBinding;
import com.evtebex.hinow.main.manager.AccountManager;
import com.evtebex.hinow.main.util.AppVersionUtil;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.ArrayList;
import java.util.List;

import tv.hinow.mobile.R;

@Route(path = "/chat/voice_outgoing")
public class VoiceOutgoingActivity extends OutgoingCallActivity {

    /**
     * Filled by ARouter.inject from the "chat_room" extra. It remains null if no
     * SerializationService exists, and is passed to setChatRoom unchanged.
     */
    @Autowired(name = "chat_room")
    public ChatRoom mChatRoom;

    private ActivityVoiceOutgoingBinding mBinding;
    /**
     * Assigned when the call connects, just before the listener that writes into it is set.
     */
    private TextView tvChatStatus;
    /**
     * Stays null until setupLayout runs at the end of the slide-out, hence the null check in
     * onHideGiftLevel.
     */
    private ImageView ivGiftLevel;
    /**
     * Taken from the binding in onCreate.
     */
    private SVGAImageView svgaGiftLevel;

    /**
     * Selects the Agora callbacks the base class handles for this call and requests teardown after
     * the call ends. It is invoked before super.onCreate.
     */
    private void setupAgoraHandler() {
        setAgoraHandlerConfig(new AgoraHandlerConfig()
            .setHandleOnAudioVolumeIndication(true)
            .setHandleOnJoinChannelSuccess(true)
            .setHandleOnError(true)
            .setHandleOnUserJoined(true)
            .setDestroyAfterCallEnd(true)
            .setHandleOnUserMuteAudio(true)
            .setHandleOnUserOffline(true));
    }

    /**
     * Voice-only room settings: audio allowed, screen kept on, screen recording blocked, proximity
     * sensor and chat permissions requested.
     */
    private void setupChatRoomConfig() {
        setChatRoomConfig(new ChatRoomConfig()
            .setAllowAudio(true)
            .setKeepScreenOn(true)
            .setAllowScreenRecord(false)
            .setNeedProximitySensor(true)
            .setNeedChatPermissions(true));
    }

    /**
     * Selects which IM events the base class processes: call status, channel join or leave and
     * results, channel messages and transmission messages.
     */
    private void setupIMHandler() {
        setImHandlerConfig(new IMHandlerConfig()
            .setHandleCallStatus(true)
            .setHandleChannelJoinOrLeave(true)
            .setHandleChannelJoinOrLeaveResult(true)
            .setHandleChannelMessage(true)
            .setHandleTransmissionMessage(true));
    }

    /**
     * Invoked only from the cancel panel's slide-out end callback, so the in-call controls replace
     * the cancel panel rather than overlapping it.
     */
    private void setupLayout() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) svgaGiftLevel.getLayoutParams();
        // Shifts the gift animation below the status bar.
        params.setMargins(0, AppVersionUtil.getStatusBarHeight(this), 0, 0);
        svgaGiftLevel.setLayoutParams(params);

        ivGiftLevel = mBinding.layoutVoice.ivGiftLevel;
        params = (ConstraintLayout.LayoutParams) ivGiftLevel.getLayoutParams();
        // The icon is placed 68dp in from the start edge and 136dp below the status bar. In
        // right-to-left layouts the horizontal margin goes on the right instead of the left.
        if (LayoutDirectionUtil.isRtl()) {
            params.setMargins(0, AppVersionUtil.getStatusBarHeight(this) +  DensityUtil.dp2px(this, 136.0F), DensityUtil.dp2px(this, 68.0F), 0);
        } else {
            params.setMargins(DensityUtil.dp2px(this, 68.0F), AppVersionUtil.getStatusBarHeight(this) + DensityUtil.dp2px(this, 136.0F), 0, 0);
        }
        ivGiftLevel.setLayoutParams(params);
        mBinding.layoutVoice.btnAction.setOnClickListener(v -> onActionButtonClick());

        // Entries are added as types 10, 20, 30, 40, so menus.get(2) in case 30 is the microphone.
        // The lambda holds this same list, so setIcon changes the registered entry.
        List<BottomMenu> menus = new ArrayList<>();
        menus.add(new BottomMenu(10, R.drawable.ic_chat_message));
        menus.add(new BottomMenu(20, R.drawable.ic_chat_voice_changer));
        menus.add(new BottomMenu(30, R.drawable.ic_chat_microphone_turn_on));
        menus.add(new BottomMenu(40, R.drawable.ic_chat_gift, "startBurst.svga", 10));
        mBinding.chatUi.registerBottomMenus(menus, (item, position) -> {
            BottomMenu menu = (BottomMenu) item;
            // 10: text chat, 20: voice changer, 30: microphone, 40: gift, 80: close
            switch (menu.getType()) {
                case 80:
                    logInfo("Click CLOSE");
                    showEndChatDialog();
                    break;
                case 30:
                    // The current icon encodes the microphone state. With the turn_on icon, a tap
                    // mutes local audio, swaps to turn_off and posts the "turn off" notice. With
                    // turn_off, the tap unmutes and swaps back.
                    boolean turnOn = menu.getIconRes() == R.drawable.ic_chat_microphone_turn_on;
                    if (turnOn) {
                        // Without an RTC controller the audio is left alone, yet the icon and
                        // notice still change.
                        if (getRtcSessionController() != null) {
                            getRtcSessionController().muteLocalAudio(true);
                        }
                        menus.get(2).setIcon(R.drawable.ic_chat_microphone_turn_off);
                    } else {
                        if (getRtcSessionController() != null) {
                            getRtcSessionController().muteLocalAudio(false);
                        }
                        menus.get(2).setIcon(R.drawable.ic_chat_microphone_turn_on);
                    }
                    // The notice shows the signed-in user's username.
                    ChatNotification muteNotification = new ChatNotification(AccountManager.getInstance().getCurrentUser().getUsername(),
                        getString(turnOn ? R.string.chat_turn_off_microphone :
                            R.string.chat_turn_on_microphone),
                        getResources().getColor(R.color.color_notification_username));
                    if (mBinding.chatUi != null) {
                        mBinding.chatUi.showNotification(muteNotification);
                    }

                    break;
                case 10:
                    showTextChatDialog();
                    break;
                case 40:
                    showGiftDialog();
                    break;
                case 20:
                    showVoiceChangerDialog();
                    break;
                default:
                    break;
            }
        });

        // The base class gets the chat UI after its menus are registered.
        setChatUI(mBinding.chatUi);

        // Shows that the called user entered the room, then reveals the menu bar.
        ChatNotification enterNotification = new ChatNotification(getChatRoom().getCalledUser().getUsername(),
            getString(R.string.chat_enter_room),
            getResources().getColor(R.color.color_notification_username));
        mBinding.chatUi.showNotification(enterNotification);
        mBinding.chatUi.showBottomMenus();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must precede setChatRoom so the injected room is what gets passed on.
        ARouter.getInstance().inject(this);
        setChatRoom(mChatRoom);
        setupChatRoomConfig();
        setupAgoraHandler();
        setupIMHandler();

        // Called only after the room and all configs are set.
        super.onCreate(savedInstanceState);

        // Read after super.onCreate; every later use of mBinding depends on it.
        mBinding = (ActivityVoiceOutgoingBinding) getViewDataBinding();
        svgaGiftLevel = mBinding.layoutVoice.svgaGiftLevel;
    }

    @Override
    public void onBackKeyBlocked() {
        // Back key opens the end-chat confirmation rather than closing the screen.
        showEndChatDialog();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_voice_outgoing;
    }

    @NonNull
    @Override
    public String myTag() {
        return VoiceOutgoingActivity.class.getSimpleName();
    }

    @Override
    public void onCallConnected() {
        tvChatStatus = mBinding.layoutVoice.tvChatStatus;

        // Disabled immediately so the call cannot be cancelled while the panel is sliding away
        // after connecting.
        mBinding.cancelButton.setEnabled(false);

        AnimationSet slideAnimation = (AnimationSet) AnimationUtils.loadAnimation(this,
            R.anim.bottom_menu_slide_down);
        slideAnimation.setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Skips hiding the panel and building the layout if the activity is already
                // destroyed or finishing when the animation ends.
                if (!isDestroyedOrFinishing()) {
                    mBinding.cancelLayout.setVisibility(View.GONE);
                    setupLayout();
                }
            }
        });
        mBinding.cancelLayout.startAnimation(slideAnimation);

        setChatCallback(new CallStatusListener() {
            @Override
            public void onCallError(String error) {
                if (tvChatStatus != null) tvChatStatus.setText(error);
            }

            @Override
            public void onCallStatus(String status) {
                if (tvChatStatus != null) tvChatStatus.setText(status);
            }

            @Override
            public void onHideGiftLevel(boolean hide) {
                // Hide or show requests that arrive before setupLayout has assigned ivGiftLevel
                // are ignored.
                if (ivGiftLevel != null)
                    ivGiftLevel.setVisibility(hide ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onLevelChanged(int level) {
                if (svgaGiftLevel != null) {
                    // Starts the animation only for levels above 10 (11 starts it, 10 does not)
                    // and never restarts one already playing.
                    if (level > 10 && !svgaGiftLevel.isAnimating()) {
                        svgaGiftLevel.startAnimation();
                    }
                }
            }
        });
        // Base connect handling runs after the status listener is registered.
        super.onCallConnected();
    }

    @Override
    public void onCloseToEar(boolean isCloseToEar) {
        if (getRtcSessionController() != null) {
            // The speakerphone is off while the phone is at the ear and on otherwise; nothing
            // changes without an RTC controller.
            getRtcSessionController().setSpeakerphoneEnabled(!isCloseToEar);
        }
    }
}
