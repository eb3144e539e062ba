/*
 * Binds a received chat-status message and an activity to an item layout, showing the sender
 * avatar, a voice or video icon and a status text. The setters and observed message changes set
 * bits in mDirtyFlags under the lock and request a rebind. executeBindings takes and clears those
 * bits and updates only the views they touch. Construction ends with invalidateAll, which sets bit
 * 0x8, found in both view masks, so the first pass writes every view.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.hinow.mobile.R;

public class ItemReceiveChatStatusBindingImpl extends ItemReceiveChatStatusBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludedLayouts =null;
    @Nullable
    private static final android.util.SparseIntArray sViewIdMap;
    static {
        // The header time view takes slot 4 and the status layout takes slot 5 by id, out of the
        // six slots that mapBindings fills.
        sViewIdMap = new android.util.SparseIntArray();
        sViewIdMap.put(R.id.header_time_tv, 4);
        sViewIdMap.put(R.id.chat_status_layout, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemReceiveChatStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludedLayouts, sViewIdMap));
    }
    private ItemReceiveChatStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field is used, for the message. Slots 1 to 3 hold the avatar, icon
        // and text views, and slots 4 and 5 come from the id map.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Each bound view's tag is reset to null after mapBindings has put it in its slot.
        this.avatarView.setTag(null);
        this.statusIconView.setTag(null);
        this.statusTextView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag records this binding on the root view; invalidateAll then replaces the
        // initializer's all-ones mask with 0x8.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The plain assignment drops other bits, which is harmless because 0x8 passes both
                // tests in executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit set by a setter, a field change or invalidateAll is still
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable ids: 2 = message, 3 = activity
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 2 is the message and id 3 the activity. Other ids return false, and a value of the
        // wrong class throws ClassCastException at the cast.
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
        // The message is observed in local slot 0, so its property changes reach onFieldChange.
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        // Bit 0x1 is inside both 0xf and 0x9, so a new message updates the avatar, the icon and
        // the text.
        super.requestRebind();
    }
    public void setActivity(@Nullable android.app.Activity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x2 is only inside 0xf, so a new activity reloads just the avatar.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered; any other slot is reported as unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((com.evtebex.hinow.main.db.model.HiNowDbMessage) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 sets 0x1 and field id 33 sets 0x4. Bit 0x4 only passes the 0xf test, so it
     * reloads the avatar alone; true asks the caller for a rebind.
     */
    private boolean onChangeMessage(com.evtebex.hinow.main.db.model.HiNowDbMessage Message, int fieldId) {
        // field id 0: the whole message changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // field id 33: refreshes the avatar binding
        else if (fieldId == 33) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Any other field id, including those that other item types observe, changes nothing here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and zeroed under the lock, so bits set while binding runs carry over
        // to the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean messageChatStatusMessageVoiceChat = false;
        java.lang.String messageSendUserAvatar = null;
        // The message and activity are captured in locals once for the whole pass.
        com.evtebex.hinow.main.db.model.HiNowDbMessage message = mMessage;
        com.evtebex.hinow.main.bean.message.ChatStatusMessage messageChatStatusMessage = null;
        java.lang.String messageChatStatusMessageContent = null;
        android.app.Activity activity = mActivity;
        android.graphics.drawable.Drawable statusIconViewAndroidDrawableIcVoiceChatBlackStatusIconViewAndroidDrawableIcVideoChatBlack = null;

        // 0xf covers bits 0 to 3, so any pending change reads the avatar URL.
        if ((dirtyFlags & 0xfL) != 0) {



                if (message != null) {
                    // read message.sendUserAvatar
                    messageSendUserAvatar = message.getSendUserAvatar();
                }
            // 0x9 is the message bit plus the invalidate bit; activity and avatar-only changes
            // skip the status icon and text.
            if ((dirtyFlags & 0x9L) != 0) {

                    if (message != null) {
                        // read message.chatStatusMessage
                        messageChatStatusMessage = message.getChatStatusMessage();
                    }
                // With a null message or a null status part, voiceChat stays false and the content
                // stays null.
                if (messageChatStatusMessage != null) {
                    // read message.chatStatusMessage.voiceChat
                    messageChatStatusMessageVoiceChat = messageChatStatusMessage.isVoiceChat();
                    // read message.chatStatusMessage.getContent(true)
                    messageChatStatusMessageContent = messageChatStatusMessage.getContent(true);
                }
                // Example: voiceChat true picks ic_voice_chat_black, while false, including the
                // null case above, picks ic_video_chat_black.
                if((dirtyFlags & 0x9L) != 0) {
                    if(messageChatStatusMessageVoiceChat) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read message.chatStatusMessage.voiceChat ? @drawable/ic_voice_chat_black : @drawable/ic_video_chat_black
                statusIconViewAndroidDrawableIcVoiceChatBlackStatusIconViewAndroidDrawableIcVideoChatBlack = messageChatStatusMessageVoiceChat ? getDrawableFromResource(statusIconView, R.drawable.ic_voice_chat_black) : getDrawableFromResource(statusIconView, R.drawable.ic_video_chat_black);
            }
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // The avatar is loaded with the current activity, which is null until setActivity is
            // called.
            com.evtebex.hinow.main.db.model.HiNowDbMessage.loadMessageAvatar(this.avatarView, messageSendUserAvatar, activity);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // The icon and text are written together under the same 0x9 test, so they always come
            // from the same message snapshot.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.statusIconView, statusIconViewAndroidDrawableIcVoiceChatBlackStatusIconViewAndroidDrawableIcVideoChatBlack);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusTextView, messageChatStatusMessageContent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): activity
        flag 2 (0x4L): message.sendUserAvatar
        flag 3 (0x8L): null
        flag 4 (0x10L): message.chatStatusMessage.voiceChat ? @drawable/ic_voice_chat_black : @drawable/ic_video_chat_black
        flag 5 (0x20L): message.chatStatusMessage.voiceChat ? @drawable/ic_voice_chat_black : @drawable/ic_video_chat_black
    flag mapping end*/
}
