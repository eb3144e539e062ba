package com.evtebex.main.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout fragment_anchor_list that the code uses by id, and its variables.
 */
public abstract class FragmentAnchorListBinding extends ViewDataBinding {
    protected FragmentAnchorListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
