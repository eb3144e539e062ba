/*
 * Base for a title row: it exposes no view fields, only a @Bindable String title that the subclass
 * writes to its text view.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemFriendsTitleBinding extends ViewDataBinding {

    @Bindable
    protected String mTitle;

    protected ItemFriendsTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
