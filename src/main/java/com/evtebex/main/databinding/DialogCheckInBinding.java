/*
 * Declares the check-in dialog's eight view references and its single bindable check-in info,
 * leaving setCheckInInfo to a subclass. The constructor hands the binding component, root and
 * local field count to ViewDataBinding, then stores each view in its final field in parameter
 * order.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.evtebex.main.bean.checkin.CheckInInfo;

/**
 * Views of layout dialog_check_in that the code uses by id, and its variables.
 */
public abstract class DialogCheckInBinding extends ViewDataBinding {
    @NonNull
    public final TextView checkInButton;

    @NonNull
    public final RecyclerView checkInList;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ImageView faqButton;

    @NonNull
    public final TextView mallEntry;

    @NonNull
    public final TextView statusTv;

    @NonNull
    public final TextView tipTv;

    @NonNull
    public final TextView titleTv;

    @Bindable
    protected CheckInInfo mCheckInInfo;

    /**
     * Five TextViews come through this list by position, so the subclass must pass them in exactly
     * this order; a swap compiles but puts texts on the wrong views.
     */
    protected DialogCheckInBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView checkInButton
            , RecyclerView checkInList
            , ImageView closeButton
            , ImageView faqButton
            , TextView mallEntry
            , TextView statusTv
            , TextView tipTv
            , TextView titleTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkInButton = checkInButton;
        this.checkInList = checkInList;
        this.closeButton = closeButton;
        this.faqButton = faqButton;
        this.mallEntry = mallEntry;
        this.statusTv = statusTv;
        this.tipTv = tipTv;
        this.titleTv = titleTv;
    }

    /**
     * Null is accepted; DialogCheckInBindingImpl then hides the title, button, status and tip, and
     * formats the status text with a ratio of 0.
     */
    public abstract void setCheckInInfo(@Nullable CheckInInfo checkInInfo);
}
