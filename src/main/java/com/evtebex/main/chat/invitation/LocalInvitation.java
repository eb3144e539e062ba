/*
 * Tracks one outgoing call invitation from the local user to a single remote user through numbered
 * states, sends the matching instant messages and posts call events on EventBus. create records
 * the send state, which opens the invitation, messages the remote side and starts a 10-second
 * no-response timer. A later response state replaces that timer with a 30-second expiry timer.
 * Accept, reject, expiry, cancel or the no-response timeout each end the invitation through
 * destroy, which cancels the timers and stops MediaManager. State changes go through the
 * synchronized addInvitationState, which checks each one against the recorded history; the expiry
 * timer also reports through it, while the no-response timer ends the invitation directly under
 * the same lock.
 */
package com.evtebex.main.chat.invitation;

import android.text.TextUtils;

import com.evtebex.main.chat.event.CallEvent;
import com.evtebex.main.chat.event.CallEventManager;
import com.evtebex.main.chat.room.RoomInfo;
import com.evtebex.main.event.NewCallEvent;

import analytics.MediaManager;

import app.im.IMMessageSender;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import logging.Logger;

import app.account.AccountSession;

import org.greenrobot.eventbus.EventBus;

public class LocalInvitation extends BaseInvitation {
    private static final String TAG = "LocalInvitation";
    private Timer mTimer;
    //邀请消息是否处于结束状态
    private boolean mDestroyed = true;
    private String mLocalUid;
    /**
     * Holds every state passed to addInvitationState with its timestamp, in call order, including
     * rejected ones; the validity checks read this history.
     */
    private List<InvitationState> mStateList;
    private RoomInfo mRoomInfo;

    /**
     * Pending tasks on mTimer; each is null until scheduled and again after cancellation.
     */
    private TimerTask mResponseInvitationTask;
    private TimerTask mInvitationExpiredTask;


    public LocalInvitation() {
        mStateList = new ArrayList<>();
        mTimer = new Timer();
    }

    /**
     * Must run before any other call, because the logging helpers, logEvent and every state branch
     * read mRoomInfo. Because it adds state 10, a second create on the same instance records a
     * rejected send.
     */
    public void create(String localUid, RoomInfo roomInfo) {
        this.mLocalUid = localUid;

        mRoomInfo = roomInfo;

        logInfo("create localUid(" + localUid + ") remoteUid(" + roomInfo.getRemoteUid() + ")");

        addInvitationState(10);
    }

    /**
     * Validity is computed before the new state is appended, so the check sees only earlier
     * states. The state is stored and logEvent fires even when the state is invalid; only the side
     * effects inside each branch depend on validity.
     */
    public synchronized void addInvitationState(int newState) {
        boolean valid = isNewStateValid(newState);

        InvitationState state = new InvitationState(System.currentTimeMillis(), newState);

        mStateList.add(state);

        switch (newState) {
            case 10: // send invitation
                logEvent(101);

                if (valid) {
                    logInfo("localUid(" + mLocalUid + ") SEND_INVITATION");

                    mDestroyed = false;

                    EventBus.getDefault().post(new NewCallEvent());

                    // The room type comes from the room number prefix: for example "voice42" gives
                    // "voice", and any other number gives "default". The anchor data comes from
                    // the current account session.
                    InvitationMessage invitation = new InvitationMessage(
                            10, mLocalUid,
                            mRoomInfo.getRemoteUid(), mRoomInfo.getRoomNumber(),
                            mRoomInfo.getRoomNumber().startsWith("voice") ? "voice" : "default",
                            AccountSession.getInstance().toAnchor());

                    IMMessageSender.sendInstantMessage(mRoomInfo.getRemoteUid(), invitation);

                    // Starts the 10-second timer that ends the invitation if no response state is
                    // recorded first.
                    startResponseInvitationTask();
                }
                break;
            case 30: // cancel invitation
                logEvent(106);

                if (valid) {
                    logInfo("localUid(" + mLocalUid + ") CANCEL_INVITATION");

                    InvitationMessage invitation =
                            new InvitationMessage(30,
                                    mLocalUid, mRoomInfo.getRemoteUid(), mRoomInfo.getRoomNumber());

                    IMMessageSender.sendInstantMessage(mRoomInfo.getRemoteUid(), invitation);

                    // Cancelling ends the invitation locally right after the message is sent,
                    // without waiting for the remote side.
                    destroy();
                }
                break;
            case 25: // remote responded to invitation
                logEvent(104);

                // Runs before the validity check, so even a rejected response state stops the
                // no-response timer; that task also skips itself once state 25 is in the history.
                cancelResponseInvitationTask();

                if (valid) {
                    logInfo("remoteUid(" + mRoomInfo.getRemoteUid() + ") RESPONSE_INVITATION");

                    // Replaces the 10-second wait with a 30-second window, after which state 60 is
                    // added unless the invitation has ended.
                    startInvitationExpiredTask();
                    EventBus.getDefault().post(new CallEvent(mRoomInfo.getRoomNumber(),
                            104));
                }
                break;
            case 40: // remote accepted invitation
                logEvent(109);

                if (valid) {
                    logInfo("remoteUid(" + mRoomInfo.getRemoteUid() + ") ACCEPT_INVITATION");

                    EventBus.getDefault().post(new CallEvent(mRoomInfo.getRoomNumber(),
                            109));

                    // Accept, reject and expiry are terminal: each posts its event and then
                    // destroys, which also cancels the pending expiry task.
                    destroy();
                }
                break;
            case 50: // remote rejected invitation
                logEvent(111);

                if (valid) {
                    logInfo("remoteUid(" + mRoomInfo.getRemoteUid() + ") REJECT_INVITATION");
                    EventBus.getDefault().post(new CallEvent(mRoomInfo.getRoomNumber(),
                            111));

                    destroy();
                }
                break;
            case 60: // invitation expired
                logEvent(112);

                if (valid) {
                    logInfo("remoteUid(" + mRoomInfo.getRemoteUid() + ") INVITATION_EXPIRED");
                    EventBus.getDefault().post(new CallEvent(mRoomInfo.getRoomNumber(),
                            112));

                    destroy();
                }
                break;
            default:
        }
    }

