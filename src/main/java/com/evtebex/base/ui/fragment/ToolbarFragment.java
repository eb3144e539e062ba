package com.evtebex.base.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;


import com.evtebex.base.ui.activity.FragmentContainer;
import com.evtebex.base.ui.activity.ToolbarActivity;
import com.evtebex.hinow.main.contract.view.ToolbarContract;

/**
 * Toolbar helpers that forward to the host activity. Every call is silently skipped when the host
 * is not a ToolbarActivity, including when the fragment is detached.
 */
public abstract class ToolbarFragment extends BaseFragment
        implements ToolbarContract {

    public void setToolbarTitleText(@NonNull String titleText) {
        ToolbarActivity activity = getToolbarActivity();
        if (activity != null) {
            activity.setTitleText(titleText);
        }
    }

    public void setToolbarTitleRes(@StringRes int titleRes) {
        ToolbarActivity activity = getToolbarActivity();
        if (activity != null) {
            activity.setTitleRes(titleRes);
        }
    }

    /**
     * Only the right icon container is shown or hidden, and nothing happens if the activity has
     * none. GONE also frees the space it took.
     */
    public void setToolbarVisible(boolean isVisible) {
        ToolbarActivity activity = getToolbarActivity();
        if (activity != null) {
            final ViewGroup rightIconAlias = activity.getRightIconAlias();
            if (rightIconAlias != null) {
                rightIconAlias.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void setToolbarRightIcon(@DrawableRes int src, View.OnClickListener clickListener) {
        ToolbarActivity activity = getToolbarActivity();
        if (activity != null) {
            activity.showRightIconWithListener(src, clickListener);
        }
    }

    public void setToolbarNavigationListener(View.OnClickListener clickListener) {
        ToolbarActivity activity = getToolbarActivity();
        if (activity != null) {
            activity.setBackClickListener(clickListener);
        }
    }

    /**
     * Shown through the activity's extra icon slot.
     */
    public void setToolbarLeftIcon(@DrawableRes int src, View.OnClickListener clickListener) {
        ToolbarActivity activity = getToolbarActivity();
        if (activity != null) {
            activity.showExtraIcon(src, clickListener);
        }
    }

    /**
     * getActivity() is null when detached, and instanceof turns that into a null result here.
     */
    public FragmentContainer getFragmentContainer() {
        return getActivity() instanceof FragmentContainer
                ? (FragmentContainer) getActivity() : null;
    }

    public ToolbarActivity getToolbarActivity() {
        return getActivity() instanceof ToolbarActivity
                ? (ToolbarActivity) getActivity() : null;
    }
}
