package com.evtebex.hinow.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.hinow.mobile.R;

/**
 * Binds one received instant-video row. Two status icons share one read flag: mboundView3 is shown
 * when unread and mboundView4 when read, so exactly one is visible.
 */
public class ItemReceiveInstantVideoBindingImpl extends ItemReceiveInstantVideoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // header_time_tv has no binding expression and fills slot 5 of the six-slot bindings
        // array.
        sViewsWithIds.put(R.id.header_time_tv, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;

    public ItemReceiveInstantVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 must exceed the highest slot index used below, which is 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemReceiveInstantVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots: 0 for the message, 1 for the object from
        // getInstantVideo(content), 2 for the message's getInstantVideo().
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            );
        // mapBindings found these views by their binding tags. The tags are cleared once each view
        // is captured.
        this.avatarImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.thumbnailImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 7 (0x80) sits in every mask (0x99, 0x8d, 0xe3), so setting only this bit
                // rebinds all views.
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
        boolean variableSet = true;
        // Ids 2 and 3 match the ids sent by notifyPropertyChanged in the setters. Other ids return
        // false.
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
        // Moves the listener from the previous message to this one before storing it.
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setActivity(@Nullable android.app.Activity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 1 is the object registered from getInstantVideo(content), and slot 2 the one from
        // getInstantVideo(). Each handler sets the flags for its own slot.
        switch (localFieldId) {
            case 0 :
                return onMessageChanged((com.evtebex.hinow.main.db.model.HiNowDbMessage) object, fieldId);
            case 1 :
                return onVideoMessageChanged((com.evtebex.hinow.main.bean.message.InstantVideo) object, fieldId);
            case 2 :
                return onInstantVideoChanged((com.evtebex.hinow.main.bean.message.InstantVideo) object, fieldId);
        }
        return false;
    }
    private boolean onMessageChanged(com.evtebex.hinow.main.db.model.HiNowDbMessage Message, int fieldId) {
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
    private boolean onVideoMessageChanged(com.evtebex.hinow.main.bean.message.InstantVideo InstantMessage, int fieldId) {
        // Field 13 marks receiveUserRead (flag 6), which is read only inside the 0xe3 block.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
    private boolean onInstantVideoChanged(com.evtebex.hinow.main.bean.message.InstantVideo InstantVideo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so changes made while binding are kept for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evtebex.hinow.main.db.model.HiNowDbMessage Message = mMessage;
        java.lang.String instantVideoVideoUrl = null;
        java.lang.String messageSendUserAvatar = null;
        com.evtebex.hinow.main.bean.message.InstantVideo videoMessage = null;
        int secondaryStatusImageVISIBLEGONEVISIBLE = 0;
        android.app.Activity activity = mActivity;
        com.evtebex.hinow.main.bean.message.InstantMessage InstantVideo = null;
        boolean instantMessageReceiveUserRead = false;
        java.lang.String messageContent = null;
        int primaryStatusImageVISIBLEGONEVISIBLE = 0;

        // 0xff covers flags 0 to 7. Nothing is read when none of them is set.
        if ((dirtyFlags & 0xffL) != 0) {

            if ((dirtyFlags & 0x99L) != 0) {

                    if (Message != null) {
                        // read Message.sendUserAvatar
                        messageSendUserAvatar = Message.getSendUserAvatar();
                    }
            }
            // 0x8d covers Message, videoMessage, activity and the full-rebind bit. These are the
            // inputs of the thumbnail loader.
            if ((dirtyFlags & 0x8dL) != 0) {

                    if (Message != null) {
                        // read Message.instantVideo
                        videoMessage = Message.getInstantVideo();
                    }
                    // Registered even when null, so a listener on a previous video object is
                    // dropped.
                    updateRegistration(2, videoMessage);


                    if (videoMessage != null) {
                        // read InstantVideo.videoUrl
                        instantVideoVideoUrl = videoMessage.getVideoUrl();
                    }
            }
            // 0xe3 covers Message, InstantVideo, content, receiveUserRead and the full-rebind bit.
            // Activity is left out because visibility does not use it.
            if ((dirtyFlags & 0xe3L) != 0) {

                    if (Message != null) {
                        // read Message.content
                        messageContent = Message.getContent();
                        // read Message.getInstantVideo(Message.content)
                        InstantVideo = Message.getInstantVideo(messageContent);
                    }
                    // Slot 1 tracks the object from getInstantVideo(content). Its field 13 drives
                    // receiveUserRead.
                    updateRegistration(1, InstantVideo);


                    if (InstantVideo != null) {
                        // read InstantMessage.receiveUserRead
                        instantMessageReceiveUserRead = InstantVideo.isReceiveUserRead();
                    }
                if((dirtyFlags & 0xe3L) != 0) {
                    if(instantMessageReceiveUserRead) {
                            dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                    }
                }
                    // read InstantMessage.receiveUserRead ? View.VISIBLE : View.GONE
                    secondaryStatusImageVISIBLEGONEVISIBLE = ((instantMessageReceiveUserRead) ? (View.VISIBLE) : (View.GONE));
                    // read InstantMessage.receiveUserRead ? View.GONE : View.VISIBLE
                    primaryStatusImageVISIBLEGONEVISIBLE = ((instantMessageReceiveUserRead) ? (View.GONE) : (View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0x99L) != 0) {

            com.evtebex.hinow.main.db.model.HiNowDbMessage.loadMessageAvatar(this.avatarImage, messageSendUserAvatar, activity);
        }
        // Example: read gives mboundView3 GONE and mboundView4 VISIBLE. Unread, including a null
        // message, gives the reverse.
        if ((dirtyFlags & 0xe3L) != 0) {

            this.mboundView3.setVisibility(primaryStatusImageVISIBLEGONEVISIBLE);
            this.mboundView4.setVisibility(secondaryStatusImageVISIBLEGONEVISIBLE);
        }
        if ((dirtyFlags & 0x8dL) != 0) {

            com.evtebex.hinow.main.bean.message.InstantVideo.loadInstantVideo(this.thumbnailImage, instantVideoVideoUrl, activity);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Message
        flag 1 (0x2L): InstantVideo
        flag 2 (0x4L): videoMessage
        flag 3 (0x8L): activity
        flag 4 (0x10L): Message.sendUserAvatar
        flag 5 (0x20L): Message.content
        flag 6 (0x40L): InstantMessage.receiveUserRead
        flag 7 (0x80L): null
        flag 8 (0x100L): InstantMessage.receiveUserRead ? View.GONE : View.VISIBLE
        flag 9 (0x200L): InstantMessage.receiveUserRead ? View.GONE : View.VISIBLE
        flag 10 (0x400L): InstantMessage.receiveUserRead ? View.VISIBLE : View.GONE
        flag 11 (0x800L): InstantMessage.receiveUserRead ? View.VISIBLE : View.GONE
    flag mapping end*/
}
