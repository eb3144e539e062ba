package com.evtebex.main.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.evtebex.main.ui.view.GiftView;

/**
 * Views of layout dialog_gift that the code uses by id, and its variables.
 */
public abstract class DialogGiftBinding extends ViewDataBinding {
    @NonNull
    public final GiftView giftView;

    protected DialogGiftBinding(Object _bindingComponent, View _root, int _localFieldCount
            , GiftView giftView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.giftView = giftView;
    }
}
