/*
 * Shows an incoming voice or video call for the room in the ROOM_INFO extra and closes on accept,
 * reject, a missed call or a cancel from the other side. onCreate quits early if that room's
 * invitation is already destroyed; otherwise it wires the view model, both buttons and the caller
 * header, and rings and vibrates unless the call came through a notification. Accepting checks
 * call permissions, disables both buttons and asks CallViewModel to accept; its result opens the
 * chat screen and its error reports and finishes. Rejects and bus events go through
 * finishInvitation, which acts at most once.
 */
package com.evtebex.main.ui.activity.call;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.evtebex.main.bean.api.ApiErrorState;
import com.evtebex.main.bean.call.AcceptInvitationResult;
import com.evtebex.main.chat.event.CallEvent;
import com.evtebex.main.chat.event.CallEventManager;
import com.evtebex.main.chat.invitation.InvitationManager;
import com.evtebex.main.chat.room.RoomInfo;
import com.evtebex.main.databinding.ActivityIncomingCallBinding;
import com.evtebex.main.ui.activity.call.base.BaseCallActivity;
import com.evtebex.main.ui.activity.call.video.VideoChatActivity;
import com.evtebex.main.ui.activity.call.voice.VoiceChatActivity;
import com.evtebex.main.viewmodel.CallViewModel;

import analytics.MediaManager;
import analytics.ReportLogManager;

import permission.PermissionGroup;

import java.util.List;

import app.util2.AppNavigator;
import app.util2.DisplayUtil;
import app.util2.FrescoUtil;

import org.greenrobot.eventbus.ThreadMode;

import prefs.AppPreferences;

import app.util3.AppContext;
import app.util3.DensityUtils;
import app.util3.NotificationUtil;
import app.util3.OnSingleClickListener;

import tv.hinow.mobile.R;

import org.greenrobot.eventbus.Subscribe;

public class IncomingCallActivity extends BaseCallActivity {


    /**
     * Set by the first finishInvitation call; later calls return early, so a reject followed by a
     * missed or cancel event records and reports only the reject.
     */
    private boolean inviteFinished;

    /**
     * Created in observeViewModel, which onCreate calls before binding the buttons, so the click
     * handlers never see it null.
     */
    private CallViewModel viewModel;

    private ActivityIncomingCallBinding binding;

    /**
     * Read from the intent in onCreate; every handler and view setup here dereferences it.
     */
    private RoomInfo roomInfo;

    private void finishInvitation(String state, String reason, int invitationState) {
        if (inviteFinished) {
            logDebug("mInviteFinished is true, ignore this");
            return;
        }
        inviteFinished = true;
        logInfo("finishInvitation action(" + state + ") reasonCode(" + reason + ")");

        // A state is recorded for the room only when the state is "active" and invitationState is
        // not -1.
        if (state.equals("active") && invitationState != -1) {
            InvitationManager.instance().addRemoteInvitationState(roomInfo.getRoomNumber(), invitationState);
        }

        // Both buttons are disabled so that no further accept or reject can start once the
        // invitation is finished.
        disableAcceptButton();
        disableRejectButton();

        viewModel.finishInvitation(roomInfo.getCalledUser(), roomInfo.getRoomNumber(), state, reason);
    }

