/*
 * Binds one received instant-picture item: the sender avatar, a blurred picture, and a status icon
 * that is shown only when the message is marked read. The setters and setVariable store a
 * variable, set bits in mDirtyFlags and request a rebind. executeBindings later takes those bits
 * and refreshes only the views whose masks they hit. The message, its instantImage and the
 * InstantMessage derived from its content sit in listener slots 0 to 2, so their property changes
 * come back through onFieldChange as more bits. Each read or write of mDirtyFlags inside the
 * methods holds this object's lock.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.hinow.mobile.R;

public class ItemReceiveInstantPictureBindingImpl extends ItemReceiveInstantPictureBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // header_time_tv is found by its id and goes into slot 4; slots 0 to 3 come from the
        // layout's binding tags.
        sViewsWithIds.put(R.id.header_time_tv, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Status icon whose visibility follows the read flag.
     */
    @NonNull
    private final android.widget.ImageView mboundView3;

    public ItemReceiveInstantPictureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemReceiveInstantPictureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 listener slots match the updateRegistration slots 0 to 2. The header time view is
        // passed up, but no bind step writes to it.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            );
        this.avatarView.setTag(null);
        this.pictureView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        // setRootTag lets this binding be found from its root view; invalidateAll then queues the
        // first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x80 is in all three write masks (0x99, 0x8b, 0xe5), so assigning it alone
                // refreshes every view.
                mDirtyFlags = 0x80L;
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
        // Unknown ids return false and change nothing; a value of the wrong type for id 2 or 3
        // fails its cast.
        boolean variableSet = true;
        if (2 == variableId) {
            setMessage((com.evtebex.hinow.main.db.model.HiNowDbMessage) variable);
        }
        else if (3 == variableId) {
            setActivity((android.app.Activity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(@Nullable com.evtebex.hinow.main.db.model.HiNowDbMessage Message) {
        // Moving slot 0 to the new message stops changes on the old one from reaching
        // onFieldChange.
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setActivity(@Nullable android.app.Activity Activity) {
        // The activity is not observed. Its bit 0x8 is in 0x99 and 0x8b but not in 0xe5, so both
        // image loads rerun and the status icon does not.
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onMessageChanged((com.evtebex.hinow.main.db.model.HiNowDbMessage) object, fieldId);
            case 1 :
                return onInstantImageChanged((com.evtebex.hinow.main.bean.message.InstantImage) object, fieldId);
            case 2 :
                return onInstantMessageChanged((com.evtebex.hinow.main.bean.message.InstantMessage) object, fieldId);
        }
        return false;
    }
    private boolean onMessageChanged(com.evtebex.hinow.main.db.model.HiNowDbMessage Message, int fieldId) {
        // Id 0 sets 0x1, which is in every mask. Id 33 sets 0x10, which is only in 0x99, so just
        // the avatar reloads. Id 42 sets 0x20, which is only in 0xe5, so only the InstantMessage
        // and the icon are redone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 33) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 42) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onInstantImageChanged(com.evtebex.hinow.main.bean.message.InstantImage InstantImage, int fieldId) {
        // Only id 0 counts here; 0x2 lies in 0x8b alone, so just the blurred picture reloads.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onInstantMessageChanged(com.evtebex.hinow.main.bean.message.InstantMessage InstantMessage, int fieldId) {
        // Ids 0 and 13 set bits found only in 0xe5, so a change here updates just the status icon.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step keeps any bits set during this pass for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evtebex.hinow.main.db.model.HiNowDbMessage Message = mMessage;
        java.lang.String instantImageImageUrl = null;
        java.lang.String messageSendUserAvatar = null;
        com.evtebex.hinow.main.bean.message.InstantImage instantImage = null;
        android.app.Activity activity = mActivity;
        boolean instantMessageReceiveUserRead = false;
        java.lang.String messageContent = null;
        int statusIconViewVISIBLEInvisibleGONE = 0;
        com.evtebex.hinow.main.bean.message.InstantMessage InstantMessage = null;

        // 0xff is the union of all eight trigger bits.
        if ((dirtyFlags & 0xffL) != 0) {

            if ((dirtyFlags & 0x99L) != 0) {

                    if (Message != null) {
                        // read Message.sendUserAvatar
                        messageSendUserAvatar = Message.getSendUserAvatar();
                    }
            }
            if ((dirtyFlags & 0x8bL) != 0) {

                    if (Message != null) {
                        // read Message.instantImage
                        instantImage = Message.getInstantImage();
                    }
                    // Slot 1 follows whatever image the current message holds; null, as when the
                    // message is null, clears the slot.
                    updateRegistration(1, instantImage);


                    if (instantImage != null) {
                        // read InstantImage.imageUrl
                        instantImageImageUrl = instantImage.getImageUrl();
                    }
            }
            // The InstantMessage is rebuilt from the content on each pass, so a content change
            // (0x20) is in this mask too.
            if ((dirtyFlags & 0xe5L) != 0) {

                    if (Message != null) {
                        // read Message.content
                        messageContent = Message.getContent();
                        // read Message.getInstantImage(Message.content)
                        InstantMessage = Message.getInstantImage(messageContent);
                    }
                    updateRegistration(2, InstantMessage);


                    // Example: receiveUserRead true gives View.VISIBLE. False, or a null message
                    // or InstantMessage, leaves the default false and gives View.GONE.
                    if (InstantMessage != null) {
                        // read InstantMessage.receiveUserRead
                        instantMessageReceiveUserRead = InstantMessage.isReceiveUserRead();
                    }
                if((dirtyFlags & 0xe5L) != 0) {
                    if(instantMessageReceiveUserRead) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                    // read InstantMessage.receiveUserRead ? View.VISIBLE : View.GONE
                    statusIconViewVISIBLEInvisibleGONE = ((instantMessageReceiveUserRead) ? (View.VISIBLE) : (View.GONE));
            }
        }
        if ((dirtyFlags & 0x99L) != 0) {

            com.evtebex.hinow.main.db.model.HiNowDbMessage.loadMessageAvatar(this.avatarView, messageSendUserAvatar, activity);
        }
        if ((dirtyFlags & 0xe5L) != 0) {

            this.mboundView3.setVisibility(statusIconViewVISIBLEInvisibleGONE);
        }
        if ((dirtyFlags & 0x8bL) != 0) {

            // The image url is null when the message or its image is null, and it is handed to the
            // loader as is.
            com.evtebex.hinow.main.bean.message.InstantImage.loadInstantBlurImage(this.pictureView, instantImageImageUrl, activity);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Message
        flag 1 (0x2L): instantImage
        flag 2 (0x4L): InstantMessage
        flag 3 (0x8L): activity
        flag 4 (0x10L): Message.sendUserAvatar
        flag 5 (0x20L): Message.content
        flag 6 (0x40L): InstantMessage.receiveUserRead
        flag 7 (0x80L): null
        flag 8 (0x100L): InstantMessage.receiveUserRead ? View.VISIBLE : View.GONE
        flag 9 (0x200L): InstantMessage.receiveUserRead ? View.VISIBLE : View.GONE
    flag mapping end*/
}
