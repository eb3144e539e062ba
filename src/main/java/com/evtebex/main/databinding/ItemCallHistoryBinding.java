package com.evtebex.main.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout item_call_history that the code uses by id, and its variables.
 */
public abstract class ItemCallHistoryBinding extends ViewDataBinding {
    protected ItemCallHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
