/*
 * Binds one points record row to a Record. Three TextViews show the remark, the created time
 * formatted by DateFormatter.formatRelative, and the amount string from formatAmount, whose text
 * colour follows the record's decrease flag. The record comes in only as the adapter item; setting
 * it sets the dirty flag under the lock and requests a rebind. executeBindings clears the flag,
 * reads the record once into locals and writes all three views.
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
 * Binding of layout item_point_record: the record's remark, time and amount.
 */
public class ItemPointRecordBindingImpl extends ItemPointRecordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The root and all three text views are found by binding tag, not by id.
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
    private com.evtebex.main.bean.record.Record mItem;

    public ItemPointRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root at 0, remark at 1, time at 2 and amount at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemPointRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed slots, so a change inside a Record shows only when the item is set again or
        // invalidateAll runs.
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Stores this binding on the root so it can be looked up from the view.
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
        // Any id other than the adapter item returns false. A value that is not a Record fails the
        // cast with ClassCastException.
        if (variableId != androidx.databinding.library.baseAdapters.BR.item) return false;
        mItem = (com.evtebex.main.bean.record.Record) variable;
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
        // Cleared before the record is read, so a set made during binding schedules another pass
        // instead of being lost.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.evtebex.main.bean.record.Record item = mItem;
        java.lang.String itemRemark = null;
        // Stays 0 when no record is set, and formatRelative is still called with it below.
        long itemCreatedTime = 0;
        java.lang.String itemFormatAmount = null;
        // Stays false when no record is set, which selects the red colour.
        boolean itemIsDecrease = false;

        if (item != null) {
            // read item.remark
            itemRemark = item.getRemark();
            // read item.createdTime
            itemCreatedTime = item.getCreatedTime();
            // read item.formatAmount()
            itemFormatAmount = item.formatAmount();
            // read item.decrease
            itemIsDecrease = item.isDecrease();
        }
        // A null remark, or no record at all, clears the text.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemRemark);
        // read DateFormatter.formatRelative(item.createdTime)
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, com.evtebex.base.util.DateFormatter.formatRelative(itemCreatedTime));
        // Only a decreasing record gets color_black. A record with decrease false, and the
        // no-record case, get color_red.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemFormatAmount);
        // read item.decrease ? @color/color_black : @color/color_red
        this.mboundView3.setTextColor(getColorFromResource(this.mboundView3, itemIsDecrease ? R.color.color_black : R.color.color_red));
    }
}
