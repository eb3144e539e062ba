package com.evtebex.main.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Views of layout item_anchor_list that the code uses by id, and its variables.
 */
public abstract class ItemAnchorListBinding extends ViewDataBinding {
    @NonNull
    public final SimpleDraweeView avatar;

    protected ItemAnchorListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , SimpleDraweeView avatar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
    }
}
