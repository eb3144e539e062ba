/*
 * Drives the calling side of a one-to-one video call on top of OutgoingCallActivity. onCreate
 * injects the ChatRoom from the intent and stores the room, encoder, RTC-event and IM-event
 * settings before the base class's onCreate runs, then takes the view binding. When startCallUi is
 * called, the hang-up bar slides away and setupCallScreen builds the in-call view and its bottom
 * menu. Speech callbacks then edit that menu: onSpeechStart inserts a speech entry at index 1, and
 * onSpeechStateChanged rewrites that entry's type and icon, which also decides what tapping it
 * does.
 */
package com.evtebex.hinow.main.activity.chat.video;

import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.hinow.base.util.DensityUtil;
import com.evtebex.hinow.base.util.LayoutDirectionUtil;
import com.evtebex.hinow.base.view.gift.AnimationAdapter;
import com.evtebex.hinow.main.activity.chat.base.OutgoingCallActivity;
import com.evtebex.hinow.main.activity.call.listener.CallStatusListener;
import com.evtebex.hinow.main.bean.chat.AgoraHandlerConfig;
import com.evtebex.hinow.main.bean.chat.BottomMenu;
import com.evtebex.hinow.main.bean.chat.ChatNotification;
import com.evtebex.hinow.main.bean.chat.ChatRoom;
import com.evtebex.hinow.main.bean.chat.ChatRoomConfig;
import com.evtebex.hinow.main.bean.chat.IMHandlerConfig;
import com.evtebex.hinow.main.databinding.ActivityVideoOutgoingBinding;
import com.evtebex.hinow.main.util.AppVersionUtil;

import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.List;

import tv.hinow.mobile.R;

/**
 * @description 去电通话界面
 */

@Route(path = "/chat/video_outgoing")
public class VideoOutgoingActivity extends OutgoingCallActivity {

    /**
     * Assigned directly by the generated injector from the "chat_room" extra; it stays null
     * without a SerializationService, and setupRoomConfig would then throw on its first
     * dereference.
     */
    @Autowired(name = "chat_room")
    public ChatRoom mChatRoom;

