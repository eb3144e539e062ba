/*
 * Base type for the unsupported-message row binding. It holds one public TextView and three
 * bindable inputs, the message, the adapter and the text size, which a subclass stores and binds
 * to the views.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.ui.adapter.TextMessageAdapter;

public abstract class ItemReceiveUnsupportedBinding extends ViewDataBinding {

    @NonNull
    public final TextView textView;

    @Bindable
    protected HiNowDbMessage mMessage;
    @Bindable
    protected TextMessageAdapter mAdapter;
    @Bindable
    protected Integer mTextSize;

    /**
     * The view comes in already resolved by the subclass. The superclass records the component,
     * the root and the count of observed fields.
     */
    protected ItemReceiveUnsupportedBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }
}
