/*
 * Hosts the camera preview screen shown before matching: a local video container, close and
 * records buttons under the status bar, an optional match filter bar, a face tip, and two lazily
 * inflated ViewStubs for the bottom controls and the matching tip. initView wires the views that
 * are always present when the base layout inflates. init must then supply the activity and the
 * listener before any bottom-control method runs, because inflating that stub loads its slide-up
 * animation from the activity. Every button forwards its click to OnMatchPreviewListener when one
 * is set, and the update methods change icons, texts and visibility in place.
 */
package com.evtebex.main.ui.view.chat.match;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.base.ui.view.BaseConstrainLayout;

import java.lang.ref.WeakReference;

import app.util2.DeviceInfo;
import app.util2.FrescoUtil;
import app.util2.ViewUtil;

import logging.Logger;

import app.util3.DensityUtils;
import app.util3.OnSingleClickListener;

import tv.hinow.mobile.R;

public class MatchPreviewLayout extends BaseConstrainLayout {

    private static final String TAG = "MatchPreviewLayout";
    /**
     * Held weakly so the layout does not keep the activity alive; it is read only when the bottom
     * stub is inflated.
     */
    private WeakReference<Activity> mActRef;
    private ConstraintLayout mBottomLayout, mMatchingTipLayout, mShowFaceTipLayout;
    private TextView mFilterTV;
    /**
     * Last visibility applied to the matching tip. It starts false, so a first call with visible
     * false changes nothing.
     */
    private boolean mMatchingTipVisible = false;
    private FrameLayout mLocalVideoContainer;
    private OnMatchPreviewListener mListener;

