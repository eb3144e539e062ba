/*
 * Turns an inflated settings layout into a binding. mapBindings fills an eleven-slot array by
 * matching view ids against sViewsWithIds, and the private constructor casts slots 1 to 10 into
 * the base fields and marks everything dirty. The layout binds no variables, so setVariable and
 * onFieldChange always return false, and executeBindings only resets the dirty flag.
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
 * Binding of layout fragment_settings: its views are found by id; it has no bound expressions.
 */
public class FragmentSettingsBindingImpl extends FragmentSettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to the array slot that the private constructor casts for it. For example,
        // about_layout goes to slot 1 and becomes aboutLayout, and upload_log_layout goes to slot
        // 10 and becomes uploadLogLayout.
        sViewsWithIds.put(R.id.about_layout, 1);
        sViewsWithIds.put(R.id.account_layout, 2);
        sViewsWithIds.put(R.id.check_update_layout, 3);
        sViewsWithIds.put(R.id.delete_account_layout, 4);
        sViewsWithIds.put(R.id.feedback_layout, 5);
        sViewsWithIds.put(R.id.general_layout, 6);
        sViewsWithIds.put(R.id.logout_tv, 7);
        sViewsWithIds.put(R.id.notification_layout, 8);
        sViewsWithIds.put(R.id.privacy_layout, 9);
        sViewsWithIds.put(R.id.upload_log_layout, 10);
    }

    private long mDirtyFlags = -1;

    public FragmentSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 11 is one more than the highest slot, 10, so every mapped index fits in the
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast assumes the id names a view of the listed type; a view of any other type makes
        // the cast throw ClassCastException during construction.
        super(bindingComponent, root, 0
            , (com.evtebex.main.ui.view.ItemView) bindings[1]
            , (com.evtebex.main.ui.view.ItemView) bindings[2]
            , (com.evtebex.main.ui.view.ItemView) bindings[3]
            , (com.evtebex.main.ui.view.ItemView) bindings[4]
            , (com.evtebex.main.ui.view.ItemView) bindings[5]
            , (com.evtebex.main.ui.view.ItemView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.evtebex.main.ui.view.ItemView) bindings[8]
            , (com.evtebex.main.ui.view.ItemView) bindings[9]
            , (com.evtebex.main.ui.view.ItemView) bindings[10]);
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
