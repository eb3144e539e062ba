/*
 * Fills a call-history row from a CallHistory: the other user's name, the call state text coloured
 * by outcome, and a relative time. setVariable accepts only the item id and requests a rebind.
 * executeBindings reads four values from the item in one pass, then reads the username through the
 * nested target user, and sets three TextViews. The item is not observed, so changes inside it
 * show only after setVariable or invalidateAll.
 */
package com.evtebex.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tv.hinow.mobile.R;

/**
 * Binding of layout item_call_history: the other user's name, the call's outcome (red unless it connected) and its time.
 */
public class ItemCallHistoryBindingImpl extends ItemCallHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    private long mDirtyFlags = -1;
    @Nullable
    private com.evtebex.main.bean.record.CallHistory mItem;

    public ItemCallHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemCallHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: no object is registered for change callbacks.
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != androidx.databinding.library.baseAdapters.BR.item) return false;
        mItem = (com.evtebex.main.bean.record.CallHistory) variable;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.evtebex.main.bean.record.CallHistory item = mItem;
        // The defaults are null, false and 0. A null item therefore gives an empty name and state,
        // the red colour, and formatRelative(0) for the time.
        com.evtebex.main.bean.user.BasicUser itemTargetUser = null;
        java.lang.String itemTargetUserUsername = null;
        java.lang.String itemCallState = null;
        boolean itemIsSuccess = false;
        long itemCreatedTime = 0;

        if (item != null) {
            // read item.targetUser
            itemTargetUser = item.getTargetUser();
            // read item.callState
            itemCallState = item.getCallState();
            // read item.isSuccess()
            itemIsSuccess = item.isSuccess();
            // read item.createdTime
            itemCreatedTime = item.getCreatedTime();
        }
        // Checked separately because a present item can still have no target user; in that case
        // only the name stays null.
        if (itemTargetUser != null) {
            // read item.targetUser.username
            itemTargetUserUsername = itemTargetUser.getUsername();
        }
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemTargetUserUsername);
        // The state string is shown as given. Its colour comes from isSuccess() alone, so a state
        // text and a colour from different sources can disagree.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemCallState);
        // read item.isSuccess() ? @color/color_content : @color/color_red
        this.mboundView2.setTextColor(getColorFromResource(this.mboundView2, itemIsSuccess ? R.color.color_content : R.color.color_red));
        // read DateFormatter.formatRelative(item.createdTime)
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, com.evtebex.base.util.DateFormatter.formatRelative(itemCreatedTime));
    }
}
