/*
 * A horizontally scrolling strip of circular avatars, one per MatchHistory entry, kept in step
 * with a ViewPager2. The constructors build a single horizontal LinearLayout child. initTab then
 * stores the list and the pager, registers the page and layout callbacks, and adds one avatar per
 * entry. Tapping an avatar and changing pages both go through refresh, which enlarges the selected
 * avatar and gives it the selected background, and scrollToChild moves the strip once paging
 * settles. The list must not change size after initTab, because refresh walks it by index over the
 * container's children.
 */
package com.evtebex.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.main.bean.match.MatchHistory;

import java.util.List;

import app.util2.DeviceInfo;
import app.util2.FrescoUtil;

import app.util3.DensityUtils;

import tv.hinow.mobile.R;

public class SlideMatchRecordAvatarView extends HorizontalScrollView {

    public SlideMatchRecordAvatarView(Context context) {
        this(context, null);
    }

    public SlideMatchRecordAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideMatchRecordAvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stored before init, which builds the container with it; the field itself is declared
        // further down.
        mContext = context;
        init();
    }

    private LinearLayout mContainer;
    private List<MatchHistory> mMatchHistoryList;

    private void addTab() {
        // Unselected avatars are 56dp and the selected one is 76dp, each with a 16dp start margin
        // and 3dp inner padding; index 0 starts selected.
        final int AVATAR_SIZE = DensityUtils.dp2px(getContext(), 56.0F);
        final int SELECTED_AVATAR_SIZE = DensityUtils.dp2px(getContext(), 76.0F);

        final int AVATAR_IMAGE_WIDTH = DeviceInfo.getCachedScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 40.0F);
        final int AVATAR_IMAGE_HEIGHT = DensityUtils.dp2px(getContext(), 400.0F);

        final int PADDING = DensityUtils.dp2px(getContext(), 16.0F);
        final int PADDING_VERTICAL = DensityUtils.dp2px(getContext(), 3.0F);

        for (int i = 0; i < mMatchHistoryList.size(); i++) {
            SimpleDraweeView avatarView = new SimpleDraweeView(getContext());

            if (i == 0) {
                avatarView.setBackgroundResource(R.drawable.bg_match_history_avatar_selected);
            }

            avatarView.setPaddingRelative(PADDING_VERTICAL, PADDING_VERTICAL, PADDING_VERTICAL, PADDING_VERTICAL);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(i == 0 ? SELECTED_AVATAR_SIZE : AVATAR_SIZE, i == 0 ? SELECTED_AVATAR_SIZE : AVATAR_SIZE);
            lp.setMarginStart(PADDING);
            lp.gravity = Gravity.CENTER_VERTICAL;
            avatarView.setLayoutParams(lp);

            // Each image request is resized to its avatar's own size, so the first entry decodes
            // at 76dp and the rest at 56dp.
            FrescoUtil.loadImage(avatarView, new FrescoUtil.FrescoConfig()
                    .setUrl(mMatchHistoryList.get(i).getAvatar())
                    .setOssProcess(true)
                    .setPlaceholderColor(R.color.color_bg)
                    .setCircleCrop(true)
                    .setWidth(AVATAR_IMAGE_WIDTH)
                    .setHeight(AVATAR_IMAGE_HEIGHT)
                    .setResizeWidth(i == 0 ? SELECTED_AVATAR_SIZE : AVATAR_SIZE)
                    .setResizeHeight(i == 0 ? SELECTED_AVATAR_SIZE : AVATAR_SIZE));

            int finalI = i;
            // Highlights the tapped avatar and moves the pager; when the page changes,
            // onPageSelected calls refresh again with the same index, which gives the same result.
            avatarView.setOnClickListener(v -> {
                refresh(finalI);
                mViewPager.setCurrentItem(finalI);
            });
            mContainer.addView(avatarView);
        }

        this.invalidate();
    }

    private int currIndex = 0;
    private Context mContext;
    private int lastIndex = 0;

    private void init() {
        mContainer = new LinearLayout(mContext);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mContainer.setLayoutParams(lp);
        // A HorizontalScrollView hosts one direct child, so any existing child is removed before
        // the container is added.
        this.removeAllViews();
        this.addView(mContainer);
    }

    private void refresh(int index) {
        final int AVATAR_SIZE = DensityUtils.dp2px(getContext(), 56.0F);
        final int SELECTED_AVATAR_SIZE = DensityUtils.dp2px(getContext(), 76.0F);
        for (int i = 0; i < mMatchHistoryList.size(); i++) {
            // Assumes the children are the SimpleDraweeViews added by addTab, in list order.
            ImageView item = (SimpleDraweeView) mContainer.getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) item.getLayoutParams();
            lp.height = i == index ? SELECTED_AVATAR_SIZE : AVATAR_SIZE;
            lp.width = i == index ? SELECTED_AVATAR_SIZE : AVATAR_SIZE;
            item.setLayoutParams(lp);
            item.setBackgroundResource(i == index ? R.drawable.bg_match_history_avatar_selected : 0);
        }
    }

    private void registerListener() {
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // The strip scrolls only after the pager is idle, and not when the settled page is
                // the first or the last.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    if (currIndex != mMatchHistoryList.size() - 1 && currIndex != 0) {
                        scrollToChild(currIndex);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page at the left edge of the current scroll, so once the pager
                // settles it equals the page on screen.
                currIndex = position;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                // Records the selected page, which scrollToChild compares with the settled
                // position.
                lastIndex = position;
                refresh(position);
            }
        });
        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first, so it runs only on the first layout and scrolls the strip to the
                // pager's current item.
                SlideMatchRecordAvatarView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                currIndex = mViewPager.getCurrentItem();
                scrollToChild(currIndex);
            }
        });
    }

    private void scrollToChild(int position) {
        // Anchors on the left edge of the child for the smaller of position and lastIndex, then
        // backs off by the width of the child at position. Example: position 3 and lastIndex 3,
        // with child 3 at left 600px and 168px wide, scroll to 432px.
        int newLeft = lastIndex > position ?
                mContainer.getChildAt(position).getLeft() :
                mContainer.getChildAt(lastIndex).getLeft();
        this.smoothScrollTo(newLeft - mContainer.getChildAt(position).getWidth(), 0);
    }

    private ViewPager2 mViewPager;

    /**
     * Call once after construction; a second call would register the pager callbacks again and
     * append a second set of avatars.
     */
    public void initTab(List<MatchHistory> matchHistoryList, ViewPager2 viewPager) {
        mMatchHistoryList = matchHistoryList;
        mViewPager = viewPager;
        registerListener();
        addTab();
    }
}
