/*
 * This is the concrete binding for the same dialog. Its constructor maps the view tree into an
 * array, hands the views to DialogBindWhatsAppBinding and queues a first binding pass. The layout
 * binds no expressions or variables, so the dirty flag only records that a pass is pending, and
 * executeBindings just clears it. The methods read and write mDirtyFlags only while holding the
 * binding's own monitor.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class DialogBindWhatsAppBindingImpl extends DialogBindWhatsAppBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
        // six views fill slots 1 to 6 and mapBindings is asked for 7 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(tv.hinow.mobile.R.id.bind_iv, 1);
        sViewsWithIds.put(tv.hinow.mobile.R.id.title_tv, 2);
        sViewsWithIds.put(tv.hinow.mobile.R.id.reward_tip_tv, 3);
        sViewsWithIds.put(tv.hinow.mobile.R.id.reward_content_tv, 4);
        sViewsWithIds.put(tv.hinow.mobile.R.id.divider_line, 5);
        sViewsWithIds.put(tv.hinow.mobile.R.id.close_icon, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DialogBindWhatsAppBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogBindWhatsAppBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the superclass's parameter order: bind image (1), close icon
        // (6), divider (5), then the texts (4, 3, 2). Each cast must name the view type stored at
        // that index, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.evtebex.hinow.base.view.common.ToolbarIcon) bindings[6]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This queues the first pass once every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses. hasPendingBindings reports true until
                // executeBindings resets it to 0.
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
    /**
     * Every bit starts set. The constructor's invalidateAll then replaces the value with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
