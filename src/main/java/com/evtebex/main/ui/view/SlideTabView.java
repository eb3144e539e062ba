/*
 * Shows a row of clickable text tabs in a horizontal scroll strip and keeps it in step with a
 * ViewPager2. initTab stores the names and the pager, registers the page callbacks, then builds
 * one TextView per name inside a single horizontal LinearLayout. A tab click moves the pager. The
 * pager's callbacks then restyle the tabs, track the current and last index, and scroll the strip
 * toward the chosen tab. A one-shot layout listener syncs the styling and the scroll with whatever
 * page the pager already shows.
 */
package com.evtebex.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

import app.util3.DensityUtils;

import tv.hinow.mobile.R;

public class SlideTabView extends HorizontalScrollView {

    private Context mContext;

    private ViewPager2 mViewPager;

    private LinearLayout mContainer;

    private List<String> mTabNameList;

    /**
     * currIndex follows the page reported by onPageScrolled and decides whether a click moves the
     * pager. lastIndex is set when a page is selected and at the first layout, and it feeds
     * scrollToChild.
     */
    private int currIndex = 0;
    private int lastIndex = 0;

    public SlideTabView(Context context) {
        this(context, null);
    }

    public SlideTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mContext = context;

        init();
    }


    /**
     * The first tab is always styled as selected here. If the pager starts elsewhere, the styling
     * is updated after the first layout.
     */
    private void addTab() {

        int marginPx = DensityUtils.dpToPx(getContext(),8);
        int paddingVerticalPx = DensityUtils.dpToPx(getContext(),7);
        int paddingHorizontalPx = DensityUtils.dpToPx(getContext(),20);

        // Child i of mContainer stands for name i, and refresh relies on that order when it
        // restyles by index.
        for (int i = 0; i < mTabNameList.size(); i++) {
            TextView tabItemView = new TextView(getContext());
            tabItemView.setBackgroundResource(0 == i? R.drawable.bg_anchor_tab_language_selected : R.drawable.bg_anchor_tab_language_normal);
            tabItemView.setTextColor(ContextCompat.getColor(getContext(),0 == i ? R.color.color_white : R.color.color_gray));
            tabItemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tabItemView.setText(mTabNameList.get(i));
            tabItemView.setPaddingRelative(paddingHorizontalPx, paddingVerticalPx, paddingHorizontalPx, paddingVerticalPx);
            LinearLayout.LayoutParams tabItemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tabItemParams.setMarginStart(marginPx);
            tabItemParams.setMarginEnd(marginPx);
            tabItemView.setLayoutParams(tabItemParams);

            int index = i;
            // Clicking the tab already at currIndex does nothing. Otherwise the pager changes page
            // and its onPageSelected callback restyles the tabs, so the click never touches
            // styling itself.
            tabItemView.setOnClickListener(v -> {
                if (currIndex != index) mViewPager.setCurrentItem(index);
            });

            mContainer.addView(tabItemView);
        }

        invalidate();
    }

    private void init() {
        mContainer = new LinearLayout(mContext);

        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams mContainerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mContainer.setLayoutParams(mContainerParams);

        // HorizontalScrollView accepts only one direct child, so any existing children are removed
        // before the tab container is added.
        removeAllViews();
        addView(mContainer);
    }

    /**
     * Restyles every tab: the one at position gets the selected background and white text, all
     * others get the normal background and gray text. The container must hold at least as many
     * children as there are names.
     */
    private void refresh(int position) {
        for (int i = 0; i < mTabNameList.size(); i++) {
            TextView itemView = (TextView) mContainer.getChildAt(i);
            itemView.setBackgroundResource(position == i ? R.drawable.bg_anchor_tab_language_selected : R.drawable.bg_anchor_tab_language_normal);
            itemView.setTextColor(ContextCompat.getColor(getContext(),position == i ? R.color.color_white : R.color.color_gray));
        }
    }

    private void registerListener() {
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // When dragging or settling ends, the strip scrolls for any tab except the first and
            // the last.
            @Override
            public void onPageScrollStateChanged(int state) {
                //页面切换结束
                if (ViewPager2.SCROLL_STATE_IDLE == state) {
                    //当前选中的不是第一个或最后一个
                    if (currIndex != mTabNameList.size() - 1 && 0 != currIndex) {
                        scrollToChild(currIndex);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //更新当前index
                currIndex = position;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                lastIndex = position;

                refresh(position);
            }
        });

        //设置初始的选中位置
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the sync below runs only on the first layout pass, after
                // addTab has filled the container.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);

                currIndex = lastIndex = mViewPager.getCurrentItem();
                refresh(currIndex);
                scrollToChild(currIndex);
            }
        });
    }


    private void scrollToChild(int position) {
        // The anchor is the child at position when lastIndex is greater, otherwise the child at
        // lastIndex. The target is the anchor's left edge minus the width of the child at
        // position. For example, with lastIndex 2, position 3, child 2 at left 300 px and child 3
        // 120 px wide, the anchor is child 2 and the strip scrolls to x = 180.
        View targetTabView = lastIndex > position ? mContainer.getChildAt(position) : mContainer.getChildAt(lastIndex);
        int scrollX = targetTabView.getLeft() - mContainer.getChildAt(position).getWidth();
        smoothScrollTo(scrollX, 0);
    }


    public void initTab(List<String> tabNameList, ViewPager2 viewpager) {
        this.mTabNameList = tabNameList;
        this.mViewPager = viewpager;
        // Callbacks are registered before the tabs exist. The layout listener fires only after
        // layout, and by then addTab has already run.
        registerListener();
        addTab();
    }


}
