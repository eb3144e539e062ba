/*
 * Maps the phone-number entry layout into the four view fields of FragmentEnterPhoneNumberBinding
 * and binds nothing else. It has no variables, no observed objects and no expressions.
 * executeBindings only clears the dirty bits set by invalidateAll, so any behavior of these views
 * is wired by code that uses the fields directly.
 */
package com.evtebex.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentEnterPhoneNumberBindingImpl extends FragmentEnterPhoneNumberBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // All four child views are found by id into slots 1 to 4. Slot 0 is the root layout, found
        // by its binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(tv.hinow.mobile.R.id.enter_tip_tv, 1);
        sViewsWithIds.put(tv.hinow.mobile.R.id.next_button, 2);
        sViewsWithIds.put(tv.hinow.mobile.R.id.number_soft_keyboard, 3);
        sViewsWithIds.put(tv.hinow.mobile.R.id.phone_number_fill_in_box, 4);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // runtime flags for lite binding fields
    private long mDirtyFlags = -1L;

    public FragmentEnterPhoneNumberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The value 5 is the bindings array size, covering slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentEnterPhoneNumberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields, and the slot order matches the base
        // constructor's parameters.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (com.evtebex.base.ui.view.NumberSoftKeyboard) bindings[3]
                , (com.evtebex.base.ui.view.PhoneNumberFillInBox) bindings[4]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Only the root carried a binding tag, so it is the only view cleared before setRootTag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidate target
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                    // Bit 0x1 is the only flag; mDirtyFlags starts at -1, so hasPendingBindings is
                    // true until the first pass.
                    mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Every id is reported as set even though nothing is stored, because the layout declares
        // no variables.
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so there are never field changes to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions, clearing the bits is the whole pass, and afterwards
        // hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
