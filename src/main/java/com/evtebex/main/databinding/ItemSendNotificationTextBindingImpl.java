/*
 * Binds a sent notification row. Setters store the position, adapter or message, set a dirty bit
 * and request a rebind. executeBindings then writes the message's notification text for the
 * sending user into the second text view and passes all three values to bindMessageTime for
 * contentText. Only the message is observed, and only its whole-object change triggers a rebind. A
 * full rebind, which the constructor requests, also applies setNotificationTextMaxWidth.
 */
package com.evtebex.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemSendNotificationTextBindingImpl extends ItemSendNotificationTextBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view needs an id-only slot, so all three slots from mapBindings are views marked for
        // binding: 0 the ConstraintLayout, 1 contentText and 2 the notification text view.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemSendNotificationTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemSendNotificationTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        this.contentText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 appears in every mask tested in executeBindings (0x9, 0xf and 0x8), so this
                // bit alone forces a full pass.
                mDirtyFlags = 0x8L;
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
        // Ids 25, 3 and 26 go to the position, adapter and message setters. Any other id returns
        // false.
        boolean variableSet = true;
        if (25 == variableId) {
            setPosition((Integer) variable);
        }
        else if (3 == variableId) {
            setAdapter((com.evtebex.main.ui.adapter.TextMessageAdapter) variable);
        }
        else if (26 == variableId) {
            setMessage((com.evtebex.main.db.model.HiNowDbMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPosition(@Nullable Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public void setAdapter(@Nullable com.evtebex.main.ui.adapter.TextMessageAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setMessage(@Nullable com.evtebex.main.db.model.HiNowDbMessage Message) {
        // Registers the message in observed slot 0, so its change notifications reach
        // onChangeMessage.
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((com.evtebex.main.db.model.HiNowDbMessage) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessage(com.evtebex.main.db.model.HiNowDbMessage Message, int fieldId) {
        // Only a whole-object change (fieldId 0) is handled. A notification for a single message
        // property returns false and leaves the views unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copied and cleared under the lock, so bits set by a setter during this pass are kept
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evtebex.main.db.model.HiNowDbMessage message = mMessage;
        com.evtebex.main.bean.message.text.NotificationText messageNotificationText = null;
        com.evtebex.main.ui.adapter.TextMessageAdapter adapter = mAdapter;
        java.lang.String messageNotificationTextNotificationTextForSendUser = null;
        java.lang.Integer position = mPosition;
        int safeUnboxPosition = 0;

        // Runs for a new message or a full rebind. A null message or a null notificationText
        // leaves the string null, so mboundView2 shows no text.
        if ((dirtyFlags & 0x9L) != 0) {


                if (message != null) {
                    // read message.notificationText
                    messageNotificationText = message.getNotificationText();
                }


                if (messageNotificationText != null) {
                    // read message.notificationText.notificationTextForSendUser
                    messageNotificationTextNotificationTextForSendUser = messageNotificationText.getNotificationTextForSendUser();
                }
        }

        // Mask 0xf covers every bit, so any setter or a full rebind reruns bindMessageTime.
        // safeUnbox turns a null position into 0.
        if ((dirtyFlags & 0xfL) != 0) {

                // read safeUnbox(position)
                safeUnboxPosition = androidx.databinding.ViewDataBinding.safeUnbox(position);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            com.evtebex.main.ui.adapter.TextMessageAdapter.bindMessageTime(this.contentText, adapter, safeUnboxPosition, message);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, messageNotificationTextNotificationTextForSendUser);
        }
        // Applied only on a full rebind (bit 0x8), that is after the constructor's invalidateAll
        // or a later explicit call, and not on message changes.
        if ((dirtyFlags & 0x8L) != 0) {

            com.evtebex.main.db.model.HiNowDbMessage.setNotificationTextMaxWidth(this.mboundView2, true);
        }
    }
    // dirty flag: 0x1 message, 0x2 adapter, 0x4 position, 0x8 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
