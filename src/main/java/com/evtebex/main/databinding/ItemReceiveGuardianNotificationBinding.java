/*
 * Declares the views and variables shared by guardian-notification row bindings: one public
 * TextView plus adapter, message and position fields that a concrete subclass sets and reads while
 * binding. The constructor hands the binding component, root and observed-object count to
 * ViewDataBinding and stores the text view.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;

public abstract class ItemReceiveGuardianNotificationBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final TextView messageText;
    @Bindable
    protected com.evtebex.main.ui.adapter.TextMessageAdapter mAdapter;
    @Bindable
    protected com.evtebex.main.db.model.HiNowDbMessage mMessage;
    @Bindable
    protected java.lang.Integer mPosition;
    protected ItemReceiveGuardianNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView messageText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageText = messageText;
    }
}
