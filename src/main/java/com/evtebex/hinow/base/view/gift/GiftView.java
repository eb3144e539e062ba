/*
 * Builds one gift row: it inflates the item layout, fills in sender, gift name and image, slides
 * in, then counts the gift number up one step at a time. Each step gives the number a short scale
 * pulse. The message is stored as the view's tag and the shown count as the number view's tag;
 * GiftAnimManager reads both to match, merge and expire views. Each step refreshes the message's
 * updateTime, so the row stays on screen while it is still counting.
 */
package com.evtebex.hinow.base.view.gift;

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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtebex.hinow.base.AnimResources;
import com.evtebex.hinow.base.IdResources;
import com.evtebex.hinow.base.LayoutResources;
import com.evtebex.hinow.base.StringResources;
import com.evtebex.hinow.base.util.image.ImageLoadOptions;
import com.evtebex.hinow.base.util.image.ImageLoader;

import java.lang.ref.WeakReference;

public class GiftView extends ConstraintLayout {

    /**
     * Same object as the view tag; the manager changes its giftNum when merging.
     */
    private GiftAnimMessage mAnimMessage;
    private WeakReference<Activity> mActRef;

    public GiftView(Activity activity, GiftAnimMessage message) {
        super(activity);
        mActRef = new WeakReference<>(activity);
        this.mAnimMessage = message;
        init();
    }

    private void init() {
        TranslateAnimation mLeftInAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(getContext(), AnimResources.gift_in);
        LayoutInflater.from(getContext()).inflate(LayoutResources.item_gift_anim, this);
        // Its tag holds the count currently shown, starting at 1.
        final MagicTextView giftNumTV = findViewById(IdResources.gift_num_tv);
        TextView sendUsernameTV = findViewById(IdResources.send_username_tv);
        TextView receiveUsernameTV = findViewById(IdResources.receive_username_tv);
        final ImageView giftIV = findViewById(IdResources.gift_iv);
        receiveUsernameTV.setText(getContext().getString(StringResources.gift_receive_tip, mAnimMessage.getGiftName()));
        //Initialize a tag to record the number of changes
        giftNumTV.setTag(1);
        sendUsernameTV.setText(mAnimMessage.getSendUsername());
        // load gift image
        ImageLoader imageLoader = ImageLoader.getInstance();
        Object context = mActRef.get();
        ImageLoadOptions options = new ImageLoadOptions();
        options.setUrl(mAnimMessage.getGiftUrl());
        options.setCircle(true);
        imageLoader.load(context, giftIV, options);
        // First stamp, so the manager's four-second expiry counts from creation.
        mAnimMessage.setUpdateTime(System.currentTimeMillis());
        setTag(mAnimMessage);
        startAnimation(mLeftInAnimation);
        // Counting starts only after the slide-in ends, when the number and image are made
        // visible.
        mLeftInAnimation.setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (giftNumTV != null) {
                    giftNumTV.setVisibility(VISIBLE);
                    giftIV.setVisibility(VISIBLE);
                    giftNumTV.setText(getContext().getString(StringResources.gift_send_num, giftNumTV.getTag()));
                    startComboAnim(giftNumTV);
                }
            }
        });
    }


    /**
     * 开始动画
     */
    public void startComboAnim(final MagicTextView mMagicTextView) {
        // 数字由大变小
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mMagicTextView, "scaleX", 1.8f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mMagicTextView, "scaleY", 1.8f, 1.0f);

        // Each step takes 200 ms with an overshoot and scales the number from 1.8 down to 1.0.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.start();
        // Each finished step starts the next. With giftNum 3, the tag goes 1 to 2 (shows 2), 2 to
        // 3 (shows 3), then 3 to 4, which exceeds 3 and sets the flag: three steps, about 600 ms.
        // The tag is left one past the total.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mMagicTextView != null) {
                    // 刷新当前数据的更新时间
                    ((GiftAnimMessage) getTag()).setUpdateTime(System.currentTimeMillis());
                    // 当前数据增加了1个，需要将tag值也增加1，同时更新界面显示
                    mMagicTextView.setTag((int) mMagicTextView.getTag() + 1);
                    // Compared against the message's current giftNum, so a merge during the chain
                    // extends it without a restart.
                    if ((int) mMagicTextView.getTag() <= ((GiftAnimMessage) getTag()).getGiftNum()) {
                        mMagicTextView.setText(getContext().getString(StringResources.gift_send_num, mMagicTextView.getTag()));
                        // 继续下一次连击动画
                        startComboAnim(mMagicTextView);
                    } else {
                        // 标记当前礼物的速点动画执行完成
                        ((GiftAnimMessage) getTag()).setComboAnimationOver(true);
                    }
                }
            }
        });
    }
}
