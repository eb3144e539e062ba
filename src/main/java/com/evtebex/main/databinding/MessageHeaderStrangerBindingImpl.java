package com.evtebex.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evtebex.base.util.DateFormatter;

import tv.hinow.mobile.R;

import bindingadapter.HtmlTextSetter;

/**
 * Binds the newest stranger's HiNowDbChatUser to the stranger header row: the time and content of
 * its last message. It also observes that last message, so the row follows changes to either.
 */
public class MessageHeaderStrangerBindingImpl extends MessageHeaderStrangerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.avatar_view, 3);
        sViewsWithIds.put(R.id.content_layout, 4);
        sViewsWithIds.put(R.id.title_text, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MessageHeaderStrangerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, 0 through 5. Slots 3 to 5 are found by id, the rest by tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MessageHeaderStrangerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: slot 0 is the chat user and slot 1 is its current last
        // message.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.messageText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit. It lies inside every mask used below (0xf, 0xb,
                // 0x9), so all views are rebound.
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
        if (54 == variableId) {
            setChatUser((com.evtebex.main.db.model.HiNowDbChatUser) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChatUser(@Nullable com.evtebex.main.db.model.HiNowDbChatUser ChatUser) {
        updateRegistration(0, ChatUser);
        this.mChatUser = ChatUser;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeChatUser((com.evtebex.main.db.model.HiNowDbChatUser) object, fieldId);
            case 1 :
                return onChangeChatUserLastMessage((com.evtebex.main.db.model.HiNowDbMessage) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 27 sets 0x2, which re-reads the last message for the time and content.
     */
    private boolean onChangeChatUser(com.evtebex.main.db.model.HiNowDbChatUser ChatUser, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field id 0 sets 0x2, so the time and content are redone. Field id 33 sets 0x4, which only
     * mask 0xf covers, so only the message content changes.
     */
    private boolean onChangeChatUserLastMessage(com.evtebex.main.db.model.HiNowDbMessage ChatUserLastMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 33) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        long chatUserLastMessageCreatedTime = 0;
        boolean chatUserEqualsNullChatUserNullDataBinding = false;
        int chatUserEqualsNullChatUserNullDataBinding1 = 0;
        java.lang.String chatUserLastMessageParseContent = null;
        com.evtebex.main.db.model.HiNowDbChatUser chatUser = mChatUser;
        java.lang.String timeDateFormatterFormatRelativeChatUserLastMessageCreatedTime = null;
        com.evtebex.main.db.model.HiNowDbMessage chatUserLastMessage = null;
        java.lang.String messageContent = null;

        if ((dirtyFlags & 0xfL) != 0) {


                if (chatUser != null) {
                    // read chatUser.lastMessage
                    chatUserLastMessage = chatUser.getLastMessage();
                }
                // Slot 1 is re-pointed at the current last message here, so its changes reach
                // onChangeChatUserLastMessage.
                updateRegistration(1, chatUserLastMessage);


                if (chatUserLastMessage != null) {
                    // read chatUser.lastMessage.createdTime
                    chatUserLastMessageCreatedTime = chatUserLastMessage.getCreatedTime();
                    // read chatUser.lastMessage.parseContent
                    chatUserLastMessageParseContent = chatUserLastMessage.getParseContent();
                }
                // read DateFormatter.formatRelative(chatUser.lastMessage.createdTime)
                timeDateFormatterFormatRelativeChatUserLastMessageCreatedTime = DateFormatter.formatRelative(chatUserLastMessageCreatedTime);


                // read (chatUser) == (null)
                chatUserEqualsNullChatUserNullDataBinding = (chatUser) == (null);
                // read (chatUser) == (null) ? View.GONE : View.VISIBLE
                chatUserEqualsNullChatUserNullDataBinding1 = ((chatUserEqualsNullChatUserNullDataBinding) ? (View.GONE) : (View.VISIBLE));
                // read (chatUser) == (null) ? @string/message_empty : chatUser.lastMessage.parseContent
                messageContent = ((chatUserEqualsNullChatUserNullDataBinding) ? (messageText.getResources().getString(R.string.message_empty)) : (chatUserLastMessageParseContent));
        }
        // A null user shows message_empty, otherwise the last message's parseContent.
        if ((dirtyFlags & 0xfL) != 0) {

            HtmlTextSetter.setHtmlText(this.messageText, messageContent);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            TextViewBindingAdapter.setText(this.timeText, timeDateFormatterFormatRelativeChatUserLastMessageCreatedTime);
        }
        // The time is hidden only for a null user.
        if ((dirtyFlags & 0x9L) != 0) {

            this.timeText.setVisibility(chatUserEqualsNullChatUserNullDataBinding1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
