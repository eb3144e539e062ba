package com.evtebex.base.ui.adapter;

import androidx.viewpager.widget.ViewPager;

/**
 * No-op page change listener, so callers override only the callbacks they need.
 */
public class PageChangeAdapter implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
