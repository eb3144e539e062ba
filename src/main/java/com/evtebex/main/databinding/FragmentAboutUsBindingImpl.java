/*
 * Maps the about screen's view tree into the typed fields and keeps a binding that has no
 * variables and observes nothing. The constructor resolves nine slots, hands eight views to the
 * superclass and keeps the root ConstraintLayout itself, then requests a bind pass that only
 * clears the dirty flag.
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

import com.evtebex.main.ui.view.ItemView;

import tv.hinow.mobile.R;

public class FragmentAboutUsBindingImpl extends FragmentAboutUsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 8 follow layout order and the root takes slot 0, so mapBindings is sized 9;
        // the constructor reorders them, for example slot 6 becomes communityConventionLayout and
        // slot 3 privacyPolicyLayout.
        sViewsWithIds.put(R.id.logo_iv, 1);
        sViewsWithIds.put(R.id.app_name_tv, 2);
        sViewsWithIds.put(R.id.privacy_policy_layout, 3);
        sViewsWithIds.put(R.id.payment_policy_item, 4);
        sViewsWithIds.put(R.id.exchange_agreement_layout, 5);
        sViewsWithIds.put(R.id.community_convention_layout, 6);
        sViewsWithIds.put(R.id.terms_of_service_layout, 7);
        sViewsWithIds.put(R.id.desc_tv, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentAboutUsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentAboutUsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is registered for this layout.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (ItemView) bindings[6]
            , (TextView) bindings[8]
            , (ItemView) bindings[5]
            , (ImageView) bindings[1]
            , (ItemView) bindings[4]
            , (ItemView) bindings[3]
            , (ItemView) bindings[7]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit so hasPendingBindings reports true until the first
        // executeBindings pass clears it.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because no observable was registered that could report a change.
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
