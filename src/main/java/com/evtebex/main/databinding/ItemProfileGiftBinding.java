/*
 * Holds the gift row's container view and the gift and fragment values that a concrete subclass
 * binds; the subclass supplies the view through the constructor and implements both setters.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import com.evtebex.main.bean.Gift;

/**
 * Base class of ItemProfileGiftBindingImpl: the views that the layout binds or names by id, and its variables.
 */
public abstract class ItemProfileGiftBinding extends ViewDataBinding {
    /**
     * Set once by the constructor, so callers reach the container without searching the view tree.
     */
    @NonNull
    public final FrameLayout giftLayout;

    @Bindable
    protected Gift mGift;

    @Bindable
    protected Fragment mFragment;

    protected ItemProfileGiftBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout giftLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.giftLayout = giftLayout;
    }

    /**
     * Implemented by the subclass, which decides whether a new gift triggers a rebind.
     */
    public abstract void setGift(@Nullable Gift gift);

    public abstract void setFragment(@Nullable Fragment fragment);
}
