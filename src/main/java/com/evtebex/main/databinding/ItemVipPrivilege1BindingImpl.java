/*
 * Binds one VIP privilege row. setVariable stores the VipPrivilege given as BR.item in the
 * inherited privilege field and requests a rebind, and executeBindings sets the icon, the name and
 * the root's background from it. One dirty bit covers the only variable.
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
 * Binding of layout item_vip_privilege_1: its views are found by id; the privilege shows its icon and name on
 * its background.
 */
public class ItemVipPrivilege1BindingImpl extends ItemVipPrivilege1Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The ids map to slots 1 and 2, which the constructor passes to the base class as the icon
        // and title views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon_view, 1);
        sViewsWithIds.put(R.id.title_view, 2);
    }

    /**
     * All bits set at start, so hasPendingBindings is true until the first bind.
     */
    private long mDirtyFlags = -1;

    public ItemVipPrivilege1BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root and the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemVipPrivilege1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]);
        setRootTag(root);
        // Schedules the first bind, so a row with no privilege still gets a null icon, text and
        // background.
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
        if (variableId != androidx.databinding.library.baseAdapters.BR.item) return false;
        // A value of any other type throws ClassCastException; null is accepted.
        privilege = (com.evtebex.main.bean.vip.VipPrivilege) variable;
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
            // Cleared before privilege is read, so a value set during this bind schedules another
            // one.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.evtebex.main.bean.vip.VipPrivilege item = privilege;
        // These null defaults mean a null privilege clears the icon, the title and the background.
        android.graphics.drawable.Drawable itemIcon = null;
        java.lang.String itemName = null;
        android.graphics.drawable.Drawable itemBackground = null;

        if (item != null) {
            // read privilege.icon
            itemIcon = item.getIcon();
            // read privilege.name
            itemName = item.getName();
            // read privilege.backgroundColor (a drawable)
            itemBackground = item.getBackgroundColor();
        }
        androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, itemIcon);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemName);
        // Applied to the root, so the drawable covers the whole row and not just one child view.
        androidx.databinding.adapters.ViewBindingAdapter.setBackground(getRoot(), itemBackground);
    }
}
