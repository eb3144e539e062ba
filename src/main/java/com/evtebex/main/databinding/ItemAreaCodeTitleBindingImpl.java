/*
 * Binds one String variable, item, into the single TextView of the area-code title row. The
 * constructor maps the root and the text view, clears their binding tags and marks everything
 * dirty. setVariable stores the string and sets the dirty bit, and requestRebind leads to
 * executeBindings, which clears the bits and pushes the string into the view. Dirty bits are read
 * and written under the instance lock, while mItem is written outside it.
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
 * Binding of layout item_area_code_title: the index letter that the row heads.
 */
public class ItemAreaCodeTitleBindingImpl extends ItemAreaCodeTitleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Starts at -1, so every bit reads as dirty before the first bind; invalidateAll then narrows
     * it to bit 1, the only bit this layout uses.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private java.lang.String mItem;

    public ItemAreaCodeTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the root and index 1 the bound text view; with sViewsWithIds null,
        // no view is looked up by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemAreaCodeTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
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
        // Only the item id is accepted; any other id returns false, so the caller learns that the
        // variable does not belong to this layout.
        if (variableId != androidx.databinding.library.baseAdapters.BR.item) return false;
        mItem = (java.lang.String) variable;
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
        synchronized (this) {
            // Flags are cleared before mItem is read, so a setVariable that lands during this pass
            // sets the bit again and another pass picks up the new string.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String item = mItem;
        // read item
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, item);
    }
}
