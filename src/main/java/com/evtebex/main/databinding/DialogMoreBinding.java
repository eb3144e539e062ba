package com.evtebex.main.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of layout dialog_more that the code uses by id, and its variables.
 */
public abstract class DialogMoreBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    protected DialogMoreBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
}
