/*
 * Binds a scrolling settings layout that has five item views and no data variables. The
 * constructor collects the views into a slot array, hands the five items to the base class, and
 * schedules one rebind. With nothing to bind, the dirty flag only records whether a rebind is
 * pending, and executeBindings just clears it.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.hinow.mobile.R;

public class FragmentGeneralBindingImpl extends FragmentGeneralBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array, with slot 0 kept for the root, so
        // language_item lands in slot 1 and clear_cache_item in slot 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.language_item, 1);
        sViewsWithIds.put(R.id.allow_slide_back_item, 2);
        sViewsWithIds.put(R.id.download_in_advance_item, 3);
        sViewsWithIds.put(R.id.clear_chat_hisotry_item, 4);
        sViewsWithIds.put(R.id.clear_cache_item, 5);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public FragmentGeneralBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for six slots: the root plus the five ids above. A new id would need this count
        // raised, or its slot would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentGeneralBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts read slots in the base class's parameter order, not slot order, so slot 2 goes
        // first and slot 1 last. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (com.evtebex.hinow.main.view.settings.SettingsItemView) bindings[2]
            , (com.evtebex.hinow.main.view.settings.SettingsItemView) bindings[5]
            , (com.evtebex.hinow.main.view.settings.SettingsItemView) bindings[4]
            , (com.evtebex.hinow.main.view.settings.SettingsItemView) bindings[3]
            , (com.evtebex.hinow.main.view.settings.SettingsItemView) bindings[1]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Links this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, and setting it makes hasPendingBindings report true until
                // executeBindings clears it.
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
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
