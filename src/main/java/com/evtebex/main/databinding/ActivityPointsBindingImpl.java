/*
 * Finds the fourteen views of the points layout, with slot 0 as the root and slots 1 to 13 by view
 * id, and hands thirteen of them to ActivityPointsBinding. There are no variables and no observed
 * fields. The dirty-flag cycle therefore comes down to one invalidate bit, which invalidateAll
 * sets and executeBindings clears without touching any view.
 */
package com.evtebex.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityPointsBindingImpl extends ActivityPointsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each entry pairs a view id with its slot in the array that mapBindings returns. These slot
     * numbers must match the indices cast in the private constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(tv.hinow.mobile.R.id.toolbar, 1);
        sViewsWithIds.put(tv.hinow.mobile.R.id.navigation_iv, 2);
        sViewsWithIds.put(tv.hinow.mobile.R.id.title_tv, 3);
        sViewsWithIds.put(tv.hinow.mobile.R.id.question_iv, 4);
        sViewsWithIds.put(tv.hinow.mobile.R.id.record_iv, 5);
        sViewsWithIds.put(tv.hinow.mobile.R.id.points_layout, 6);
        sViewsWithIds.put(tv.hinow.mobile.R.id.points_title_tv, 7);
        sViewsWithIds.put(tv.hinow.mobile.R.id.diamonds_title_tv, 8);
        sViewsWithIds.put(tv.hinow.mobile.R.id.points_ticker, 9);
        sViewsWithIds.put(tv.hinow.mobile.R.id.diamonds_sticker, 10);
        sViewsWithIds.put(tv.hinow.mobile.R.id.points_sku_rv, 11);
        sViewsWithIds.put(tv.hinow.mobile.R.id.protocol_view, 12);
        sViewsWithIds.put(tv.hinow.mobile.R.id.page_state_view, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityPointsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is one more than the highest slot, 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityPointsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The mapping from slot to argument is not in order. The first argument, diamondsSticker,
        // comes from slot 10, while slot 1, found by the toolbar id, becomes toolbarLayout, the
        // last argument.
        super(bindingComponent, root, 0
            , (com.robinhood.ticker.TickerView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (com.evtebex.base.ui.pagestate.PageStateView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.robinhood.ticker.TickerView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (com.evtebex.main.ui.view.ProtocolView) bindings[12]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            );
        // The root is kept in its own field and is not exposed through the superclass.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The flag field starts with every bit set. This call replaces it with 0x1 and requests
        // the first rebind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports true from construction until the first executeBindings, and after any later
     * invalidateAll.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variable is stored, and every id reports success.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
