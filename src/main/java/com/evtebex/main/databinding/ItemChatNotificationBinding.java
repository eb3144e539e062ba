package com.evtebex.main.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout item_chat_notification that the code uses by id, and its variables.
 */
public abstract class ItemChatNotificationBinding extends ViewDataBinding {
    @NonNull
    public final TextView messageTv;

    protected ItemChatNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView messageTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageTv = messageTv;
    }
}
