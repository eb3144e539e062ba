/*
 * Binds one sent instant-video chat row: the current account user's avatar, a thumbnail loaded
 * from the message's instant video, and a pair of images that switch with the read flag of the
 * object parsed from the message content. Setters and callbacks set bits in one dirty mask and
 * request a rebind, and executeBindings takes and clears it under the lock, refreshing only
 * matching groups. Observed slots: 0 message, 1 content-derived object, 2 current user, 3 instant
 * video. This numbering differs from the picture row's.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.hinow.mobile.R;

/**
 * Dirty bits: 0x1 message, 0x2 slot-1 object replaced, 0x4 user replaced, 0x8 video replaced, 0x10
 * activity, 0x20 message property 42, 0x40 slot-1 property 45, 0x80 user property 49, 0x100 full
 * invalidation.
 */
public class ItemSendInstantVideoBindingImpl extends ItemSendInstantVideoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The header time view is found by id into slot 5, after the tagged slots 0 to 4.
        sViewsWithIds.put(R.id.header_time_tv, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Visible while the read flag is false and hidden once it is true.
     */
    @NonNull
    private final android.widget.ImageView mboundView3;
    /**
     * Visible only while the read flag is true, the opposite of mboundView3.
     */
    @NonNull
    private final android.widget.ImageView mboundView4;

    /**
     * Slots 0 to 5 are filled, so the array holds 6 entries.
     */
    public ItemSendInstantVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * The count 4 matches the observable slots 0 to 3 in onFieldChange.
     */
    private ItemSendInstantVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            );
        // Tagged views have their binding tags cleared once captured; the id-mapped header view
        // keeps its own.
        this.avatarView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.videoThumbView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the mask to 0x100, which every group mask contains, so the next pass rebinds the whole
     * row.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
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

    /**
     * Id 2 is the message and id 3 is the activity; other ids return false and leave the binding
     * unchanged.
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
     * Re-registers slot 0 on the new message. Bit 0x1 dirties both the thumbnail group and the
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
     * Bit 0x10 reruns only the avatar and thumbnail loaders, the two that take the activity.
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
     * Routes slot changes to their handlers; slot 1 is the content-derived object, slot 2 the
     * user, slot 3 the video.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((com.evtebex.hinow.main.db.model.HiNowDbMessage) object, fieldId);
            case 1 :
                return onChangeMessageInstantImageInstantMessage((com.evtebex.hinow.main.bean.message.InstantVideo) object, fieldId);
            case 2 :
                return onChangeCustomerUser((com.evtebex.hinow.main.db.model.HiNowDbUser) object, fieldId);
            case 3 :
                return onChangeInstantImageInstantVideo((com.evtebex.hinow.main.bean.message.InstantVideo) object, fieldId);
        }
        return false;
    }
    /**
     * Property 42 sets 0x20, which is only in read-state group 0x163, so the thumbnail is not
     * reloaded.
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
     * A whole-object change sets 0x2 and property 45 sets 0x40. Both fall only in read-state group
     * 0x163.
     */
    private boolean onChangeMessageInstantImageInstantMessage(com.evtebex.hinow.main.bean.message.InstantVideo MessageInstantImageInstantMessage, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 45: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Both bits belong only to avatar group 0x194.
     */
    private boolean onChangeCustomerUser(com.evtebex.hinow.main.db.model.HiNowDbUser CustomerUser, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 49: {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Only a whole-object change of the video dirties the row; bit 0x8 is in thumbnail group
     * 0x119.
     */
    private boolean onChangeInstantImageInstantVideo(com.evtebex.hinow.main.bean.message.InstantVideo InstantImageInstantVideo, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Worked example: a mask of 0x40 (slot-1 property 45) matches only 0x163. The read flag is
     * reread and the two indicator images swap, while the avatar and thumbnail are left alone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so changes made during binding start another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evtebex.hinow.main.bean.message.InstantVideo messageInstantImage = null;
        int messageJavaLangObjectNullMessageInstantVideoMessageSendUserReadAndroidViewViewGONE = 0;
        com.evtebex.hinow.main.db.model.HiNowDbMessage message = mMessage;
        int messageJavaLangObjectNullMessageInstantImageInstantMessageSendUserReadAndroidViewViewGONE = 0;
        com.evtebex.hinow.main.bean.message.InstantMessage messageInstantImageInstantMessage = null;
        android.app.Activity activity = mActivity;
        java.lang.String messageInstantImageVideoUrl = null;
        java.lang.String messageContent = null;
        boolean messageInstantImageInstantMessageSendUserRead = false;
        java.lang.String customerAvatar = null;

        // 0x17b is the union of thumbnail group 0x119 and read-state group 0x163.
        if ((dirtyFlags & 0x17bL) != 0) {
                if ((dirtyFlags & 0x119L) != 0) {
                    if (message != null) {
                        // read message.instantVideo
                        messageInstantImage = message.getInstantVideo();
                    }
                    // Re-observes slot 3 on the video just read, or on nothing when the message
                    // has none.
                    updateRegistration(3, messageInstantImage);


                    if(messageInstantImage != null) {
                        // read message.instantVideo.videoUrl
                        messageInstantImageVideoUrl = messageInstantImage.getVideoUrl();
                    }
                }
                // Read-state group: message, property 42, slot-1 object replaced, its property 45,
                // or full invalidation.
                if ((dirtyFlags & 0x163L) != 0) {
                    if (message != null) {
                        // read message.content
                        messageContent = message.getContent();
                        // read message.getInstantVideo(message.content)
                        messageInstantImageInstantMessage = message.getInstantVideo(messageContent);
                    }
                    // Slot 1 is re-registered each pass, because the object is parsed again from
                    // the content and may be a new instance.
                    updateRegistration(1, messageInstantImageInstantMessage);


                    // The read flag stays false when there is no message or the parse gave
                    // nothing.
                    if(messageInstantImageInstantMessage != null) {
                        // read message.getInstantVideo(message.content).sendUserRead
                        messageInstantImageInstantMessageSendUserRead = messageInstantImageInstantMessage.isSendUserRead();
                    }

                    if ((dirtyFlags & 0x163L) != 0) {
                        if(messageInstantImageInstantMessageSendUserRead) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }
                    if ((dirtyFlags & 0x163L) != 0) {
                        if(messageInstantImageInstantMessageSendUserRead) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }

                        // read sendUserRead ? android.view.View.VISIBLE : android.view.View.GONE
                        messageJavaLangObjectNullMessageInstantImageInstantMessageSendUserReadAndroidViewViewGONE = ((messageInstantImageInstantMessageSendUserRead) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read sendUserRead ? android.view.View.GONE : android.view.View.VISIBLE
                        messageJavaLangObjectNullMessageInstantVideoMessageSendUserReadAndroidViewViewGONE = ((messageInstantImageInstantMessageSendUserRead) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
        }

        // Exactly one indicator is shown. A read flag of true gives mboundView3 GONE and
        // mboundView4 VISIBLE; false or no object gives the reverse.
        if ((dirtyFlags & 0x163L) != 0) {

            this.mboundView3.setVisibility(messageJavaLangObjectNullMessageInstantVideoMessageSendUserReadAndroidViewViewGONE);
            this.mboundView4.setVisibility(messageJavaLangObjectNullMessageInstantImageInstantMessageSendUserReadAndroidViewViewGONE);
        }

        // Avatar group: user replaced, user property 49, activity set or full invalidation. The
        // user comes from the account manager.
        if ((dirtyFlags & 0x194L) != 0) {
                com.evtebex.hinow.main.db.model.HiNowDbUser customer = com.evtebex.hinow.main.manager.AccountManager.getInstance().getCurrentUser();
                // Observes the user current at bind time so that its later changes reach
                // onChangeCustomerUser.
                updateRegistration(2, customer);
                if (customer != null) {
                    customerAvatar = customer.getAvatar();
                }
        }

        if ((dirtyFlags & 0x194L) != 0) {

            // With no current user the loader receives a null avatar.
            com.evtebex.hinow.main.db.model.HiNowDbMessage.loadMessageAvatar(this.avatarView, customerAvatar, activity);
        }
        if ((dirtyFlags & 0x119L) != 0) {

            // With no instant video the loader receives a null URL together with the activity.
            com.evtebex.hinow.main.bean.message.InstantVideo.loadInstantVideo(this.videoThumbView, messageInstantImageVideoUrl, activity);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
