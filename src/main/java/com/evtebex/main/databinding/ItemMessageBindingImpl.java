/*
 * Binds one chat-list row: a chat user's avatar, name, unread badge and sticky background, plus
 * its last message's text, time, tag, send status and receipt icons, and opens the user's profile
 * when the avatar is tapped. Setters and field-change callbacks only OR bits into mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the lock and refreshes
 * only the views whose masks match. The chat user is observed in slot 0 and its current last
 * message in slot 1, so edits inside either object repaint the row, while the fragment is read
 * only when a click arrives.
 */
package com.evtebex.main.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.fragment.app.Fragment;

import callback.BindingClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.base.util.DateFormatter;
import com.evtebex.main.db.model.HiNowDbChatUser;
import com.evtebex.main.db.model.HiNowDbMessage;

import app.util2.AppNavigator;

import tv.hinow.mobile.R;

public class ItemMessageBindingImpl extends ItemMessageBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views located by resource id rather than by binding tag, each mapped to its slot in the
     * bindings array; content_layout lands in slot 9.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit set of parts needing a rebind: 0x1 chat user, 0x2 last message, 0x4 fragment, 0x8 to
     * 0x40 single chat user properties, 0x80 to 0x400 single message properties, 0x800 full
     * rebind. It starts as -1 so every bit is set until invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView unreadCountView;
    @NonNull
    private final TextView tagView;
    @NonNull
    private final TextView messageView;
    /**
     * Avatar click listener that routes to _internalCallbackOnClick with callback id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_layout, 9);
    }

    public ItemMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover the root (0), the eight tagged views (1 to 8) and the id-located content
        // layout (9).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ItemMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 2 reserves the observed slots: 0 for the chat user and 1 for its last message.
        // Slots 1, 9, 7, 6, 5 and 3 fill the public view fields of the base class.
        super(bindingComponent, root, 2
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[3]
        );
        // Clears the tags that mapBindings used to locate each bound view.
        this.avatarView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.unreadCountView = (android.widget.TextView) bindings[2];
        this.unreadCountView.setTag(null);
        this.tagView = (android.widget.TextView) bindings[4];
        this.tagView.setTag(null);
        this.messageView = (android.widget.TextView) bindings[8];
        this.messageView.setTag(null);
        this.receiptIcon.setTag(null);
        this.sendStatusIcon.setTag(null);
        this.timeView.setTag(null);
        this.usernameView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new BindingClickListener(this, 1);
        // Sets the full-rebind bit so the first executeBindings fills every view and attaches the
        // click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x800 is in the mask of every view update in executeBindings, so this alone repaints
            // the whole row; assigning rather than OR-ing drops any bits set earlier.
            mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the 0x4 left by setFragment, even though
            // that bit changes no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only ids 26 and 19 are accepted; any other id returns false so the caller can tell this
        // layout has no such variable.
        boolean variableSet = true;
        if (26 == variableId) {
            setChatUser((HiNowDbChatUser) variable);
        } else if (19 == variableId) {
            setFragment((androidx.fragment.app.Fragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setChatUser(@Nullable HiNowDbChatUser ChatUser) {
        // Moves the slot 0 observer from the old user to the new one before storing it, so only
        // the current user's changes reach onFieldChange.
        updateRegistration(0, ChatUser);
        this.mChatUser = ChatUser;
        synchronized (this) {
            // Bit 0x1 is in every chat user and last message mask, so a new user repaints the
            // whole row except the one-time setup guarded by 0x800.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    public void setFragment(@Nullable androidx.fragment.app.Fragment Fragment) {
        this.mFragment = Fragment;
        synchronized (this) {
            // Bit 0x4 is left out of the 0xffb mask in executeBindings, so a new fragment changes
            // no view; it is only read when the avatar is clicked.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls: 0 for the chat user, 1 for its last
        // message. Returning false means the change affects nothing here.
        switch (localFieldId) {
            case 0:
                return chatUserChanged((HiNowDbChatUser) object, fieldId);
            case 1:
                return messageChanged((HiNowDbMessage) object, fieldId);
        }
        return false;
    }

    // Marks the bindings depending on the changed chat user property as dirty.
    private boolean chatUserChanged(HiNowDbChatUser chatUser, int fieldId) {
        // Field id 0 means the whole object changed, so the same bit as a newly set user is
        // raised.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 53) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 4) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 59) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 61) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 27) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    // Marks the bindings depending on the changed last message property as dirty.
    private boolean messageChanged(HiNowDbMessage message, int fieldId) {
        // A whole-message change sets 0x2 and refreshes every message-driven view; each other id
        // refreshes one view group.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 55) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 47) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 36) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == 33) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags in one locked step, so a change arriving during binding sets
        // fresh bits for the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HiNowDbChatUser chatUser = mChatUser;
        HiNowDbMessage lastMessage = null;
        String chatUserAvatar = null;
        String chatUserUsername = null;
        int unreadCount = 0;
        boolean unreadCountGreaterThan99 = false;
        int unreadCountVisibility = 0;
        Drawable rootBackground = null;
        String lastMessageParseContent = null;
        boolean lastMessageIsGuardian = false;
        Drawable sendStatusDrawable = null;
        int sendStatusVisibility = 0;
        String createdTimeText = null;
        Drawable receiptDrawable = null;
        int receiptVisibility = 0;
        String unreadCountNonZeroString = null;
        String lastMessageTag = null;
        int lastMessageTagVisibility = 0;
        String tagText = null;
        int tagVisibility = 0;
        String unreadCountText = null;

        // 0xffb is every low bit except 0x4, the fragment.
        if ((dirtyFlags & 0xffbL) != 0) {
            if ((dirtyFlags & 0x811L) != 0) {
                if (chatUser != null) {
                    // read chatUser.avatar
                    chatUserAvatar = chatUser.getAvatar();
                }
            }
            if ((dirtyFlags & 0x821L) != 0) {
                // read chatUser.unreadCount
                unreadCount = chatUser != null ? chatUser.getUnreadCount() : 0;
                unreadCountGreaterThan99 = unreadCount > 99;
                boolean unreadCountIsZero = unreadCount == 0;
                // Bits 0x1000 and above live only in this local copy and record which branch each
                // value took, so later steps compute only what that branch needs.
                if ((dirtyFlags & 0x821L) != 0) {
                    if (unreadCountGreaterThan99) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                if ((dirtyFlags & 0x821L) != 0) {
                    if (unreadCountIsZero) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                // Zero unread hides the badge, although its text is still set below.
                unreadCountVisibility = unreadCountIsZero ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x809L) != 0) {
                boolean chatUserStickyOnTop = false;
                if (chatUser != null) {
                    // read chatUser.stickyOnTop
                    chatUserStickyOnTop = chatUser.isStickyOnTop();
                }
                if ((dirtyFlags & 0x809L) != 0) {
                    if (chatUserStickyOnTop) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                // Sticky chats get the sticky selector as background; all others get the plain
                // selector.
                rootBackground = AppCompatResources.getDrawable(rootLayout.getContext(),
                        chatUserStickyOnTop ? R.drawable.selector_message_sticky : R.drawable.selector_background);
            }
            if ((dirtyFlags & 0xf83L) != 0) {
                // read chatUser.lastMessage
                lastMessage = chatUser != null ? chatUser.getLastMessage() : null;
                // Registering slot 1 each time the last message is read keeps the observer on the
                // message the user currently holds; a null message leaves slot 1 unobserved.
                updateRegistration(1, lastMessage);
                if ((dirtyFlags & 0xc03L) != 0) {
                    if (lastMessage != null) {
                        // read lastMessage.parseContent
                        lastMessageParseContent = lastMessage.getParseContent();
                    }
                }
                if ((dirtyFlags & 0x883L) != 0) {
                    if (lastMessage != null) {
                        // read lastMessage.guardian
                        lastMessageIsGuardian = lastMessage.isGuardian();
                    }
                    if ((dirtyFlags & 0x883L) != 0) {
                        if (lastMessageIsGuardian) {
                            // A guardian message needs only the label. A non-guardian one sets
                            // 0x4000 and 0x4000000 so its tag is read and checked for emptiness
                            // below.
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x8000000L;
                        } else {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x4000000L;
                        }
                    }
                }
                if ((dirtyFlags & 0x903L) != 0) {
                    int lastMessageSendStatus = lastMessage != null ? lastMessage.getSendStatus() : 0;
                    if (lastMessage != null) {
                        sendStatusDrawable = lastMessage.getSendStatusDrawable(lastMessageSendStatus);
                    }
                    // The send status icon shows only when the message yields a drawable for its
                    // status; a null message leaves the drawable null and the icon hidden.
                    boolean sendStatusDrawableIsNull = sendStatusDrawable == null;
                    if ((dirtyFlags & 0x903L) != 0) {
                        if (sendStatusDrawableIsNull) {
                            dirtyFlags |= 0x800000L;
                        } else {
                            dirtyFlags |= 0x400000L;
                        }
                    }
                    sendStatusVisibility = sendStatusDrawableIsNull ? View.GONE : View.VISIBLE;
                }
                if ((dirtyFlags & 0x803L) != 0) {
                    // read lastMessage.createdTime
                    createdTimeText = DateFormatter.formatRelative(lastMessage != null ? lastMessage.getCreatedTime() : 0L);
                }
                if ((dirtyFlags & 0xa03L) != 0) {
                    int lastMessageReceiptState = lastMessage != null ? lastMessage.getReceiptState() : 0;
                    boolean lastMessageShowReceipt = false;
                    if (lastMessage != null) {
                        lastMessageShowReceipt = lastMessage.showReceipt(lastMessageReceiptState);
                        receiptDrawable = lastMessage.getReceiptDrawable(lastMessageReceiptState);
                    }
                    if ((dirtyFlags & 0xa03L) != 0) {
                        if (lastMessageShowReceipt) {
                            dirtyFlags |= 0x200000L;
                        } else {
                            dirtyFlags |= 0x100000L;
                        }
                    }
                    // Receipt visibility follows showReceipt, not whether the receipt drawable is
                    // null.
                    receiptVisibility = lastMessageShowReceipt ? View.VISIBLE : View.GONE;
                }
            }
            if ((dirtyFlags & 0x841L) != 0) {
                if (chatUser != null) {
                    // read chatUser.username
                    chatUserUsername = chatUser.getUsername();
                }
            }
        }
        if ((dirtyFlags & 0x40000L) != 0) {
            // Set for any count up to 99, including 0, so a hidden badge still holds "0".
            unreadCountNonZeroString = String.valueOf(unreadCount);
        }
        // Only the non-guardian branch sets these bits, so a guardian message never has its tag
        // read.
        if ((dirtyFlags & 0x4004000L) != 0) {
            if (lastMessage != null) {
                // read lastMessage.tag
                lastMessageTag = lastMessage.getTag();
            }
            if ((dirtyFlags & 0x4000000L) != 0) {
                boolean lastMessageTagIsEmpty = TextUtils.isEmpty(lastMessageTag);
                if ((dirtyFlags & 0x4000000L) != 0) {
                    if (lastMessageTagIsEmpty) {
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
                lastMessageTagVisibility = lastMessageTagIsEmpty ? View.GONE : View.VISIBLE;
            }
        }
        if ((dirtyFlags & 0x883L) != 0) {
            // guardian messages show the guardian label instead of the tag
            tagText = lastMessageIsGuardian ? tagView.getResources().getString(R.string.profile_guardian) : lastMessageTag;
            // A non-guardian message with tag "new" shows that text; an empty or null tag hides
            // the view.
            tagVisibility = lastMessageIsGuardian ? View.VISIBLE : lastMessageTagVisibility;
        }
        if ((dirtyFlags & 0x821L) != 0) {
            // Example: 150 unread gives "99+", 7 gives "7".
            unreadCountText = unreadCountGreaterThan99 ? "99+" : unreadCountNonZeroString;
        }

        // 0x800 is set only by invalidateAll, so the listener and the message width limit are
        // applied on the first bind and on full invalidation, not on every data change.
        if ((dirtyFlags & 0x800L) != 0) {
            this.avatarView.setOnClickListener(mCallback1);
            HiNowDbMessage.setMessageMaxWidth(this.messageView, true);
        }
        if ((dirtyFlags & 0x811L) != 0) {
            HiNowDbChatUser.loadChatUserAvatar(this.avatarView, chatUserAvatar, 0, 0, 48, 48);
        }
        if ((dirtyFlags & 0x809L) != 0) {
            ViewBindingAdapter.setBackground(this.rootLayout, rootBackground);
        }
        if ((dirtyFlags & 0x821L) != 0) {
            TextViewBindingAdapter.setText(this.unreadCountView, unreadCountText);
            this.unreadCountView.setVisibility(unreadCountVisibility);
        }
        if ((dirtyFlags & 0x883L) != 0) {
            TextViewBindingAdapter.setText(this.tagView, tagText);
            this.tagView.setVisibility(tagVisibility);
        }
        if ((dirtyFlags & 0xc03L) != 0) {
            TextViewBindingAdapter.setText(this.messageView, lastMessageParseContent);
        }
        if ((dirtyFlags & 0xa03L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.receiptIcon, receiptDrawable);
            this.receiptIcon.setVisibility(receiptVisibility);
        }
        if ((dirtyFlags & 0x903L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.sendStatusIcon, sendStatusDrawable);
            this.sendStatusIcon.setVisibility(sendStatusVisibility);
        }
        if ((dirtyFlags & 0x803L) != 0) {
            TextViewBindingAdapter.setText(this.timeView, createdTimeText);
        }
        if ((dirtyFlags & 0x841L) != 0) {
            TextViewBindingAdapter.setText(this.usernameView, chatUserUsername);
        }
    }

    // Listener Stub Implementations

    @Override
    public final void _internalCallbackOnClick(int callbackId, android.view.View view) {
        // The user and fragment are read at click time, so the profile opened is the row's current
        // user; the click does nothing unless both are set.
        com.evtebex.main.db.model.HiNowDbChatUser user = mChatUser;
        androidx.fragment.app.Fragment fragment = mFragment;
        if (fragment != null) {
            Context context = fragment.getContext();
            if (user != null) {
                AppNavigator.openUserProfile(context, user.getUserId());
            }
        }
    }
}
