/*
 * Lets a fragment turn on swipe-right-to-exit and reach the slide layout, both through its
 * FragmentContainer; either call does nothing useful when getFragmentContainer returns null.
 */
package com.evtebex.base.ui.fragment;

import androidx.annotation.NonNull;

import com.evtebex.base.ui.slideback.SlideControlLayout;
import com.evtebex.base.ui.activity.FragmentContainer;

/**
 * 滑动退出Fragment
 *
 */

public abstract class SlideBackFragment extends ToolbarFragment {

    /**
     * Does nothing and logs nothing when there is no FragmentContainer.
     */
    public void enableSwipeRightToExit() {
        FragmentContainer FragmentContainer = getFragmentContainer();
        if (FragmentContainer != null) {
            logDebug("enableSwipeRightToExit");
            FragmentContainer.attachSlideBack();
        }
    }

    /**
     * Returns null when the fragment has no FragmentContainer.
     */
    public SlideControlLayout getSlideControlLayout() {
        FragmentContainer FragmentContainer = getFragmentContainer();
        return FragmentContainer != null ? FragmentContainer.getSlideControlLayout() : null;
    }

    @Override
    @NonNull
    public String tag() {
        return "SlideBackFragment";
    }
}
