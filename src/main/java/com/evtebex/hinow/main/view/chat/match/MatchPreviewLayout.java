/*
 * Builds the pre-match screen: a video preview container, a bottom panel with mask, filter and
 * match buttons, a match tip, a close button, a match type button, a records button and a face
 * layout. initView binds the views, wires the clicks and sets top margins from the status bar
 * height. Most clicks are forwarded to OnMatchPreviewListener, while the records button opens a
 * route itself. init stores the activity and listener and slides the bottom panel in. The update
 * methods later change texts, visibility and the mask image, each skipping views that are not
 * bound.
 */
package com.evtebex.hinow.main.view.chat.match;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.h;
import com.evtebex.hinow.base.impl.OnClickEvent;
import com.evtebex.hinow.base.util.AppContextHolder;
import com.evtebex.hinow.base.util.DensityUtil;
import com.evtebex.hinow.base.util.LayoutDirectionUtil;
import com.evtebex.hinow.base.util.image.ImageLoadOptions;
import com.evtebex.hinow.base.util.image.ImageLoader;
import com.evtebex.hinow.base.view.common.BaseConstrainLayout;
import com.evtebex.hinow.base.view.common.CommonButton;
import com.evtebex.hinow.main.activity.base.FragmentContainer;
import com.evtebex.hinow.main.util.AppVersionUtil;

import java.lang.ref.WeakReference;

import tv.hinow.mobile.R;

public class MatchPreviewLayout extends BaseConstrainLayout {

    /**
     * 预览视频
     */
    private FrameLayout mPreviewVideoContainer;

    /**
     * 开始匹配布局
     */
    private ConstraintLayout mBottomLayout;
    /**
     * 隐私面具预览
     */
    private ImageView mMaskIV;
    /**
     * 开始匹配按钮
     */
    private CommonButton mMatchButton;
    /**
     * 美颜按钮
     */
    private ImageView mFilterIV;

    /**
     * 匹配提示
     */
    private ConstraintLayout mMatchTipLayout;
    private TextView mMatchTipTV;

    /**
     * 关闭按钮
     */
    private ImageView mCloseButton;

    /**
    * 匹配类型
    */
    private CommonButton mMatchTypeButton;

    /**
     * 最近邂逅
     */
    private ImageView mRecordsButton;

    /**
     * 人脸
     */
    private ConstraintLayout mShowFaceLayout;

    private WeakReference<Activity> mActRef;


    /**
     * Null until init, so clicks before then are dropped by the null check in each handler.
     */
    private OnMatchPreviewListener mListener;

    public MatchPreviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Mirrors the last visibility applied to the tip layout. It starts false, so an early
     * updateMatchTip(false, ...) leaves the layout at the visibility its XML gives it.
     */
    private boolean mMatchTipVisible = false;

    public FrameLayout getPreviewVideoContainer() {
        return mPreviewVideoContainer;
    }

    public void init(Activity activity, OnMatchPreviewListener listener) {
        this.mActRef = new WeakReference<>(activity);
        this.mListener = listener;

        mBottomLayout.setVisibility(VISIBLE);
        // The activity was just stored, so get() returns it here. The animation resource must have
        // a set as its root, or this cast fails.
        AnimationSet animLeft = (AnimationSet) AnimationUtils.loadAnimation(mActRef.get(),
                R.anim.bottom_menu_slide_up);
        mBottomLayout.startAnimation(animLeft);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_match_preview;
    }

