/*
 * Exposes four views of the fragment_buy_check_in_card layout as final public fields: two
 * TextViews, a PageStateView and a ConstraintLayout. A subclass passes them in through the
 * protected constructor. That constructor forwards the binding component, root and local field
 * count to ViewDataBinding before storing the views, so each field is set exactly once.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.evtebex.base.ui.pagestate.PageStateView;

/**
 * Views of layout fragment_buy_check_in_card that the code uses by id, and its variables.
 */
public abstract class FragmentBuyCheckInCardBinding extends ViewDataBinding {
    @NonNull
    public final TextView availableCheckInTv;

    @NonNull
    public final TextView checkInRatioTv;

    @NonNull
    public final PageStateView pageStateView;

    @NonNull
    public final ConstraintLayout topLayout;

    protected FragmentBuyCheckInCardBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView availableCheckInTv
            , TextView checkInRatioTv
            , PageStateView pageStateView
            , ConstraintLayout topLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.availableCheckInTv = availableCheckInTv;
        this.checkInRatioTv = checkInRatioTv;
        this.pageStateView = pageStateView;
        this.topLayout = topLayout;
    }
}
