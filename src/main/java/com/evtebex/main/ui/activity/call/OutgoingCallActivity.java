/*
 * Runs the caller's side of a call while the invitation to the called user, read as a RoomInfo
 * from the "ROOM_INFO" extra, is still pending. onCreate sets up the view model and cancel button,
 * starts a six-second countdown that unlocks cancelling, shows the called user's avatar and name,
 * and may start a ringtone. Call events for the same room number arrive through EventBus on the
 * main thread. They either update the status text, hand the room to the voice or video chat page,
 * or end the invitation and close this page. The cancel button and the rejected, no-response and
 * unanswered events all end through finishInvitation, whose inviteFinished flag lets the view
 * model hear about the end only once.
 */
package com.evtebex.main.ui.activity.call;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.evtebex.main.chat.event.CallEvent;
import com.evtebex.main.chat.event.CallEventManager;
import com.evtebex.main.chat.invitation.InvitationManager;
import com.evtebex.main.chat.invitation.InvitationState;
import com.evtebex.main.chat.room.RoomInfo;
import com.evtebex.main.databinding.ActivityOutgoingCallBinding;
import com.evtebex.main.ui.activity.call.base.BaseCallActivity;
import com.evtebex.main.ui.activity.call.video.VideoChatActivity;
import com.evtebex.main.ui.activity.call.voice.VoiceChatActivity;
import com.evtebex.main.viewmodel.CallViewModel;

import analytics.MediaManager;

import java.util.List;

import app.util2.DeviceInfo;
import app.util2.FrescoUtil;
import app.util2.AppNavigator;

import org.greenrobot.eventbus.ThreadMode;

import prefs.PreferenceManager;

import app.util3.AppContext;
import app.util3.DensityUtils;
import app.util3.OnSingleClickListener;

import tv.hinow.mobile.R;

/**
 * 发起呼叫页面
 */
public class OutgoingCallActivity extends BaseCallActivity {

    /**
     * Cast from the base class binding in onCreate; the view helpers below check it for null
     * before touching any view.
     */
    private ActivityOutgoingCallBinding binding;
    private CallViewModel viewModel;
    /**
     * Most methods dereference this without a null check, so the intent must carry a RoomInfo
     * under "ROOM_INFO".
     */
    private RoomInfo roomInfo;
    /**
     * Holds the running countdown, or null when none runs; startCancelCountdown sets it and
     * cancelCancelCountdown clears it.
     */
    private CountDownTimer cancelTimer;
    /**
     * Set by the first release call, so later calls neither cancel the timer again nor re-check
     * the invitation states.
     */
    private boolean released;
    /**
     * Set by the first finishInvitation call; every later call, from any event or button, is
     * ignored.
     */
    private boolean inviteFinished;

    @Override
    @NonNull
    public String tag() {
        return "OutgoingCallActivity";
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_outgoing_call;
    }

    /**
     * Returns true because this page receives CallEvent through its subscriber method
     * receiveCallEvent.
     */
    @Override
    public boolean requireEventBus() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (ActivityOutgoingCallBinding) getViewDataBinding();
        roomInfo = (RoomInfo) getIntent().getSerializableExtra("ROOM_INFO");

