/*
 * Builds the primary anchor tab's binding: one walk of the inflated tree fills nine slots, slots 1
 * to 8 are cast to their view types, and slot 7's ViewStub is wrapped in a ViewStubProxy before
 * all eight go to the parent. The proxy is then tied back to this binding. With no expressions or
 * variables, a rebind only clears the dirty flag.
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
 * Binding of layout fragment_anchor_primary_tab: its views are found by id; it has no bound expressions.
 */
public class FragmentAnchorPrimaryTabBindingImpl extends FragmentAnchorPrimaryTabBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_layout, 1);
        sViewsWithIds.put(R.id.menu_layout, 2);
        sViewsWithIds.put(R.id.network_error_tip_view, 3);
        sViewsWithIds.put(R.id.page_state_view, 4);
        sViewsWithIds.put(R.id.search_image_view, 5);
        sViewsWithIds.put(R.id.tab_layout, 6);
        // The stub is mapped like any view with an id; the constructor wraps it rather than
        // storing it directly.
        sViewsWithIds.put(R.id.treasure_box_view_stub, 7);
        sViewsWithIds.put(R.id.view_pager, 8);
    }

    private long mDirtyFlags = -1;

    public FragmentAnchorPrimaryTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0 and the eight views at 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentAnchorPrimaryTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.evtebex.base.ui.pagestate.PageStateView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (com.google.android.material.tabs.TabLayout) bindings[6]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[7])
            , (androidx.viewpager.widget.ViewPager) bindings[8]);
        // Must follow the super call, since the proxy is only reachable through the parent's
        // field; it gives the proxy this binding so that, when the stub inflates, the inflated
        // view can be bound with this binding's component.
        this.treasureBoxViewStub.setContainingBinding(this);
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
