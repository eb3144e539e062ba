/*
 * A press-and-hold voice-record button. A long press with the record-audio permission starts the
 * shared AudioFileRecorder and plays a press sound. When the recorder reports ready, the handler
 * shows the state dialog and starts a timing thread. That thread ticks every 100 ms and posts
 * elapsed-time and volume messages back to the handler, and at 60 s it posts a timeout that
 * finishes the recording. Touch moves switch between the recording and want-cancel states. Lifting
 * the finger either rejects the take as too short, delivers it, or cancels it, and reset() then
 * returns every flag to idle. init() must be called before the first touch.
 */
package com.evtebex.main.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.dialog.AudioRecordStateDialog;
import app.util2.AudioFileRecorder;
import analytics.MediaManager;

import com.evtebex.base.util.permission.PermissionUtil;

import permission.PermissionGroup;

import java.lang.ref.WeakReference;

import logging.Logger;

import tv.hinow.mobile.R;

public class AudioRecorder extends AppCompatImageView {

    private static final String TAG = "AudioRecorder";
    /**
     * 录音时间超过这个时候的话 直接录制完成
     */
    private static final float MAX_ALLOW_RECORD_TIME = 60;
    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    /**
     * 想要取消 手指的位置已经超出按钮-50的位置
     */
    private static final int STATE_WANT_CANCEL = 3;
    /**
     * 距离YCancel的距离大于这个值时就会 取消
     */
    private static final int DISTANCE_Y_CANCEL = 50;
    private static final int MSG_AUDIO_PREPARED = 0x110;
    private static final int MSG_RECORD_TIME = 0x111;
    private static final int MSG_AUDIO_CHANGED = 0x112;
    private static final int MSG_DIALOG_DISMISSED = 0x113;
    private static final int MSG_RECORD_TIME_OUT = 0x114;
    /**
     * Timing loop run off the UI thread. Each pass sleeps 100 ms and adds 0.1 s, so after about
     * ten passes the integer part goes from 0 to 1 and a single MSG_RECORD_TIME with arg1 = 1 is
     * posted. MSG_AUDIO_CHANGED is posted on every pass. The loop stops only once mIsRecording
     * reads false; an interrupt alone is logged and does not end it.
     */
    private final Runnable mGetAudioLevelRunnable = new Runnable() {
        @Override
        public void run() {
            while (mIsRecording) {
                try {
                    Thread.sleep(100);
                    mRecordTime += 0.1f;
                    if ((int) mRecordTime != mLastRecordTime) {
                        mLastRecordTime = (int) mRecordTime;
                        Message message = new Message();
                        message.what = MSG_RECORD_TIME;
                        message.arg1 = mLastRecordTime;
                        mHandler.sendMessage(message);
                    }
                    mHandler.sendEmptyMessage(MSG_AUDIO_CHANGED);

                    if (mRecordTime >= MAX_ALLOW_RECORD_TIME) {
                        // The condition assigns true to mIsThreadExit, so the body runs at most
                        // once, and only one timeout message is posted until MSG_AUDIO_PREPARED
                        // clears the flag for the next recording.
                        while (!mIsThreadExit && (mIsThreadExit = true)) {
                            // The finish and the reset are posted, so they run on the handler's
                            // thread.
                            mHandler.sendEmptyMessage(MSG_RECORD_TIME_OUT);
                        }
                        mIsRecording = false;
                    }

                } catch (InterruptedException e) {
                    Logger.error(TAG, "mGetAudioLevelRunnable error -> " + e.getMessage());
                }
            }
        }
    };
    private Thread mGetAudioLevelThread;
    /**
     * Holds one of the STATE_* values and is changed only through updateState.
     */
    private int mCurrentState = STATE_NORMAL;
    /**
     * 是否已经开始录音
     */
    private boolean mIsRecording = false;
    /**
     * 是否正常发送录音
     */
    private boolean mIsComplete = true;
    /**
     * Gate for posting the timeout: cleared when a recording starts and set by reset().
     */
    private boolean mIsThreadExit = false;
    /**
     * 是否已通过长按开始准备录音
     */
    private boolean mReady;

    /**
     * 已录音时长（秒）
     */
    private float mRecordTime;
    /**
     * 上次录音时间
     */
    private int mLastRecordTime;

