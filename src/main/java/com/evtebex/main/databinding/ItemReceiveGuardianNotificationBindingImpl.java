/*
 * Fills a guardian-notification chat row from a HiNowDbMessage. One text view gets the message
 * time through TextMessageAdapter, and the other gets the receiving user's notification text.
 * Setters OR a bit into mDirtyFlags and request a rebind. executeBindings takes and clears the
 * bits and updates only the views whose masks they touch. Only the message is observed, and only
 * its whole-object change counts.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemReceiveGuardianNotificationBindingImpl extends ItemReceiveGuardianNotificationBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view is found by id; all three slots are filled from binding tags.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final TextView noticeText;

    public ItemReceiveGuardianNotificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root layout at 0, messageText at 1, noticeText at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemReceiveGuardianNotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed object, the message, which matches the single case in onFieldChange.
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            );
        this.messageText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.noticeText = (TextView) bindings[2];
        this.noticeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the full-refresh bit. It is the only bit that applies the notice
                // width cap, so the cap is set after construction and after each invalidateAll.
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
        boolean variableSet = true;
        // Maps 26 to message, 3 to adapter and 25 to position. This layout has no activity
        // variable, so id 2 or any other id returns false.
        if (26 == variableId) {
            setMessage((com.evtebex.main.db.model.HiNowDbMessage) variable);
        }
        else if (3 == variableId) {
            setAdapter((com.evtebex.main.ui.adapter.TextMessageAdapter) variable);
        }
        else if (25 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(@Nullable com.evtebex.main.db.model.HiNowDbMessage Message) {
        // Moves observation in slot 0 to the new message; null stops observing.
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized(this) {
            // Bits are 0x1 for message, 0x2 for adapter, 0x4 for position and 0x8 for full
            // refresh.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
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
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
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
        // Only a whole-message change (field 0) is tracked. Every other field id returns false and
        // causes no rebind.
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
        // Takes and clears the flags under one lock, so changes made during binding schedule a
        // fresh pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.evtebex.main.db.model.HiNowDbMessage message = mMessage;
        com.evtebex.main.ui.adapter.TextMessageAdapter adapter = mAdapter;
        java.lang.Integer position = mPosition;
        int positionInt = 0;
        java.lang.String messageGuardianNotificationNotificationTextForReceiveUser = null;
        com.evtebex.main.bean.message.text.GuardianNotification messageGuardianNotification = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0x9 means a new message or a full refresh. Only then are the notification object and
            // its text read, and a missing message or notification leaves the text null.
            if ((dirtyFlags & 0x9L) != 0) {

                    if (message != null) {
                        // read message.guardianNotification
                        messageGuardianNotification = message.getGuardianNotification();
                    }


                    if (messageGuardianNotification != null) {
                        // read message.guardianNotification.notificationTextForReceiveUser
                        messageGuardianNotificationNotificationTextForReceiveUser = messageGuardianNotification.getNotificationTextForReceiveUser();
                    }
            }
                // Unboxed whenever any bit is dirty; a null position becomes 0.
                positionInt = androidx.databinding.ViewDataBinding.safeUnbox(position);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // 0xf covers every bit, so the time text is rebound on any change, including an
            // adapter or position change alone.
            com.evtebex.main.ui.adapter.TextMessageAdapter.bindMessageTime(this.messageText, adapter, positionInt, message);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noticeText, messageGuardianNotificationNotificationTextForReceiveUser);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Applies the notice width cap, with true as its flag, only on a full refresh.
            com.evtebex.main.db.model.HiNowDbMessage.setNotificationTextMaxWidth(this.noticeText, true);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
