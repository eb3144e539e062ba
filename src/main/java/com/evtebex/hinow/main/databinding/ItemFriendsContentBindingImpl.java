/*
 * Binds a friend row from a HiNowDbFriend and a Fragment. The setters mark bit 0x1 or 0x2 under
 * the lock and request a rebind, and executeBindings fills the avatar, gender icon and username.
 * The friend object is not registered for change notifications, so edits made inside it show only
 * after setFriend is called again. The gender image is held only in this class, in a private
 * field.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.hinow.mobile.R;

public class ItemFriendsContentBindingImpl extends ItemFriendsContentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id; every slot is filled by mapBindings from the layout itself.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.ImageView genderImage;

    public ItemFriendsContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 root layout, 1 avatar, 2 gender image, 3 username, as the casts below
        // show.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemFriendsContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.avatarImage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.genderImage = (android.widget.ImageView) bindings[2];
        this.genderImage.setTag(null);
        this.usernameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both masks 0x7 and 0x5, so one bit forces every bound view to
                // refresh.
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
        // Unknown ids return false; a wrong object type for id 1 or 2 fails the cast.
        boolean variableSet = true;
        // 2: friend, 1: fragment
        if (2 == variableId) {
            setFriend((com.evtebex.hinow.main.db.model.HiNowDbFriend) variable);
        }
        else if (1 == variableId) {
            setFragment((androidx.fragment.app.Fragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFriend(@Nullable com.evtebex.hinow.main.db.model.HiNowDbFriend Friend) {
        // No updateRegistration call, so field edits inside the same friend object set no dirty
        // bit.
        this.mFriend = Friend;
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
        com.evtebex.hinow.main.db.model.HiNowDbFriend friend = mFriend;
        androidx.fragment.app.Fragment fragment = mFragment;
        boolean friendMale = false;
        java.lang.String friendUsername = null;
        java.lang.String friendAvatar = null;
        android.graphics.drawable.Drawable genderImageDrawable = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if ((dirtyFlags & 0x5L) != 0) {
                        // A null friend leaves male false and username null, so the row shows
                        // ic_female and the username is set to null.
                        if (friend != null) {
                            // read friend.username
                            friendUsername = friend.getUsername();
                            // read friend.male
                            friendMale = friend.isMale();
                        }
                    if((dirtyFlags & 0x5L) != 0) {
                        if(friendMale) {
                                dirtyFlags |= 0x10L;
                        }
                        else {
                                dirtyFlags |= 0x8L;
                        }
                    }


                        // read friend.male ? @drawable/ic_male : @drawable/ic_female
                        genderImageDrawable = getDrawableFromResource(this.genderImage, (friendMale) ? R.drawable.ic_male : R.drawable.ic_female);
                }
                // Read under the outer 0x7 check, so a fragment-only change still hands the loader
                // the current avatar URL.
                if (friend != null) {
                    // read friend.avatar
                    friendAvatar = friend.getAvatar();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The same HiNowDbUser loader draws this avatar, using the fragment passed in, with a
            // null URL when the friend is null.
            com.evtebex.hinow.main.db.model.HiNowDbUser.loadDbUserAvatar(this.avatarImage, friendAvatar, fragment);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.genderImage, genderImageDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usernameText, friendUsername);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): friend
        flag 1 (0x2L): fragment
        flag 2 (0x4L): null
        flag 3 (0x8L): friend.male ? @drawable/ic_male : @drawable/ic_female
        flag 4 (0x10L): friend.male ? @drawable/ic_male : @drawable/ic_female
    flag mapping end*/
}
