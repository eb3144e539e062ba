/*
 * Abstract binding for a popup-menu row: it keeps the icon view handed in by the subclass and the
 * bindable mItem that the subclass's executeBindings reads to fill the row.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evtebex.main.bean.popup.MenuPopup;

public abstract class ItemPopupMenuBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;

    @Bindable
    protected MenuPopup mItem;

    protected ItemPopupMenuBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
    }
}