    private ActivityVideoOutgoingBinding mBinding;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_video_outgoing;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        setChatRoom(mChatRoom);
        setupRoomConfig();
        setupAgoraHandler();
        setupImHandler();
        super.onCreate(savedInstanceState);
        // The binding is read only after super.onCreate returns; it is null before that, which is
        // why none of the setup calls above touch views.
        mBinding = (ActivityVideoOutgoingBinding) getViewDataBinding();

    }

    /**
     * 视频呼叫等待页面参数配置
     */
    private void setupRoomConfig() {
        ChatRoom roomConfig = mChatRoom;
        VideoEncoderConfiguration configuration = null;
        // Encoder resolution depends on the called user's VIP level
        switch (roomConfig.getCalledUser().getVipLevel()) {
            case 0:
                configuration = new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x360,
                        VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                        0,
                        VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
                logInfo("resolution VD_640x360");
                break;
            case 1:
                configuration = new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x480,
                        VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                        0,
                        VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
                logInfo("resolution VD_640x480");
                break;
            case 2:
            case 3:
                configuration = new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_960x720,
                        VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                        0,
                        VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
                logInfo("resolution VD_960x720");
                break;
        }
        setChatRoomConfig(new ChatRoomConfig()
                .setAllowAudio(true)
                .setAllowVideo(true)
                .setAllowScreenRecord(false)
                .setKeepScreenOn(true)
                .setNeedChatPermissions(true)
                .setNeedAiyaEffect(true)
                .setNeedGoogleSpeech(true)
                .setConfiguration(configuration));

    }

    private void setupAgoraHandler() {
        // Only stores an AgoraHandlerConfig enabling the join-success, error, user-joined,
        // first-remote-frame, audio-mute and user-offline events plus teardown after the call
        // ends.
        setAgoraHandlerConfig(new AgoraHandlerConfig()
                .setHandleOnJoinChannelSuccess(true)
                .setHandleOnError(true)
                .setHandleOnUserJoined(true)
                .setHandleOnFirstRemoteVideoFrame(true)
                .setHandleOnUserMuteAudio(true)
                .setHandleOnUserOffline(true)
                .setDestroyAfterCallEnd(true));
    }

    @Override
    public void onBackKeyBlocked() {
        // A back press reaching this callback opens the end-chat confirmation instead of leaving
        // the screen directly.
        showEndChatDialog();
    }

    @Override
    public void startCallUi() {
        mBinding.callingInfo.infoLayout.setVisibility(View.GONE);
        // The hang-up button is disabled before the slide-down starts so it cannot fire again
        // while the bar is still on screen.
        mBinding.hangupButton.setEnabled(false);
        AnimationSet hideCallingAnim = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.bottom_menu_slide_down);
        hideCallingAnim.setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation can finish after the activity has begun closing; the guard keeps
                // setupCallScreen from building views on it.
                if (isDestroyedOrFinishing()) {
                    return;
                }
                mBinding.callActionLayout.setVisibility(View.GONE);
                setupCallScreen();
            }
        });
        mBinding.callActionLayout.startAnimation(hideCallingAnim);
        // Remaining and elapsed time both go to the same timer label; a mute change flips the
        // microphone indicator, e.g. isMuted true hides it.
        setChatCallback(new CallStatusListener() {
            @Override
            public void onRemainTimeUpdate(String remain) {
                if (mBinding.chatView != null) {
                    mBinding.chatView.updateChatTime(remain);
                }
            }

            @Override
            public void onElapsedTimeUpdate(String elapsed) {
                if (mBinding.chatView != null) {
                    mBinding.chatView.updateChatTime(elapsed);
                }
            }

            @Override
            public void onMuteChanged(boolean isMuted) {
                if (mBinding.chatView != null) {
                    mBinding.chatView.setMicrophoneVisible(!isMuted);
                }
            }
        });
        // The base handler runs last, once the slide-down and the listener are in place.
        super.startCallUi();
    }

    @Override
    public void onSpeechStart() {
        if (isDestroyedOrFinishing()) {
            return;
        }
        List<BottomMenu> bottomMenus = mBinding.chatView.getBottomMenus();
        if (bottomMenus != null) {
            // The entry at index 4 is dropped and a type-50 speech entry is inserted at index 1,
            // the position onSpeechStateChanged later edits.
            bottomMenus.remove(4);
            bottomMenus.add(1, new BottomMenu(50, R.drawable.ic_chat_speech_normal));
        }
        mBinding.chatView.refreshBottomMenus();
    }

    private void setupCallScreen() {
        showLocalVideo(mBinding.cameraPreview);
        // Starting order is message (10), mask (90), gift (40), more (70); the click handler
        // dispatches on type, not position.
        List<BottomMenu> bottomMenus = new ArrayList<>();
        bottomMenus.add(new BottomMenu(10, R.drawable.ic_chat_message));
        bottomMenus.add(new BottomMenu(90, R.drawable.ic_chat_mask));
        bottomMenus.add(new BottomMenu(40, R.drawable.ic_chat_gift, "startBurst.svga", 10));
        bottomMenus.add(new BottomMenu(70, R.drawable.ic_chat_more));
        mBinding.chatView.registerBottomMenus(bottomMenus, (data, position) -> {
            // Types 50 and 80 are absent from the starting list; 50 comes from onSpeechStart, and
            // while that entry is 51 or 52 no case matches, so taps do nothing until it returns to
            // 50.
            switch (data.getType()) {
                case 10:
                    showTextChatDialog();
                    break;
                case 40:
                    showGiftDialog();
                    break;
                case 70:
                    showMenuDialog();
                    break;
                case 90:
                    showMaskEffectDialog(false, true, null);
                    break;
                case 80:
                    logInfo("Click CLOSE");
                    showEndChatDialog();
                    break;
                case 50:
                    startSpeech();
                    break;
            }
        });
        showChatUI(mBinding.chatView);
        ChatNotification notification = new ChatNotification(getChatRoom().getCalledUser().getUsername(),
                getString(R.string.chat_enter_room),
                getResources().getColor(R.color.color_notification_username));
        mBinding.chatView.showNotification(notification);
        mBinding.chatView.showBottomMenus();
        mBinding.chatView.showUserinfoView(getChatRoom().getCalledUser(), view -> showUserInfoDialog());
        // Speech prerequisites are checked only after the menu is on screen.
        if (getChatRoomConfig().isNeedGoogleSpeech()) {
            checkRequiredConfig();
        }
    }

    private void setupImHandler() {
        setImHandlerConfig(new IMHandlerConfig()
                .setHandleCallStatus(true)
                .setHandleChannelJoinOrLeave(true)
                .setHandleChannelJoinOrLeaveResult(true)
                .setHandleChannelMessage(true)
                .setHandleTransmissionMessage(true));
    }

    @Override
    public void onSessionStarted() {
        super.onSessionStarted();
        FrameLayout mLocalVideoContainer = mBinding.localVideoContainer;
        if (mLocalVideoContainer != null) {
            // Clearing first stops a repeated session start from stacking a second SurfaceView in
            // the container.
            mLocalVideoContainer.removeAllViews();
            SurfaceView surfaceView = createVideoView(true);
            mLocalVideoContainer.addView(surfaceView);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mLocalVideoContainer.getLayoutParams();
            // The preview sits 12 dp below the status bar and 12 dp from the trailing edge, left
            // in RTL and right otherwise; e.g. a 72 px status bar with 12 dp at 36 px gives a 108
            // px top margin.
            if (LayoutDirectionUtil.isRtl()) {
                layoutParams.setMargins(DensityUtil.dp2px(this, 12.0F), AppVersionUtil.getStatusBarHeight(this) + DensityUtil.dp2px(this, 12.0F), 0, 0);
            } else {
                layoutParams.setMargins(0, AppVersionUtil.getStatusBarHeight(this) + DensityUtil.dp2px(this, 12.0F), DensityUtil.dp2px(this, 12.0F), 0);
            }
            mLocalVideoContainer.setLayoutParams(layoutParams);
            // Without a session controller the surface is still attached and shown, only not bound
            // to video.
            if (getRtcSessionController() != null) {
                getRtcSessionController().setupVideo(true, surfaceView);
            }
            mLocalVideoContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSpeechStateChanged(int state) {
        if (isDestroyedOrFinishing()) {
            return;
        }

        List<BottomMenu> menus = mBinding.chatView.getBottomMenus();
        if (menus != null) {
            // States 50, 51 and 52 set the index-1 entry's type and icon to normal, translating or
            // sending; any other state leaves the list as is, yet the menu is still refreshed.
            switch (state) {
                case 50:
                    menus.get(1).setType(50).setIcon(R.drawable.ic_chat_speech_normal);
                    break;
                case 51:
                    menus.get(1).setType(51).setIcon(R.drawable.ic_chat_speech_translating);
                    break;
                case 52:
                    menus.get(1).setType(52).setIcon(R.drawable.ic_chat_speech_sending);
                    break;
            }
        }
        mBinding.chatView.refreshBottomMenus();
    }

    @NonNull
    @Override
    public String myTag() {
        return "VideoOutgoingActivity";
    }
}
