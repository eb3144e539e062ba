/*
 * Binds a stranger's chat row. setVariable stores the chat user given as BR.item and requests a
 * rebind, and executeBindings writes the username into one text view and the parsed content of the
 * last message into the other. Both views are found by their binding tags, because no ids are
 * mapped.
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
 * Binding of layout item_stranger_message: a stranger's chat row (the adapter's item) shows the
 * username and the last message, as the chat list's rows do.
 */
public class ItemStrangerMessageBindingImpl extends ItemStrangerMessageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Slot 1 from mapBindings; shows the username.
     */
    private final android.widget.TextView mboundView1;
    /**
     * Slot 2 from mapBindings; shows the last message's parsed content.
     */
    private final android.widget.TextView mboundView2;
    @Nullable
    private com.evtebex.main.db.model.HiNowDbChatUser mItem;

    /**
     * All bits set at start, so a bind is pending before any item arrives.
     */
    private long mDirtyFlags = -1;

    public ItemStrangerMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root and the two tagged text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemStrangerMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Clears the tag the layout used to mark this view for binding.
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other variable id is rejected with false and leaves the item unchanged.
        if (androidx.databinding.library.baseAdapters.BR.item != variableId) {
            return false;
        }
        mItem = (com.evtebex.main.db.model.HiNowDbChatUser) variable;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        requestRebind();
        return true;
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
        // Read once into a local, so the null checks and the getters below all see the same item.
        com.evtebex.main.db.model.HiNowDbChatUser item = mItem;
        androidx.databinding.adapters.TextViewBindingAdapter.setText(mboundView1, item == null ? null : item.getUsername());
        // Null when either the item or its last message is null, so a user with no messages shows
        // an empty second line instead of throwing.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(mboundView2,
                item == null || item.getLastMessage() == null ? null : item.getLastMessage().getParseContent());
    }
}
