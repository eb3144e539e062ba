/*
 * Maps the about-us layout's nine views, all located by id, and passes them to the base class.
 * There are no variables or observables, so the dirty-flag cycle only schedules a pass that clears
 * the flags.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.hinow.mobile.R;

public class FragmentAboutUsBindingImpl extends FragmentAboutUsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 8 are filled by id lookup; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.logo_iv, 1);
        sViewsWithIds.put(R.id.version_tv, 2);
        sViewsWithIds.put(R.id.exchange_agreement_item, 3);
        sViewsWithIds.put(R.id.community_convention_item, 4);
        sViewsWithIds.put(R.id.terms_of_service_item, 5);
        sViewsWithIds.put(R.id.privacy_policy_item, 6);
        sViewsWithIds.put(R.id.payment_policy_item, 7);
        sViewsWithIds.put(R.id.upload_log_item, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentAboutUsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the number of mapped slots, 0 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentAboutUsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices follow the base constructor's parameter order, not slot order. For example,
        // slot 4 (community convention) is first and slot 3 (exchange agreement) is second.
        super(bindingComponent, root, 0
            , (com.evtebex.hinow.main.view.settings.SettingsItemView) bindings[4]
            , (com.evtebex.hinow.main.view.settings.SettingsItemView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (com.evtebex.hinow.main.view.settings.SettingsItemView) bindings[7]
            , (com.evtebex.hinow.main.view.settings.SettingsItemView) bindings[6]
            , (com.evtebex.hinow.main.view.settings.SettingsItemView) bindings[5]
            , (com.evtebex.hinow.main.view.settings.SettingsItemView) bindings[8]
            , (android.widget.TextView) bindings[2]
            );
        // The root ConstraintLayout is kept only here and has its tag cleared like other mapped
        // views.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit marks the single pending pass.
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
            // Accepts any variable id without storing it, since the layout binds no variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so a pass only resets the pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
