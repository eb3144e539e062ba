/*
 * Exposes the area-code screen's indexable list layout to callers, with the remaining construction
 * arguments going to ViewDataBinding.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentAreaCodeBinding extends ViewDataBinding {
    @NonNull
    public final com.evtebex.hinow.base.view.indexableRecyclerView.IndexableLayout areaCodeList;

    protected FragmentAreaCodeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.evtebex.hinow.base.view.indexableRecyclerView.IndexableLayout areaCodeList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Stores the list, which the subclass maps from the layout root.
        this.areaCodeList = areaCodeList;
    }
}
