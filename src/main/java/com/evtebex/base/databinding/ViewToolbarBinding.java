/*
 * Abstract data-binding holder for the toolbar layout: a subclass constructor finds the four views
 * in the inflated layout and passes them here, where they become public final fields so callers
 * reach each icon and the title text directly, without looking them up by id.
 */
package com.evtebex.base.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.evtebex.base.ui.activity.ToolbarIcon;

public abstract class ViewToolbarBinding extends ViewDataBinding {
    @NonNull
    public final ToolbarIcon menuIcon;
    @NonNull
    public final ToolbarIcon navigationIcon;
    @NonNull
    public final ToolbarIcon subIcon;
    @NonNull
    public final TextView titleText;

    protected ViewToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ToolbarIcon menuIcon
        , ToolbarIcon navigationIcon
        , ToolbarIcon subIcon
        , TextView titleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.menuIcon = menuIcon;
        this.navigationIcon = navigationIcon;
        this.subIcon = subIcon;
        this.titleText = titleText;
    }


}
