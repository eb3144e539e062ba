/*
 * Binds a chat user to a notification header row: an unread-count badge, a title line showing the
 * formatted time of the user's last message, and a subtitle showing that message's parsed content
 * or an empty-state string. Setters and observable callbacks only set bits in mDirtyFlags under
 * the object lock and then request a rebind. executeBindings later snapshots and clears those
 * bits, works out which views are stale, and writes only those. The user is observed as local
 * field 0 and its last message as local field 1, so edits inside either object reach onFieldChange
 * and mark just the views they affect.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evtebex.hinow.base.util.DateFormatter;
import com.evtebex.hinow.main.db.model.HiNowDbChatUser;
import com.evtebex.hinow.main.db.model.HiNowDbMessage;

import tv.hinow.mobile.R;

public class HeaderNotificationBindingImpl extends HeaderNotificationBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views 4 and 5 have ids but no expressions; this map tells mapBindings which slots of the
        // bindings array they fill, so they can be handed to the base class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.notification_iv, 4);
        sViewsWithIds.put(R.id.notification_title_tv, 5);
    }
    // views
    @NonNull
    private final android.widget.TextView unreadCountView;

    public HeaderNotificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0, the three text views at 1 to 3, and the id-only views at 4 and
        // 5. The private constructor casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private HeaderNotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: slot 0 holds the user and slot 1 holds its
        // last message.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags mapBindings used to locate these views.
        this.titleTv.setTag(null);
        this.unreadCountView = (android.widget.TextView) bindings[1];
        this.unreadCountView.setTag(null);
        this.subtitleTv.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules a first full bind, so every view is written even before any user is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-invalidate bit. Every group mask in executeBindings (0x25,
                // 0x2b, 0x33, 0x3b) includes it, so this one bit refreshes all views.
                mDirtyFlags = 0x20L;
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
        // 12 is the variable id the user is bound through; any other id leaves everything
        // untouched and returns false.
        if (12 == variableId) {
            setUser((HiNowDbChatUser) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable HiNowDbChatUser User) {
        // Registers the new user as observed slot 0 before storing it, so its later property
        // changes arrive at onFieldChange.
        updateRegistration(0, User);
        this.user = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChatUserChanged((HiNowDbChatUser) object, fieldId);
            case 1 :
                return onLastMessageChanged((HiNowDbMessage) object, fieldId);
        }
        return false;
    }
    /**
     * Maps user property ids to dirty bits. 0 (the whole object) goes to 0x1. 8 goes to 0x4, which
     * reaches only the unread badge. 23 goes to 0x2, which reaches the title and the subtitle.
     * Returning true asks the base class for a rebind.
     */
    private boolean onChatUserChanged(HiNowDbChatUser object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Message property 0 marks both message views through 0x2. Property 16 marks only the time
     * title (0x8, inside mask 0x2b), and property 44 marks only the subtitle (0x10, inside mask
     * 0x33).
     */
    private boolean onLastMessageChanged(HiNowDbMessage object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 44) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears under the lock, so bits set by another thread during the bind
            // are kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HiNowDbChatUser user = this.user;
        boolean userNull;
        int unreadCount;
        boolean unreadOverLimit;
        // Bits above 0x20 are scratch marks that record which branch of a condition holds; they
        // live only in this local copy.
        if ((dirtyFlags & 0x3fL) != 0) {
            userNull = user == null;
            if ((dirtyFlags & 0x3bL) != 0) {
                if (userNull) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            // 0x25 groups the triggers for the unread badge: a new user, user property 8, or a
            // full invalidate.
            if ((dirtyFlags & 0x25L) != 0) {
                if (userNull) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x25L) != 0) {
                if (user != null) {
                    unreadCount = user.getUnreadCount();
                } else {
                    unreadCount = 0;
                }
                // Example: 150 unread sets 0x8000 and later shows "99+"; 7 unread sets 0x4000 and
                // shows "7".
                unreadOverLimit = unreadCount > 99;
                if (unreadOverLimit) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            } else {
                unreadCount = 0;
                unreadOverLimit = false;
            }
        } else {
            userNull = false;
            unreadCount = 0;
            unreadOverLimit = false;
        }
        // The badge hides for a non-null user whose count is 0; a null user is forced hidden
        // further down.
        boolean hideUnread = (dirtyFlags & 0x10000L) != 0 && unreadCount == 0;
        HiNowDbMessage lastMessage;
        boolean noLastMessage;
        // Bit 0x40 was set above only for a non-null user during a message-related pass.
        if ((dirtyFlags & 0x40L) != 0) {
            if (user != null) {
                lastMessage = user.getLastMessage();
            } else {
                lastMessage = null;
            }
            // Re-registering slot 1 moves the observer to the current last message; a null message
            // leaves the slot unobserved.
            updateRegistration(1, lastMessage);
            noLastMessage = lastMessage == null;
        } else {
            lastMessage = null;
            noLastMessage = false;
        }
        String unreadText = (dirtyFlags & 0x4000L) != 0 ? String.valueOf(unreadCount) : null;
        if ((dirtyFlags & 0x3bL) != 0) {
            // With no user there can be no message, so the blank time and the empty-state subtitle
            // apply.
            if (userNull) {
                noLastMessage = true;
            }
            // 0x2b covers the title triggers (new user, user property 23 or message property 0,
            // message property 16, invalidate). 0x800 records that there is no message and 0x400
            // that there is one.
            if ((dirtyFlags & 0x2bL) != 0) {
                if (noLastMessage) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            // 0x33 covers the subtitle triggers, with message property 44 in place of 16. 0x2000
            // and 0x1000 record the same no-message versus message split.
            if ((dirtyFlags & 0x33L) != 0) {
                if (noLastMessage) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
        } else {
            noLastMessage = false;
        }
        int unreadVisibility;
        if ((dirtyFlags & 0x25L) != 0) {
            if (unreadOverLimit) {
                unreadText = "99+";
            }
            if (userNull) {
                hideUnread = true;
            }
            // Example: a null user, or a user with 0 unread, gives GONE; a user with 3 unread
            // gives VISIBLE and the text "3".
            dirtyFlags |= hideUnread ? 0x200L : 0x100L;
            unreadVisibility = hideUnread ? View.GONE : View.VISIBLE;
        } else {
            unreadText = null;
            unreadVisibility = View.VISIBLE;
        }
        String timeText;
        String contentText;
        if ((dirtyFlags & 0x1400L) != 0) {
            if (user != null) {
                lastMessage = user.getLastMessage();
            }
            updateRegistration(1, lastMessage);
            // The time is formatted only if the title needs it (0x400), and the content is read
            // only if the subtitle needs it (0x1000).
            timeText = (dirtyFlags & 0x400L) != 0
                    ? DateFormatter.format(lastMessage != null ? lastMessage.getCreatedTime() : 0L) : null;
            contentText = (dirtyFlags & 0x1000L) != 0 && lastMessage != null ? lastMessage.getParseContent() : null;
        } else {
            timeText = null;
            contentText = null;
        }
        long timeFlags = dirtyFlags & 0x2bL;
        if (timeFlags != 0) {
            if (noLastMessage) {
                // Without a message the title is blanked rather than formatting a missing time.
                timeText = "";
            }
        } else {
            timeText = null;
        }
        long contentFlags = dirtyFlags & 0x33L;
        String subtitleText = null;
        if (contentFlags != 0) {
            // Without a message the subtitle shows the message_notification_empty string, read
            // from the subtitle view's resources.
            subtitleText = noLastMessage
                    ? subtitleTv.getResources().getString(R.string.message_notification_empty) : contentText;
        }
        // Each view is written only when its own mask matched, so a change to message property 44
        // touches the subtitle alone.
        if (timeFlags != 0) {
            TextViewBindingAdapter.setText(titleTv, timeText);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            TextViewBindingAdapter.setText(unreadCountView, unreadText);
            unreadCountView.setVisibility(unreadVisibility);
        }
        if (contentFlags != 0) {
            TextViewBindingAdapter.setText(subtitleTv, subtitleText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
