/*
 * Shows one VipPrivilegeBrief as an icon in an ImageView and a name in a TextView. A caller hands
 * over the object with setVariable and BR.item. That call marks bit 1 dirty under the object's
 * lock and requests a rebind. executeBindings then resets the flags and writes both views from a
 * local copy of mItem. Changes made inside the object after that stay unseen until the variable is
 * set again or invalidateAll is called.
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
 * Binding of layout item_vip_privilege_brief: a page with the privilege's icon and name, over the colour that the pager blends behind it.
 */
public class ItemVipPrivilegeBriefBindingImpl extends ItemVipPrivilegeBriefBinding {

    /**
     * Null because the layout has no includes and no id-mapped views; mapBindings relies on
     * binding tags alone.
     */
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
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * All bits start set, so the first hasPendingBindings check is true; later only bit 1 is used.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private com.evtebex.main.bean.vip.VipPrivilegeBrief mItem;

    public ItemVipPrivilegeBriefBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root, slot 1 the icon and slot 2 the name.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemVipPrivilegeBriefBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        // Tags were needed only to locate the views, so they are cleared afterwards.
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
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
        // Only BR.item is accepted; a value of another type throws ClassCastException at the cast.
        if (variableId != androidx.databinding.library.baseAdapters.BR.item) return false;
        mItem = (com.evtebex.main.bean.vip.VipPrivilegeBrief) variable;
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
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.evtebex.main.bean.vip.VipPrivilegeBrief item = mItem;
        android.graphics.drawable.Drawable itemIcon = null;
        java.lang.String itemName = null;

        // Without an item, the icon is cleared and the name set empty.
        if (item != null) {
            // read item.icon
            itemIcon = item.getIcon();
            // read item.name
            itemName = item.getName();
        }
        androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, itemIcon);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemName);
    }
}
