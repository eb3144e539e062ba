/*
 * Base binding for the account fragment layout that holds no view references and only forwards its
 * construction arguments.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentAccountBinding extends ViewDataBinding {

    protected FragmentAccountBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
