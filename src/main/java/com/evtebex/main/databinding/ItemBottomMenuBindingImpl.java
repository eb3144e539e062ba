/*
 * Shows a BottomMenu's icon in an ImageView and follows the menu for later changes.
 * executeBindings registers the current item as observed field 0 and reads its icon. When the item
 * reports a property change, onFieldChange marks the binding dirty and the base class schedules
 * another pass. setVariable swaps the item and requests a rebind, and the next pass moves the
 * registration to the new item.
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
 * Binding of layout item_bottom_menu: the menu's icon, rebound when the menu changes its icon.
 */
public class ItemBottomMenuBindingImpl extends ItemBottomMenuBinding {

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
    private long mDirtyFlags = -1;
    @Nullable
    private com.evtebex.main.bean.call.BottomMenu mItem;

    public ItemBottomMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemBottomMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves the one observed slot that updateRegistration(0, item) uses
        // below.
        super(bindingComponent, root, 1);
        ((View) bindings[0]).setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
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
        if (variableId != androidx.databinding.library.baseAdapters.BR.item) return false;
        mItem = (com.evtebex.main.bean.call.BottomMenu) variable;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        requestRebind();
        return true;
    }

    /**
     * Any change of the observed item, whatever its field id, sets the single dirty bit; returning
     * true asks the base class to request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.evtebex.main.bean.call.BottomMenu item = mItem;
        // Registering on every pass moves the listener from the previous item to the current one;
        // a null item just unregisters the slot.
        updateRegistration(0, item);
        android.graphics.drawable.Drawable itemIcon = null;

        if (item != null) {
            // read item.icon
            itemIcon = item.getIcon();
        }
        // A null item or a null icon gives a null drawable, which clears the image.
        androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, itemIcon);
    }
}
