/*
 * Binds the buy-VIP layout, which declares no variables. The static table gives each view id a
 * slot, mapBindings fills a ten-slot array from the inflated tree, and the private constructor
 * casts those slots into the base class's fields. The other methods only keep a dirty flag so the
 * library knows whether a rebind is pending; executeBindings has no expressions to apply.
 */
package com.evtebex.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evtebex.base.ui.pagestate.PageStateView;
import com.evtebex.main.ui.view.IndicatorLayout;

import tv.hinow.mobile.R;

public class ActivityBuyVipBindingImpl extends ActivityBuyVipBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers index the array from mapBindings. Slot 0 is the ConstraintLayout root, so
        // nine ids plus the root need 10 slots.
        sViewsWithIds.put(R.id.background_view, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.navigation_iv, 3);
        sViewsWithIds.put(R.id.title_tv, 4);
        sViewsWithIds.put(R.id.privilege_view_pager, 5);
        sViewsWithIds.put(R.id.indicator_layout, 6);
        sViewsWithIds.put(R.id.vip_sku_rv, 7);
        sViewsWithIds.put(R.id.buy_tv, 8);
        sViewsWithIds.put(R.id.page_state_view, 9);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * -1 means all bits are set until the constructor's invalidateAll narrows it to 0x1.
     */
    private long dirtyFlags = -1;

    public ActivityBuyVipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityBuyVipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are matched by number, not order: buy_tv is slot 8, so bindings[8] becomes buyTv,
        // the second view argument. Changing an id's slot in the table above needs the same change
        // here.
        super(bindingComponent, root, 0, (View) bindings[1], (TextView) bindings[8],
                (IndicatorLayout) bindings[6], (ImageView) bindings[3],
                (PageStateView) bindings[9],
                (ViewPager2) bindings[5], (TextView) bindings[4],
                (ConstraintLayout) bindings[2],
                (RecyclerView) bindings[7]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flag is read under the same lock that invalidateAll and executeBindings use.
        synchronized (this) {
            if (dirtyFlags != 0) {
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
            this.dirtyFlags = 0;
        }
    }
}