        initViewModel();
        // The order matters. initCancelButton disables binding.cancelButton first, and only the countdown's
        // onFinish enables it again, about 6 s later.
        initCancelButton();
        startCancelCountdown();
        initCalledUserView();
        updateCallStatus(getString(R.string.outgoing_call_wait_for_response));
        // The ringtone plays unless the "outgoing_call_ringtone" preference is stored as false; a
        // missing key counts as true.
        if (PreferenceManager.getInstance().getBoolean("outgoing_call_ringtone", true)) {
            MediaManager.getInstance().playRawResource(this, R.raw.outgoing_ringtone, true);
        }
    }

    /**
     * Leaving the body empty blocks the back key, so only the cancel button or a call event can
     * close the page.
     */
    @Override
    public void onBackPressed() {
        // 呼叫过程中屏蔽返回键
    }

    @Override
    public void release() {
        super.release();
        if (!released) {
            released = true;
            cancelCancelCountdown();
            // Ends the invitation as the active side when the room's local states show it got far
            // enough; see finishIfInvitationAccepted.
            finishIfInvitationAccepted();
        }
    }

    /**
     * 初始化ViewModel
     */
    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(CallViewModel.class);
    }

    /**
     * 取消按钮
     */
    private void initCancelButton() {
        disableCancelButton();
        binding.cancelButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                logInfo("click CancelButton");

                // Logs call event 115 for this room before the invitation is ended as the active
                // side.
                CallEventManager.instance().logCallEvent(roomInfo.getRoomNumber(), 115);
                AppContext.getInstance().showToast(getString(R.string.outgoing_call_cancelled));
                finishWithAction("active");
                finish();
            }
        });
    }

    /**
     * 初始化被叫用户的信息
     */
    private void initCalledUserView() {
        // One 120 dp pixel size is used for the displayed width and height and for the resize, so
        // the avatar is decoded square.
        int avatarWidth = DensityUtils.dp2px(this, 120f);
        FrescoUtil.loadImage(binding.avatarIv,
                new FrescoUtil.FrescoConfig().setUrl(roomInfo.getCalledUser().getAvatar()).setOssProcess(true)
                        .setWidth(avatarWidth).setHeight(avatarWidth).setResizeWidth(avatarWidth).setResizeHeight(avatarWidth));
        ConstraintLayout.LayoutParams avatarParams =
                (ConstraintLayout.LayoutParams) binding.avatarIv.getLayoutParams();
        // The top margin is the status bar height plus 40 dp. For example, a 72 px status bar at
        // density 3 gives 72 + 120 = 192 px.
        avatarParams.setMargins(0, DeviceInfo.getStatusBarHeight(this) + DensityUtils.dp2px(this, 40f), 0, 0);
        binding.avatarIv.setLayoutParams(avatarParams);
        binding.avatarIv.setOnClickListener(this::onAvatarClick);

        binding.usernameTv.setText(roomInfo.getCalledUser().getUsername());
        binding.usernameTv.setTextColor(getResources().getColor(roomInfo.getCalledUser().isNewVip() ? R.color.color_vip_username : R.color.color_white));
        if (roomInfo.getCalledUser().isNewVip()) {
            binding.vipRingIv.setVisibility(View.VISIBLE);
            // binding.vipRingIv is only made visible here, for VIP users. For others it keeps its layout
            // visibility.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) binding.vipRingIv.getLayoutParams();
            // The ring's top is status bar height plus 12 dp, which is 28 dp above the avatar's 40
            // dp offset.
            marginLayoutParams.setMargins(0, DeviceInfo.getStatusBarHeight(this) + DensityUtils.dp2px(this, 12f), 0, 0);
            binding.vipRingIv.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * 点击被叫头像
     */
    private void onAvatarClick(View v) {
        AppNavigator.openUserProfile(this, roomInfo.getRemoteUid());
    }


    /**
     * 开始取消呼叫倒计时
     */
    private void startCancelCountdown() {
        // Any running timer is cancelled first, so two countdowns never both toggle binding.cancelButton and
        // binding.cancelCallTipTv.
        cancelCancelCountdown();
        logInfo("startEnableCancelTimeCD countDown(6000ms)");
        // The countdown runs 6 s, ticking each second. onFinish hides binding.cancelCallTipTv and enables
        // binding.cancelButton.
        cancelTimer = new CountDownTimer(6000L, 1000) {
            @Override
            public void onFinish() {
                if (binding != null && binding.cancelCallTipTv != null) {
                    binding.cancelCallTipTv.setVisibility(View.GONE);
                }
                enableCancelButton();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 4999 ms left shows 4. A first tick at just under
                // 6000 ms therefore shows 5.
                int remainingSecond = (int) (millisUntilFinished / 1000);
                if (binding != null && binding.cancelCallTipTv != null) {
                    binding.cancelCallTipTv.setVisibility(View.VISIBLE);
                    binding.cancelCallTipTv.setText(getString(R.string.outgoing_call_cancel_tip, remainingSecond));
                }
            }
        };
        cancelTimer.start();
    }

    /**
     * 取消取消呼叫的倒计时
     */
    private void cancelCancelCountdown() {
        // The tip is hidden only when a timer existed. The button is left as it was, so a
        // countdown cancelled early leaves cancelling disabled.
        if (cancelTimer != null) {
            logInfo("cancelEnableCancelTimeCD");
            if (binding != null && binding.cancelCallTipTv != null) {
                binding.cancelCallTipTv.setVisibility(View.GONE);
            }
            cancelTimer.cancel();
            cancelTimer = null;
        }
    }

    /**
     * 更新Invitation状态
     */
    private void finishInvitation(String creatorRole, String cause) {
        if (inviteFinished) {
            logDebug("mInviteFinished is true, ignore this");
            return;
        }
        inviteFinished = true;
        logInfo("finishInvitation action(" + creatorRole + ") reasonCode(" + cause + ")");
        // Only the active side records local invitation state 30 for the room; the passive endings
        // skip it.
        if (creatorRole.equals("active")) {
            InvitationManager.instance().addLocalInvitationState(roomInfo.getRoomNumber(), 30);
        }
        disableCancelButton();
        // The cause is "" from finishWithAction, or "120" or "130" from the no-response and
        // unanswered events.
        viewModel.finishInvitation(roomInfo.getCalledUser(), roomInfo.getRoomNumber(), creatorRole, cause);
    }

    private void finishWithAction(String creatorRole) {
        finishInvitation(creatorRole, "");
    }

    /**
     * Ends as the active side only when the room's local state list is exactly one entry that is
     * state 10, or exactly two entries covering 10 and 25. For example, a list holding 10 and 30
     * ends nothing.
     */
    private void finishIfInvitationAccepted() {
        List<InvitationState> localStatusList = InvitationManager.instance().getLocalInvitationStateList(roomInfo.getRoomNumber());
        boolean containsAccepted = InvitationManager.instance().containsState(roomInfo.getRoomNumber(), 10);
        boolean containsConnected = InvitationManager.instance().containsState(roomInfo.getRoomNumber(), 25);
        // && binds tighter than ||, so the two size checks each carry their own state checks.
        if (localStatusList != null && (localStatusList.size() == 1 && containsAccepted || localStatusList.size() == 2 && containsAccepted && containsConnected)) {
            finishWithAction("active");
        }
    }

    private void updateCallStatus(String statusDesc) {
        if (binding != null && binding.callStatusTv != null) {
            logInfo("updateCallStatus(" + statusDesc + ")");
            binding.callStatusTv.setText(statusDesc);
        }
    }

    private void disableCancelButton() {
        if (binding != null && binding.cancelButton != null) {
            logInfo("disableCancelButton");
            binding.cancelButton.setEnabled(false);
        }
    }

    private void enableCancelButton() {
        if (binding != null && binding.cancelButton != null) {
            logInfo("enableCancelButton");
            binding.cancelButton.setEnabled(true);
        }
    }

    /**
     * 接收CallEvent
     *
     * @param event CallEvent
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveCallEvent(CallEvent event) {
        // Events without a room number are dropped silently, while events for another room are
        // logged as errors.
        if (TextUtils.isEmpty(event.getRoomNumber())) {
            return;
        }

        if (!event.getRoomNumber().equals(roomInfo.getRoomNumber())) {
            logError("receiveCallEvent -> invalid roomNumber(" + event.getRoomNumber()
                    + "),should be(" + roomInfo.getRoomNumber() + ")");
            return;
        }
        // 根据呼叫事件更新状态或结束呼叫
        switch (event.getEvent()) {
            // This only changes the status text; the page and the countdown keep running.
            case 104:
                updateCallStatus(getString(R.string.outgoing_call_wait_for_accept));
                return;

            // The hand-off marks the room as created by this side and passes the same RoomInfo on.
            // finishInvitation is not called on this path. The zero transitions switch pages
            // without animation.
            case 109:
                disableCancelButton();
                Intent intent = new Intent(OutgoingCallActivity.this, roomInfo.isVoiceRoom() ? VoiceChatActivity.class : VideoChatActivity.class);
                roomInfo.setCreatedByMySelf(true);
                intent.putExtra("ROOM_INFO", roomInfo);
                startActivity(intent);
                overridePendingTransition(0, 0);
                break;

            // A rejection is treated as ended by the other side, with an empty cause.
            case 111:
                AppContext.getInstance().showToast(getString(R.string.outgoing_call_invitation_rejected, roomInfo.getCalledUser().getUsername()));
                finishWithAction("passive");
                break;

            // No response ends as the active side with cause "120", which also records local state
            // 30.
            case 105:
                AppContext.getInstance().showToast(getString(R.string.outgoing_call_not_respond, roomInfo.getCalledUser().getUsername()));
                finishInvitation("active", String.valueOf(120));
                break;

            // Unanswered ends as the passive side with cause "130".
            case 112:
                AppContext.getInstance().showToast(getString(R.string.outgoing_call_not_answered, roomInfo.getCalledUser().getUsername()));
                finishInvitation("passive", String.valueOf(130));
                break;

            // 104 and unhandled events return, so only the other cases above reach finish().
            default:
                return;
        }

        finish();
    }
}
