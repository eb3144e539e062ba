/*
 * Concrete filter item binding: it maps the root and three id-named views into a four-slot array,
 * passes them to ItemFilterBinding and keeps a dirty bitmask. setEffect only stores the
 * AiyaEffect. executeBindings just clears the mask without touching any view, so this class writes
 * no view content; hasPendingBindings turns false once it has run.
 */
package com.evtebex.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemFilterBindingImpl extends ItemFilterBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id gets a fixed slot from 1 to 3, so the constructor can cast bindings[1] to
        // bindings[3] to the right view types; slot 0 is the root.
        sViewsWithIds.put(tv.hinow.mobile.R.id.border_layout, 1);
        sViewsWithIds.put(tv.hinow.mobile.R.id.filter_iv, 2);
        sViewsWithIds.put(tv.hinow.mobile.R.id.download_state_iv, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;
    private long mDirtyFlags = -1L;

    public ItemFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order: borderLayout is
        // slot 1, downloadStateIv slot 3 and filterIv slot 2.
        super(bindingComponent, root, 1
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
        );
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full invalidate and keeps hasPendingBindings true until executeBindings
            // next runs.
            mDirtyFlags = 0x2L;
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
        // 26 is the variable id accepted for the effect; any other id returns false.
        if (26 == variableId) {
            setEffect((com.evtebex.main.bean.aiya.AiyaEffect) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is handled; any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onEffectFieldChange((com.evtebex.main.bean.aiya.AiyaEffect) object, fieldId);
        }
        return false;
    }

    private boolean onEffectFieldChange(com.evtebex.main.bean.aiya.AiyaEffect Effect, int fieldId) {
        // 0: the whole object changed
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public void setEffect(@Nullable com.evtebex.main.bean.aiya.AiyaEffect Effect) {
        // Only the field is stored: no dirty bit, property notification or rebind follows this
        // call.
        this.effect = Effect;
    }

    @Override
    protected void executeBindings() {
        // Clearing the mask is the whole pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
