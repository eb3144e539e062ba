/*
 * Tracks one incoming call invitation from a remote user as a small state machine driven by
 * addInvitationState. create stores the ids and adds state 10, which marks the invitation live,
 * starts a 10 s response check, posts NewCallEvent and opens the incoming call screen. If that
 * screen is not on top 1.5 s later, a notification is shown instead, and that path adds state 25,
 * which answers the caller and starts a 30 s expiry. States 30, 40, 50 and 60 send messages or
 * post call events and then call destroy, which cancels the timers, stops media and removes the
 * notification. Every added state is kept in mStateList, and that history is what isNewStateValid
 * checks against.
 */
package com.evtebex.main.chat.invitation;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;

import com.evtebex.base.ui.activity.BaseActivity;
import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.RxResultHandler;
import com.evtebex.main.bean.user.UserDetail;
import com.evtebex.main.bean.user.UserInfo;
import com.evtebex.main.chat.event.CallEvent;
import com.evtebex.main.chat.event.CallEventManager;
import com.evtebex.main.chat.room.RoomInfo;
import com.evtebex.main.event.NewCallEvent;
import com.evtebex.main.ui.activity.call.IncomingCallActivity;

import analytics.ChatNotifier;
import analytics.MediaManager;

import app.im.IMMessageSender;

import prefs.PreferenceManager;
import logging.Logger;
import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.util3.ActivityUtil;
import app.util3.AppContext;
import app.util3.NotificationUtil;

import tv.hinow.mobile.R;

import app.network.RxSchedulers;

public class RemoteInvitation extends BaseInvitation {
    private static final String TAG = "RemoteInvitation";
    /**
     * Delay in milliseconds between launching the incoming call screen and checking whether it
     * actually reached the top of the stack.
     */
    public static final long TIME_CHECK_SHOW_INCOMING_CALL_ACTIVITY = 1500L;

    private String mLocalUid;
    private String mRemoteUid;
    private String mRoomNumber;
    private String mExtra;
    private UserInfo mUserInfo;

    /**
     * Starts true so that the first state 10 passes validation. It becomes false only on a valid
     * state 10 and true again in destroy.
     */
    private boolean mDestroyed = true;
    /**
     * History of every state passed to addInvitationState, including rejected ones, in call order.
     * It is never cleared.
     */
    private List<InvitationState> mStateList = new ArrayList<>();
    /**
     * One Timer runs the incoming-call check, the response task and the expiry task on its single
     * background thread.
     */
    private Timer mTimer = new Timer();
    private TimerTask mInvitationExpiredTask;
    private TimerTask mResponseInvitationTask;

    private void cancelInvitationExpiredTask() {
        if (mInvitationExpiredTask != null) {
            logInfo("cancel InvitationExpiredTask");
            mInvitationExpiredTask.cancel();
            mInvitationExpiredTask = null;
        }
    }

    private void cancelResponseInvitationTask() {
        if (mResponseInvitationTask != null) {
            logInfo("cancel ResponseInvitationTask");
            mResponseInvitationTask.cancel();
            mResponseInvitationTask = null;
        }
    }

    private RoomInfo createRoomInfo(UserDetail callUserDetail) {
        RoomInfo roomInfo = new RoomInfo();
        roomInfo.setRemoteUid(callUserDetail.getUserId());
        roomInfo.setCalledUser(callUserDetail);
        roomInfo.setRoomNumber(mRoomNumber);
        return roomInfo;
    }

