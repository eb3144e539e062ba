/*
 * Holds the six text views of a subscription offer row (current and original price, discount,
 * duration, month and tag) plus the sku and promo flag values that a concrete subclass binds. The
 * constructor stores each passed view in a final field.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evtebex.main.bean.vip.SubscriptionSku;

/**
 * Base class of ItemSubscribeVipBindingImpl: the views that the layout binds or names by id, and its variables.
 */
public abstract class ItemSubscribeVipBinding extends ViewDataBinding {
    @NonNull
    public final TextView currentPriceView;

    @NonNull
    public final TextView discountView;

    @NonNull
    public final TextView durationView;

    @NonNull
    public final TextView monthView;

    @NonNull
    public final TextView originalPriceView;

    @NonNull
    public final TextView tagView;

    /**
     * The offer shown in the row; null until it is assigned.
     */
    @Bindable
    protected SubscriptionSku sku;

    /**
     * Boxed, so it can be null when no flag is set.
     */
    @Bindable
    protected Integer promoFlag;

    /**
     * All six view arguments are TextViews, so a swapped order compiles but binds values to the
     * wrong views.
     */
    protected ItemSubscribeVipBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView currentPriceView
            , TextView discountView
            , TextView durationView
            , TextView monthView
            , TextView originalPriceView
            , TextView tagView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.currentPriceView = currentPriceView;
        this.discountView = discountView;
        this.durationView = durationView;
        this.monthView = monthView;
        this.originalPriceView = originalPriceView;
        this.tagView = tagView;
    }
}
