package com.evtebex.main.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout item_chat_text that the code uses by id, and its variables.
 */
public abstract class ItemChatTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView contentTv;

    protected ItemChatTextBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView contentTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentTv = contentTv;
    }
}