    /**
     * Decides whether a state may be applied now, using mDestroyed and the state history. For
     * example, after states 10 and 25 a 40 is accepted because the invitation is live, no 40
     * exists and no 30 exists. A later 30 is then rejected if a 50 is already recorded. Callers
     * call this before appending the new state, so a state is never rejected as a duplicate of
     * itself.
     */
    private boolean isNewStateValid(int newState) {
        switch (newState) {
            case 10: { // SEND_INVITATION
                if (!mDestroyed) {
                    logError("invalid newState(" + newState + "), RemoteInvitation is not destroyed");
                    return false;
                }
                if (containsState(10)) {
                    logError("invalid newState(" + newState + "), already exist state(" + 10 + ")");
                    return false;
                }
                return true;
            }
            case 30: { // CANCEL_INVITATION
                if (mDestroyed) {
                    logError("invalid newState(" + newState + "), RemoteInvitation is destroyed");
                    return false;
                }
                if (containsState(30)) {
                    logError("invalid newState(" + newState + "), already exist state(" + 30 + ")");
                    return false;
                }
                if (containsState(50)) {
                    logError("invalid newState(" + newState + "), already exist state(" + 50 + ")");
                    return false;
                }
                return true;
            }
            case 25:
            case 40:
            case 50:
            case 60: {
                if (mDestroyed) {
                    logError("invalid newState(" + newState + "), RemoteInvitation is destroyed");
                    return false;
                }
                if (containsState(newState)) {
                    logError("invalid newState(" + newState + "), already exist state(" + newState + ")");
                    return false;
                }
                if (containsState(30)) {
                    logError("invalid newState(" + newState + "), already exist state(" + 30 + ")");
                    return false;
                }
                return true;
            }
            default: {
                logError("unknown newState(" + newState + ")");
                return false;
            }
        }
    }

    /**
     * Skipped when the room number is null or empty, so events are only logged against a real
     * room.
     */
    private void logEvent(int state) {
        if (!TextUtils.isEmpty(mRoomNumber)) {
            CallEventManager.instance().logCallEvent(mRoomNumber, state);
        }
    }

    /**
     * Fire-and-forget server call: both the result and any error are ignored.
     */
    private void recordReceiveInvitation(String roomNumber) {
        ApiClient.apiService.recordReceiveInvitation(roomNumber)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(data -> { }, throwable -> { });
    }

    private void showIncomingCall() {
        // Only the "default" and "voice" extras show a call screen. Any other value returns here,
        // and no notification is scheduled either.
        switch (mExtra) {
            case "default":
            case "voice":
                break;
            default: {
                return;
            }
        }
        UserDetail callUserDetail = new UserDetail();
        // Without caller details, a placeholder user is built from the remote uid so the screen
        // and notification still have a name and avatar.
        if (mUserInfo != null) {
            callUserDetail.setUserId(mUserInfo.getUserId());
            callUserDetail.setUsername(mUserInfo.getUsername());
            callUserDetail.setAvatar(mUserInfo.getAvatar());
            callUserDetail.setClientVersion(mUserInfo.getClientVersion());
        } else {
            callUserDetail.setUserId(mRemoteUid);
            callUserDetail.setUsername("Unknown User");
            callUserDetail.setAvatar("https://static.cdn.example/data/static/ico/default-avatar-male.png");
            callUserDetail.setClientVersion("");
        }

        WeakReference<Activity> activityWeakReference = ActivityUtil.getInstance().getTopActivity();
        Context context = AppContext.getInstance().getContext();
        // Starting from a live BaseActivity on top keeps the call screen in the current task. The
        // application context path below needs FLAG_ACTIVITY_NEW_TASK, because Android requires it
        // when an activity is started from a non-activity context.
        if (activityWeakReference != null && activityWeakReference.get() != null && !activityWeakReference.get().isDestroyed()
                && activityWeakReference.get() instanceof BaseActivity) {
            Intent incomingCallIntent = new Intent(activityWeakReference.get(), IncomingCallActivity.class);
            incomingCallIntent.putExtra("ROOM_INFO", createRoomInfo(callUserDetail));
            activityWeakReference.get().startActivity(incomingCallIntent);
            logInfo("startActivity from TopActivity");
        } else if (context == null) {
            logError("startActivity failed -> Context is null");
        } else {
            Intent incomingCallIntent = new Intent(context, IncomingCallActivity.class);
            incomingCallIntent.putExtra("ROOM_INFO", createRoomInfo(callUserDetail));
            incomingCallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(incomingCallIntent);
            logInfo("startActivity from Context");
        }
        // fall back to a notification if the incoming call screen is not on top after a short delay
        TimerTask incomingCallTask = new TimerTask() {
            // Runs on the Timer thread. It shows the notification when the top activity is
            // anything other than IncomingCallActivity, including when there is no usable top
            // activity. It uses the context captured earlier, which may be null, and the
            // notification method handles that case.
            @Override
            public void run() {
                WeakReference<Activity> activityWeakReference = ActivityUtil.getInstance().getTopActivity();
                if (activityWeakReference != null && activityWeakReference.get() != null && !activityWeakReference.get().isDestroyed()
                        && activityWeakReference.get() instanceof BaseActivity) {
                    if (activityWeakReference.get() instanceof IncomingCallActivity) {
                        logInfo("TopActivity is IncomingCallActivity");
                        return;
                    }
                } else {
                    logError("Activity Stack is empty");
                }
                showIncomingCallNotification(context, callUserDetail);
            }
        };
        mTimer.schedule(incomingCallTask, TIME_CHECK_SHOW_INCOMING_CALL_ACTIVITY);
    }

