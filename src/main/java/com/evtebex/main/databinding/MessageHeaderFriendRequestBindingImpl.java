package com.evtebex.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evtebex.base.util.DateFormatter;

import tv.hinow.mobile.R;

/**
 * Binds a FriendRequest to the header row: a request message, a relative time and a hint. Without
 * a request, the row shows an empty message and hides the time and hint.
 */
public class MessageHeaderFriendRequestBindingImpl extends MessageHeaderFriendRequestBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids carry no expressions, so they are located by id and placed in slots 4 to 6.
        // Slots 1 to 3 are found by tag.
        sViewsWithIds.put(R.id.friend_iv, 4);
        sViewsWithIds.put(R.id.content_layout, 5);
        sViewsWithIds.put(R.id.title_tv, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;

    public MessageHeaderFriendRequestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, 0 through 6, matching the highest slot index used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MessageHeaderFriendRequestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the parent constructor, not slot order: content 5, avatar 4,
        // hint 1, time 2, title 6.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.hintView.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. It lies inside mask 0x3, so every block runs.
                mDirtyFlags = 0x2L;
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
        if (41 == variableId) {
            setFriendRequest((com.evtebex.main.bean.contacts.FriendRequest) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFriendRequest(@Nullable com.evtebex.main.bean.contacts.FriendRequest FriendRequest) {
        updateRegistration(0, FriendRequest);
        this.mFriendRequest = FriendRequest;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFriendRequest((com.evtebex.main.bean.contacts.FriendRequest) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFriendRequest(com.evtebex.main.bean.contacts.FriendRequest FriendRequest, int fieldId) {
        // Only field id 0 triggers a rebind. Any other property notification returns false and
        // leaves the row as it is.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
        long friendRequestCreatedTime = 0;
        java.lang.String friendRequestUsername = null;
        com.evtebex.main.bean.contacts.FriendRequest friendRequest = mFriendRequest;
        java.lang.String stringValueOfFriendRequestUsername = null;
        boolean friendRequestEqualsNullFriendRequestNullDataBinding = false;
        java.lang.String messageText = null;
        java.lang.String timeDateFormatterFormatRelativeFriendRequestCreatedTime = null;
        int friendRequestEqualsNullFriendRequestNullDataBinding1 = 0;

        // With a null request, createdTime stays 0. It is still formatted, but the time view is
        // hidden below.
        if ((dirtyFlags & 0x3L) != 0) {
                if (friendRequest != null) {
                    // read friendRequest.createdTime
                    friendRequestCreatedTime = friendRequest.getCreatedTime();
                }


                // read (friendRequest) == (null)
                friendRequestEqualsNullFriendRequestNullDataBinding = (friendRequest) == (null);
            // 0x10 marks a non-null request. It alone gates building the request sentence, and
            // 0x4, 0x8 and 0x20 are not read afterwards.
            if((dirtyFlags & 0x3L) != 0) {
                if(friendRequestEqualsNullFriendRequestNullDataBinding) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read DateFormatter.formatRelative(friendRequest.createdTime)
                timeDateFormatterFormatRelativeFriendRequestCreatedTime = DateFormatter.formatRelative(friendRequestCreatedTime);
                // read (friendRequest) == (null) ? View.GONE : View.VISIBLE
                friendRequestEqualsNullFriendRequestNullDataBinding1 = ((friendRequestEqualsNullFriendRequestNullDataBinding) ? (View.GONE) : (View.VISIBLE));
        }
        // For username "abc" this builds `"abc" want to add you as friend`. A null username
        // concatenates as the text null.
        if ((dirtyFlags & 0x10L) != 0) {
                if (friendRequest != null) {
                    // read friendRequest.username
                    friendRequestUsername = friendRequest.getUsername();
                }


                // read "\"" + (friendRequest.username)
                stringValueOfFriendRequestUsername = "\"" + (friendRequestUsername);


                // read ("\"" + (friendRequest.username)) + ("\"")
                stringValueOfFriendRequestUsername = (stringValueOfFriendRequestUsername) + ("\"");


                // read (("\"" + (friendRequest.username)) + ("\"")) + (" want to add you as friend")
                stringValueOfFriendRequestUsername = (stringValueOfFriendRequestUsername) + (" want to add you as friend");
        }
        // A null request shows the message_empty string instead of the sentence.
        if ((dirtyFlags & 0x3L) != 0) {
                // read (friendRequest) == (null) ? @string/message_empty : request text
                messageText = ((friendRequestEqualsNullFriendRequestNullDataBinding) ? (mboundView3.getResources().getString(R.string.message_empty)) : (stringValueOfFriendRequestUsername));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, messageText);
            // The hint and the time use the same value, GONE for a null request and VISIBLE
            // otherwise.
            this.hintView.setVisibility(friendRequestEqualsNullFriendRequestNullDataBinding1);
            TextViewBindingAdapter.setText(this.timeText, timeDateFormatterFormatRelativeFriendRequestCreatedTime);
            this.timeText.setVisibility(friendRequestEqualsNullFriendRequestNullDataBinding1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
