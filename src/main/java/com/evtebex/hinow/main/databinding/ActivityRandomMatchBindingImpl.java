/*
 * Binds the random-match layout, which has no variables and no expressions. It finds the root and
 * seven views by id and hands them to ActivityRandomMatchBinding. The dirty flag only lets
 * hasPendingBindings report work until the first executeBindings call clears it.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.hinow.mobile.R;

public class ActivityRandomMatchBindingImpl extends ActivityRandomMatchBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        // The layout includes no other layouts, so there are no include slots.
        sIncludes = null;
        // Views found by id fill slots 1 to 7; slot 0 is the root, which the constructor keeps as
        // mboundView0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.match_preview_layout, 1);
        sViewsWithIds.put(R.id.remote_video_container, 2);
        sViewsWithIds.put(R.id.local_video_container, 3);
        sViewsWithIds.put(R.id.chat_ui, 4);
        sViewsWithIds.put(R.id.blur_layout, 5);
        sViewsWithIds.put(R.id.blur_tip_tv, 6);
        sViewsWithIds.put(R.id.remove_blur_tv, 7);
    }

    public ActivityRandomMatchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityRandomMatchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so nothing is registered for change callbacks and onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.evtebex.hinow.main.view.chat.HiNowChatUI) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (com.evtebex.hinow.main.view.chat.match.MatchPreviewLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x1, so hasPendingBindings reports true until the first executeBindings pass.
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

    /**
     * No variables exist, and this returns true for any id without storing the value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * There is nothing to copy into views; the pass only clears the flag so hasPendingBindings
     * turns false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