    /**
     * Builds a full-screen call notification that reopens IncomingCallActivity with the flag
     * marking it as shown from a notification. It then plays the ringtone and vibrates if the
     * preferences allow it (both default to on), and records state 25. Nothing happens beyond
     * logging when context is null.
     */
    private void showIncomingCallNotification(Context context,UserDetail callUserDetail) {
        if (context != null) {
            logError("Show IncomingCall Notification");
            Intent incomingCallIntent = new Intent(context, IncomingCallActivity.class);
            incomingCallIntent.putExtra("ROOM_INFO", createRoomInfo(callUserDetail).setShowIncomingCallByNotification(true));
            // Request code 0 with FLAG_UPDATE_CURRENT replaces the extras of any existing matching
            // PendingIntent with this room's info. FLAG_IMMUTABLE is added only where the platform
            // defines it.
            PendingIntent incomingCallPendingIntent = PendingIntent.getActivity(context,  0,
                    incomingCallIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
            RemoteViews contentRemoteViews = new RemoteViews("tv.hinow.mobile", R.layout.layout_notification_incoming_call);
            contentRemoteViews.setTextViewText(R.id.username_tv, callUserDetail.getUsername());
            // The text depends only on the room number prefix: "voice…" rooms get the voice text,
            // and every other room gets the video text.
            String tip = context.getString(mRoomNumber.startsWith("voice") ? R.string.incoming_call_invite_you_voice_chat : R.string.incoming_call_invite_you_video_chat);
            contentRemoteViews.setTextViewText(R.id.tip_tv, tip);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The notification id is the remote uid parsed as an int, so it must be a decimal
                // integer string. destroy cancels the notification by the same id.
                showIncomingCallNotificationAboveEqual26(context,Integer.parseInt(mRemoteUid),incomingCallPendingIntent,contentRemoteViews);
            } else {
                showIncomingCallNotificationBelow26(context,Integer.parseInt(mRemoteUid),incomingCallPendingIntent,contentRemoteViews,tip);
            }

            if (PreferenceManager.getInstance().getBoolean("incoming_call_ringtone", true)) {
                MediaManager.getInstance().playRawResource(context, R.raw.incoming_ringtone, true);
            }
            if (PreferenceManager.getInstance().getBoolean("incoming_call_vibration", true)) {
                MediaManager.getInstance().vibrate(context);
            }

            addInvitationState(25);
        } else {
            logError("Show IncomingCall Notification failed -> Context is null");
        }
    }

