/*
 * Press-and-hold microphone button that records a voice message through the shared
 * AudioRecordEngine. A long click checks restrictions and permissions and starts the engine; the
 * engine's prepared callback posts MSG_AUDIO_PREPARED, which shows the state dialog and starts a
 * ticker thread. The ticker posts time and level updates every 100ms and a timeout at 10 seconds.
 * onTouchEvent tracks the finger: sliding outside the button marks a cancel, and releasing
 * finishes, cancels or rejects a too-short clip. The flags shared by the touch path, the handler
 * and the ticker are all returned to idle by reset().
 */
package com.evtebex.hinow.main.view.textchat;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.evtebex.hinow.base.activity.BaseActivity;
import com.evtebex.hinow.base.util.Logger;
import com.evtebex.hinow.base.util.permission.PermissionUtil;
import com.evtebex.hinow.main.PermissionConstants;
import com.evtebex.hinow.main.manager.AudioPlayer;
import com.evtebex.hinow.main.manager.ChatPermissionManager;
import com.evtebex.hinow.main.audio.AudioRecordEngine;

import java.lang.ref.WeakReference;

import tv.hinow.mobile.R;

public class AudioRecorder extends AppCompatImageView {
    private static final String TAG = "AudioRecorder";

    /**
     * Codes for mHandler: prepared comes from the engine callback, time, level and timeout from
     * the ticker thread, and dismissed is posted 2 seconds after a too-short release.
     */
    private static final int MSG_AUDIO_PREPARED = 0x110;
    private static final int MSG_RECORD_TIME = 0x111;
    private static final int MSG_AUDIO_CHANGED = 0x112;
    private static final int MSG_DIALOG_DISMISSED = 0x113;
    private static final int MSG_RECORD_TIME_OUT = 0x114;

    /**
     * Compared with mRecordTime, which the ticker raises by 0.1 after each 100ms sleep, so the
     * limit is reached after about 100 ticks.
     */
    private static final float MAX_ALLOW_RECORD_TIME = 10.0f;
    /**
     * Compared with raw touch coordinates, so this margin is 50 pixels and not dp.
     */
    private static final int DISTANCE_Y_CANCEL = 50;
    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_CANCEL = 3;

    /**
     * Held weakly so the button does not keep its activity alive.
     */
    private WeakReference<BaseActivity> mActRef;
    private OnAudioRecordListener mListener;

    private AudioRecordStateDialog mDialog;
    /**
     * the thread responsible for updating the audio level of recording
     */
    private Thread mGetAudioLevelThread;

    /**
     * the audio record state
     */
    private int mCurrentState = STATE_NORMAL;
    /**
     * the flag indicates whether the audio recording starts or not
     */
    private boolean mIsRecording = false;
    /**
     * the flag indicates whether the audio recording completes or not
     */
    private boolean mIsComplete = true;
    /**
     * the flag indicates whether the GetAudioLevel Thread quits or not
     */
    private boolean mIsThreadExit = false;
    /**
     * preparation flag
     */
    private boolean mReady;