    /**
     * The mDestroyed check runs without the lock and only skips obviously late runs;
     * addInvitationState validates state 60 again under the lock, so a run that races with destroy
     * is still rejected there.
     */
    private void startInvitationExpiredTask() {
        logInfo("start InvitationExpiredTask delay(30000ms)");

        mInvitationExpiredTask = new TimerTask() {
            @Override
            public void run() {
                if (mDestroyed) {
                    logError("LocalInvitation(" + mRoomInfo.getRoomNumber() + ") is destroyed, " +
                            "ignore InvitationExpiredTask");
                    return;
                }

                logInfo("execute InvitationExpiredTask");
                addInvitationState(60);
            }
        };

        // This is reached only on a valid response, which requires a live invitation; because
        // destroy also runs under the lock, mTimer has not been cancelled yet, and scheduling on a
        // cancelled Timer would throw IllegalStateException.
        mTimer.schedule(mInvitationExpiredTask, 30000L);
    }

    /**
     * Nulling the field makes repeated calls do nothing.
     */
    private void cancelInvitationExpiredTask() {
        if (mInvitationExpiredTask != null) {
            logInfo("cancel InvitationExpiredTask");
            mInvitationExpiredTask.cancel();
            mInvitationExpiredTask = null;
        }
    }

    private void startResponseInvitationTask() {
        logInfo("start ResponseInvitationTask delay(10000ms)");

        mResponseInvitationTask = new TimerTask() {
            @Override
            public void run() {
                // Takes the same monitor as the synchronized methods, so the timeout cannot
                // interleave with a state change; the state 25 check covers a response that was
                // recorded before its cancel took effect.
                synchronized (LocalInvitation.this) {
                    if (mDestroyed || containsState(25)) {
                        logError("LocalInvitation is destroyed, ignore ResponseInvitationTask");
                        return;
                    }

                    logInfo("execute ResponseInvitationTask");
                    logEvent(105);

                    logInfo("remoteUid(" + mRoomInfo.getRemoteUid() + ") NOT RESPONSE_INVITATION");
                    // Posts the same code that was logged above, then ends the invitation without
                    // adding any state to the history.
                    EventBus.getDefault().post(new CallEvent(mRoomInfo.getRoomNumber(),
                            105));

                    destroy();
                }
            }
        };

        mTimer.schedule(mResponseInvitationTask, 10000L);
    }

    private void cancelResponseInvitationTask() {
        if (mResponseInvitationTask != null) {
            logInfo("cancel ResponseInvitationTask");
            mResponseInvitationTask.cancel();
            mResponseInvitationTask = null;
        }
    }

