/*
 * Binds the settings layout, which has no data variables. It finds the scroll root and nine views
 * by id and hands them to the base class. Its bind pass only clears the dirty flag.
 */
package com.evtebex.hinow.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.base.view.common.CommonButton;
import com.evtebex.hinow.main.view.settings.SettingsItemView;

import tv.hinow.mobile.R;

public class FragmentSettingsBindingImpl extends FragmentSettingsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 1 to 9 follow this list's order. The base constructor takes views alphabetically,
        // so the private constructor below reorders them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.logout_button, 1);
        sViewsWithIds.put(R.id.anchor_settings_item, 2);
        sViewsWithIds.put(R.id.notification_item, 3);
        sViewsWithIds.put(R.id.privacy_item, 4);
        sViewsWithIds.put(R.id.general_item, 5);
        sViewsWithIds.put(R.id.feedback_item, 6);
        sViewsWithIds.put(R.id.about_item, 7);
        sViewsWithIds.put(R.id.check_for_update_item, 8);
        sViewsWithIds.put(R.id.account_item, 9);
    }
    @NonNull
    private final NestedScrollView scrollView;
    private long mDirtyFlags = -1L;

    public FragmentSettingsBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the scroll root at 0 plus the nine ids above.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentSettingsBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // Example of the reordering: about_item is slot 7 but the first argument, account_item
        // slot 9 is second, anchor_settings_item slot 2 is third, and privacy_item slot 4 is last.
        // Swapping two SettingsItemView indexes would still cast without error and would silently
        // give a field the wrong row.
        super(
                bindingComponent, root, 0,
                (SettingsItemView) bindings[7],
                (SettingsItemView) bindings[9],
                (SettingsItemView) bindings[2],
                (SettingsItemView) bindings[8],
                (SettingsItemView) bindings[6],
                (SettingsItemView) bindings[5],
                (CommonButton) bindings[1],
                (SettingsItemView) bindings[3],
                (SettingsItemView) bindings[4]);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.setRootTag(root);
        // Leaves the binding pending so one first pass runs.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No views are bound, so clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(
            int variableId,
            @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId,
            Object object,
            int fieldId) {
        // Nothing is observed, so no field change triggers a rebind.
        return false;
    }
}
