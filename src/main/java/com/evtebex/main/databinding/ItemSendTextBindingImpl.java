/*
 * Binds a sent text row. setVariable accepts only BR.item, stores the message and requests a
 * rebind, and executeBindings writes the message's content and shows the failure icon only when
 * the send failed. One dirty bit tracks the single variable.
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
 * Binding of layout item_send_text: its views are found by id; the row's message shows its content, and the
 * failure icon while its send has failed.
 */
public class ItemSendTextBindingImpl extends ItemSendTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The ids map to slots 1 and 2 of the bindings array, matching the order in which the base
        // constructor takes its views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_text, 1);
        sViewsWithIds.put(R.id.send_fail_icon, 2);
    }

    private long mDirtyFlags = -1;
    @Nullable
    private com.evtebex.main.db.model.HiNowDbMessage mMessage;

    public ItemSendTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root and the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemSendTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]);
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
        if (variableId != androidx.databinding.library.baseAdapters.BR.item) return false;
        // A value of any other type throws ClassCastException; null is allowed.
        mMessage = (com.evtebex.main.db.model.HiNowDbMessage) variable;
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
        // A null message clears the text instead of leaving earlier content in place.
        contentText.setText(mMessage == null ? null : mMessage.getContent());
        // GONE rather than INVISIBLE, so the hidden icon takes no space; a non-null message with
        // isSendFailed false hides it, as does a null message.
        sendFailIcon.setVisibility(mMessage != null && mMessage.isSendFailed() ? View.VISIBLE : View.GONE);
    }
}
