/*
 * Binds a layout with no variables and no observed objects. The constructor maps the view tree
 * once, tags the root, and invalidates. executeBindings only clears the dirty bits, so the binding
 * never writes any view values after mapping.
 */
package com.evtebex.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentConnectAccountBindingImpl extends FragmentConnectAccountBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // All four non-root views are found by id into slots 1 to 3 plus the root's slot 0. The
        // root, slot 0, is the refresh layout itself.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(tv.hinow.mobile.R.id.tip_tv, 1);
        sViewsWithIds.put(tv.hinow.mobile.R.id.common_rv, 2);
        sViewsWithIds.put(tv.hinow.mobile.R.id.page_state_view, 3);
    }

    // runtime flags for lite binding fields
    private long mDirtyFlags = -1L;

    public FragmentConnectAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentConnectAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields, which matches onFieldChange always returning
        // false.
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (com.evtebex.base.ui.pagestate.PageStateView) bindings[3]
                , (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) bindings[0]
                , (android.widget.TextView) bindings[1]
        );
        // Only the refresh layout, as the root element, carried a binding tag, so it is the only
        // one cleared here.
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // invalidate target
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
                    // Bit 0x1 is the only flag this binding uses.
                    mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This returns true for every id without storing anything, since the layout declares no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered with updateRegistration, so no callbacks arrive here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to apply, so clearing the bits is all it does; it also
            // makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
}
