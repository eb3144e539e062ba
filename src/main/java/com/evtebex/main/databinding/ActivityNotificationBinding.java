/*
 * Declares the notification screen's view references and three bindable variables, leaving their
 * setters for a subclass to implement. The constructor passes the binding component, root and
 * local field count to ViewDataBinding, then stores each view in its final field. The protected
 * variables hold whatever the setters last stored. Because they are marked Bindable, changes to
 * them can be announced by property id.
 */
package com.evtebex.main.databinding;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.evtebex.base.ui.pagestate.PageStateView;
import com.evtebex.main.bean.user.TextChatUser;

/**
 * Base class of ActivityNotificationBindingImpl: the views that the layout binds or names by id, and its variables.
 */
public abstract class ActivityNotificationBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ImageView iconIv;

    @NonNull
    public final PageStateView pageStateView;

    @NonNull
    public final TextView subtitleTv;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final ConstraintLayout toolbar;

    @Bindable
    protected TextChatUser mUser;

    @Bindable
    protected Integer mCount;

    @Bindable
    protected Activity mActivity;

    /**
     * Views are assigned by position in field order; subtitleTv and titleTv share a type, so
     * swapping them at the call site would still compile and store the wrong views.
     */
    protected ActivityNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView recyclerView
            , ImageView iconIv
            , PageStateView pageStateView
            , TextView subtitleTv
            , TextView titleTv
            , ConstraintLayout toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.iconIv = iconIv;
        this.pageStateView = pageStateView;
        this.subtitleTv = subtitleTv;
        this.titleTv = titleTv;
        this.toolbar = toolbar;
    }

    public abstract void setUser(@Nullable TextChatUser user);

    public abstract void setCount(@Nullable Integer count);

    public abstract void setActivity(@Nullable Activity activity);
}
