/*
 * Binds a friend-request row from a FriendRequest and a Fragment. Each setter stores its value,
 * sets a dirty bit under the lock and requests a rebind; executeBindings then shows the avatar,
 * gender icon and username. The request is never registered for change notifications, so a change
 * inside it shows only after setFriendRequest is called again. The accept button is located and
 * exposed but not bound here.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.hinow.mobile.R;

public class ItemFriendRequestBindingImpl extends ItemFriendRequestBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // accept_button is located by id into slot 4, the slot the constructor casts to
        // CommonButton.
        sViewsWithIds.put(R.id.accept_button, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemFriendRequestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root layout, and 1 to 4 are the avatar, gender, username and accept
        // views as cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemFriendRequestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.evtebex.hinow.base.view.common.CommonButton) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.avatarImage.setTag(null);
        this.genderImage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.usernameText.setTag(null);
        setRootTag(root);
        // Sets 0x4, which lies in both masks 0x7 and 0x5, so the first pass writes every bound
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // 2: friendRequest, 1: fragment
        if (2 == variableId) {
            setFriendRequest((com.evtebex.hinow.main.bean.contact.FriendRequestList.FriendRequest) variable);
        }
        else if (1 == variableId) {
            setFragment((androidx.fragment.app.Fragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFriendRequest(@Nullable com.evtebex.hinow.main.bean.contact.FriendRequestList.FriendRequest FriendRequest) {
        // No updateRegistration call, so edits made inside the same request object do not mark
        // anything dirty.
        this.mFriendRequest = FriendRequest;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setFragment(@Nullable androidx.fragment.app.Fragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evtebex.hinow.main.bean.contact.FriendRequestList.FriendRequest friendRequest = mFriendRequest;
        androidx.fragment.app.Fragment fragment = mFragment;
        boolean friendRequestMale = false;
        android.graphics.drawable.Drawable genderImageDrawable = null;
        java.lang.String friendRequestAvatar = null;
        java.lang.String friendRequestUsername = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if ((dirtyFlags & 0x5L) != 0) {
                        // A null request leaves male false and username null, so the row shows
                        // ic_female and the username is set to null.
                        if (friendRequest != null) {
                            // read friendRequest.male
                            friendRequestMale = friendRequest.isMale();
                            // read friendRequest.username
                            friendRequestUsername = friendRequest.getUsername();
                        }
                    if((dirtyFlags & 0x5L) != 0) {
                        if(friendRequestMale) {
                                dirtyFlags |= 0x10L;
                        }
                        else {
                                dirtyFlags |= 0x8L;
                        }
                    }


                        // read friendRequest.male ? @drawable/ic_male : @drawable/ic_female
                        genderImageDrawable = getDrawableFromResource(this.genderImage, (friendRequestMale) ? R.drawable.ic_male : R.drawable.ic_female);
                }
                // Read under the outer 0x7 check rather than 0x5, because the avatar loader also
                // needs the URL when only the fragment changed.
                if (friendRequest != null) {
                    // read friendRequest.avatar
                    friendRequestAvatar = friendRequest.getAvatar();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Receives a null avatar string when the request is null.
            com.evtebex.hinow.main.bean.contact.FriendRequestList.FriendRequest.loadRequestUserAvatar(this.avatarImage, friendRequestAvatar, fragment);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.genderImage, genderImageDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usernameText, friendRequestUsername);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): friendRequest
        flag 1 (0x2L): fragment
        flag 2 (0x4L): null
        flag 3 (0x8L): friendRequest.male ? @drawable/ic_male : @drawable/ic_female
        flag 4 (0x10L): friendRequest.male ? @drawable/ic_male : @drawable/ic_female
    flag mapping end*/
}
