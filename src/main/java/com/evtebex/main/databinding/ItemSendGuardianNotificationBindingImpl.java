/*
 * Generated binding for a sent guardian-notification row that shows the message time and the
 * notification text for the receiving user. Setters OR dirty bits and request a rebind;
 * executeBindings snapshots and clears them. It refreshes the time text on any change and the
 * notification text only when the message changed, and sets that text's maximum width only on a
 * full refresh. Only the message is observed, in slot 0, and only its whole-object change,
 * property 0, is acted on.
 */
package com.evtebex.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evtebex.main.bean.message.text.GuardianNotification;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.ui.adapter.TextMessageAdapter;

public class ItemSendGuardianNotificationBindingImpl extends ItemSendGuardianNotificationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no includes and no id-only views, mapBindings collects just the three tagged views:
        // the root at 0, the time text at 1 and the notification text at 2.
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView receiveUserNotificationText;

    // bit set of the bindings that still have to be executed
    private long mDirtyFlags = -1L;

    public ItemSendGuardianNotificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemSendGuardianNotificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            );
        this.notificationText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.receiveUserNotificationText = (TextView) bindings[2];
        this.receiveUserNotificationText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit; all three masks in executeBindings contain it.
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
        if (26 == variableId) {
            setMessage((HiNowDbMessage) variable);
        }
        else if (3 == variableId) {
            setAdapter((TextMessageAdapter) variable);
        }
        else if (25 == variableId) {
            setPosition((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(@Nullable HiNowDbMessage message) {
        // Slot 0 tracks this message, so its property-0 change comes back through onChangeMessage
        // as bit 0x1.
        updateRegistration(0, message);
        this.mMessage = message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    public void setAdapter(@Nullable TextMessageAdapter adapter) {
        this.mAdapter = adapter;
        synchronized(this) {
            // Adapter (0x2) and position (0x4) matter only for the time text, which mask 0xf
            // refreshes.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setPosition(@Nullable Integer position) {
        this.mPosition = position;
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
                return onChangeMessage((HiNowDbMessage) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessage(HiNowDbMessage message, int fieldId) {
        // Any other property id returns false, so other property changes on the message do not
        // rebind this row.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HiNowDbMessage message = mMessage;
        TextMessageAdapter adapter = mAdapter;
        String notificationTextForReceiveUser = null;
        Integer position = mPosition;
        GuardianNotification messageGuardianNotification = null;
        int positionInt = 0;

        // Any set bit enters this block, so the position is unboxed on every pass; safeUnbox maps
        // a null position to 0.
        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0x9L) != 0) {

                    // A null message or one without a guardian notification leaves the text value
                    // null.
                    messageGuardianNotification = (message != null) ? message.getGuardianNotification() : null;
                    notificationTextForReceiveUser = (messageGuardianNotification != null) ? messageGuardianNotification.getNotificationTextForReceiveUser() : null;

            }

            positionInt = ViewDataBinding.safeUnbox(position);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            TextMessageAdapter.bindMessageTime(this.notificationText, adapter, positionInt, message);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            TextViewBindingAdapter.setText(this.receiveUserNotificationText, notificationTextForReceiveUser);
        }
        // The width is set only on the first bind or after invalidateAll, not on ordinary data
        // changes.
        if ((dirtyFlags & 0x8L) != 0) {

            HiNowDbMessage.setNotificationTextMaxWidth(this.receiveUserNotificationText, true);
        }
    }
}
