/*
 * Binds the sent chat-status row in its right-to-left variant. It uses the same message and
 * host-activity variables, the same two observed objects and the same dirty bits as the other
 * variant: 0x1 message, 0x2 user, 0x4 host activity, 0x8 user avatar and 0x10 full refresh.
 * executeBindings takes a snapshot of the bits, clears them and writes only the views whose mask
 * overlaps. The one visible difference is that the chat-type icon is taken from the black voice
 * and video drawables instead of the white ones.
 */
package com.evtebex.hinow.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evtebex.hinow.main.manager.AccountManager;

import tv.hinow.mobile.R;

public class ItemSendChatStatusBindingLdrtlImpl extends ItemSendChatStatusBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 4 and 5 hold the two views without bindings after the bound views in slots 0 to 3,
        // which is why 6 slots are mapped.
        sViewsWithIds.put(R.id.chat_staus_layout, 4);
        sViewsWithIds.put(R.id.header_time_tv, 5);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemSendChatStatusBindingLdrtlImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemSendChatStatusBindingLdrtlImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed locals: slot 0 holds the message and slot 1 holds the current user from
        // AccountManager.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.avatarView.setTag(null);
        this.chatTypeIcon.setTag(null);
        this.contentView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs invalidateAll last, after every view field is assigned, because the first rebind it
        // schedules writes to those views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x10 is enough because every view mask in executeBindings includes
                // it.
                mDirtyFlags = 0x10L;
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
        // 2: message, 3: host activity
        if (2 == variableId) {
            setMessage((com.evtebex.hinow.main.db.model.HiNowDbMessage) variable);
        }
        else if (3 == variableId) {
            setHostActivity((android.app.Activity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(@Nullable com.evtebex.hinow.main.db.model.HiNowDbMessage Message) {
        // Observes the new message in slot 0 before storing it, so later changes to it reach
        // onChangeMessage.
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setHostActivity(@Nullable android.app.Activity HostActivity) {
        // The activity is stored without an observer; only bit 0x4 marks the change, and that bit
        // feeds the avatar mask 0x1e.
        this.mHostActivity = HostActivity;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((com.evtebex.hinow.main.db.model.HiNowDbMessage) object, fieldId);
            case 1 :
                return onChangeUser((com.evtebex.hinow.main.db.model.HiNowDbUser) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessage(com.evtebex.hinow.main.db.model.HiNowDbMessage Message, int fieldId) {
        // Only a whole-object change (field id 0) sets a bit; a change to a single message field
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-user change sets 0x2 and an avatar change (49) sets 0x8; both fall within mask 0x1e
     * and reload the avatar.
     */
    private boolean onChangeUser(com.evtebex.hinow.main.db.model.HiNowDbUser User, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // avatar changed
        else if (fieldId == 49) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the snapshot and clears it under the lock, so changes made while views are
            // written set fresh bits and trigger another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evtebex.hinow.main.db.model.HiNowDbMessage message = mMessage;
        android.app.Activity hostActivity = mHostActivity;
        com.evtebex.hinow.main.bean.message.ChatStatusMessage messageChatStatusMessage = null;
        java.lang.String currentUserAvatar = null;
        com.evtebex.hinow.main.db.model.HiNowDbUser currentUser = null;
        AccountManager accountManager = null;
        boolean messageChatStatusMessageVoiceChat = false;
        java.lang.String messageChatStatusMessageGetContentTrue = null;
        android.graphics.drawable.Drawable chatTypeIconAndroidGraphicsDrawableIconVideoChatBlackChatTypeIconAndroidGraphicsDrawableIconVoiceChatBlack = null;

        // Mask 0x11 is message (0x1) or full refresh (0x10).
        if ((dirtyFlags & 0x11L) != 0) {

                if (message != null) {
                    // read message.chatStatusMessage
                    messageChatStatusMessage = message.getChatStatusMessage();
                }
            // With a null message or no chat-status part, voiceChat stays false and the text null,
            // so the black video icon is shown with null text.
            if (messageChatStatusMessage != null) {
                // read message.chatStatusMessage.voiceChat
                messageChatStatusMessageVoiceChat = messageChatStatusMessage.isVoiceChat();
                // read message.chatStatusMessage.getContent(true)
                messageChatStatusMessageGetContentTrue = messageChatStatusMessage.getContent(true);
            }
            if((dirtyFlags & 0x11L) != 0) {
                if(messageChatStatusMessageVoiceChat) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read message.chatStatusMessage.voiceChat ? @drawable/ic_voice_chat_black : @drawable/ic_video_chat_black
                chatTypeIconAndroidGraphicsDrawableIconVideoChatBlackChatTypeIconAndroidGraphicsDrawableIconVoiceChatBlack = messageChatStatusMessageVoiceChat ? (ViewDataBinding.getDrawableFromResource(chatTypeIcon, R.drawable.ic_voice_chat_black)) : (ViewDataBinding.getDrawableFromResource(chatTypeIcon, R.drawable.ic_video_chat_black));
        }
        // Mask 0x1e is user (0x2), host activity (0x4), avatar (0x8) or full refresh; a new
        // message alone leaves the avatar as it is.
        if ((dirtyFlags & 0x1eL) != 0) {

                // read AccountManager.getInstance()
                accountManager = AccountManager.getInstance();


                // read AccountManager.getInstance().getCurrentUser()
                currentUser = accountManager.getCurrentUser();
            // Moves slot 1 to the user AccountManager returns at this moment, so avatar changes of
            // that user mark the row dirty.
            updateRegistration(1, currentUser);


            if (currentUser != null) {
                // read the current user's avatar
                currentUserAvatar = currentUser.getAvatar();
            }
        }
        if ((dirtyFlags & 0x1eL) != 0) {

            // For example, an avatar change sets 0x8, and 0x8 & 0x1e is nonzero, so the avatar is
            // reloaded; currentUserAvatar is null when there is no current user.
            com.evtebex.hinow.main.db.model.HiNowDbMessage.loadMessageAvatar(this.avatarView, currentUserAvatar, hostActivity);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // The icon and the text share mask 0x11, so a message change updates both in the same
            // pass.
            ImageViewBindingAdapter.setImageDrawable(this.chatTypeIcon, chatTypeIconAndroidGraphicsDrawableIconVideoChatBlackChatTypeIconAndroidGraphicsDrawableIconVoiceChatBlack);
            TextViewBindingAdapter.setText(this.contentView, messageChatStatusMessageGetContentTrue);
        }
    }


    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
