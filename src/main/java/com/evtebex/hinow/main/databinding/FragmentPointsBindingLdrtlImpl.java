/*
 * Binds the same points layout as FragmentPointsBindingImpl, with an identical ID-to-slot table,
 * the same casts and the same flag handling, under the name FragmentPointsBindingLdrtlImpl. Both
 * classes extend FragmentPointsBinding. A change to the slot table or to the casts in one class
 * has to be mirrored in the other to keep them matching.
 */
package com.evtebex.hinow.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tv.hinow.mobile.R;

public class FragmentPointsBindingLdrtlImpl extends FragmentPointsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 8 hold ID-mapped views and slot 0 holds the root, giving the 9 passed to
        // mapBindings below.
        sViewsWithIds.put(R.id.divider_line, 1);
        sViewsWithIds.put(R.id.points_layout, 2);
        sViewsWithIds.put(R.id.faq_iv, 3);
        sViewsWithIds.put(R.id.points_title_tv, 4);
        sViewsWithIds.put(R.id.points_ticker, 5);
        sViewsWithIds.put(R.id.points_sku_rv, 6);
        sViewsWithIds.put(R.id.protocol_view, 7);
        sViewsWithIds.put(R.id.page_status_view, 8);
    }

    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentPointsBindingLdrtlImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentPointsBindingLdrtlImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Casts by slot number but passes arguments in superclass order, for example page status
        // from slot 8 before the SKU list from slot 6.
        super(bindingComponent, root, 0
                , (android.view.View) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (com.evtebex.hinow.base.view.pageStatus.PageStatusView) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]
                , (com.robinhood.ticker.TickerView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (com.evtebex.hinow.base.view.common.ProtocolView) bindings[7]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag once it is captured as mboundView0.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is simply a non-zero marker; executeBindings sets it back to 0 and binds nothing.
            mDirtyFlags = 1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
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
    /**
     * All ones only until the constructor's invalidateAll sets it to 1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
