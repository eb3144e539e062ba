/*
 * Declares the id-named views of a check-in item and two bindable variables, a CheckIn and an
 * Integer points value, kept in protected fields. The setters are abstract, so the concrete
 * binding decides how a new value is stored and when the views are rebound.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.evtebex.main.bean.checkin.CheckIn;

/**
 * Base class of ItemCheckInBindingImpl: the views that the layout binds or names by id, and its variables.
 */
public abstract class ItemCheckInBinding extends ViewDataBinding {
    @NonNull
    public final TextView dayTv;

    @NonNull
    public final TextView rewardTv;

    @NonNull
    public final ImageView pointsIv;

    @NonNull
    public final TextView titleTv;

    @Bindable
    protected CheckIn mCheckIn;

    /**
     * A boxed Integer, so the variable can be null as well as a number.
     */
    @Bindable
    protected Integer mPoints;

    /**
     * Views are assigned in parameter order; dayTv, rewardTv and titleTv share a type, so a
     * swapped argument would compile and mix them up.
     */
    protected ItemCheckInBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView dayTv
            , TextView rewardTv
            , ImageView pointsIv
            , TextView titleTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dayTv = dayTv;
        this.rewardTv = rewardTv;
        this.pointsIv = pointsIv;
        this.titleTv = titleTv;
    }

    public abstract void setCheckIn(@Nullable CheckIn checkIn);

    public abstract void setPoints(@Nullable Integer points);
}