    /**
     * 录音对话框
     */
    private AudioRecordStateDialog mDialog;
    private WeakReference<Activity> mActRef;
    private OnAudioRecordListener mListener;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the view, so dialog
     * and state changes posted from the timing thread run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_AUDIO_PREPARED:
                    // The gesture already ended before the recorder reported prepared.
                    if (!mReady || mIsComplete) {
                        break;
                    }
                    // Without init() having set mActRef, no dialog is shown and mIsRecording is
                    // never set, so a later lift takes the too-short path.
                    if (mActRef != null) {
                        // 显示应该是在audio end prepared以后
                        if (mDialog == null) {
                            mDialog = new AudioRecordStateDialog(mActRef.get());
                        }
                        mDialog.show();
                        mIsRecording = true;
                        mIsThreadExit = false;
                        // 准备好后开始计时并获取音量
                        mGetAudioLevelThread = new Thread(mGetAudioLevelRunnable);
                        mGetAudioLevelThread.start();
                    }
                    break;
                case MSG_RECORD_TIME:
                    if (mDialog != null) {
                        mDialog.showElapsedTime(msg.arg1);
                    }
                    // 继续向下执行，同时刷新音量
                case MSG_AUDIO_CHANGED:
                    /**
                     * 正在录制
                     */
                    if (mCurrentState == STATE_RECORDING && mDialog != null) {
                        // The volume is refreshed only in STATE_RECORDING, so while the finger is
                        // in the cancel zone the dialog keeps its release-to-cancel view without
                        // level updates.
                        mDialog.updateVolumeLevel(AudioFileRecorder.getInstance().getAudioLevel(7));
                    }
                    break;
                case MSG_DIALOG_DISMISSED:
                    dismissDialog();
                    break;
                case MSG_RECORD_TIME_OUT:
                    // A lift that was already handled leaves mIsComplete true, so a late timeout
                    // does nothing.
                    if (!mIsComplete) {
                        complete();
                        reset();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public AudioRecorder(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        updateState(STATE_NORMAL);
    }

    /**
     * 录音成功
     */
    private void complete() {
        // The recorder is released before the listener runs, and the duration is rounded to whole
        // seconds; for example, 12.6 s is reported as "13". mIsComplete is not changed here;
        // callers follow with reset().
        dismissDialog();
        AudioFileRecorder.getInstance().release();

        if (mListener != null && !mIsComplete) {
            mListener.onRecordFinished(String.valueOf(Math.round(mRecordTime)),
                    AudioFileRecorder.getInstance().getFilePath());
        }
    }

    /**
     * 关闭对话框
     */
    private void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * 回复标志位以及状态
     */
    private void reset() {
        // reset() does not dismiss the dialog, so a too-short notice stays up until its delayed
        // MSG_DIALOG_DISMISSED arrives.
        Logger.info(TAG, "reset");
        // The interrupt only cuts the current sleep short; the thread ends because mIsRecording is
        // cleared just below.
        if (mGetAudioLevelThread != null) {
            mGetAudioLevelThread.interrupt();
            mGetAudioLevelThread = null;
        }
        mIsRecording = false;
        mReady = false;
        mRecordTime = 0;
        mLastRecordTime = 0;
        mIsThreadExit = true;
        // With mIsComplete true, further UP/CANCEL events and a pending prepared or timeout
        // message are ignored until the next ACTION_DOWN.
        mIsComplete = true;
        updateState(STATE_NORMAL);
    }

    private void updateState(int state) {
        // The state is always stored, but the dialog text changes only while recording with a
        // dialog present.
        switch (state) {
            case STATE_NORMAL:
                mCurrentState = STATE_NORMAL;
                break;
            case STATE_WANT_CANCEL:
                mCurrentState = STATE_WANT_CANCEL;
                if (mIsRecording && mDialog != null) {
                    mDialog.showReleaseToCancel();
                }
                break;
            case STATE_RECORDING:
                mCurrentState = STATE_RECORDING;
                if (mIsRecording && mDialog != null) {
                    mDialog.showSlideToCancel();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 手指超出按钮左右范围，或上下超出按钮 DISTANCE_Y_CANCEL 时视为想要取消
     */
    private boolean wantToCancel(int x, int y) {
        // x and y are relative to this view. Horizontally there is no margin; vertically the
        // finger may stray 50 px. For example, with a height of 100, y from -50 to 150 stays in
        // the recording state, and y = 160 means want-cancel.
        if (x < 0 || x > getWidth()) {
            return true;
        }
        // 超过按钮的高度
        if (y < -DISTANCE_Y_CANCEL || y > getHeight() + DISTANCE_Y_CANCEL) {
            return true;
        }
        return false;
    }

    /**
     * 初始化录音相关的回调
     *
     * @param actRef    Activity 的弱引用
     * @param listener  录音回调
     */
    public void init(WeakReference<Activity> actRef, OnAudioRecordListener listener) {
        // The listener fields are set before the recorder callback is installed, because onError
        // and onPreparedReady use them.
        mActRef = actRef;
        mListener = listener;
        AudioFileRecorder.getInstance().setListener(new AudioFileRecorder.RecordListener() {
            @Override
            public void onPreparedReady() {
                Logger.info(TAG, "onPreparedReady");
                mHandler.sendEmptyMessage(MSG_AUDIO_PREPARED);
            }

            @Override
            public void onError(String error) {
                Logger.error(TAG, "onError -> " + error);
                if (mListener != null) {
                    mListener.onRecordError(error);
                }
            }
        });

        // Returning false reports the long click as not consumed. If the permission is missing,
        // only a request is made and mReady stays false, so the coming lift just resets.
        setOnLongClickListener(v -> {
            if (PermissionUtil.hasPermissions(mActRef.get(), PermissionGroup.RECORD_AUDIO)) {
                mReady = true;
                AudioFileRecorder.getInstance().start();
                // 播放按下录音的音效
                MediaManager.getInstance()
                        .playRawResource(getContext(), R.raw.audio_record_pressed, false);
            } else {
                PermissionUtil.requestPermissions(mActRef.get(), 2002,
                        PermissionGroup.RECORD_AUDIO);
            }
            return false;
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are truncated to whole pixels before the cancel-zone check.
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                updateState(STATE_RECORDING);
                // ACTION_DOWN only arms the gesture; recording needs the long press and then the
                // recorder's prepared callback.
                mIsComplete = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsRecording) {
                    if (wantToCancel(x, y)) {
                        updateState(STATE_WANT_CANCEL);
                    } else {
                        updateState(STATE_RECORDING);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Decision order on lift: no long press yields a reset only; not yet recording, or
                // under 1.0 s (for example, 0.8 s), shows too-short, cancels the file and
                // dismisses the dialog 2000 ms later; otherwise the current state picks finish or
                // cancel.
                if (!mIsComplete) {
                    if (!mReady) {
                        reset();
                        break;
                    }
                    // This also covers a long press whose prepared callback has not arrived yet.
                    // reset() below clears mReady, so that late MSG_AUDIO_PREPARED is ignored.
                    if (!mIsRecording || mRecordTime < 1.0f) {
                        if (mDialog != null) {
                            mDialog.showTooShort();
                        }
                        AudioFileRecorder.getInstance().cancel();
                        mHandler.sendEmptyMessageDelayed(MSG_DIALOG_DISMISSED, 2000);
                    } else if (mCurrentState == STATE_RECORDING) {
                        complete();
                    } else if (mCurrentState == STATE_WANT_CANCEL) {
                        dismissDialog();
                        AudioFileRecorder.getInstance().cancel();
                        if (mListener != null) {
                            mListener.onRecordCancel();
                        }
                    }
                    reset();
                }
                break;
            default:
                break;
        }
        // The super call still runs for every event, which keeps the long-click detection that
        // starts recording.
        return super.onTouchEvent(event);
    }

    /**
     * onRecordFinished receives the rounded duration in seconds as a string, together with the
     * recorder's file path.
     */
    public interface OnAudioRecordListener {

        /**
         * 录音发生错误的回调～～～
         */
        void onRecordError(String error);

        /**
         * 录制结束后的回调
         */
        void onRecordFinished(String audioTime, String filePath);

        /**
         * 取消了录音
         */
        void onRecordCancel();
    }
}