    private void bindAcceptButton() {
        // 绑定接听按钮
        binding.acceptButton.setOnClickListener(new OnSingleClickListener() {

            // Callback handed to checkPermission; onPermissionsGranted also calls acceptCall, for
            // request codes 2011 and 2012.
            private void onPermissionChecked() {
                acceptCall();
            }

            @Override
            public void onSingleClick(View view) {
                logInfo("click AcceptButton");
                // Event 117 is logged before any permission prompt; the permission set follows
                // isVoiceRoom in step with the request code.
                CallEventManager.instance().logCallEvent(roomInfo.getRoomNumber(), 117);
                String[] permissions = roomInfo.isVoiceRoom() ? PermissionGroup.VOICE_CALL_PERMISSIONS : PermissionGroup.VIDEO_CALL_PERMISSIONS;
                // 2011: 语音通话权限, 2012: 视频通话权限
                int requestCode = roomInfo.isVoiceRoom() ? 2011 : 2012;
                checkPermission(permissions, requestCode, this::onPermissionChecked);
            }
        });
    }

    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(CallViewModel.class);
        // An API error ends the screen through onCallFailed, and a successful accept moves on
        // through onInvitationAccepted.
        viewModel.getErrorState().observe(this, this::onCallFailed);
        viewModel.getAcceptInvitationResult().observe(this, this::onInvitationAccepted);
    }

    private void bindRejectButton() {
        // 绑定拒绝按钮
        binding.rejectButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                logInfo("click RejectButton");
                // Event 116 is logged and the invitation finished before the toast and finish(),
                // so the state is stored before the screen closes.
                CallEventManager.instance().logCallEvent(roomInfo.getRoomNumber(), 116);
                // Passes 50 as invitationState, so the reject is recorded for the room. The missed
                // path passes -1, so nothing is recorded there.
                finishInvitation("active", "", 50);
                AppContext.getInstance().showToast(getString(R.string.incoming_call_reject_invitation));
                finish();
            }
        });
    }

    private void onCallFailed(ApiErrorState state) {
        // Event 114 carries the current time and the error message.
        CallEventManager.instance().logCallEvent(roomInfo.getRoomNumber(),
                new CallEvent(System.currentTimeMillis(), 114, state.getMsg()));

        // The preference keyed by this room number holds the value uploaded with it; the empty
        // default means nothing is reported.
        String exceptionRoomNumber = AppPreferences.getInstance().getString(roomInfo.getRoomNumber(), "");
        if (!TextUtils.isEmpty(exceptionRoomNumber)) {
            // 上报异常房间号
            ReportLogManager.uploadChatEvent(roomInfo.getRoomNumber(), exceptionRoomNumber);
        }

        // Destroys the room's remote invitation before closing; onCreate checks
        // isRemoteInvitationDestroyed for the same room number.
        InvitationManager.instance().destroyRemoteInvitation(roomInfo.getRoomNumber());
        finish();
    }

    private void onInvitationAccepted(AcceptInvitationResult result) {
        InvitationManager.instance().addRemoteInvitationState(roomInfo.getRoomNumber(), 40);
        // The same RoomInfo goes on to the chat screen: its called user is replaced by the
        // result's dialing user, and it is marked as not created by this side.
        Intent intent = new Intent(IncomingCallActivity.this, roomInfo.isVoiceRoom() ? VoiceChatActivity.class : VideoChatActivity.class);
        roomInfo.setCalledUser(result.getDialingUser());
        roomInfo.setCreatedByMySelf(false);
        intent.putExtra("ROOM_INFO", roomInfo);
        startActivity(intent);
        // Zero for both resources turns off the enter and exit animations, so the chat screen
        // replaces this one with no transition.
        overridePendingTransition(0, 0);
        finish();
    }

    private void openCallerProfile(View view) {
        AppNavigator.openUserProfile(this, roomInfo.getRemoteUid());
    }

    private void bindCallerInfo() {
        // 绑定来电用户信息
        int size = DensityUtils.dp2px(this, 120.0F);
        FrescoUtil.loadImage(binding.callerAvatar, new FrescoUtil.FrescoConfig()
                .setUrl(roomInfo.getCalledUser().getAvatar())
                .setOssProcess(true)
                .setWidth(size)
                .setHeight(size)
                .setResizeWidth(size)
                .setResizeHeight(size));

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.callerAvatar.getLayoutParams();
        params.setMargins(0, DisplayUtil.getStatusBarHeight(this) + DensityUtils.dp2px(this, 40.0F), 0, 0);
        binding.callerAvatar.setLayoutParams(params);
        binding.callerAvatar.setOnClickListener(this::openCallerProfile);
        binding.callerName.setText(roomInfo.getCalledUser().getUsername());
        // VIP callers get the VIP username color, everyone else white.
        binding.callerName.setTextColor(getResources().getColor(roomInfo.getCalledUser().isNewVip() ? R.color.color_vip_username : R.color.color_white));

        if (roomInfo.getCalledUser().isNewVip()) {
            binding.vipIcon.setVisibility(View.VISIBLE);
            // The badge is made visible only for VIP callers and sits 12dp below the status bar.
            ConstraintLayout.LayoutParams vipIconParams = (ConstraintLayout.LayoutParams) binding.vipIcon.getLayoutParams();
            vipIconParams.setMargins(0, DisplayUtil.getStatusBarHeight(this) + DensityUtils.dp2px(this, 12.0F), 0, 0);
            binding.vipIcon.setLayoutParams(vipIconParams);
        }
        updateCallStatus(getString(roomInfo.isVoiceRoom() ? R.string.incoming_call_invite_you_voice_chat : R.string.incoming_call_invite_you_video_chat));
    }

    private void updateCallStatus(String status) {
        // Guarded like the two disable methods, so a call made while the binding is unset does
        // nothing.
        if (binding != null && binding.statusText != null) {
            logInfo("updateCallStatus(" + status + ")");
            binding.statusText.setText(status);
        }
    }

    private void acceptCall() {
        // Buttons are disabled before the request so a second tap cannot send another accept;
        // nothing here enables them again, and an error closes the screen through onCallFailed.
        disableAcceptButton();
        disableRejectButton();
        viewModel.acceptInvitation(this, roomInfo.getRoomNumber());
    }

    private void disableAcceptButton() {
        if (binding != null && binding.acceptButton != null) {
            logInfo("disableAcceptButton");
            binding.acceptButton.setEnabled(false);
        }
    }

    private void disableRejectButton() {
        if (binding != null && binding.rejectButton != null) {
            logInfo("disableRejectButton");
            binding.rejectButton.setEnabled(false);
        }
    }

    private void finishInvitationSimple(String state) {
        // e.g. the other side's cancel gives ("passive", "", -1), so no state is recorded and only
        // the view model is told.
        finishInvitation(state, "", -1);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_incoming_call;
    }

    @Override
    public void onBackPressed() {
        // 来电对话框，禁止返回
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = (ActivityIncomingCallBinding) getViewDataBinding();

        roomInfo = (RoomInfo) getIntent().getSerializableExtra("ROOM_INFO");

        // Checked before anything is bound or played, so an already destroyed invitation closes
        // the screen without ringing.
        if (InvitationManager.instance().isRemoteInvitationDestroyed(roomInfo.getRoomNumber())) {
            logError(roomInfo.getRoomNumber() + " is destroyed, finish now");
            finish();
            return;
        }

        observeViewModel();
        bindAcceptButton();
        bindRejectButton();
        bindCallerInfo();

        // For a call that came through a notification, no ringtone, vibration or state 25 is set;
        // only that notification, whose id is the caller uid parsed as an int, is cancelled.
        if (!roomInfo.isShowIncomingCallByNotification()) {
            // 来电铃声
            if (AppPreferences.getInstance().getBoolean("incoming_call_ringtone", true)) {
                MediaManager.getInstance().playRawResource(this, R.raw.incoming_ringtone, true);
            }

            // 来电震动
            if (AppPreferences.getInstance().getBoolean("incoming_call_vibration", true)) {
                MediaManager.getInstance().vibrate(this);
            }

            InvitationManager.instance().addRemoteInvitationState(roomInfo.getRoomNumber(), 25);
        } else {
            // 以通知方式弹出来电对话框时，取消通知
            NotificationUtil.cancelNotification(Integer.parseInt(roomInfo.getRemoteUid()));
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> permissionList) {
        switch (requestCode) {
            // 语音通话
            case 2011:
                // A voice call goes ahead only with RECORD_AUDIO granted; a denial is only logged,
                // and the buttons stay enabled.
                if (permissionList.contains(Manifest.permission.RECORD_AUDIO)) {
                    logInfo("user granted permissions (record_audio)");
                    acceptCall();
                } else {
                    logInfo("user denied permissions (record_audio)");
                }
                break;

            // 视频通话
            case 2012:
                // A video call needs both CAMERA and RECORD_AUDIO; with only one of them granted,
                // it is logged and nothing else happens.
                boolean hasCameraPermission = permissionList.contains(Manifest.permission.CAMERA);
                boolean hasRecordAudioPermission = permissionList.contains(Manifest.permission.RECORD_AUDIO);
                if (hasCameraPermission) {
                    logInfo("user granted permissions (camera)");
                }

                if (hasRecordAudioPermission) {
                    logInfo("user granted permissions (record_audio)");
                }

                if (hasCameraPermission && hasRecordAudioPermission) {
                    acceptCall();
                }
                break;
        }
    }

    @Override
    public boolean requireEventBus() {
        // Returning true asks the base class to register this screen, so receiveCallEvent gets
        // CallEvent posts on the main thread.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveCallEvent(CallEvent event) {
        // Events with no room number are dropped, events for another room are only logged, and any
        // event code other than 112 and 107 is ignored.
        if (TextUtils.isEmpty(event.getRoomNumber())) {
            return;
        }

        if (event.getRoomNumber().equals(roomInfo.getRoomNumber())) {
            switch (event.getEvent()) {

                // 未接来电
                case 112:
                    AppContext.getInstance().showToast(getString(R.string.incoming_call_missed));
                    finishInvitation("active", String.valueOf(130), -1);
                    finish();
                    break;

                // 对方取消
                case 107:
                    // The toast names the caller taken from roomInfo.
                    AppContext.getInstance().showToast(getString(R.string.incoming_call_canceled, roomInfo.getCalledUser().getUsername()));
                    finishInvitationSimple("passive");
                    finish();
                    break;
            }
        } else {
            logError("receiveCallEvent -> invalid roomNumber(" + event.getRoomNumber() + "),should be(" + roomInfo.getRoomNumber() + ")");
        }
    }

    @NonNull
    @Override
    public String tag() {
        return "IncomingCallActivity";
    }
}
