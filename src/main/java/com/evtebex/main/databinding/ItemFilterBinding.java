/*
 * Binding base for a filter item, holding the border layout, download state image and filter image
 * views a subclass passes in, plus a bindable AiyaEffect field for the subclass to set.
 */
package com.evtebex.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;

import com.evtebex.main.bean.aiya.AiyaEffect;

public abstract class ItemFilterBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout borderLayout;
    @NonNull
    public final android.widget.ImageView downloadStateIv;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView filterIv;
    @Bindable
    protected AiyaEffect effect;

    protected ItemFilterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout borderLayout
        , android.widget.ImageView downloadStateIv
        , com.facebook.drawee.view.SimpleDraweeView filterIv
    ) {
        // _localFieldCount is how many observable fields the subclass may register for change
        // callbacks.
        super(_bindingComponent, _root, _localFieldCount);
        this.borderLayout = borderLayout;
        this.downloadStateIv = downloadStateIv;
        this.filterIv = filterIv;
    }
}
