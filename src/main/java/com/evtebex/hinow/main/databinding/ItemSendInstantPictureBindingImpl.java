/*
 * Binds one sent instant-picture chat row: the current account user's avatar, a blurred picture
 * from the message's instant image, and an extra image shown only when the object parsed from the
 * message content reports it was read. Setters and callbacks set bits in one dirty mask and
 * request a rebind, and executeBindings takes and clears the mask under the lock, refreshing only
 * matching groups. Observed slots feed onFieldChange: 0 the message, 1 the current user, 2 the
 * instant image, 3 the object that getInstantImage returns for the content.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.hinow.mobile.R;

/**
 * Dirty bits: 0x1 message, 0x2 user replaced, 0x4 instant image replaced, 0x8 slot-3 object
 * replaced, 0x10 activity, 0x20 message property 42, 0x40 user property 49, 0x80 slot-3 property
 * 45, 0x100 full invalidation.
 */
public class ItemSendInstantPictureBindingImpl extends ItemSendInstantPictureBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The header time view is found by id into slot 4, outside the tagged slots 0 to 3.
        sViewsWithIds.put(R.id.header_time_tv, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Its visibility follows the read flag of the slot-3 object.
     */
    @NonNull
    private final android.widget.ImageView mboundView3;

    /**
     * Slots 0 to 4 are filled, so the array holds 5 entries.
     */
    public ItemSendInstantPictureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * The count 4 matches the four observable slots handled in onFieldChange.
     */
    private ItemSendInstantPictureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            );
        // Tagged views have their binding tags cleared once captured; the id-mapped header view
        // keeps its own.
        this.avatarView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.imageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the mask to 0x100 only. That bit is in every group mask, so the next pass redraws the
     * whole row.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 2 is the message and id 3 is the activity; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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

    /**
     * Moves the slot-0 listener to the new message. Bit 0x1 dirties both the picture group and the
     * read-state group.
     */
    public void setMessage(@Nullable com.evtebex.hinow.main.db.model.HiNowDbMessage Message) {
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Bit 0x10 reruns only the loaders that take the activity: the avatar and the blurred picture.
     */
    public void setActivity(@Nullable android.app.Activity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Routes a change from observable slot localFieldId to its handler; an unknown slot returns
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((com.evtebex.hinow.main.db.model.HiNowDbMessage) object, fieldId);
            case 1 :
                return onChangeCustomerUser((com.evtebex.hinow.main.db.model.HiNowDbUser) object, fieldId);
            case 2 :
                return onChangeInstantImage((com.evtebex.hinow.main.bean.message.InstantImage) object, fieldId);
            case 3 :
                return onChangeMessageInstantImageInstantMessage((com.evtebex.hinow.main.bean.message.InstantImage) object, fieldId);
        }
        return false;
    }
    /**
     * Property 42 sets 0x20, which lies only in read-state group 0x1a9. The content and read flag
     * are reread, but the picture is not reloaded.
     */
    private boolean onChangeMessage(com.evtebex.hinow.main.db.model.HiNowDbMessage Message, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 42: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Both bits land in avatar group 0x152.
     */
    private boolean onChangeCustomerUser(com.evtebex.hinow.main.db.model.HiNowDbUser CustomerUser, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 49: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Only a whole-object change of the instant image dirties the row; its single bit 0x4 is in
     * picture group 0x115.
     */
    private boolean onChangeInstantImage(com.evtebex.hinow.main.bean.message.InstantImage InstantImage, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Property 45 sets 0x80, which affects only the read indicator in mboundView3.
     */
    private boolean onChangeMessageInstantImageInstantMessage(com.evtebex.hinow.main.bean.message.InstantImage MessageInstantImageInstantMessage, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 45: {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Worked example: a mask of 0x10 after setActivity matches 0x115, so the blurred picture
     * reloads, and 0x152, so the avatar reloads. It misses 0x1a9, so the read indicator is not
     * touched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes made during binding schedule a new pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String customerAvatar = null;
        com.evtebex.hinow.main.db.model.HiNowDbMessage message = mMessage;
        int messageInstantImageInstantMessageJavaLangObjectNullMessageInstantImageInstantMessageSendUserReadAndroidViewViewGONE = 0;
        android.app.Activity activity = mActivity;
        com.evtebex.hinow.main.bean.message.InstantMessage messageInstantImageInstantMessage = null;
        java.lang.String messageInstantImageImageUrl = null;
        com.evtebex.hinow.main.bean.message.InstantImage messageInstantImage = null;
        com.evtebex.hinow.main.db.model.HiNowDbUser customer = null;
        java.lang.String messageContent = null;
        boolean messageInstantImageInstantMessageSendUserRead = false;

        // 0x1bd is the union of picture group 0x115 and read-state group 0x1a9, so the message is
        // read only when one of them needs it.
        if ((dirtyFlags & 0x1bdL) != 0) {
                if ((dirtyFlags & 0x115L) != 0) {
                    if (message != null) {
                        // read message.instantImage
                        messageInstantImage = message.getInstantImage();
                    }
                    // Re-observes slot 2 on the image just read; a null image leaves the slot with
                    // nothing to observe.
                    updateRegistration(2, messageInstantImage);


                    if(messageInstantImage != null) {
                        // read message.instantImage.imageUrl
                        messageInstantImageImageUrl = messageInstantImage.getImageUrl();
                    }
                }
                // Read-state group: message, message property 42, slot-3 object replaced, its
                // property 45, or full invalidation.
                if ((dirtyFlags & 0x1a9L) != 0) {
                    if (message != null) {
                        // read message.content
                        messageContent = message.getContent();
                        // read message.getInstantImage(message.content)
                        messageInstantImageInstantMessage = message.getInstantImage(messageContent);
                    }
                    // Slot 3 is re-registered each pass, because the object is parsed again from
                    // the content and may be a new instance.
                    updateRegistration(3, messageInstantImageInstantMessage);


                    // The read flag stays false when there is no message or the parse gave
                    // nothing. In that case mboundView3 is set to GONE, and only a true flag makes
                    // it VISIBLE.
                    if(messageInstantImageInstantMessage != null) {
                        // read message.getInstantImage(message.content).sendUserRead
                        messageInstantImageInstantMessageSendUserRead = messageInstantImageInstantMessage.isSendUserRead();
                    }

                    if ((dirtyFlags & 0x1a9L) != 0) {
                        if(messageInstantImageInstantMessageSendUserRead) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }

                        // read message.getInstantImage(message.content).sendUserRead ? android.view.View.VISIBLE : android.view.View.GONE
                        messageInstantImageInstantMessageJavaLangObjectNullMessageInstantImageInstantMessageSendUserReadAndroidViewViewGONE = ((messageInstantImageInstantMessageSendUserRead) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }

        // Avatar group: user replaced, user property 49, activity set or full invalidation. The
        // user comes from the account manager, not from the message.
        if ((dirtyFlags & 0x152L) != 0) {
                customer = com.evtebex.hinow.main.manager.AccountManager.getInstance().getCurrentUser();
                // Observes whichever user is current at bind time, so its later changes reach
                // onChangeCustomerUser.
                updateRegistration(1, customer);
                if (customer != null) {
                    customerAvatar = customer.getAvatar();
                }
        }

        if ((dirtyFlags & 0x152L) != 0) {

            com.evtebex.hinow.main.db.model.HiNowDbMessage.loadMessageAvatar(this.avatarView, customerAvatar, activity);
        }
        if ((dirtyFlags & 0x1a9L) != 0) {

            // Applies the VISIBLE or GONE value computed from the read flag.
            this.mboundView3.setVisibility(messageInstantImageInstantMessageJavaLangObjectNullMessageInstantImageInstantMessageSendUserReadAndroidViewViewGONE);
        }
        if ((dirtyFlags & 0x115L) != 0) {

            // With no instant image the loader receives a null URL together with the activity.
            com.evtebex.hinow.main.bean.message.InstantImage.loadInstantBlurImage(this.imageView, messageInstantImageImageUrl, activity);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
