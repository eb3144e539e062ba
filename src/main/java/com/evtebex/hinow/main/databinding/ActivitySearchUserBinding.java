/*
 * Holds the search-user screen's views. The constructor receives eight views from a subclass and
 * keeps five of them in public final fields: the title, back icon, search field, refresh layout
 * and user list. It passes the binding component, root and observed-field count on to
 * ViewDataBinding.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.hinow.base.view.pageStatus.PageStatusView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public abstract class ActivitySearchUserBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleTv;
    @NonNull
    public final ImageView backIv;
    @NonNull
    public final EditText searchEt;
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView userRv;

    /**
     * Arguments are positional, so a subclass must pass views in exactly this order; titleTv,
     * backIv and placeholderImage have view types that a swap could still satisfy.
     */
    protected ActivitySearchUserBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleTv,
            ImageView backIv, ConstraintLayout contentLayout, EditText searchEt, PageStatusView pageStatusView,
            TwinklingRefreshLayout refreshLayout, ImageView placeholderImage, RecyclerView userRv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleTv = titleTv;
        this.backIv = backIv;
        this.searchEt = searchEt;
        this.refreshLayout = refreshLayout;
        this.userRv = userRv;
    }
}
