package com.evtebex.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evtebex.base.util.DateFormatter;

import tv.hinow.mobile.R;

import bindingadapter.HtmlTextSetter;

/**
 * Binds a HiNowDbChatUser to the notification row. It also observes that user's last message, so
 * the time and content follow changes to either object.
 */
public class MessageHeaderNotificationBindingImpl extends MessageHeaderNotificationBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.notification_iv, 4);
        sViewsWithIds.put(R.id.content_layout, 5);
        sViewsWithIds.put(R.id.title_tv, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MessageHeaderNotificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, 0 through 6. Slots 4 to 6 are found by id, the rest by tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MessageHeaderNotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: slot 0 is the chat user and slot 1 is its current last
        // message.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        this.messageText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.unreadBadge.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit. It lies inside every mask used below (0x1f, 0x13,
                // 0x11, 0x1b, 0x15), so all views are rebound.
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
        if (31 == variableId) {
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
        notifyPropertyChanged(31);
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
     * Field id 59 sets 0x4, which only mask 0x15 covers, so just the unread badge is redone. Field
     * id 27 sets 0x2, which re-reads the last message for the time and content.
     */
    private boolean onChangeChatUser(com.evtebex.main.db.model.HiNowDbChatUser ChatUser, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 59) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
     * Field id 0 sets 0x2, so the time and content are redone. Field id 33 sets 0x8, which only
     * mask 0x1b covers, so only the message content changes.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        long chatUserLastMessageCreatedTime = 0;
        boolean chatUserEqualsNullChatUserNullDataBinding = false;
        boolean chatUserUnreadCountGreaterThan99 = false;
        boolean chatUserUnreadCountEqualsZero = false;
        boolean unreadBadgeHidden = true;
        int chatUserEqualsNullChatUserNullDataBinding1 = 0;
        java.lang.String chatUserLastMessageParseContent = null;
        com.evtebex.main.db.model.HiNowDbChatUser chatUser = mChatUser;
        java.lang.String stringValueOfChatUserUnreadCount = null;
        java.lang.String timeDateFormatterFormatRelativeChatUserLastMessageCreatedTime = null;
        int chatUserUnreadCount = 0;
        com.evtebex.main.db.model.HiNowDbMessage chatUserLastMessage = null;
        java.lang.String unreadBadgeText = null;
        int unreadBadgeVisibility = 0;
        java.lang.String messageContent = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Slot 1 is re-pointed at the current last message here, so its changes reach
            // onChangeChatUserLastMessage. A null message leaves createdTime at 0.
            if ((dirtyFlags & 0x13L) != 0) {
                    if (chatUser != null) {
                        // read chatUser.lastMessage
                        chatUserLastMessage = chatUser.getLastMessage();
                    }
                    updateRegistration(1, chatUserLastMessage);


                    if (chatUserLastMessage != null) {
                        // read chatUser.lastMessage.createdTime
                        chatUserLastMessageCreatedTime = chatUserLastMessage.getCreatedTime();
                    }
                    // read DateFormatter.formatRelative(chatUser.lastMessage.createdTime)
                    timeDateFormatterFormatRelativeChatUserLastMessageCreatedTime = DateFormatter.formatRelative(chatUserLastMessageCreatedTime);
            }


            // read (chatUser) == (null)
            chatUserEqualsNullChatUserNullDataBinding = (chatUser) == (null);
            if((dirtyFlags & 0x11L) != 0) {
                if(chatUserEqualsNullChatUserNullDataBinding) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // 0x800 marks a non-null user whose content must be re-read. It gates the parseContent
            // lookup further down.
            if((dirtyFlags & 0x1bL) != 0) {
                if(chatUserEqualsNullChatUserNullDataBinding) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            // 0x2000 is set only for a non-null user. A null user skips the zero check because its
            // badge is forced hidden.
            if((dirtyFlags & 0x15L) != 0) {
                if(chatUserEqualsNullChatUserNullDataBinding) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x11L) != 0) {
                    // read (chatUser) == (null) ? View.GONE : View.VISIBLE
                    chatUserEqualsNullChatUserNullDataBinding1 = ((chatUserEqualsNullChatUserNullDataBinding) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x15L) != 0) {
                    if (chatUser != null) {
                        // read chatUser.unreadCount
                        chatUserUnreadCount = chatUser.getUnreadCount();
                    }


                    // read (chatUser.unreadCount) > (99)
                    chatUserUnreadCountGreaterThan99 = (chatUserUnreadCount) > (99);
                // 0x200 means the count is 99 or less, the only case where the number text is
                // built.
                if((dirtyFlags & 0x15L) != 0) {
                    if(chatUserUnreadCountGreaterThan99) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
            }
        }

        if ((dirtyFlags & 0x2000L) != 0) {

                    // read (chatUser.unreadCount) == (0)
                    chatUserUnreadCountEqualsZero = (chatUserUnreadCount) == (0);
        }
        // The last message is fetched again here because the 0x13 block is skipped when only 0x8
        // is dirty (0x8 & 0x13 == 0).
        if ((dirtyFlags & 0x800L) != 0) {


                if (chatUser != null) {
                    // read chatUser.lastMessage
                    chatUserLastMessage = chatUser.getLastMessage();
                }
                updateRegistration(1, chatUserLastMessage);


                if (chatUserLastMessage != null) {
                    // read chatUser.lastMessage.parseContent
                    chatUserLastMessageParseContent = chatUserLastMessage.getParseContent();
                }
        }
        if ((dirtyFlags & 0x200L) != 0) {

                    // read String.valueOf(chatUser.unreadCount)
                    stringValueOfChatUserUnreadCount = String.valueOf(chatUserUnreadCount);
        }
        // A count of 150 shows "99+" and 5 shows "5". A count of 0, or a null user, hides the
        // badge.
        if ((dirtyFlags & 0x15L) != 0) {

                // read (chatUser.unreadCount) > (99) ? "99+" : String.valueOf(chatUser.unreadCount)
                unreadBadgeText = ((chatUserUnreadCountGreaterThan99) ? ("99+") : (stringValueOfChatUserUnreadCount));
                // read (chatUser) == (null) ? true : (chatUser.unreadCount) == (0)
                unreadBadgeHidden = ((chatUserEqualsNullChatUserNullDataBinding) ? (true) : (chatUserUnreadCountEqualsZero));
            if((dirtyFlags & 0x15L) != 0) {
                if(unreadBadgeHidden) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                unreadBadgeVisibility = ((unreadBadgeHidden) ? (View.GONE) : (View.VISIBLE));
        }
        // A null user shows message_empty, otherwise the last message's parseContent, which is
        // null when there is no last message.
        if ((dirtyFlags & 0x1bL) != 0) {

                // read (chatUser) == (null) ? @string/message_empty : chatUser.lastMessage.parseContent
                messageContent = ((chatUserEqualsNullChatUserNullDataBinding) ? (messageText.getResources().getString(R.string.message_empty)) : (chatUserLastMessageParseContent));
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            HtmlTextSetter.setHtmlText(this.messageText, messageContent);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            TextViewBindingAdapter.setText(this.unreadBadge, unreadBadgeText);
            this.unreadBadge.setVisibility(unreadBadgeVisibility);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            TextViewBindingAdapter.setText(this.timeText, timeDateFormatterFormatRelativeChatUserLastMessageCreatedTime);
        }
        // The time is hidden only for a null user. A user with no last message still gets the
        // formatted time for 0.
        if ((dirtyFlags & 0x11L) != 0) {

            this.timeText.setVisibility(chatUserEqualsNullChatUserNullDataBinding1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
