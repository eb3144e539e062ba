package com.evtebex.main.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout fragment_user_impression that the code uses by id, and its variables.
 */
public abstract class FragmentUserImpressionBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;

    protected FragmentUserImpressionBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }
}
