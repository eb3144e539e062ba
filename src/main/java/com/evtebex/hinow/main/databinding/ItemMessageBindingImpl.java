/*
 * Binds one chat-list row to a HiNowDbChatUser, the last message that user returns, and a Fragment
 * passed to the avatar loader. Setters store their value, set a bit in dirtyFlags and request a
 * rebind, and change callbacks set a bit and return true. executeBindings later takes and clears
 * the bits, re-reads only the values whose masks are hit, and writes them to the avatar, name,
 * content, time, unread and send-status views. The user is observed as local field 0 and its
 * current last message as local field 1, re-registered whenever the last-message group is rebound.
 */
package com.evtebex.hinow.main.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.fragment.app.Fragment;

import com.evtebex.hinow.base.util.DateFormatter;
import com.evtebex.hinow.main.db.model.HiNowDbChatUser;
import com.evtebex.hinow.main.db.model.HiNowDbMessage;

public class ItemMessageBindingImpl extends ItemMessageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final TextView unreadView;
    // 整个item view
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Starts at -1 so the binding reads as pending until the constructor's invalidateAll sets
     * 0x200; bits 0x1 to 0x200 are inputs, and higher bits exist only in executeBindings' local
     * copy.
     */
    private long dirtyFlags = -1L;

    public ItemMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7,
                sIncludes, sViewsWithIds));
    }

    private ItemMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed local fields: id 0 is the user and id 1 its last message, the ids
        // onFieldChange switches on.
        super(bindingComponent, root, 2
                , (ImageView) bindings[1]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
                , (ImageView) bindings[2]
                , (TextView) bindings[6]
        );
        this.avatarImage.setTag(null);
        this.contentView.setTag(null);
        this.timeView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.unreadView = (TextView) bindings[4];
        this.unreadView.setTag(null);
        this.statusImage.setTag(null);
        this.nameView.setTag(null);
        setRootTag(root);
        // Schedules a first full pass, so the row is filled even before any variable is set; a
        // null user leaves name and content empty and hides the unread badge.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 512 is bit 0x200, which is in every mask executeBindings tests, so assigning it
            // covers all narrower bits.
            dirtyFlags = 512;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onUserChange((HiNowDbChatUser) object, fieldId);
            case 1:
                return onLastMessageChange((HiNowDbMessage) object, fieldId);
        }
        return false;
    }

    public void setFragment(@Nullable Fragment Fragment) {
        // Only the avatar depends on the fragment: bit 0x4 is in mask 0x20d and no other.
        this.fragment = Fragment;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setUser(@Nullable HiNowDbChatUser User) {
        // Registering before storing moves the change listener from the previous user to this one,
        // so its property changes reach onUserChange.
        updateRegistration(0, User);
        this.user = User;
        synchronized (this) {
            // Bit 0x1 is in every mask, so a new user refreshes every view.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setUser((HiNowDbChatUser) variable);
        } else if (1 == variableId) {
            setFragment((Fragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private boolean onUserChange(HiNowDbChatUser User, int fieldId) {
        // Field id 0, a whole-object change, sets the same bit as setUser; each other handled id
        // sets one narrower bit: 49 gives 0x8 (avatar mask 0x20d), 23 gives 0x2 (every
        // last-message mask), 8 gives 0x10 (unread mask 0x211), 59 gives 0x20 (name mask 0x221).
        // Unhandled ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 49) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 23) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 8) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 59) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onLastMessageChange(HiNowDbMessage LastMessage, int fieldId) {
        // A whole-message change sets 0x2, refreshing status, time and content together; the other
        // ids each reach one view: 57 sets 0x40 (status mask 0x243), 16 sets 0x80 (time mask
        // 0x283), 44 sets 0x100 (content mask 0x303).
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 57) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 16) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 44) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits under the lock, so a change that arrives during this
        // pass sets fresh bits and schedules another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        HiNowDbChatUser user = this.user;
        Fragment fragment = this.fragment;
        HiNowDbMessage lastMessage = null;

        int unreadCount = 0;
        Drawable sendStatusDrawable = null;
        int sendStatusViewVisibility = 0;
        String avatar = null;
        boolean unreadOver99 = false;
        boolean noUnread = false;
        int unreadViewVisibility = 0;
        String unreadString = null;
        String userName = null;
        int sendStatus = 0;
        boolean hideSendStatus = false;
        long createdTime = 0;
        String createdTimeText = null;
        String parseContent = null;
        String unreadCountStr = null;

        if ((dirtyFlags & 0x3ffL) != 0) {

            if ((dirtyFlags & 0x20dL) != 0) {
                if (user != null) {
                    // read user.avatar
                    avatar = user.getAvatar();
                }
            }
            // Example: 150 unread makes unreadOver99 true, so the badge shows "99+"; 42 shows
            // "42"; 0 makes noUnread true, which hides the badge.
            if ((dirtyFlags & 0x211L) != 0) {
                if (user != null) {
                    // read user.unreadCount
                    unreadCount = user.getUnreadCount();
                }
                // read user.unreadCount > 99
                unreadOver99 = (unreadCount) > (99);
                // read user.unreadCount == 0
                noUnread = (unreadCount) == (0);


                if ((dirtyFlags & 0x211L) != 0) {
                    if (unreadOver99) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                if ((dirtyFlags & 0x211L) != 0) {
                    if (noUnread) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                // read unreadCount == 0 ? View.GONE : View.VISIBLE
                unreadViewVisibility = (noUnread) ? (View.GONE) : (View.VISIBLE);
            }

            // The last message is fetched from the user on each pass, so a new user or a bit-0x2
            // change picks up whichever message the user now returns.
            if ((dirtyFlags & 0x3c3L) != 0) {
                if (user != null) {
                    // read user.lastMessage
                    lastMessage = user.getLastMessage();
                }
                // Points observation id 1 at the message just read, so its changes reach
                // onLastMessageChange; a null user or message drops the old listener.
                updateRegistration(1, lastMessage);

                if ((dirtyFlags & 0x243L) != 0) {
                    if (lastMessage != null) {
                        // read lastMessage.sendStatus
                        sendStatus = lastMessage.getSendStatus();
                    }
                    // read lastMessage.sendStatus == 1
                    hideSendStatus = sendStatus == 1;

                    if ((dirtyFlags & 0x243L) != 0) {
                        if (hideSendStatus) {
                            dirtyFlags |= 0x8000L;
                        } else {
                            dirtyFlags |= 0x4000L;
                        }
                    }
                    if (user != null) {
                        // read user.getSendStatusDrawable(lastMessage.sendStatus)
                        sendStatusDrawable = user.getSendStatusDrawable(sendStatus);
                    }
                    // read lastMessage.sendStatus == 1 ? View.GONE : View.VISIBLE
                    sendStatusViewVisibility = (hideSendStatus) ? (View.GONE) : (View.VISIBLE);
                }

                // With no last message createdTime stays 0 and formatTime is still called with it.
                if ((dirtyFlags & 0x283L) != 0) {
                    if (lastMessage != null) {
                        // read lastMessage.createdTime
                        createdTime = lastMessage.getCreatedTime();
                    }
                    // read DateFormatter.formatTime(createdTime)
                    createdTimeText = DateFormatter.formatTime(createdTime);
                }
                if ((dirtyFlags & 0x303L) != 0) {
                    if (lastMessage != null) {
                        // read lastMessage.parseContent
                        parseContent = lastMessage.getParseContent();
                    }
                }
            }

            if ((dirtyFlags & 0x221L) != 0) {
                if (user != null) {
                    // read user.username
                    userName = user.getUsername();
                }
            }
        }

        // View writes use the same masks as the reads above, so each view is touched only when one
        // of its inputs changed.
        if ((dirtyFlags & 0x20dL) != 0) {
            HiNowDbMessage.loadMessageAvatar(this.avatarImage, avatar, fragment);
        }
        if ((dirtyFlags & 0x303L) != 0) {
            TextViewBindingAdapter.setText(this.contentView, parseContent);
        }
        if ((dirtyFlags & 0x283L) != 0) {
            TextViewBindingAdapter.setText(this.timeView, createdTimeText);
        }

        if ((dirtyFlags & 0x211L) != 0) {
            // Bit 0x1000 marks a count of 99 or fewer; over 99 the count string stays null and
            // "99+" is shown instead.
            unreadCountStr = (dirtyFlags & 0x1000L) != 0 ? String.valueOf(unreadCount) : null;
            if (unreadOver99) {
                unreadString = "99+";
            } else {
                unreadString = unreadCountStr;
            }
            TextViewBindingAdapter.setText(this.unreadView, unreadString);

            this.unreadView.setVisibility(unreadViewVisibility);
        }
        if ((dirtyFlags & 0x243L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.statusImage, sendStatusDrawable);
            this.statusImage.setVisibility(sendStatusViewVisibility);
        }
        if ((dirtyFlags & 0x221L) != 0) {
            TextViewBindingAdapter.setText(this.nameView, userName);
        }
    }
}
