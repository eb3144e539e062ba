package com.evtebex.base.ui.fragment;

import androidx.annotation.NonNull;

import com.evtebex.base.ui.slideback.SlideControlLayout;
import com.evtebex.hinow.main.AppSettings;
import com.evtebex.base.ui.activity.FragmentContainer;
import com.evtebex.hinow.main.contract.view.SwipeExitContract;

/**
 * 滑动退出Fragment
 *
 */

public abstract class SlideBackFragment extends ToolbarFragment
        implements SwipeExitContract {

    /**
     * Lazy loading follows the app-wide setting rather than a per-fragment choice.
     */
    @Override
    public boolean isLazyLoadEnabled() {
        return AppSettings.isLazyLoadEnabled();
    }


    /**
     * Does nothing when the host activity is not a FragmentContainer.
     */
    public void enableSwipeRightToExit() {
        FragmentContainer FragmentContainer = getFragmentContainer();
        if (FragmentContainer != null) {
            logDebug("enableSwipeRightToExit");
            FragmentContainer.attachSlideBack();
        }
    }

    /**
     * Null when the host activity is not a FragmentContainer.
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
