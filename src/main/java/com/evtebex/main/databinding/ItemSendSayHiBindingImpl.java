/*
 * Binds a sent greeting row. setMessage stores the message and requests a rebind, and
 * executeBindings copies its sender avatar, sender name and content into the three views found by
 * id. Activity, adapter and position are stored but not read during binding here, and only the
 * message marks the binding dirty.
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
 * Binding of layout item_send_say_hi: its views are found by id; the message (the row's item) shows its
 * sender's avatar and name and its content.
 */
public class ItemSendSayHiBindingImpl extends ItemSendSayHiBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each layout id to its slot in the array that mapBindings fills; slots 1 to 3 are
        // passed to the base constructor in this order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar_view, 1);
        sViewsWithIds.put(R.id.name_text, 2);
        sViewsWithIds.put(R.id.content_text, 3);
    }

    /**
     * All bits set at start, so a bind is pending until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    public ItemSendSayHiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0 and the three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemSendSayHiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]);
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
        // Ids 2 and 3 are matched as plain numbers, while the message uses BR.item; any other id,
        // including one for position, returns false.
        boolean variableSet = true;
        if (2 == variableId) {
            setActivity((android.app.Activity) variable);
        }         else if (3 == variableId) {
            setAdapter((com.evtebex.main.ui.adapter.TextMessageAdapter) variable);
        }         else if (androidx.databinding.library.baseAdapters.BR.item == variableId) {
            setMessage((com.evtebex.main.db.model.HiNowDbMessage) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPosition(@Nullable java.lang.Integer position) {
        // Only stores the value: no dirty bit is set and no rebind is requested.
        this.mPosition = position;
    }

    @Override
    public void setActivity(@Nullable android.app.Activity activity) {
        this.mActivity = activity;
        // Notifies listeners of property 2 but sets no dirty bit, so the views are not rebound for
        // this change.
        notifyPropertyChanged(2);
    }

    @Override
    public void setAdapter(@Nullable com.evtebex.main.ui.adapter.TextMessageAdapter adapter) {
        this.mAdapter = adapter;
        notifyPropertyChanged(3);
    }

    @Override
    public void setMessage(@Nullable com.evtebex.main.db.model.HiNowDbMessage message) {
        this.mMessage = message;
        // The bit is set before the rebind request, so the scheduled bind sees the new message.
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before mMessage is read, so a message set during this bind leaves the
            // binding dirty again.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.evtebex.main.db.model.HiNowDbMessage message = mMessage;
        // These null defaults mean a null message binds an empty name and empty content.
        java.lang.String messageSendUserAvatar = null;
        java.lang.String messageSendUsername = null;
        java.lang.String messageContent = null;

        if (message != null) {
            // read message.sendUserAvatar
            messageSendUserAvatar = message.getSendUserAvatar();
            // read message.sendUsername
            messageSendUsername = message.getSendUsername();
            // read message.content
            messageContent = message.getContent();
        }
        com.evtebex.main.db.model.HiNowDbMessage.loadMessageAvatar(this.avatarView, messageSendUserAvatar, 40, 40, 40, 40);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, messageSendUsername);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, messageContent);
    }
}
