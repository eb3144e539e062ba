/*
 * Binds the OTP verification layout's views to fields but carries no data variables. The static
 * table gives each view with an id a slot in the array that mapBindings fills from the root. The
 * constructor then casts slots 1 to 5 into the parent's fields and keeps slot 0 as the root
 * ConstraintLayout. Because nothing is observable or settable, invalidateAll only marks one dirty
 * bit and requests a rebind, and executeBindings just clears that bit, so hasPendingBindings turns
 * false after the first pass.
 */
package com.evtebex.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.base.ui.view.NumberSoftKeyboard;

import tv.hinow.mobile.R;

public class FragmentVerifyOtpBindingImpl extends FragmentVerifyOtpBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must match the casts in the private constructor; slot 0 is the root, so the
        // array size passed to mapBindings is 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.verify_otp_title_tv, 1);
        sViewsWithIds.put(R.id.otp_tip_tv, 2);
        sViewsWithIds.put(R.id.otp_cdt_tv, 3);
        sViewsWithIds.put(R.id.input_rv, 4);
        sViewsWithIds.put(R.id.number_soft_keyboard, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentVerifyOtpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentVerifyOtpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is registered for change callbacks; the casts
        // follow the parent constructor's parameter order, not slot order.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[4]
            , (NumberSoftKeyboard) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial dirty value with the single bit this class uses and
        // schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // With no variables to store, every id is reported as accepted.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
