package com.evtebex.main.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout item_vip_privilege_2 that the code uses by id, and its variables.
 */
public abstract class ItemVipPrivilege2Binding extends ViewDataBinding {
    protected ItemVipPrivilege2Binding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
