package com.evtebex.main.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout item_point_banner that the code uses by id, and its variables.
 */
public abstract class ItemPointBannerBinding extends ViewDataBinding {
    protected ItemPointBannerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
