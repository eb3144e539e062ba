/*
 * Binds a popup-menu row to a MenuPopup item. setItem stores the item in the inherited mItem, sets
 * dirty bit 0x1 and requests a rebind, while invalidateAll sets 0x10. executeBindings takes and
 * clears the flags under the lock. When either bit is set, it puts the item's icon drawable into
 * the icon view and its name into the text view.
 */
package com.evtebex.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import common.BindingIds;
import com.evtebex.main.bean.popup.MenuPopup;

public class ItemPopupMenuBindingImpl extends ItemPopupMenuBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id table: the three slots (root 0, icon 1, name 2) are filled from the layout
        // compiler's binding tags, which the constructor clears with setTag(null).
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView nameView;

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x10.
     */
    private long mDirtyFlags = -1;

    public ItemPopupMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemPopupMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.icon.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView = (android.widget.TextView) bindings[2];
        this.nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true for the item, fragment, position and activity ids; only item is kept, and
        // the other setters discard their value.
        if (BindingIds.item == variableId) {
            setItem((com.evtebex.main.bean.popup.MenuPopup) variable);
        }
        else if (BindingIds.fragment == variableId) {
            setFragment((androidx.fragment.app.Fragment) variable);
        }
        else if (BindingIds.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (BindingIds.activity == variableId) {
            setActivity((android.app.Activity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable MenuPopup Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.item);
        // The rebind runs later, so several setItem calls before it collapse into one view update.
        super.requestRebind();
    }
    public void setFragment(@Nullable androidx.fragment.app.Fragment Fragment) {
    }
    public void setPosition(@Nullable java.lang.Integer Position) {
    }
    public void setActivity(@Nullable android.app.Activity Activity) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step, so a setItem made while the views
            // are being updated leaves a new bit for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable itemIcon = null;
        MenuPopup item = mItem;
        java.lang.String itemItemName = null;

        // Mask 0x11 covers both the item bit and the invalidate bit.
        if ((dirtyFlags & 0x11L) != 0) {



                // With a null item both values stay null, which clears the icon drawable and the
                // name text.
                if (item != null) {
                    // read item.itemIcon
                    itemIcon = item.getItemIcon();
                    // read item.itemName
                    itemItemName = item.getName();
                }
        }
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, itemIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, itemItemName);
        }
    }
}
