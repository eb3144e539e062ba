/*
 * Binds a layout whose root is itself the RecyclerView. It has no variables and no observed
 * objects, so a bind pass only resets the dirty flag.
 */
package com.evtebex.hinow.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class FragmentRecyclerviewBindingImpl extends FragmentRecyclerviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // No id lookups are needed: the one slot is the root, which mapBindings puts at index 0.
        sViewsWithIds = null;
    }
    private long mDirtyFlags = -1L;

    public FragmentRecyclerviewBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, the root RecyclerView.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private FragmentRecyclerviewBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(
                bindingComponent, root, 0,
                (RecyclerView) bindings[0]);
        // The root view is the recycler view itself, so this line and setRootTag act on the same
        // view.
        this.recyclerView.setTag(null);
        this.setRootTag(root);
        // Starts pending so one pass runs. After it, hasPendingBindings returns false until
        // invalidateAll is called again.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(
            int variableId,
            @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId,
            Object object,
            int fieldId) {
        // Nothing is observed, so this always declines a rebind.
        return false;
    }
}
