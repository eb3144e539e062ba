package com.evtebex.main.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout item_main_bottom_tab that the code uses by id, and its variables.
 */
public abstract class ItemMainBottomTabBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;

    protected ItemMainBottomTabBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView icon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
    }
}
