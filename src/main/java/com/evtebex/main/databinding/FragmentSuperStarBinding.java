package com.evtebex.main.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout fragment_super_star that the code uses by id, and its variables.
 */
public abstract class FragmentSuperStarBinding extends ViewDataBinding {
    protected FragmentSuperStarBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