    @Override
    public void initView(Context context, AttributeSet attrs, View view) {
        mPreviewVideoContainer = view.findViewById(R.id.preview_video_container);

        mBottomLayout = view.findViewById(R.id.bottom_layout);
        mMaskIV = view.findViewById(R.id.mask_iv);
        mMatchButton = view.findViewById(R.id.match_button);
        mFilterIV = view.findViewById(R.id.filter_iv);

        mMatchTipLayout = view.findViewById(R.id.match_tip_layout);
        mMatchTipTV = view.findViewById(R.id.match_tip_tv);

        mCloseButton = view.findViewById(R.id.close_button);

        mMatchTypeButton = view.findViewById(R.id.match_type_button);

        mRecordsButton = view.findViewById(R.id.records_button);

        mShowFaceLayout = view.findViewById(R.id.show_face_layout);

        mMaskIV.setOnClickListener(new OnClickEvent() {
            @Override
            public void onSingleClick(View v) {
                if (mListener != null) {
                    mListener.onShowMaskDialog();
                }
            }
        });

        mMatchButton.setOnClickListener(new OnClickEvent() {
            @Override
            public void onSingleClick(View v) {
                if (mListener != null) {
                    mListener.onMatchButtonClick();
                }
            }
        });

        mFilterIV.setOnClickListener(new OnClickEvent() {
            @Override
            public void onSingleClick(View v) {
                if (mListener != null) {
                    mListener.onShowFilterDialog();
                }
            }
        });

        mCloseButton.setOnClickListener(new OnClickEvent() {
            @Override
            public void onSingleClick(View v) {
                if (mListener != null) {
                    mListener.onCloseButtonClick();
                }
            }
        });

        mMatchTypeButton.setOnClickListener(new OnClickEvent() {
            @Override
            public void onSingleClick(View v) {
                if (mListener != null) {
                    mListener.onShowMatchTypeDialog();
                }
            }
        });

        // Unlike the other buttons, this one does not use the listener, so it responds even before
        // init.
        mRecordsButton.setOnClickListener(new OnClickEvent() {
            @Override
            public void onSingleClick(View v) {
                FragmentContainer.launchPath("/match/records");
            }
        });

        // The close button's horizontal margin is mirrored by direction: 16dp on the right in RTL,
        // on the left otherwise. Its top margin is the status bar height plus 18dp; for example, a
        // 72 px status bar and a dpToPx(18) of 54 give 126 px.
        if (LayoutDirectionUtil.isRtl()) {
            ((ConstraintLayout.LayoutParams) (mCloseButton.getLayoutParams()))
                    .setMargins(0, AppVersionUtil.getStatusBarHeight(getContext()) + DensityUtil.dpToPx(getContext(), 18), DensityUtil.dpToPx(getContext(), 16), 0);
        } else {
            ((ConstraintLayout.LayoutParams) (mCloseButton.getLayoutParams()))
                    .setMargins(DensityUtil.dpToPx(getContext(), 16), AppVersionUtil.getStatusBarHeight(getContext()) + DensityUtil.dpToPx(getContext(), 18), 0, 0);
        }

        // The records button takes its 16dp on the side opposite the close button, with the same
        // top offset. The match type button that follows gets only a top margin of status bar
        // height plus 12dp.
        if (LayoutDirectionUtil.isRtl()) {
            ((ConstraintLayout.LayoutParams) (mRecordsButton.getLayoutParams()))
                    .setMargins(DensityUtil.dpToPx(getContext(), 16), AppVersionUtil.getStatusBarHeight(getContext()) + DensityUtil.dpToPx(getContext(), 18), 0, 0);
        } else {
            ((ConstraintLayout.LayoutParams) (mRecordsButton.getLayoutParams()))
                    .setMargins(0, AppVersionUtil.getStatusBarHeight(getContext()) + DensityUtil.dpToPx(getContext(), 18), DensityUtil.dpToPx(getContext(), 16), 0);
        }

        ((ConstraintLayout.LayoutParams) (mMatchTypeButton.getLayoutParams()))
                .setMargins(0, AppVersionUtil.getStatusBarHeight(getContext()) + DensityUtil.dpToPx(getContext(), 12), 0, 0);
    }

    /**
     * INVISIBLE keeps the button's space, so surrounding views do not shift when it is hidden.
     */
    public void setMatchButtonVisible(boolean visible) {
        if (mMatchButton != null) {
            mMatchButton.setVisibility(visible ? VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Also uses INVISIBLE when hidden, so the face layout keeps its space.
     */
    public void setShowFaceLayoutVisible(boolean visible) {
        if (mShowFaceLayout != null) {
            mShowFaceLayout.setVisibility(visible ? VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * url must be non-null and init must have run, since both url and mActRef are dereferenced.
     */
    public void updateMaskIV(String url) {
        if (mMaskIV != null) {
            // The string form of the ic_clear_black resource id acts as a marker. When it arrives,
            // the default mask drawable is loaded through Glide instead of treating the value as a
            // URL.
            if (url.equals(String.valueOf(R.drawable.ic_clear_black))) {
                ((h) ((h) Glide.with(mActRef.get())
                        .d(AppContextHolder.getInstance().resolveResourceUri(R.drawable.ic_default_mask))
                        .a(false))
                        .e())
                        .a(mMaskIV);
            } else {
                // Any other value is loaded as an image URL, centre-cropped but without the circle
                // crop used for avatars.
                ImageLoadOptions options = new ImageLoadOptions();
                options.setUrl(url);
                options.setCenterCrop(true);
                ImageLoader.getInstance().load(mActRef.get(), mMaskIV, options);
            }
        }
    }

    /**
     * Null or empty content is ignored, leaving the previous label.
     */
    public void updateMatchButtonContent(String content) {
        if (mMatchButton != null && !TextUtils.isEmpty(content)) {
            mMatchButton.setContent(content);
        }
    }

    /**
     * Visibility is only touched when it changes, but the text is set whenever tip is non-empty.
     * So a call with visible false and a tip still updates the hidden text, while a null or empty
     * tip keeps the old text.
     */
    public void updateMatchTip(boolean visible, String tip) {
        if (mMatchTipVisible != visible) {
            mMatchTipVisible = visible;

            if (mMatchTipLayout != null) {
                mMatchTipLayout.setVisibility(mMatchTipVisible ? VISIBLE : GONE);
            }
        }

        if (!TextUtils.isEmpty(tip) && mMatchTipTV != null) {
            mMatchTipTV.setText(tip);
        }
    }

    /**
     * Unlike updateMatchButtonContent, the value is passed on even when empty or null.
     */
    public void updateMatchType(String typeName) {
        if (mMatchTypeButton != null) {
            mMatchTypeButton.setContent(typeName);
        }
    }


    /**
     * Callbacks for the preview's buttons; the records button is not routed through here.
     */
    public interface OnMatchPreviewListener {

        void onShowFilterDialog();

        void onShowMaskDialog();

        void onMatchButtonClick();

        void onCloseButtonClick();

        void onShowMatchTypeDialog();
    }
}
