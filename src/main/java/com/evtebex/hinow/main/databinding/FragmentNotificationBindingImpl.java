/*
 * Finds the seven settings rows of the notification layout by view ID and hands them to
 * FragmentNotificationBinding, with a nested scroll view as the root. The public constructor lets
 * mapBindings fill an eight-slot array. The private constructor casts the slots and clears the
 * root tag. With no variables bound, a binding pass only resets the dirty flag.
 */
package com.evtebex.hinow.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tv.hinow.mobile.R;

public class FragmentNotificationBindingImpl extends FragmentNotificationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow the order listed here, not field order, so the casts in the private
        // constructor must use the same numbers.
        sViewsWithIds.put(R.id.allow_ringtone_item, 1);
        sViewsWithIds.put(R.id.allow_vibration_item, 2);
        sViewsWithIds.put(R.id.background_running_item, 3);
        sViewsWithIds.put(R.id.start_time_item, 4);
        sViewsWithIds.put(R.id.end_time_item, 5);
        sViewsWithIds.put(R.id.online_notification_item, 6);
        sViewsWithIds.put(R.id.notification_frequency_item, 7);
    }

    @NonNull
    private final NestedScrollView rootScrollView;

    public FragmentNotificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root in slot 0 plus the seven rows.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentNotificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Arguments follow superclass order, so end time comes from slot 5, frequency from slot 7,
        // online from slot 6 and start time from slot 4.
        super(bindingComponent, root, 0
                , (com.evtebex.hinow.main.view.settings.SettingsItemView) bindings[1]
                , (com.evtebex.hinow.main.view.settings.SettingsItemView) bindings[2]
                , (com.evtebex.hinow.main.view.settings.SettingsItemView) bindings[3]
                , (com.evtebex.hinow.main.view.settings.SettingsItemView) bindings[5]
                , (com.evtebex.hinow.main.view.settings.SettingsItemView) bindings[7]
                , (com.evtebex.hinow.main.view.settings.SettingsItemView) bindings[6]
                , (com.evtebex.hinow.main.view.settings.SettingsItemView) bindings[4]
        );
        this.rootScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        setRootTag(root);
        // Leaves one pending pass, so hasPendingBindings reports true until executeBindings runs.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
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
    }
    /**
     * All ones only until the constructor's invalidateAll sets it to 1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
