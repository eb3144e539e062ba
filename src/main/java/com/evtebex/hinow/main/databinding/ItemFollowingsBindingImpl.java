/*
 * Binds one followed-user row. A HiNowUserDetail and a Fragment come in through setVariable or the
 * typed setters. Each setter ORs a bit into mDirtyFlags and requests a rebind, and executeBindings
 * later reads the pending bits and refreshes only the views those bits cover. The user detail is
 * also registered for change notifications, so its property changes reach onFieldChange, which
 * marks narrower bits for status or username alone. Every read and write of mDirtyFlags takes the
 * instance lock, and the constructor ends with invalidateAll so the first pass binds every view.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.hinow.mobile.R;

public class ItemFollowingsBindingImpl extends ItemFollowingsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // info_layout is the only view located by id; mapBindings puts it in slot 7 of the
        // bindings array, which the constructor casts to ConstraintLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.info_layout, 7);
    }
    /**
     * Slot 0 of the bindings array, held here so its tag can be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemFollowingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and fills an 8-slot array (indices 0 to 7), which
        // the private constructor then casts by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemFollowingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; it must match the single registration slot
        // 0 that setUserDetail uses for the detail object.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tag each bound view carried while the views were being mapped; setRootTag
        // then links the root view back to this binding.
        this.avatar.setTag(null);
        this.biography.setTag(null);
        this.followIcon.setTag(null);
        this.genderIcon.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.onlineIndicator.setTag(null);
        this.username.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the all-ones initial value with 0x10, so the first
        // executeBindings passes every mask check and fills all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because 0x10 is part of every view mask (0x13, 0x11,
                // 0x15, 0x19), so this one bit refreshes everything.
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
        // 2: userDetail, 1: fragment
        if (2 == variableId) {
            setUserDetail((com.evtebex.hinow.main.bean.user.HiNowUserDetail) variable);
        }
        else if (1 == variableId) {
            setFragment((androidx.fragment.app.Fragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUserDetail(@Nullable com.evtebex.hinow.main.bean.user.HiNowUserDetail UserDetail) {
        // Moves the property listener for local field 0 to the new detail, so its later
        // notifications arrive at onFieldChange with localFieldId 0.
        updateRegistration(0, UserDetail);
        this.mUserDetail = UserDetail;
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
        switch (localFieldId) {
            case 0 :
                return handleUserDetailChange((com.evtebex.hinow.main.bean.user.HiNowUserDetail) object, fieldId);
        }
        return false;
    }
    /**
     * Turns the detail's notifications into dirty bits. fieldId 0 means the whole object changed
     * and sets 0x1, which refreshes every view that depends on the detail. 32 sets only 0x4, so
     * only the follow icon is redrawn, and 59 sets only 0x8, so only the username is redrawn. Any
     * other fieldId returns false, and that change is ignored.
     */
    private boolean handleUserDetailChange(com.evtebex.hinow.main.bean.user.HiNowUserDetail UserDetail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 32) {
            // affects the status binding
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 59) {
            // affects the username binding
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
        // Local copies keep the whole pass on one detail and fragment, even if a setter swaps them
        // during the pass.
        com.evtebex.hinow.main.bean.user.HiNowUserDetail userDetail = mUserDetail;
        androidx.fragment.app.Fragment fragment = mFragment;
        boolean userDetailMale = false;
        android.graphics.drawable.Drawable onlineIndicatorBackground = null;
        int biographyVisibility = 0;
        java.lang.String userDetailUsername = null;
        boolean userDetailIsOnlineStatus = false;
        android.graphics.drawable.Drawable genderIconDrawable = null;
        java.lang.String userDetailOriginalBiography = null;
        java.lang.String userDetailAvatar = null;
        android.graphics.drawable.Drawable followIconDrawable = null;
        int userDetailGetStatus = 0;
        boolean followEachOther = false;
        boolean biographyEmpty = false;

        if ((dirtyFlags & 0x1fL) != 0) {



                if ((dirtyFlags & 0x13L) != 0) {
                        if (userDetail != null) {
                            // read userDetail.avatar
                            userDetailAvatar = userDetail.getAvatar();
                        }
                }
                // With a null detail the defaults stand: online false gives shape_offline, male
                // false gives ic_female, and a null biography counts as empty, so the biography is
                // GONE.
                if ((dirtyFlags & 0x11L) != 0) {
                        if (userDetail != null) {
                            // read userDetail.onlineStatus
                            userDetailIsOnlineStatus = userDetail.isOnlineStatus();
                            // read userDetail.originalBiography
                            userDetailOriginalBiography = userDetail.getOriginalBiography();
                            // read userDetail.male
                            userDetailMale = userDetail.isMale();
                        }
                    if((dirtyFlags & 0x11L) != 0) {
                        if(userDetailIsOnlineStatus) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }
                    if((dirtyFlags & 0x11L) != 0) {
                        if(userDetailMale) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }



                        // read userDetail.onlineStatus ? @drawable/shape_online : @drawable/shape_offline
                        onlineIndicatorBackground = (userDetailIsOnlineStatus) ? (getDrawableFromResource(this.onlineIndicator, R.drawable.shape_online)) : (getDrawableFromResource(this.onlineIndicator, R.drawable.shape_offline));

                        // read TextUtils.isEmpty(userDetail.originalBiography)
                        biographyEmpty = android.text.TextUtils.isEmpty(userDetailOriginalBiography);
                    if((dirtyFlags & 0x11L) != 0) {
                        if(biographyEmpty) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }


                        // read userDetail.male ? @drawable/ic_male : @drawable/ic_female
                        genderIconDrawable = (userDetailMale) ? (getDrawableFromResource(this.genderIcon, R.drawable.ic_male)) : (getDrawableFromResource(this.genderIcon, R.drawable.ic_female));

                        // read TextUtils.isEmpty(userDetail.originalBiography) ? View.GONE : View.VISIBLE
                        biographyVisibility = ((biographyEmpty) ? android.view.View.GONE : android.view.View.VISIBLE);
                }
                if ((dirtyFlags & 0x19L) != 0) {
                        if (userDetail != null) {
                            // read userDetail.username
                            userDetailUsername = userDetail.getUsername();
                        }
                }
                // A status of exactly 20 selects ic_follow_each_other. Any other status, or a null
                // detail (status 0), leaves followIconDrawable null.
                if ((dirtyFlags & 0x15L) != 0) {
                        if (userDetail != null) {
                            // read userDetail.status
                            userDetailGetStatus = userDetail.getStatus();
                        }


                        // read userDetail.getStatus() == 20
                        followEachOther = userDetailGetStatus == 20;
                    if((dirtyFlags & 0x15L) != 0) {
                        if(followEachOther) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }


                        // read userDetail.getStatus() == 20 ? @drawable/ic_follow_each_other : no drawable
                        if (followEachOther) {
                            followIconDrawable = getDrawableFromResource(this.followIcon, R.drawable.ic_follow_each_other);
                        }
                }
        }
        // The fragment is passed to the avatar loader, so a new fragment alone (bit 0x2) reloads
        // the avatar without touching any other view.
        if ((dirtyFlags & 0x13L) != 0) {
            com.evtebex.hinow.main.db.model.HiNowDbUser.loadDbUserAvatar(this.avatar, userDetailAvatar, fragment);
        }
        // The biography text is written even when the visibility set next is GONE, so it is
        // already in place if a later bind makes it visible.
        if ((dirtyFlags & 0x11L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.biography, userDetailOriginalBiography);
            this.biography.setVisibility(biographyVisibility);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.genderIcon, genderIconDrawable);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.onlineIndicator, onlineIndicatorBackground);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // A null drawable here removes any follow icon shown by an earlier bind of this view.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.followIcon, followIconDrawable);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.username, userDetailUsername);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userDetail
        flag 1 (0x2L): fragment
        flag 2 (0x4L): userDetail.status
        flag 3 (0x8L): userDetail.username
        flag 4 (0x10L): null
        flag 5 (0x20L): userDetail.onlineStatus ? @drawable/shape_online : @drawable/shape_offline
        flag 6 (0x40L): userDetail.onlineStatus ? @drawable/shape_online : @drawable/shape_offline
        flag 7 (0x80L): userDetail.male ? @drawable/ic_male : @drawable/ic_female
        flag 8 (0x100L): userDetail.male ? @drawable/ic_male : @drawable/ic_female
        flag 9 (0x200L): TextUtils.isEmpty(userDetail.originalBiography) ? View.GONE : View.VISIBLE
        flag 10 (0x400L): TextUtils.isEmpty(userDetail.originalBiography) ? View.GONE : View.VISIBLE
        flag 11 (0x800L): userDetail.getStatus() == 20
        flag 12 (0x1000L): userDetail.getStatus() == 20
    flag mapping end*/
}