    /**
     * From API 26 a notification must belong to a channel, so the channel is registered before
     * posting. Re-creating an existing channel does not change its importance or vibration
     * settings.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private void showIncomingCallNotificationAboveEqual26(Context context, int id, PendingIntent fullScreenPendingIntent, RemoteViews customContentRemoteViews) {
        NotificationChannel channel = new NotificationChannel(ChatNotifier.CHANNEL_EXTRA, "IncomingCall",
                NotificationManager.IMPORTANCE_HIGH);
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.enableVibration(true);
        channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        if (mNotificationManager != null) {
            mNotificationManager.createNotificationChannel(channel);

            Notification.Builder builder = new Notification.Builder(context, ChatNotifier.CHANNEL_EXTRA)
                    .setAutoCancel(true)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setCategory(Notification.CATEGORY_CALL)
                    .setFullScreenIntent(fullScreenPendingIntent, true)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setShowWhen(true)
                    .setWhen(System.currentTimeMillis());
            if (customContentRemoteViews != null) {
                builder.setCustomContentView(customContentRemoteViews);
            }
            mNotificationManager.notify(id, builder.build());
        }
    }

    /**
     * Before API 26 there are no channels, so priority and the full-screen intent alone make the
     * notification intrusive. The same PendingIntent also serves as the tap action.
     */
    private void showIncomingCallNotificationBelow26(Context context, int id, PendingIntent fullScreenPendingIntent, RemoteViews customContentRemoteViews,String tip) {
        Notification.Builder builder = new Notification.Builder(context)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setShowWhen(true)
                .setWhen(System.currentTimeMillis());

        builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        builder.setContentIntent(fullScreenPendingIntent);
        builder.setFullScreenIntent(fullScreenPendingIntent, true);
        if (customContentRemoteViews != null) {
            builder.setContent(customContentRemoteViews);
        }
        NotificationManager nm = (NotificationManager) AppContext.getInstance().getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.notify(id, builder.build());
        }
    }

    /**
     * After 30 s the invitation moves to state 60 unless destroy ran first. That path goes through
     * addInvitationState, so it is validated and synchronized like any other change.
     */
    private void startInvitationExpiredTask() {
        logInfo("start InvitationExpiredTask delay(30000ms)");
        mInvitationExpiredTask = new TimerTask() {
            @Override
            public void run() {
                if (mDestroyed) {
                    logError("RemoteInvitation is destroyed, ignore InvitationExpiredTask");
                    return;
                }
                logInfo("execute InvitationExpiredTask");
                addInvitationState(60);
            }
        };
        mTimer.schedule(mInvitationExpiredTask, 30000L);
    }

    /**
     * After 10 s, destroys the invitation unless state 25 is in the history. Locking the instance
     * keeps the check and destroy from interleaving with addInvitationState.
     */
    private void startResponseInvitationTask() {
        logInfo("start ResponseInvitationTask delay(10000ms)");
        mResponseInvitationTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (RemoteInvitation.this) {
                    if (mDestroyed) {
                        logError("RemoteInvitation is destroyed, ignore ResponseInvitationTask");
                        return;
                    }
                    logInfo("execute ResponseInvitationTask");
                    if (!containsState(25)) {
                        logEvent(113);
                        logError("not show IncomingCall");
                        destroy();
                    }
                }
            }
        };
        mTimer.schedule(mResponseInvitationTask, 10000L);
    }

    /**
     * Appends the state before acting on it, so even an invalid state blocks later duplicates and
     * shows up in containsState. The event log entry is written whether or not the state is valid,
     * and states 30, 40, 50 and 60 always end in destroy. Side effects such as messages, posts and
     * timers happen only for valid states.
     */
    public synchronized void addInvitationState(int state) {
        boolean isValidState = isNewStateValid(state);
        InvitationState invitationState = new InvitationState(System.currentTimeMillis(), state);
        mStateList.add(invitationState);

        switch (state) {
            case 10: {
                logEvent(102);
                if (isValidState) {
                    logInfo("remoteUid(" + mRemoteUid + ") SEND_INVITATION");
                    mDestroyed = false;

                    // The response check must start before the screen is shown, because the 1.5 s
                    // notification path is what adds state 25 ahead of the 10 s deadline.
                    startResponseInvitationTask();
                    EventBus.getDefault().post(new NewCallEvent());
                    showIncomingCall();
                }
                break;
            }
            case 25: {
                logEvent(103);
                if (isValidState) {
                    logInfo("remoteUid(" + mLocalUid + ") RESPONSE_INVITATION");
                    InvitationMessage invitationMessage = new InvitationMessage(
                            25,
                            mLocalUid,
                            mRemoteUid,
                            mRoomNumber);
                    IMMessageSender.sendInstantMessage(mRemoteUid, invitationMessage);

                    recordReceiveInvitation(mRoomNumber);
                    startInvitationExpiredTask();
                }
                break;
            }
            case 30: {
                logEvent(107);
                if (isValidState) {
                    logInfo("remoteUid(" + mRemoteUid + ") CANCEL_INVITATION");
                    CallEvent callEvent = new CallEvent(mRoomNumber,
                            107);
                    EventBus.getDefault().post(callEvent);
                }
                destroy();
                break;
            }
            case 40: {
                logEvent(108);
                if (isValidState) {
                    logInfo("localUid(" + mLocalUid + ") ACCEPT_INVITATION");
                    InvitationMessage invitationMessage = new InvitationMessage(
                            40,
                            mLocalUid,
                            mRemoteUid,
                            mRoomNumber);
                    IMMessageSender.sendInstantMessage(mRemoteUid, invitationMessage);
                }
                destroy();
                break;
            }
            case 50: {
                logEvent(110);
                if (isValidState) {
                    logInfo("localUid(" + mLocalUid + ") REJECT_INVITATION");
                    InvitationMessage invitationMessage = new InvitationMessage(
                            50,
                            mLocalUid,
                            mRemoteUid,
                            mRoomNumber);
                    IMMessageSender.sendInstantMessage(mRemoteUid, invitationMessage);
                }
                destroy();
                break;
            }
            case 60: {
                logEvent(112);
                if (isValidState) {
                    logInfo("localUid(" + mLocalUid + ") INVITATION_EXPIRED");
                    InvitationMessage invitationMessage = new InvitationMessage(
                            60,
                            mLocalUid,
                            mRemoteUid,
                            mRoomNumber);
                    IMMessageSender.sendInstantMessage(mRemoteUid, invitationMessage);

                    CallEvent callEvent = new CallEvent(mRoomNumber,
                            112);
                    EventBus.getDefault().post(callEvent);
                }
                destroy();
                break;
            }
        }
    }

    /**
     * Linear scan of the full history. The result is true if the state was ever added, whether or
     * not it was valid.
     */
    public boolean containsState(int state) {
        for (InvitationState invitationState : mStateList) {
            if (invitationState.getState() == state) {
                return true;
            }
        }
        return false;
    }

    /**
     * Must be called before anything else: it sets every field that the state handlers, log tags
     * and notification id use, and then starts the flow with state 10.
     */
    public void create(String localUid, String remoteUid, String roomNumber, String extra, UserInfo userInfo) {
        mLocalUid = localUid;
        mRemoteUid = remoteUid;
        mRoomNumber = roomNumber;
        mExtra = extra;
        mUserInfo = userInfo;
        logInfo("create localUid(" + mLocalUid + ") remoteUid(" + mRemoteUid + ")");
        addInvitationState(10);
    }

    /**
     * Safe to call repeatedly, because only the first call after a valid state 10 does anything.
     * Cancelling the Timer also drops any pending incoming-call check, and the Timer cannot
     * schedule tasks afterwards.
     */
    public void destroy() {
        if (!mDestroyed) {
            cancelResponseInvitationTask();
            cancelInvitationExpiredTask();
            MediaManager.getInstance().stop();

            // cancel notification
            NotificationUtil.cancelNotification(Integer.parseInt(mRemoteUid));

            mTimer.cancel();
            mDestroyed = true;
            logInfo("destroy");
        }
    }

    public String getLocalUid() {
        return mLocalUid;
    }

    public String getRemoteUid() {
        return mRemoteUid;
    }

    public String getRoomNumber() {
        return mRoomNumber;
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    /**
     * The tag includes the room number, so lines from different invitations can be told apart.
     */
    public void logError(String msg) {
        Logger.error(TAG + "(" + mRoomNumber + ")", msg);
    }

    public void logInfo(String msg) {
        Logger.info(TAG + "(" + mRoomNumber + ")", msg);
    }
}