    /**
     * the time of recording
     */
    private float mRecordTime;
    /**
     * the last second of recording
     */
    private int mLastRecordTime;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view, so work
     * posted from the ticker and the engine callback runs there, where view and dialog calls
     * belong.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // the recorder is prepared
                case MSG_AUDIO_PREPARED:
                    // The gesture already ended before the engine reported prepared.
                    if (!mReady || mIsComplete) {
                        break;
                    }
                    if (null == mDialog) {
                        mDialog = new AudioRecordStateDialog();
                    }
                    // The dialog is created lazily and recreated after each dismissal, because
                    // dismissDialog clears the field.
                    mDialog.popup(mActRef.get().getSupportFragmentManager());
                    // mIsRecording must be true before the thread starts, because its loop exits
                    // at once while the flag is false.
                    mIsRecording = true;
                    mIsThreadExit = false;
                    mGetAudioLevelThread = new Thread(mGetAudioLevelRunnable);
                    mGetAudioLevelThread.start();
                    break;
                case MSG_RECORD_TIME:
                    if (null != mDialog) {
                        // arg1 carries the whole seconds elapsed.
                        mDialog.updateRecordTime(msg.arg1);
                    }
                case MSG_AUDIO_CHANGED:
                    // only update the audio level while recording
                    if (mCurrentState == STATE_RECORDING && null != mDialog) {
                        mDialog.updateAudioLevel(AudioRecordEngine.getInstance().getAudioLevel(7));
                    }
                    break;
                case MSG_DIALOG_DISMISSED:
                    dismissDialog();
                    break;
                case MSG_RECORD_TIME_OUT:
                    // A finger lifted before the timeout has already set mIsComplete, so a late
                    // timeout is ignored. complete() runs before reset() because it reads
                    // mIsComplete and mRecordTime, which reset() clears.
                    if (!mIsComplete) {
                        complete();
                        reset();
                    }
                    break;
            }
        }
    };
    /**
     * Updates the recording time and the audio level of recording every 100ms
     */
    private final Runnable mGetAudioLevelRunnable = new Runnable() {
        @Override
        public void run() {
            // The condition is read again on every tick, and both reset() and the timeout branch
            // clear it.
            while (mIsRecording) {
                try {
                    Thread.sleep(100);
                    // add up the recording time
                    mRecordTime += 0.1f;
                    // Only whole-second changes are reported: when the total first reaches or
                    // passes 1, the cast gives 1, which differs from the stored 0, so one message
                    // with arg1 set to 1 is sent.
                    if ((int) mRecordTime != mLastRecordTime) {
                        mLastRecordTime = (int) mRecordTime;
                        Message message = new Message();
                        message.what = MSG_RECORD_TIME;
                        message.arg1 = mLastRecordTime;
                        mHandler.sendMessage(message);
                    }
                    // Prompt dialog to update current audio level every 100ms
                    mHandler.sendEmptyMessage(MSG_AUDIO_CHANGED);
                    // when the recording time longer than MAX_ALLOW_RECORD_TIME,
                    // auto completes recording
                    if (mRecordTime >= MAX_ALLOW_RECORD_TIME) {
                        // The body sets mIsThreadExit, so it runs at most once.
                        while (!mIsThreadExit) {
                            // Completion and the state reset are posted so they run on the
                            // handler thread.
                            mHandler.sendEmptyMessage(MSG_RECORD_TIME_OUT);
                            mIsThreadExit = true;
                        }
                        // Stops the loop after the timeout message is posted, so no further ticks
                        // are sent.
                        mIsRecording = false;
                    }
                } catch (InterruptedException ie) {
                    // reset() interrupts the thread, which usually lands here during the sleep;
                    // the loop then continues only while mIsRecording is still true.
                    Logger.e(TAG, "mGetAudioLevelRunnable error -> " + ie.getMessage());
                }
            }
        }
    };

    public AudioRecorder(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Starts in STATE_NORMAL, before any dialog exists.
        updateState(STATE_NORMAL);
    }

    /**
     * Initialize the View and default values
     */
    public void init(Activity act, OnAudioRecordListener listener) {
        // The cast throws ClassCastException unless the host is a BaseActivity. init must run
        // before the first touch, because the handler and the long-click path dereference mActRef.
        mActRef = new WeakReference<>((BaseActivity) act);
        mListener = listener;

        AudioRecordEngine.getInstance().setCallback(new AudioRecordEngine.AudioRecordCallback() {
            @Override
            public void onError(String errorMsg) {
                Logger.e(TAG, "onError -> " + errorMsg);
                if (null != mListener) {
                    mListener.onRecordError(errorMsg);
                }
            }

            @Override
            public void onPreparedReady() {
                Logger.d(TAG, "onPreparedReady");
                // Only posted here, so the dialog and thread setup happen on the handler's looper.
                mHandler.sendEmptyMessage(MSG_AUDIO_PREPARED);
            }
        });
        this.setOnLongClickListener(v -> {
            // Ignores a new long press while a dialog is still visible, for example during the
            // 2-second too-short message.
            if (mDialog != null && mDialog.isVisible()) {
                return false;
            }
            if (!ChatPermissionManager.getInstance().isRestricted()) {
                if (!PermissionUtil.checkPermissions(mActRef.get(), PermissionConstants.AUDIO_PERMISSIONS)) {
                    // Without permission nothing is recorded on this press; the user has to
                    // long-press again after granting. 3010 is the request code.
                    PermissionUtil.requestPermissions(mActRef.get(),
                            3010, PermissionConstants.AUDIO_PERMISSIONS);
                } else {
                    // Marks that the engine was started, so a release can tell a real attempt from
                    // a release before the long press fired.
                    mReady = true;
                    AudioRecordEngine.getInstance().startRecording();
                    AudioPlayer.getInstance().play(getContext(), R.raw.audio_record_pressed, false);
                }
            } else {
                if (mActRef != null && mActRef.get() != null)
                    mActRef.get().toast(mActRef.get().getString(R.string.text_chat_operation_not_allowed));
            }
            return false;
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Set on every press; the dialog does not exist yet, so updateState only records
                // the state.
                updateState(STATE_RECORDING);
                // Opens the attempt: the prepared message and the release handling both need
                // mIsComplete to be false.
                mIsComplete = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsRecording) {
                    // Moves only matter once the engine has reported prepared.
                    updateState(wantToCancel(x, y) ? STATE_WANT_CANCEL : STATE_RECORDING);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // nothing in progress
                if (mIsComplete) {
                    break;
                }

                // Released before the long press fired or while permission was lacking, so the
                // engine never started and only the state needs clearing.
                if (!mReady) {
                    reset();
                    return super.onTouchEvent(event);
                }

                // Released before prepared or with under one second recorded, for example at 0.8
                // seconds: the clip is discarded and the too-short message stays up for 2 seconds.
                if (!mIsRecording || mRecordTime < 1.0f) {
                    if (null != mDialog) {
                        mDialog.tooShort();
                    }
                    AudioRecordEngine.getInstance().cancelRecording();
                    mHandler.sendEmptyMessageDelayed(MSG_DIALOG_DISMISSED, 2000);
                } else if (mCurrentState == STATE_RECORDING) {
                    // recording finished
                    complete();
                } else if (mCurrentState == STATE_WANT_CANCEL) {
                    // cancel recording
                    dismissDialog();
                    AudioRecordEngine.getInstance().cancelRecording();
                    if (null != mListener) {
                        mListener.onRecordCancel();
                    }
                }
                // Each release outcome above ends here, so the next press starts from idle.
                reset();
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Recording completes
     */
    private void complete() {
        // Stops the engine; the listener gets the length rounded to whole seconds, for example 3.6
        // seconds is reported as "4".
        dismissDialog();
        AudioRecordEngine.getInstance().stopRecording();
        // Once mIsComplete is set by reset(), a second call cannot report the same clip again.
        if (null != mListener && !mIsComplete) {
            mListener.onRecordFinished(String.valueOf(Math.round(mRecordTime)),
                    AudioRecordEngine.getInstance().getRecordPath());
        }
    }

    private void dismissDialog() {
        if (null != mDialog) {
            mDialog.dismiss();
            // Cleared so the next prepared message builds a fresh dialog.
            mDialog = null;
        }
    }

    /**
     * Reset the recording state
     */
    private void reset() {
        Logger.d(TAG, "reset");

        // make sure thread exits first
        if (null != mGetAudioLevelThread) {
            // Wakes the ticker from its sleep before the flags it reads are cleared.
            mGetAudioLevelThread.interrupt();
            mGetAudioLevelThread = null;
        }
        mIsRecording = false;
        mReady = false;
        mRecordTime = 0;
        mLastRecordTime = 0;
        // Both flags are set so a timeout message still queued finds nothing to complete.
        mIsThreadExit = true;
        mIsComplete = true;
        updateState(STATE_NORMAL);
    }

    /**
     * Update the audio record state
     */
    private void updateState(int state) {
        switch (state) {
            case STATE_NORMAL:
                mCurrentState = STATE_NORMAL;
                break;
            case STATE_RECORDING:
                mCurrentState = STATE_RECORDING;
                // The dialog shows the change only after recording has actually started.
                if (mIsRecording && null != mDialog) {
                    mDialog.recording();
                }
                break;
            case STATE_WANT_CANCEL:
                mCurrentState = STATE_WANT_CANCEL;
                if (mIsRecording && null != mDialog) {
                    mDialog.wantToCancel();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Decide whether the current state want to cancel the recording or not
     */
    private boolean wantToCancel(int x, int y) {
        // Inside means x from 0 to the width and y from 50 px above to 50 px below the view. For
        // example, with width 100 and height 120, x = -1 cancels, y = -40 stays in recording, and
        // y = 171 cancels.
        if (x < 0 || x > getWidth() // beyond left and right boundary
                || y < -DISTANCE_Y_CANCEL || y > getHeight() + DISTANCE_Y_CANCEL) { // beyond top and bottom boundary
            return true;
        } else {
            return false;
        }
    }

    public interface OnAudioRecordListener {
        void onRecordError(String errMsg);

        void onRecordCancel();

        /**
         * recordTime is the rounded whole seconds as text, and recordFile is the engine's path for
         * the clip.
         */
        void onRecordFinished(String recordTime, String recordFile);
    }
}
