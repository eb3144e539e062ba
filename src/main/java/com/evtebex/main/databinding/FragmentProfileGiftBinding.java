/*
 * Holds the two TextViews of the fragment_profile_gift layout as final public fields. A subclass
 * passes them to the protected constructor, which sets up ViewDataBinding with the binding
 * component, root and local field count before storing them.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout fragment_profile_gift that the code uses by id, and its variables.
 */
public abstract class FragmentProfileGiftBinding extends ViewDataBinding {
    @NonNull
    public final TextView giftLabel;

    @NonNull
    public final TextView giftTotal;

    protected FragmentProfileGiftBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView giftLabel
            , TextView giftTotal) {
        super(_bindingComponent, _root, _localFieldCount);
        this.giftLabel = giftLabel;
        this.giftTotal = giftTotal;
    }
}
