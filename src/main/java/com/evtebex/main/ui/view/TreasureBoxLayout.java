/*
 * Shows a treasure box animation with a countdown until the box can be opened. checkTreasureBox
 * loads the animated image once and sets clickability from the box state. When the box is still
 * locked, it stores the opening time in preferences and starts a one-second countdown. When the
 * countdown ends, the animation plays, the countdown text is hidden and the view becomes
 * clickable. The owner can stop both through cancelAnim and cancelCountDownTimer.
 */
package com.evtebex.main.ui.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.base.ui.view.BaseConstrainLayout;
import com.evtebex.main.bean.treasurebox.TreasureBox;

import com.facebook.imagepipeline.image.ImageInfo;

import app.util2.FrescoUtil;
import app.util2.TimeFormatter;

import com.facebook.drawee.controller.BaseControllerListener;

import logging.Logger;

import prefs.PreferenceManager;

import tv.hinow.mobile.R;

public class TreasureBoxLayout extends BaseConstrainLayout {

    private final static String TAG = "TreasureBoxLayout";
    private SimpleDraweeView mTreasureBoxIV;
    private TextView mCountDownTV;
    /**
     * Assigned asynchronously when Fresco delivers the final image. It stays null until then and
     * after cancelAnim, so every use is null-checked.
     */
    private Animatable mAnim;
    private CountDownTimer countDownTimer;

    public TreasureBoxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    private void startCountDownTimer(int second) {

        // Only one timer runs at a time, because a restart cancels the previous one first.
        cancelCountDownTimer();

        if (null != mCountDownTV) {
            mCountDownTV.setVisibility(View.VISIBLE);
        }

        // Runs for second × 1000 ms with a tick each second; for example, 90 s gives a 90000 ms
        // timer.
        countDownTimer = new CountDownTimer(second * 1000, 1000) {
            @Override
            public void onFinish() {
                cancelCountDownTimer();

                if (null != mAnim) {
                    mAnim.start();
                }

                if (null != mCountDownTV) {
                    mCountDownTV.setVisibility(View.GONE);
                }

                setClickable(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining time is truncated to whole seconds, so 4999 ms shows as 4 s.
                int sec = (int) (millisUntilFinished / 1000);
                if (null != mCountDownTV) {
                    mCountDownTV.setText(TimeFormatter.formatHourMinuteSecond(sec));
                }
            }
        };

        countDownTimer.start();
    }

    public void cancelAnim() {
        if (null != mAnim) {
            mAnim.stop();
            mAnim = null;
        }
    }


    public void cancelCountDownTimer() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    /**
     * 7200s = 2h
     */
    public void checkTreasureBox(TreasureBox treasureBox) {

        // The image is requested only while no Animatable is held, so repeated checks do not
        // reload it. It autoplays only if the box is already openable, otherwise it waits for the
        // countdown to finish.
        if (null == mAnim) {
            FrescoUtil.loadImage(mTreasureBoxIV, new FrescoUtil.FrescoConfig()
                    .setUrl("asset:///anim_treasure_box.webp")
                    .setAutoPlayAnim(treasureBox.isCanBeOpened())
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                            mAnim = animatable;
                        }
                    }));
        }

        setClickable(treasureBox.isCanBeOpened());

        if (!treasureBox.isCanBeOpened()) {
            Logger.debug(TAG, "nextCanBeOpenedSeconds " + treasureBox.getNextCanBeOpenedSeconds() + "s");

            if (treasureBox.getNextCanBeOpenedSeconds() < 7200) {
                // Stores the absolute opening time in epoch milliseconds as a string; for example,
                // 600 s remaining gives now + 600000. The int product stays in range because the
                // value is below 7200.
                long nextTimeOpen = System.currentTimeMillis() + treasureBox.getNextCanBeOpenedSeconds() * 1000;
                PreferenceManager.getInstance().putString("next_treasure_box_time", String.valueOf(nextTimeOpen));
            }

            startCountDownTimer(treasureBox.getNextCanBeOpenedSeconds());
        } else {
            // An openable box clears the stored opening time.
            PreferenceManager.getInstance().putString("next_treasure_box_time", "");
        }

    }


    @Override
    public int getLayoutResource() {
        return R.layout.layout_treasure_box;
    }

    @Override
    public void initView(Context context, AttributeSet attrs, View view) {
        mTreasureBoxIV = view.findViewById(R.id.treasure_box_iv);
        mCountDownTV = view.findViewById(R.id.count_down_tv);
    }
}