    /**
     * The guard makes it run once, and every caller holds the instance lock. Cancelling mTimer
     * ends its background thread and discards any remaining tasks, so this instance can never
     * schedule again.
     */
    private void destroy() {
        if (mDestroyed) {
            return;
        }

        mDestroyed = true;

        cancelResponseInvitationTask();

        cancelInvitationExpiredTask();

        mTimer.cancel();

        MediaManager.getInstance().stop();

        mDestroyed = true;

        logInfo("destroy");
    }

    /**
     * Checked against earlier states: send is allowed once; response needs a live invitation with
     * no earlier response, cancel, accept or reject; cancel needs a live invitation with no
     * earlier cancel or reject; accept, reject and expiry need a live invitation with no cancel
     * and no earlier copy of themselves. Any other value is rejected as unknown. Example: on a
     * live invitation with history [10, 25], 40 passes, while a second 25 fails the duplicate
     * check.
     */
    private boolean isNewStateValid(int newState) {
        String error;

        switch (newState) {
            case 10:
                if (containsState(10)) {
                    error = "invalid newState(" + newState +
                            "), already exist state(" + 10 + ")";

                    logError(error);

                    return false;
                }

                break;
            case 25:
                if (mDestroyed) {
                    error = "invalid newState(" + newState + "), LocalInvitation is destroyed";

                    logError(error);

                    return false;
                }

                if (containsState(25)) {
                    error = "invalid newState(" + newState + "), already exist state(" +
                            25 + ")";

                    logError(error);

                    return false;
                }

                if (containsState(30)) {
                    error = "invalid newState(" + newState + "), already exist state(" +
                            30 + ")";

                    logError(error);

                    return false;
                }

                if (containsState(40)) {
                    error = "invalid newState(" + newState + "), already exist state(" +
                            40 + ")";

                    logError(error);

                    return false;
                }

                if (containsState(50)) {
                    error = "invalid newState(" + newState + "), already exist state(" +
                            50 + ")";

                    logError(error);

                    return false;
                }

                break;
            case 30:
                if (mDestroyed) {
                    error = "invalid newState(" + newState + "), LocalInvitation is destroyed";

                    logError(error);

                    return false;
                }

                if (containsState(30)) {
                    error = "invalid newState(" + newState + "), already exist state(" +
                            30 + ")";

                    logError(error);

                    return false;
                }

                if (containsState(50)) {
                    error = "invalid newState(" + newState + "), already exist state(" +
                            50 + ")";

                    logError(error);

                    return false;
                }

                break;
            case 40:
            case 50:
            case 60:
                if (mDestroyed) {
                    error = "invalid newState(" + newState + "), LocalInvitation is destroyed";

                    logError(error);

                    return false;
                }

                if (containsState(30)) {
                    error = "invalid newState(" + newState + "), already exist state(" +
                            30 + ")";

                    logError(error);

                    return false;
                }

                if (containsState(newState)) {
                    error = "invalid newState(" + newState + "), already exist state(" +
                            newState + ")";

                    logError(error);

                    return false;
                }

                break;
            default:
                error = "unknown newState(" + newState + ")";

                logError(error);

                return false;
        }

        return true;
    }

    /**
     * Scans the history linearly; the lock is re-entrant, so addInvitationState can call it while
     * already holding the lock.
     */
    public synchronized boolean containsState(int state) {
        for (InvitationState invitationState : mStateList) {
            if (invitationState.getState() == state) {
                return true;
            }
        }

        return false;
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    /**
     * Depends on mRoomInfo being set by create, because the log tag includes the room number.
     */
    public void logInfo(String msg) {
        Logger.info("LocalInvitation(" + mRoomInfo.getRoomNumber() + ")", msg);
    }

    public void logError(String msg) {
        Logger.error("LocalInvitation(" + mRoomInfo.getRoomNumber() + ")", msg);
    }

    public String getRoomNumber() {
        return mRoomInfo.getRoomNumber();
    }

    /**
     * Returns the internal list itself, not a copy, so callers see later additions.
     */
    public List<InvitationState> getStateList() {
        return mStateList;
    }

    /**
     * Skipped when the room number is null or empty, so no call event is logged without a room.
     */
    private void logEvent(int action) {
        if (!TextUtils.isEmpty(mRoomInfo.getRoomNumber())) {
            CallEventManager.instance().logCallEvent(mRoomInfo.getRoomNumber(), action);
        }
    }

}
