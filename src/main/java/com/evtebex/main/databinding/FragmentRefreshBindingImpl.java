/*
 * Binds a pull-to-refresh layout whose root is a TwinklingRefreshLayout holding a RecyclerView and
 * a PageStateView. No variables are bound, so a bind pass only clears the dirty flag. The views
 * are found once when the binding is built.
 */
package com.evtebex.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.base.ui.pagestate.PageStateView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import tv.hinow.mobile.R;

public class FragmentRefreshBindingImpl extends FragmentRefreshBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 1 is the recycler view and slot 2 the page state view. The root at slot 0 is not
        // looked up by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.page_state_view, 2);
    }
    private long mDirtyFlags = -1L;

    public FragmentRefreshBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the refresh root, the list and the page state view.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentRefreshBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // The base constructor takes the page state view, the recycler view and the refresh root,
        // the reverse of slot order.
        super(
                bindingComponent, root, 0,
                (PageStateView) bindings[2],
                (RecyclerView) bindings[1],
                (TwinklingRefreshLayout) bindings[0]);
        this.refreshLayout.setTag(null);
        this.setRootTag(root);
        // Leaves the binding pending so one first pass runs.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No views are bound, so clearing the flag is what makes hasPendingBindings report
            // false.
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
        // Nothing is observed, so no field change triggers a rebind.
        return false;
    }
}
