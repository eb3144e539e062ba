/*
 * Binds layout activity_instant_picture_viewer by mapping three view ids to slots, casting the
 * found views and passing them to ActivityInstantPictureViewerBinding. Its only state is
 * mDirtyFlags, which invalidateAll sets and executeBindings clears.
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
 * Binding of layout activity_instant_picture_viewer: its views are found by id; it has no bound expressions.
 */
public class ActivityInstantPictureViewerBindingImpl extends ActivityInstantPictureViewerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.count_time_tv, 1);
        sViewsWithIds.put(R.id.loading_progress_bar, 2);
        // The highest slot is 3, which is why mapBindings is asked for an array of 4.
        sViewsWithIds.put(R.id.picture_iv, 3);
    }

    /**
     * Starts with all bits set, so a pass counts as due before the constructor runs invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ActivityInstantPictureViewerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityInstantPictureViewerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // If count_time_tv is not a TextView, loading_progress_bar not a ProgressBar or picture_iv
        // not a SimpleDraweeView in the layout, construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[3]);
        setRootTag(root);
        // Runs after setRootTag, so the pending rebind belongs to a root that already carries this
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Schedules a pass that ends in executeBindings instead of running it at once.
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
        // There are no variables, so any id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so resetting the flag completes the pass.
            mDirtyFlags = 0;
        }
    }
}