    public MatchPreviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns null with a warning when no view carries the stub id. Otherwise, while mBottomLayout
     * is unset, it inflates the stub, wires the mask, filter and match buttons to the listener,
     * and starts the slide-up animation. When mBottomLayout is already set, it returns that layout
     * as it is.
     */
    private ConstraintLayout getBottomLayout() {
        if (null == findViewById(R.id.match_bottom_viewstub)) {
            Logger.warn(TAG, "match_bottom_viewstub == null");
            return null;
        }
        if (null == mBottomLayout) {
            mBottomLayout = (ConstraintLayout) ((ViewStub) findViewById(R.id.match_bottom_viewstub)).inflate();
            mBottomLayout.findViewById(R.id.mask_iv).setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (null != mListener) {
                        mListener.onShowMaskDialog();
                    }
                }
            });
            mBottomLayout.findViewById(R.id.filter_iv).setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (null != mListener) {
                        mListener.onShowFilterDialog();
                    }
                }
            });
            mBottomLayout.findViewById(R.id.match_button).setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    if (null != mListener) {
                        mListener.onMatchButtonClick();
                    }
                }
            });

            // mActRef.get() needs init to have run first. The animation plays only on the call
            // that inflates the stub.
            AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(mActRef.get(), R.anim.bottom_menu_slide_up);
            mBottomLayout.startAnimation(animationSet);
        }

        return mBottomLayout;
    }

    /**
     * Follows the same lookup rule as getBottomLayout, but sets no listeners and plays no
     * animation.
     */
    private ConstraintLayout getMatchingTipLayout() {
        if (null == findViewById(R.id.matching_tip_viewstub)) {
            Logger.warn(TAG, "matching_tip_viewstub == null");
            return null;
        }
        if (null == mMatchingTipLayout) {
            mMatchingTipLayout = (ConstraintLayout) ((ViewStub) findViewById(R.id.matching_tip_viewstub)).inflate();
        }

        return mMatchingTipLayout;
    }

    private void initCloseIV() {
        ImageView closeIV = findViewById(R.id.close_iv);
        closeIV.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (null != mListener) {
                    mListener.onCloseIVClick();
                }
            }
        });

        // Places the button 20 dp from the start edge and 18 dp below the status bar. setMargins
        // takes absolute left and right, so the horizontal margin is swapped by hand for RTL. For
        // example, with a 48 px status bar and 18 dp converting to 36 px, the top margin is 84 px.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) closeIV.getLayoutParams();
        int leftMargin = DensityUtils.dpToPx(getContext(), 20);
        int statusBarHeight = DeviceInfo.getStatusBarHeight(getContext());
        int topMargin = statusBarHeight + DensityUtils.dpToPx(getContext(), 18);
        if (ViewUtil.isRtlLayout()) {
            layoutParams.setMargins(0, topMargin, leftMargin, 0);
        } else {
            layoutParams.setMargins(leftMargin, topMargin, 0, 0);
        }
        closeIV.setLayoutParams(layoutParams);
    }

    private void initRecordsIV() {
        ImageView recordsIV = findViewById(R.id.records_iv);
        recordsIV.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (null != mListener) {
                    mListener.onRecordsIVClick();
                }
            }
        });

        // Mirrors the close button: the 20 dp goes on the end edge, which is the right side in LTR
        // and the left in RTL, with the same top margin.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) recordsIV.getLayoutParams();
        int leftMargin = DensityUtils.dpToPx(getContext(), 20);
        int statusBarHeight = DeviceInfo.getStatusBarHeight(getContext());
        int topMargin = statusBarHeight + DensityUtils.dpToPx(getContext(), 18);
        if (ViewUtil.isRtlLayout()) {
            layoutParams.setMargins(leftMargin, topMargin, 0, 0);
        } else {
            layoutParams.setMargins(0, topMargin, leftMargin, 0);
        }
        recordsIV.setLayoutParams(layoutParams);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_match_preview;
    }

    public FrameLayout getLocalVideoContainer() {
        return mLocalVideoContainer;
    }

    public void init(Activity activity, OnMatchPreviewListener listener) {
        mActRef = new WeakReference<>(activity);
        mListener = listener;
    }

    @Override
    public void initView(Context context, AttributeSet attrs, View view) {
        // Called by the base layout with its inflated view. The close and records buttons are
        // wired here, before init can supply a listener, so their clicks do nothing until one is
        // set.
        mLocalVideoContainer = view.findViewById(R.id.local_video_container);
        mShowFaceTipLayout = view.findViewById(R.id.show_face_tip_layout);
        initCloseIV();
        initRecordsIV();
    }

    public void setMatchButtonEnable(boolean isEnable) {
        // Inflates the bottom controls on first use.
        if (null != getBottomLayout()) {
            mBottomLayout.findViewById(R.id.match_button).setEnabled(isEnable);
        }
    }

    public void setShowFaceTipLayoutVisible(boolean visible) {
        if (null != mShowFaceTipLayout) {
            mShowFaceTipLayout.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void showFilterLayout() {
        // Caches the filter text so updateMatchType has a target; updateMatchType does nothing
        // until this method has run.
        mFilterTV = findViewById(R.id.filter_tv);
        ConstraintLayout filterLayout = findViewById(R.id.match_filter_layout);
        filterLayout.setVisibility(View.VISIBLE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) filterLayout.getLayoutParams();
        // Sits 12 dp below the status bar, following the same pattern as the top buttons.
        int topMargin = DeviceInfo.getStatusBarHeight(getContext()) + DensityUtils.dpToPx(getContext(), 12);
        layoutParams.setMargins(0, topMargin, 0, 0);
        filterLayout.setLayoutParams(layoutParams);
        filterLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (null != mListener) {
                    mListener.onShowMatchTypeDialog();
                }
            }
        });
    }

    public void updateMaskIV(String maskDrawable) {
        if (null != getBottomLayout()) {
            // The value ic_clear restores the default mask icon. Any other value is treated as an
            // image URL and loaded into a 56 dp view, with the decoded image resized to 36 dp.
            if (maskDrawable.equals("ic_clear")) {
                ((ImageView) mBottomLayout.findViewById(R.id.mask_iv)).setImageResource(R.drawable.ic_chat_mask);
            } else {
                int selectSize = DensityUtils.dpToPx(getContext(), 56);
                int size = DensityUtils.dpToPx(getContext(), 36);
                FrescoUtil.loadImage((SimpleDraweeView) mBottomLayout.findViewById(R.id.mask_iv), new FrescoUtil.FrescoConfig()
                        .setUrl(maskDrawable).setOssProcess(true)
                        .setWidth(selectSize).setHeight(selectSize).setResizeWidth(size).setResizeHeight(size));
            }
        }
    }

    public void updateMatchButtonContent(String buttonContent) {
        // Empty or null text leaves the current label unchanged.
        if (null != getBottomLayout() && !TextUtils.isEmpty(buttonContent)) {
            ((TextView) mBottomLayout.findViewById(R.id.match_button)).setText(buttonContent);
        }
    }

    public void updateMatchType(String matchType) {
        if (null != mFilterTV) {
            mFilterTV.setText(matchType);
        }
    }

    public void updateMatchingTip(boolean visible, String tip) {
        // Visibility is applied only when the requested state differs from the last one applied.
        if (mMatchingTipVisible != visible) {
            mMatchingTipVisible = visible;

            if (null != getMatchingTipLayout()) {
                mMatchingTipLayout.setVisibility(mMatchingTipVisible ? VISIBLE : GONE);
            }
        }

        // The tip text is updated separately from visibility, and a non-empty tip inflates the
        // stub if needed even when visible is false.
        if (!TextUtils.isEmpty(tip) && null != getMatchingTipLayout()) {
            ((TextView) mMatchingTipLayout.findViewById(R.id.matching_tip_tv)).setText(tip);
        }
    }

    /**
     * Callbacks for each control on the preview. Each one fires on click only when a listener has
     * been set through init.
     */
    public interface OnMatchPreviewListener {

        void onCloseIVClick();

        void onRecordsIVClick();

        void onShowFilterDialog();

        void onShowMatchTypeDialog();

        void onShowMaskDialog();

        void onMatchButtonClick();
    }
}
