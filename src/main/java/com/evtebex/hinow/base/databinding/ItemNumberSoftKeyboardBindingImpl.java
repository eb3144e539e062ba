/*
 * Binds one soft-keyboard key layout to a SoftKeyboardNumber item. setVariable routes the item to
 * setItem, which stores it, sets dirty bit 0x1 and requests a rebind; invalidateAll sets bit 0x10
 * instead. Later, executeBindings takes and clears the flags under the lock and reads the item's
 * delete, number and empty properties. When either bit is set, it writes the root's enabled state,
 * the visibility of the icon and the text, and the text itself. A delete key shows the icon and
 * hides the number; any other key shows the number and hides the icon.
 */
package com.evtebex.hinow.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtebex.hinow.base.BR2;

public class ItemNumberSoftKeyboardBindingImpl extends ItemNumberSoftKeyboardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id table: the three slots (root 0, icon 1, text 2) are filled from the binding tags
        // the layout compiler put on the bound views, which the constructor then clears with
        // setTag(null).
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.ImageView iconView;

    /**
     * Starts with all bits set; the constructor's invalidateAll replaces them with 0x10.
     */
    private long dirtyFlags = -1;

    public ItemNumberSoftKeyboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemNumberSoftKeyboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[1];
        this.iconView.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for the item, fragment, position and activity ids and false otherwise; only
     * item is stored, and the other three setters keep nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR2.item == variableId) {
            setItem((com.evtebex.hinow.base.bean.SoftKeyboardNumber) variable);
        }
        else if (BR2.fragment == variableId) {
            setFragment((androidx.fragment.app.Fragment) variable);
        }
        else if (BR2.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (BR2.activity == variableId) {
            setActivity((android.app.Activity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 marks the item as changed; notifyPropertyChanged tells observers, and requestRebind
     * schedules executeBindings.
     */
    public void setItem(@Nullable com.evtebex.hinow.base.bean.SoftKeyboardNumber Item) {
        this.mNumber = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR2.item);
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
            // Copies and clears the flags in one locked step, so a setItem that arrives while the
            // views are being updated sets a fresh bit and gets its own rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxItemIsEmpty = false;
        int itemDeleteAndroidViewViewVISIBLEAndroidViewViewVISIBLEAndroidViewViewGONE = 0;
        int itemNumberAndroidViewViewVISIBLEAndroidViewViewVISIBLEAndroidViewViewGONE = 0;
        com.evtebex.hinow.base.bean.SoftKeyboardNumber item = this.mNumber;
        boolean itemDelete = false;
        java.lang.String itemNumber = null;
        boolean itemIsEmpty = false;

        if ((dirtyFlags & 0x11L) != 0) {



                // A null item leaves the defaults: not a delete key, a null number and not empty.
                // These give an enabled root, a GONE icon, a VISIBLE text view and empty text.
                if (item != null) {
                    // read item.deleteButton
                    itemDelete = item.isDeleteButton();
                    // read item.number
                    itemNumber = item.getNumber();
                    // read item.isEmpty
                    itemIsEmpty = item.isEmpty();
                }
            if((dirtyFlags & 0x11L) != 0) {
                if(itemDelete) {
                        // These extra bits go only into the local copy and record which branch was
                        // taken; the field itself stays cleared.
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }


                // read !item.isEmpty()
                androidxDatabindingViewDataBindingSafeUnboxItemIsEmpty = !itemIsEmpty;
                // read item.delete ? VISIBLE : GONE
                itemDeleteAndroidViewViewVISIBLEAndroidViewViewVISIBLEAndroidViewViewGONE = ((itemDelete) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read item.delete ? GONE : VISIBLE
                itemNumberAndroidViewViewVISIBLEAndroidViewViewVISIBLEAndroidViewViewGONE = ((itemDelete) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // The key is enabled only when the item is not empty; for example, isEmpty() true
            // gives setEnabled(false).
            this.rootLayout.setEnabled(androidxDatabindingViewDataBindingSafeUnboxItemIsEmpty);
            // Example: deleteButton true gives icon VISIBLE and text GONE, and false gives the
            // reverse, so exactly one of the two shows.
            this.iconView.setVisibility(itemDeleteAndroidViewViewVISIBLEAndroidViewViewVISIBLEAndroidViewViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, itemNumber);
            this.textView.setVisibility(itemNumberAndroidViewViewVISIBLEAndroidViewViewVISIBLEAndroidViewViewGONE);
        }
    }
}
