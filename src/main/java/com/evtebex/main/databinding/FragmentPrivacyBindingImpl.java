/*
 * Builds the binding for fragment_privacy, whose five id-mapped views are all ItemViews.
 * mapBindings fills slots 1 to 5, and the private constructor casts each to ItemView in id order
 * for the base constructor. It then tags the root and calls invalidateAll. The only state is
 * mDirtyFlags under this object's lock: invalidateAll sets it to 1 and executeBindings sets it
 * back to 0.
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
 * Binding of layout fragment_privacy: its views are found by id; it has no bound expressions.
 */
public class FragmentPrivacyBindingImpl extends FragmentPrivacyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The ids are numbered first to fifth, so slot n holds the n-th item view, matching the
        // order of the casts below.
        sViewsWithIds.put(R.id.first_item_view, 1);
        sViewsWithIds.put(R.id.second_item_view, 2);
        sViewsWithIds.put(R.id.third_item_view, 3);
        sViewsWithIds.put(R.id.fourth_item_view, 4);
        sViewsWithIds.put(R.id.fifth_item_view, 5);
    }

    private long mDirtyFlags = -1;

    public FragmentPrivacyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: slot 0 and the five item views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentPrivacyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.evtebex.main.ui.view.ItemView) bindings[1]
            , (com.evtebex.main.ui.view.ItemView) bindings[2]
            , (com.evtebex.main.ui.view.ItemView) bindings[3]
            , (com.evtebex.main.ui.view.ItemView) bindings[4]
            , (com.evtebex.main.ui.view.ItemView) bindings[5]);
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
        // The layout declares no variables, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to write to the views, so clearing the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
}
