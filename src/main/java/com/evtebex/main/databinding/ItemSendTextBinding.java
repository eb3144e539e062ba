/*
 * Holds the two views of a sent text row, a content text and a send-failure icon, which a concrete
 * subclass passes to the constructor and binds.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout item_send_text that the code uses by id, and its variables.
 */
public abstract class ItemSendTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView contentText;

    /**
     * Shown or hidden by the subclass's bind step according to the message's failure state.
     */
    @NonNull
    public final ImageView sendFailIcon;

    protected ItemSendTextBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView contentText
            , ImageView sendFailIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentText = contentText;
        this.sendFailIcon = sendFailIcon;
    }
}
