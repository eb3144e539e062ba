/*
 * Holds the VIP center layout's views and the bindable account. The concrete binding fills the
 * views through the constructor in its parameter order and implements setAccount. It registers the
 * account for property changes so that edits to it rebind the screen.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.main.db.model.HiNowDbAccount;

public abstract class FragmentVipCenterBinding extends ViewDataBinding {

    /**
     * May be null; the implementation then shows the non-VIP state with no name or avatar.
     */
    @Bindable
    protected HiNowDbAccount account;
    @NonNull
    public final SimpleDraweeView avatarView;
    @NonNull
    public final TextView renewButton;
    @NonNull
    public final RecyclerView privilegeList1;
    @NonNull
    public final RecyclerView privilegeList2;
    @NonNull
    public final TextView privilegeTitle;
    @NonNull
    public final TextView newVipBadge;
    @NonNull
    public final ConstraintLayout topLayout;
    @NonNull
    public final TextView usernameView;

    /**
     * Parameter order differs from field declaration order, and callers must follow the parameter
     * order.
     */
    protected FragmentVipCenterBinding(Object _bindingComponent, View _root, int _localFieldCount, SimpleDraweeView avatarView, TextView renewButton, RecyclerView privilegeList1, RecyclerView privilegeList2, TextView privilegeTitle, TextView newVipBadge, ConstraintLayout topLayout, TextView usernameView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.renewButton = renewButton;
        this.privilegeList1 = privilegeList1;
        this.privilegeList2 = privilegeList2;
        this.privilegeTitle = privilegeTitle;
        this.newVipBadge = newVipBadge;
        this.topLayout = topLayout;
        this.usernameView = usernameView;
    }

    public abstract void setAccount(@Nullable HiNowDbAccount account);
}
