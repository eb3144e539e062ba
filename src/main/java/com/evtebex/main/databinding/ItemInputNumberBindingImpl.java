/*
 * Binds one cell of a number input row to its InputNumber. A TextView shows the cell's input text,
 * and its background becomes the selected-row colour when the cell's state equals STATE_INPUT_NOW,
 * otherwise the plain background colour. setInputNumber records the value, sets a dirty bit under
 * the object's lock and asks for a rebind. executeBindings later clears the bit, reads the item
 * once into locals and updates the view.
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
 * Binding of layout item_input_number: BaseAdapter's item variable is the cell's InputNumber; it
 * shows the typed digit; the cell that takes the next digit stands out.
 */
public class ItemInputNumberBindingImpl extends ItemInputNumberBinding {

    /**
     * Both are null because the layout has no included layouts and no views looked up by id; the
     * bound TextView is found by its binding tag.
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
    private final android.widget.TextView mboundView1;
    /**
     * -1 sets every bit, so the binding counts as pending from creation; the constructor's
     * invalidateAll then replaces it with 1.
     */
    private long mDirtyFlags = -1;

    public ItemInputNumberBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the size of the bindings array: index 0 holds the root and index 1 the TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemInputNumberBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means the InputNumber is not observed, so a change inside it shows
        // only after setInputNumber runs again or invalidateAll is called.
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Clears the tags that mapping used to find these views; setRootTag then stores this
        // binding on the root so it can be looked up from the view.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass writes the view even before any item is set.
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
        // Only the adapter item id is accepted, and any other id returns false so the caller knows
        // there is no such variable. A value that is not an InputNumber fails the cast with
        // ClassCastException.
        if (variableId != androidx.databinding.library.baseAdapters.BR.item) return false;
        setInputNumber((com.evtebex.main.bean.phone.InputNumber) variable);
        return true;
    }

    @Override
    public void setInputNumber(@Nullable com.evtebex.main.bean.phone.InputNumber inputNumber) {
        this.mInputNumber = inputNumber;
        synchronized (this) {
            // OR keeps any bits already pending, and the lock pairs with the one in
            // executeBindings that resets the flags.
            mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered observables there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are reset before the item is read, so a set that happens during this pass
            // marks the binding dirty again instead of being lost.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.evtebex.main.bean.phone.InputNumber item = mInputNumber;
        java.lang.String itemInputNumber = null;
        int itemState = 0;

        // With a null item the defaults stand: the text is cleared and the colour is chosen from
        // state 0.
        if (item != null) {
            // read item.inputNumber
            itemInputNumber = item.getInputNumber();
            // read item.state
            itemState = item.getState();
        }
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemInputNumber);
        // read item.state == STATE_INPUT_NOW ? @color/color_row_selected : @color/color_bg
        this.mboundView1.setBackgroundColor(getColorFromResource(this.mboundView1,
                itemState == com.evtebex.main.bean.phone.InputNumber.STATE_INPUT_NOW ? R.color.color_row_selected : R.color.color_bg));
    }
}
