/*
 * One gift row: building it inflates the row layout, starts an SVGA entry effect chosen by VIP
 * level, fills sender name, gift text and image, then slides the row in. When the slide ends the
 * count appears and a combo loop pulses it, stepping a counter kept in the count view's tag until
 * it passes the message's giftNum. The message is kept as this view's tag, and its updateTime is
 * refreshed at each step so GiftAnimManager keeps the row while the combo runs.
 */
package com.evtebex.base.ui.view.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ch.AnimationEndListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.lang.ref.WeakReference;

import la.AnimIds;
import la.ErrorStrings;
import la.LayoutIds;
import la.ViewIds;

import logging.Logger;

import app.util3.SvgaPlayer;

import com.opensource.svgaplayer.SVGADrawable;

public class GiftView extends ConstraintLayout {
    private static final String TAG = "GiftView";
    private WeakReference<Activity> mActRef;
    private GiftAnimMessage mAnimMessage;
    private GiftAnimManager.OnLoadGiftImageListener mListener;

    public GiftView(Activity act, GiftAnimMessage message, GiftAnimManager.OnLoadGiftImageListener listener) {
        super(act);
        this.mActRef = new WeakReference<>(act);
        this.mAnimMessage = message;
        this.mListener = listener;
        init();
    }

    private void init() {
        TranslateAnimation avatarInAnim = (TranslateAnimation) AnimationUtils.loadAnimation(getContext(), AnimIds.gift_in);
        LayoutInflater.from(getContext()).inflate(LayoutIds.gift_view, this);

        SVGAImageView svgaIV = findViewById(ViewIds.svga_iv);
        // For vipLevel 2 the asset is "vip2_entry.svga"; the drawable is set only while the
        // activity is alive, and a load error is only logged.
        SvgaPlayer.getInstance().playFromAssets("vip" + mAnimMessage.getVipLevel() + "_entry.svga",
                new SvgaPlayer.LoadCallback() {
                    @Override
                    public void loadError(String msg) {
                        Logger.debug("GiftView", "loadError -> " + msg);
                    }

                    @Override
                    public void loadSuccess(SVGAVideoEntity svgaVideoEntity) {
                        if (mActRef.get() != null && !mActRef.get().isDestroyed()) {
                            SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                            svgaIV.setImageDrawable(drawable);
                            svgaIV.startAnimation();
                        }
                    }
                });

        final MagicTextView giftNumTV = findViewById(ViewIds.gift_num_tv);
        final TextView username = findViewById(ViewIds.username_tv);
        username.setText(mAnimMessage.getSendUsername());
        final TextView action = findViewById(ViewIds.action_tv);
        String giftName = getContext().getString(ErrorStrings.gift_send_action,mAnimMessage.getGiftName());
        action.setText(giftName);
        final SimpleDraweeView giftIV = findViewById(ViewIds.gift_iv);

        if (mListener != null) {
            // Image loading is left to the caller's listener, given the view and a 48 by 48 size;
            // with no listener the image stays unset.
            mListener.onLoadGiftImage(giftIV, mAnimMessage.getGiftUrl(), 48, 48);
        }
        // Counter of the next count to show; it starts at 1 so the first pulse shows one.
        giftNumTV.setTag(1);
        mAnimMessage.setUpdateTime(System.currentTimeMillis());
        setTag(mAnimMessage);

        startAnimation(avatarInAnim);
        // Set right after starting; the listener fires when the slide-in ends, revealing the count
        // and gift image and starting the first pulse.
        avatarInAnim.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (giftNumTV != null) {
                    giftNumTV.setVisibility(VISIBLE);
                    giftIV.setVisibility(VISIBLE);
                    String combo = getContext().getString(ErrorStrings.gift_combo,giftNumTV.getTag());
                    giftNumTV.setText(combo);
                    startComboAnim(giftNumTV);
                }
            }
        });
    }

    /**
     * Each pulse scales the count from 1.8 to 1.0 over 200 ms with overshoot, then the end
     * listener advances the counter. Example with giftNum 3: pulses show 1, 2 and 3, the counter
     * reaches 4, and the message is marked combo over.
     */
    public void startComboAnim(MagicTextView giftNumTV) {
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(giftNumTV, "scaleX", 1.8f, 1.0f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(giftNumTV, "scaleY", 1.8f, 1.0f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(200);
        animSet.setInterpolator(new OvershootInterpolator());
        animSet.playTogether(scaleXAnim, scaleYAnim);
        animSet.start();
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (giftNumTV != null) {
                    ((GiftAnimMessage) getTag()).setUpdateTime(System.currentTimeMillis());
                    // The check below reads giftNum at every step, so a count raised by the
                    // manager mid-combo extends the loop; if it rises to 5 after the combo ended,
                    // the manager restarts it from counter 4, showing 4 and 5.
                    giftNumTV.setTag((Integer) giftNumTV.getTag() + 1);
                    // keep replaying the combo until the counter passes the gift count
                    if ((Integer) giftNumTV.getTag() <= ((GiftAnimMessage) getTag()).getGiftNum()) {
                        String combo  = getContext().getString(ErrorStrings.gift_combo,giftNumTV.getTag());
                        giftNumTV.setText(combo);
                        startComboAnim(giftNumTV);
                    } else {
                        ((GiftAnimMessage) getTag()).setComboAnimationOver(true);
                    }
                }
            }
        });
    }
}
