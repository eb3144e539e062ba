/*
 * Binds one received instant-picture chat row from a HiNowDbMessage: sender avatar, time text,
 * remark, and a read state shown as either a loading bar or a read icon. It opens the sender's
 * profile when the avatar is tapped. Setters and observable callbacks OR bits into mDirtyFlags and
 * request a rebind. executeBindings takes and clears them and refreshes only the views whose masks
 * they hit. The message and the instant picture parsed from its content are observed in slots 0
 * and 1, while the activity feeds no view and is read only on click.
 */
package com.evtebex.main.databinding;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callback.BindingClickListener;

import app.util2.AppNavigator;

/**
 * Implementing ClickCallback lets the BindingClickListener built in the constructor call back into
 * _internalCallbackOnClick.
 */
public class ItemReceiveInstantPictureBindingImpl extends ItemReceiveInstantPictureBinding implements BindingClickListener.ClickCallback  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The picture layout and picture image are found by id into slots 6 and 7. Unlike the
        // tagged views, they get no setTag(null) below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(tv.hinow.mobile.R.id.picture_layout, 6);
        sViewsWithIds.put(tv.hinow.mobile.R.id.picture_iv, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final ImageView readIcon;
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public ItemReceiveInstantPictureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 is the root, 1 to 5 are the tagged views, and 6 and 7 come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemReceiveInstantPictureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed objects, the message and its instant picture, matching the two cases of
        // onFieldChange.
        super(bindingComponent, root, 2
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
            , (TextView) bindings[1]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[3]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (TextView) bindings[5]
            );
        this.avatarImage.setTag(null);
        this.senderText.setTag(null);
        this.loadingBar.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The read icon is private here because the base class declares no field for it.
        this.readIcon = (ImageView) bindings[4];
        this.readIcon.setTag(null);
        this.remarkText.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x200 is in every mask checked by executeBindings, so setting it alone
                // refreshes every view.
                mDirtyFlags = 0x200L;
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
        // Maps 26 to message, 25 to position, 3 to adapter and 2 to activity. Unknown ids return
        // false, and a wrong value type fails the cast.
        if (26 == variableId) {
            setMessage((com.evtebex.main.db.model.HiNowDbMessage) variable);
        }
        else if (25 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (3 == variableId) {
            setAdapter((com.evtebex.main.ui.adapter.TextMessageAdapter) variable);
        }
        else if (2 == variableId) {
            setActivity((android.app.Activity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(@Nullable com.evtebex.main.db.model.HiNowDbMessage Message) {
        // Moves observation in slot 0 to the new message so its field changes reach
        // onChangeMessage; null stops observing.
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized(this) {
            // Bit map: 0x1 message, 0x2 picture object, 0x4 position, 0x8 adapter, 0x10 activity,
            // 0x20 message field 48, 0x40 field 11, 0x80 field 40, 0x100 picture field 37, 0x200
            // full refresh.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            // Position and adapter bits reach only mask 0x20d, so they redo just the time text.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public void setAdapter(@Nullable com.evtebex.main.ui.adapter.TextMessageAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setActivity(@Nullable android.app.Activity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x10 is in no checked mask, so a new activity rebinds nothing.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the message and slot 1 the parsed instant picture. Other slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((com.evtebex.main.db.model.HiNowDbMessage) object, fieldId);
            case 1 :
                return onChangeMessagePicture((com.evtebex.main.bean.message.text.InstantPicture) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessage(com.evtebex.main.db.model.HiNowDbMessage Message, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 48) {
            // Field 48 reaches only the avatar mask 0x221, field 11 only the read-state mask
            // 0x343, and field 40 only the remark mask 0x281.
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 40) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // Other message fields are ignored and request no rebind.
        return false;
    }
    private boolean onChangeMessagePicture(com.evtebex.main.bean.message.text.InstantPicture MessagePicture, int fieldId) {
        // Picture field 0 sets 0x2 and field 37 sets 0x100, both only in mask 0x343, so they
        // refresh the loading bar and read icon.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 37) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step so concurrent changes start a new pass
        // instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.evtebex.main.db.model.HiNowDbMessage message = mMessage;
        java.lang.Integer position = mPosition;
        java.lang.String messageRemark = null;
        java.lang.String messageSendUserAvatar = null;
        int messageReceiveUserReadViewGONEViewVISIBLE = 0;
        int messageRemarkViewGONEViewVISIBLE = 0;
        int positionInt = 0;
        com.evtebex.main.ui.adapter.TextMessageAdapter adapter = mAdapter;
        com.evtebex.main.bean.message.text.InstantMessage messagePicture = null;
        java.lang.String messageContent = null;

        int messageReceiveUserReadViewVISIBLEViewGONE = 0;
        boolean messageReceiveUserRead = false;
        boolean messageRemarkEmpty = false;

        // 0x3ef is every input bit except the activity bit 0x10.
        if ((dirtyFlags & 0x3efL) != 0) {


            // The avatar URL is read on a new message, on field 48, or on a full refresh; with no
            // message it stays null.
            if ((dirtyFlags & 0x221L) != 0) {
                    if (message != null) {
                        // read message.sendUserAvatar
                        messageSendUserAvatar = message.getSendUserAvatar();
                    }
            }
            if ((dirtyFlags & 0x281L) != 0) {

                    // A missing message leaves the remark null, which later counts as empty.
                    if (message != null) {
                        // read message.remark
                        messageRemark = message.getRemark();
                    }


                    // read message.remark.empty
                    messageRemarkEmpty = TextUtils.isEmpty(messageRemark);
                    if((dirtyFlags & 0x281L) != 0) {
                        if(messageRemarkEmpty) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }


                    // read message.remark.empty ? View.GONE : View.VISIBLE
                    messageRemarkViewGONEViewVISIBLE = ((messageRemarkEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // The instant picture is parsed from the message content again each time a bit in
            // 0x343 is set.
            if ((dirtyFlags & 0x343L) != 0) {

                    if (message != null) {
                        // read message.content
                        messageContent = message.getContent();
                    }
                    if (message != null) {
                        // read message.getInstantPicture(message.content)
                        messagePicture = message.getInstantPicture(messageContent);
                    }
                    // Re-registers slot 1 on the newly parsed picture, or unregisters it when
                    // none, so picture field changes keep arriving.
                    updateRegistration(1, messagePicture);


                    // With no message or no parsed picture, read stays false.
                    if (messagePicture != null) {
                        // read message.getInstantPicture(message.content).receiveUserRead
                        messageReceiveUserRead = messagePicture.isReceiveUserRead();
                    }
                    if ((dirtyFlags & 0x343L) != 0) {
                        if(messageReceiveUserRead) {
                                dirtyFlags |= 0x800L;
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x4000L;
                        }
                    }


                    // read message.getInstantPicture(message.content).receiveUserRead ? View.GONE : View.VISIBLE
                    messageReceiveUserReadViewGONEViewVISIBLE = ((messageReceiveUserRead) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read message.getInstantPicture(message.content).receiveUserRead ? View.VISIBLE : View.GONE
                    messageReceiveUserReadViewVISIBLEViewGONE = ((messageReceiveUserRead) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x20dL) != 0) {

                // A null position is unboxed to 0.
                positionInt = androidx.databinding.ViewDataBinding.safeUnbox(position);
        }
        if ((dirtyFlags & 0x200L) != 0) {

            this.avatarImage.setOnClickListener(this.clickListener);
            // The remark width cap, like the avatar click listener, is applied only on a full
            // refresh.
            com.evtebex.main.db.model.HiNowDbMessage.setNotificationTextMaxWidth(this.remarkText, true);
        }
        if ((dirtyFlags & 0x221L) != 0) {

            // A null URL from a missing message is passed through to loadMessageAvatar unchanged.
            com.evtebex.main.db.model.HiNowDbMessage.loadMessageAvatar(this.avatarImage, messageSendUserAvatar, 0, 0, 39, 39);
        }
        if ((dirtyFlags & 0x20dL) != 0) {

            // senderText receives the time binding from adapter, position and message.
            com.evtebex.main.ui.adapter.TextMessageAdapter.bindMessageTime(this.senderText, adapter, positionInt, message);
        }
        if ((dirtyFlags & 0x343L) != 0) {

            // Read true gives loading bar GONE and read icon VISIBLE. Read false, or no picture,
            // gives loading bar VISIBLE and read icon GONE.
            this.loadingBar.setVisibility(messageReceiveUserReadViewGONEViewVISIBLE);
            this.readIcon.setVisibility(messageReceiveUserReadViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.remarkText, messageRemark);
            // A null or empty remark is hidden with GONE; a remark such as "hi" is set and shown
            // VISIBLE.
            this.remarkText.setVisibility(messageRemarkViewGONEViewVISIBLE);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.evtebex.main.db.model.HiNowDbMessage message = mMessage;
        // Message and activity are read at tap time, so the profile opened is that of the
        // currently bound message.
        android.app.Activity activity = mActivity;
        // message != null
        boolean messageJavaLangObjectNull = false;



        messageJavaLangObjectNull = (message) != (null);
        // With no bound message the tap does nothing; a null activity is still passed on.
        if (messageJavaLangObjectNull) {



            AppNavigator.openUserProfile(activity, message.getSendUserId());
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
