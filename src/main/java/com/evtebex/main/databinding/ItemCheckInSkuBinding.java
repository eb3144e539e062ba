/*
 * Declares the id-named views of a check-in SKU item and one bindable CheckInSku variable. The
 * views are public final fields set once in the constructor. The variable is a protected field
 * written through the abstract setCheckInSku, which the subclass implements.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.evtebex.main.bean.mall.CheckInSku;

/**
 * Base class of ItemCheckInSkuBindingImpl: the views that the layout binds or names by id, and its variables.
 */
public abstract class ItemCheckInSkuBinding extends ViewDataBinding {
    @NonNull
    public final ImageView arrowIv;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final ConstraintLayout descLayout;

    @NonNull
    public final TextView diamondText;

    @NonNull
    public final ImageView diamondIv;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final TextView ratioText;

    @NonNull
    public final TextView xTv;

    @Bindable
    protected CheckInSku mCheckInSku;

    /**
     * Views are assigned in parameter order. The five TextViews, and likewise the two ImageViews,
     * share types, so arguments passed in another order would compile and silently land in the
     * wrong fields.
     */
    protected ItemCheckInSkuBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView arrowIv
            , TextView descriptionText
            , ConstraintLayout descLayout
            , TextView diamondText
            , ImageView diamondIv
            , TextView durationText
            , TextView ratioText
            , TextView xTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowIv = arrowIv;
        this.descriptionText = descriptionText;
        this.descLayout = descLayout;
        this.diamondText = diamondText;
        this.diamondIv = diamondIv;
        this.durationText = durationText;
        this.ratioText = ratioText;
        this.xTv = xTv;
    }

    /**
     * Accepts null, so a row can be bound with no SKU.
     */
    public abstract void setCheckInSku(@Nullable CheckInSku checkInSku);
}
