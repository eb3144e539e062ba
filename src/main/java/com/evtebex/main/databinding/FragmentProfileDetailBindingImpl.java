/*
 * Builds the fragment_profile_detail binding from an inflated root. mapBindings walks the tree and
 * puts the six id-mapped views into slots 1 to 6. The private constructor casts them in turn to
 * RecyclerView, TextView, LinearLayout, ImageView, TextView and LinearLayout, then tags the root
 * and invalidates. A pending-rebind flag guarded by this object's lock is the only state; with no
 * variables or expressions, a rebind just clears it.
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
 * Binding of layout fragment_profile_detail: its views are found by id; it has no bound expressions.
 */
public class FragmentProfileDetailBindingImpl extends FragmentProfileDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow the alphabetical order of the ids, which is also the order of the
        // casts and of the base constructor's parameters.
        sViewsWithIds.put(R.id.evaluation_list, 1);
        sViewsWithIds.put(R.id.evaluation_title, 2);
        sViewsWithIds.put(R.id.impression_container, 3);
        sViewsWithIds.put(R.id.impression_more, 4);
        sViewsWithIds.put(R.id.impression_title, 5);
        sViewsWithIds.put(R.id.profile_item_container, 6);
    }

    private long mDirtyFlags = -1;

    public FragmentProfileDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: slot 0 plus six mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentProfileDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]);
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
        // There are no observed fields, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
