/*
 * Builds one diamond-history entry row for a message. It inflates the row layout into itself,
 * fills in the username, content and a 40dp avatar, and plays a VIP-level SVGA animation loaded
 * from assets. Then it stamps the message with the current time, tags itself with the message and
 * starts the slide-in animation. DiamondHistoryAnimManager uses that tag and timestamp to find and
 * expire the row, so only the Activity constructor yields a usable entry.
 */
package com.evtebex.main.ui.view.diamondHistory;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.lang.ref.WeakReference;

import app.util2.FrescoUtil;

import logging.Logger;

import app.util3.DensityUtils;
import app.util3.SvgaPlayer;

import tv.hinow.mobile.R;

import com.opensource.svgaplayer.SVGADrawable;

/**
 * <pre>
 *     desc   : 钻石管理入场view
 * </pre>
 */
public class DiamondHistoryEntryView extends FrameLayout {
    private static final String TAG = "EntryView";

    private WeakReference<Activity> mActRef;
    private DiamondHistoryMessage mAnimMessage;

    /**
     * All setup happens in this constructor; the message must be non-null because init reads it
     * straight away.
     */
    public DiamondHistoryEntryView(Activity activity, DiamondHistoryMessage message) {
        super(activity);
        mActRef = new WeakReference<>(activity);
        mAnimMessage = message;
        init();
    }

    /**
     * This constructor skips init, leaving the view with no layout, message or tag.
     */
    public DiamondHistoryEntryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    //初始化
    private void init() {
        // The cast requires the entry_in resource to define a single translate animation.
        TranslateAnimation entryAnim = (TranslateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.entry_in);//入场动画
        LayoutInflater.from(getContext()).inflate(R.layout.item_diamond_history_entry, this);
        SVGAImageView svgaIV = findViewById(R.id.svga_iv);
        // The asset name is built from the level, so level 3 gives "vip3_entry.svga"; a load
        // failure is only logged, and the row shows without the animation.
        SvgaPlayer.getInstance().playFromAssets("vip" + mAnimMessage.getVipLevel()+ "_entry.svga", new SvgaPlayer.LoadCallback() {
            @Override
            public void loadError(String msg) {
                Logger.info(TAG, "loadError -> " + msg);
            }

            @Override
            public void loadSuccess(SVGAVideoEntity svgaVideoEntity) {
                // The callback may arrive after the activity is gone, so the drawable is applied
                // only while the activity is alive.
                if (mActRef.get() != null && !mActRef.get().isDestroyed()) {
                    SVGADrawable animDrawable = new SVGADrawable(svgaVideoEntity);
                    svgaIV.setImageDrawable(animDrawable);
                    svgaIV.startAnimation();
                }
            }
        });

        TextView usernameTV = findViewById(R.id.username_tv);
        usernameTV.setText(mAnimMessage.getUsername());

        TextView contentTV = findViewById(R.id.content_tv);
        contentTV.setText(mAnimMessage.getContent());

        SimpleDraweeView avatarSDV = findViewById(R.id.avatar_iv);
        int avatarSize = DensityUtils.dpToPx(getContext(), 40f);
        FrescoUtil.loadImage(avatarSDV, new FrescoUtil.FrescoConfig()
                .setOssProcess(true)
                .setUrl(mAnimMessage.getAvatar())
                .setWidth(avatarSize)
                .setHeight(avatarSize)
                .setResizeHeight(avatarSize)
                .setResizeWidth(avatarSize)
        );

        // The manager's timer ages the row from this moment, so its 2500 ms lifetime counts from
        // when the view is built, not from when the message was queued.
        mAnimMessage.setUpdateTime(System.currentTimeMillis());
        this.setTag(mAnimMessage);//设置tag
        this.startAnimation(entryAnim);//开始
    }

}
