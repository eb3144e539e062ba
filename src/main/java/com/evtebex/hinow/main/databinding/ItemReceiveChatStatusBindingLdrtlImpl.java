/*
 * Binds a received chat-status message and an activity to the Ldrtl item layout, showing the
 * sender avatar, a white voice or video icon and the status text. mDirtyFlags is shared by the
 * setters, the field-change callback and executeBindings, and every write to it is made under the
 * object lock. Each change sets a bit and requests a rebind, and the binding pass then refreshes
 * only the covered views. invalidateAll runs at the end of construction with bit 0x8, which both
 * view masks contain.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.hinow.mobile.R;

public class ItemReceiveChatStatusBindingLdrtlImpl extends ItemReceiveChatStatusBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludedLayouts =null;
    @Nullable
    private static final android.util.SparseIntArray sViewIdMap;
    static {
        // Slots 4 and 5 receive the header time view and the status layout by id; the remaining
        // slots come from layout tags.
        sViewIdMap = new android.util.SparseIntArray();
        sViewIdMap.put(R.id.header_time_tv, 4);
        sViewIdMap.put(R.id.chat_status_layout, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemReceiveChatStatusBindingLdrtlImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludedLayouts, sViewIdMap));
    }
    private ItemReceiveChatStatusBindingLdrtlImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed, for the message. Views from slots 1, 2, 5, 3 and 4 are
        // handed to the base class in its parameter order.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Each bound view's tag is cleared after mapBindings has collected it.
        this.avatarView.setTag(null);
        this.statusIconView.setTag(null);
        this.statusTextView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // After setRootTag records the binding on the root view, invalidateAll overwrites the
        // all-ones initial mask with 0x8 and requests the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting instead of OR-ing is harmless here, because 0x8 alone passes both
                // the 0xf and 0x9 tests.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work is any bit that executeBindings has not yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable ids: 2 = message, 3 = activity
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 2 routes to setMessage and id 3 to setActivity. Unknown ids give false, and a
        // mismatched type fails at the cast.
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
        // Registers the message under local slot 0, so its property changes come back through
        // onFieldChange.
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        // Bit 0x1 belongs to both masks, so a new message refreshes every bound view.
        super.requestRebind();
    }
    public void setActivity(@Nullable android.app.Activity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x2 belongs only to mask 0xf, so only the avatar is reloaded.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so other slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((com.evtebex.hinow.main.db.model.HiNowDbMessage) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 marks the whole message with 0x1; field id 33 marks 0x4, which the 0x9 test
     * excludes, so the icon and text keep their values.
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
        // Unmatched field ids return false, and the base class then schedules no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the mask in one locked step keeps bits that arrive during the pass
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean messageChatStatusMessageVoiceChat = false;
        java.lang.String messageSendUserAvatar = null;
        // The fields are copied once, so every getter call below sees the same message and
        // activity.
        com.evtebex.hinow.main.db.model.HiNowDbMessage message = mMessage;
        com.evtebex.hinow.main.bean.message.ChatStatusMessage messageChatStatusMessage = null;
        java.lang.String messageChatStatusMessageContent = null;
        android.app.Activity activity = mActivity;
        android.graphics.drawable.Drawable statusIconViewAndroidDrawableIcVoiceChatWhiteStatusIconViewAndroidDrawableIcVideoChatWhite = null;

        // Any of bits 0 to 3 triggers a fresh read of the avatar URL; a null message yields a null
        // URL.
        if ((dirtyFlags & 0xfL) != 0) {



                if (message != null) {
                    // read message.sendUserAvatar
                    messageSendUserAvatar = message.getSendUserAvatar();
                }
            // Only the message bit or the invalidate bit recomputes the icon and the text.
            if ((dirtyFlags & 0x9L) != 0) {

                    if (message != null) {
                        // read message.chatStatusMessage
                        messageChatStatusMessage = message.getChatStatusMessage();
                    }
                // A null message or status part leaves voiceChat false and the text null.
                if (messageChatStatusMessage != null) {
                    // read message.chatStatusMessage.voiceChat
                    messageChatStatusMessageVoiceChat = messageChatStatusMessage.isVoiceChat();
                    // read message.chatStatusMessage.getContent(true)
                    messageChatStatusMessageContent = messageChatStatusMessage.getContent(true);
                }
                // Example: voiceChat true selects ic_voice_chat_white; false selects
                // ic_video_chat_white, which is also used when no status part is present.
                if((dirtyFlags & 0x9L) != 0) {
                    if(messageChatStatusMessageVoiceChat) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read message.chatStatusMessage.voiceChat ? @drawable/ic_voice_chat_white : @drawable/ic_video_chat_white
                statusIconViewAndroidDrawableIcVoiceChatWhiteStatusIconViewAndroidDrawableIcVideoChatWhite = messageChatStatusMessageVoiceChat ? getDrawableFromResource(statusIconView, R.drawable.ic_voice_chat_white) : getDrawableFromResource(statusIconView, R.drawable.ic_video_chat_white);
            }
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // The avatar load receives the current activity, which may still be null if
            // setActivity has not run.
            com.evtebex.hinow.main.db.model.HiNowDbMessage.loadMessageAvatar(this.avatarView, messageSendUserAvatar, activity);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // The icon and text share one test, so both always reflect the same snapshot.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.statusIconView, statusIconViewAndroidDrawableIcVoiceChatWhiteStatusIconViewAndroidDrawableIcVideoChatWhite);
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
        flag 4 (0x10L): message.chatStatusMessage.voiceChat ? @drawable/ic_voice_chat_white : @drawable/ic_video_chat_white
        flag 5 (0x20L): message.chatStatusMessage.voiceChat ? @drawable/ic_voice_chat_white : @drawable/ic_video_chat_white
    flag mapping end*/
}
