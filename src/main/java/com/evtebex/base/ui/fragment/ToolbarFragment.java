/*
 * Lets a fragment drive the toolbar of its host activity. Each setter looks up the host through
 * getToolbarActivity and forwards the call to it, and does nothing when the host is not a
 * ToolbarActivity, for example before the fragment is attached. getFragmentContainer applies the
 * same type check for a FragmentContainer host. No toolbar state is kept here, so every change
 * lives in the activity and is visible to whichever fragment it hosts next.
 */
package com.evtebex.base.ui.fragment;

import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.evtebex.base.ui.activity.FragmentContainer;
import com.evtebex.base.ui.activity.ToolbarActivity;

public abstract class ToolbarFragment extends BaseFragment {

    public void setMainTitle(@NonNull String titleText) {
        ToolbarActivity activity = getToolbarActivity();
        if (activity != null) {
            activity.setMainTitle(titleText);
        }
    }

    public void setMainTitle(@StringRes int titleRes) {
        ToolbarActivity activity = getToolbarActivity();
        if (activity != null) {
            activity.setMainTitle(titleRes);
        }
    }

    /**
     * GONE also frees the space the toolbar took.
     */
    public void hideToolbar() {
        ToolbarActivity activity = getToolbarActivity();
        if (activity != null) {
            activity.hideToolbar();
        }
    }

    /**
     * Only the menu (right) icon is shown or hidden, and nothing happens if the activity has
     * none. GONE also frees the space it took.
     */
    public void setMenuVisible(boolean isVisible) {
        ToolbarActivity activity = getToolbarActivity();
        if (activity != null) {
            // The right icon is fetched from the activity on each call rather than cached, so the
            // call acts on whatever view the activity holds at that moment; a null view means the
            // activity has no menu icon.
            final View rightIconAlias = activity.getRightIconAlias();
            if (rightIconAlias != null) {
                rightIconAlias.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void setMenu(@DrawableRes int src, View.OnClickListener clickListener) {
        ToolbarActivity activity = getToolbarActivity();
        if (activity != null) {
            activity.setMenu(src, clickListener);
        }
    }

    public void setNavigation(@DrawableRes int src, View.OnClickListener clickListener) {
        ToolbarActivity activity = getToolbarActivity();
        if (activity != null) {
            activity.setNavigation(src, clickListener);
        }
    }

    public void setToolbarLeftIcon(@DrawableRes int src, View.OnClickListener clickListener) {
        ToolbarActivity activity = getToolbarActivity();
        if (activity != null) {
            // Goes through showExtraIcon, a different activity method from the one setNavigation
            // uses, so the left icon and the navigation icon are set independently.
            activity.showExtraIcon(src, clickListener);
        }
    }

    public FragmentContainer getFragmentContainer() {
        // Returns null both when the fragment is detached and when the host has another type.
        return getActivity() instanceof FragmentContainer
                ? (FragmentContainer) getActivity() : null;
    }

    /**
     * Returns null when getActivity() is null or of another type, which is why every method above
     * checks for null before forwarding.
     */
    public ToolbarActivity getToolbarActivity() {
        return getActivity() instanceof ToolbarActivity
                ? (ToolbarActivity) getActivity() : null;
    }
}
