/*
 * Turns an inflated fragment_buy_check_in_card view tree into a binding. The public constructor
 * calls mapBindings to fill a five-slot array. The private constructor casts slots 1 to 4 in field
 * order, tags the root and calls invalidateAll. A dirty flag under this object's lock records
 * whether a rebind is pending; with no variables or observed fields, executeBindings only clears
 * it.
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
 * Binding of layout fragment_buy_check_in_card: its views are found by id; it has no bound expressions.
 */
public class FragmentBuyCheckInCardBindingImpl extends FragmentBuyCheckInCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.available_check_in_tv, 1);
        sViewsWithIds.put(R.id.check_in_ratio_tv, 2);
        sViewsWithIds.put(R.id.page_state_view, 3);
        // The slot numbers must match the order of the private constructor's casts, or a view
        // would be cast to the wrong type.
        sViewsWithIds.put(R.id.top_layout, 4);
    }

    private long mDirtyFlags = -1;

    public FragmentBuyCheckInCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: slot 0 plus the four ids above, numbered 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentBuyCheckInCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.evtebex.base.ui.pagestate.PageStateView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]);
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
        // No variable ids are known, so every call reports that the variable was not set.
        return false;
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
    }
}
