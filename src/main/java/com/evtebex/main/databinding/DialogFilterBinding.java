/*
 * Holds the two views of the filter dialog that callers reach by id, a RecyclerView and a
 * PageStateView; the concrete binding finds them and passes them up through the constructor.
 */
package com.evtebex.main.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.evtebex.base.ui.pagestate.PageStateView;

/**
 * Views of layout dialog_filter that the code uses by id, and its variables.
 */
public abstract class DialogFilterBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView filterRv;

    @NonNull
    public final PageStateView pageStateView;

    /**
     * Each argument is stored as given into a final field, so the fields are fixed for the
     * binding's life.
     */
    protected DialogFilterBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView filterRv
            , PageStateView pageStateView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.filterRv = filterRv;
        this.pageStateView = pageStateView;
    }
}
