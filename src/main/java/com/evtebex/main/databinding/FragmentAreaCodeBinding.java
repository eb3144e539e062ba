package com.evtebex.main.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.evtebex.base.ui.indexable.IndexableLayout;

/**
 * Views of layout fragment_area_code that the code uses by id, and its variables.
 */
public abstract class FragmentAreaCodeBinding extends ViewDataBinding {
    @NonNull
    public final IndexableLayout indexableLayout;

    protected FragmentAreaCodeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , IndexableLayout indexableLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.indexableLayout = indexableLayout;
    }
}
