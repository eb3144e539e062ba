/*
 * Binds the video player screen's views once, when the binding is built, and never updates them
 * afterwards. The public constructor has mapBindings scan the root into a four-slot array, guided
 * by the static id-to-slot map. The private constructor then casts each slot to its view type and
 * hands the views to the superclass. The dirty state is a single long guarded by the instance
 * lock: invalidateAll sets it, hasPendingBindings reads it, and executeBindings only clears it.
 */
package com.evtebex.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Video player layout with no variables or includes: four slots, root at 0 and id-mapped views at
 * 1 to 3.
 */
public class ActivityNormalVideoPlayerBindingImpl extends ActivityNormalVideoPlayerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        // The layout includes no other binding layouts, so mapBindings receives null for them.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each value is the slot index where the view lands in the bindings array; slot 0 holds
        // the root, so these indices start at 1.
        sViewsWithIds.put(tv.hinow.mobile.R.id.video_container, 1);
        sViewsWithIds.put(tv.hinow.mobile.R.id.close_iv, 2);
        sViewsWithIds.put(tv.hinow.mobile.R.id.loading_progress_bar, 3);
    }

    public ActivityNormalVideoPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityNormalVideoPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing is observed. Arguments follow superclass order, so slot 2
        // comes first.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs after the field initializer, so the all-ones value becomes 0x1 alone, and
        // hasPendingBindings reports true until the first pass clears it.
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
        // Reports true for every id, though this layout stores none.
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
