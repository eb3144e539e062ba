/*
 * Keeps the mask dialog's RecyclerView and PageStateView, found by id in the concrete binding and
 * handed to the constructor, which stores each in a final field.
 */
package com.evtebex.main.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.evtebex.base.ui.pagestate.PageStateView;

/**
 * Views of layout dialog_mask that the code uses by id, and its variables.
 */
public abstract class DialogMaskBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView maskRv;

    @NonNull
    public final PageStateView pageStateView;

    protected DialogMaskBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView maskRv
            , PageStateView pageStateView) {
        // Passes the local field count on; it sizes the parent's table of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.maskRv = maskRv;
        this.pageStateView = pageStateView;
    }
}
