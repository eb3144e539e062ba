/*
 * Fills one follower row from an observable user detail and a fragment: avatar, username,
 * biography, gender icon, online indicator and follow icon. Bit 0x1 is the user detail, 0x2 the
 * fragment, 0x4 and 0x8 the user-detail property ids 32 and 59, and 0x10 the invalidateAll state.
 * executeBindings takes and clears the bits under the lock, computes only the values whose mask
 * matches, then writes only those views. A single property change therefore touches one view,
 * while a new object rewrites all of them.
 */
package com.evtebex.hinow.main.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.hinow.mobile.R;

public class ItemFansBindingImpl extends ItemFansBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The info layout has an id but no expression, so mapBindings stores it by id in slot 7 of
        // the eight-slot array.
        sViewsWithIds.put(R.id.info_layout, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemFansBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemFansBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed object; the slot numbers do not follow parameter order: avatar 1, follow
        // icon 2, biography 3, online indicator 4, gender icon 5, username 6, info layout 7.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        this.avatar.setTag(null);
        this.biography.setTag(null);
        this.followIcon.setTag(null);
        this.genderIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.onlineIndicator.setTag(null);
        this.username.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 matches all five masks tested in executeBindings, so every view is written
                // on the next pass.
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
        // Returns false for any id other than 2 and 1, telling the caller this layout declares no
        // such variable.
        boolean variableSet = true;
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
        // Registering slot 0 before storing the field moves the change listener from the old
        // object to the new one; the fragment is stored without observation.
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
                return onUserDetailChanged((com.evtebex.hinow.main.bean.user.HiNowUserDetail) object, fieldId);
        }
        return false;
    }
    private boolean onUserDetailChanged(com.evtebex.hinow.main.bean.user.HiNowUserDetail UserDetail, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the whole object changed, so the object bit 0x1 refreshes every
            // user-detail view.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // Property 32 sets 0x4, which only the 0x15 mask includes, so only the follow icon is
            // recomputed.
            case 32: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // Property 59 sets 0x8, which only the 0x19 mask includes, so only the username is
            // rewritten.
            case 59: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means bits set by a setter during this pass lead to
        // another pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int userDetailStatus = 0;
        com.evtebex.hinow.main.bean.user.HiNowUserDetail userDetail = mUserDetail;
        androidx.fragment.app.Fragment fragment = mFragment;
        java.lang.String userDetailAvatar = null;
        android.graphics.drawable.Drawable accountUserDetailOnlineStatusOnlineDrawableUserDetailOnlineStatusOfflineDrawable = null;
        boolean userDetailOnlineStatus = false;
        android.graphics.drawable.Drawable userDetailIsMaleGenderFemaleDrawableGenderMaleDrawable = null;
        boolean userDetailStatusInt20 = false;
        android.graphics.drawable.Drawable userDetailStatusInt20FollowStatusEachOtherDrawableFollowStatusDrawable = null;
        boolean userDetailIsMale = false;
        boolean accountUserDetailBiographyIS_TRUEIS_FALSE = false;
        int accountUserDetailBiographyBooleanViewGONEViewVISIBLE = 0;
        java.lang.String accountUserDetailBiography = null;
        java.lang.String userDetailUsername = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // The avatar mask includes the fragment bit, so setFragment alone reloads the avatar
            // and nothing else.
            if((dirtyFlags & 0x13L) != 0) {



                if (userDetail != null) {
                    // read userDetail.avatar
                    userDetailAvatar = userDetail.getAvatar();
                }
            }
            // These values change only with a new object, a whole-object notification or
            // invalidateAll; no single property id reaches mask 0x11.
            if((dirtyFlags & 0x11L) != 0) {

                // When userDetail is null this block is skipped, and the defaults false, null and
                // false give the offline shape, a hidden biography and the female icon.
                if (userDetail != null) {
                    // read userDetail.onlineStatus
                    userDetailOnlineStatus = userDetail.isOnlineStatus();
                    // read userDetail.originalBiography
                    accountUserDetailBiography = userDetail.getOriginalBiography();
                    // read userDetail.isMale
                    userDetailIsMale = userDetail.isMale();
                }
            if((dirtyFlags & 0x11L) != 0) {
                if(userDetailOnlineStatus) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x11L) != 0) {
                if(userDetailIsMale) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read userDetail.onlineStatus ? R.drawable.shape_online : R.drawable.shape_offline
                accountUserDetailOnlineStatusOnlineDrawableUserDetailOnlineStatusOfflineDrawable = ((userDetailOnlineStatus) ? (getDrawableFromResource(this.onlineIndicator, R.drawable.shape_online)) : (getDrawableFromResource(this.onlineIndicator, R.drawable.shape_offline)));
                // read TextUtils.isEmpty(userDetail.originalBiography)
                accountUserDetailBiographyIS_TRUEIS_FALSE = TextUtils.isEmpty(accountUserDetailBiography);
                // read userDetail.isMale ? R.drawable.ic_male : R.drawable.ic_female
                userDetailIsMaleGenderFemaleDrawableGenderMaleDrawable = ((userDetailIsMale) ? (getDrawableFromResource(this.genderIcon, R.drawable.ic_male)) : (getDrawableFromResource(this.genderIcon, R.drawable.ic_female)));
            // TextUtils.isEmpty treats null and an empty string alike, so either one hides the
            // biography view.
            if((dirtyFlags & 0x11L) != 0) {
                if(accountUserDetailBiographyIS_TRUEIS_FALSE) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
                // read TextUtils.isEmpty(userDetail.originalBiography) ? View.GONE : View.VISIBLE
                accountUserDetailBiographyBooleanViewGONEViewVISIBLE = ((accountUserDetailBiographyIS_TRUEIS_FALSE) ? (View.GONE) : (View.VISIBLE));
            }
            if((dirtyFlags & 0x19L) != 0) {

                if (userDetail != null) {
                    // read userDetail.username
                    userDetailUsername = userDetail.getUsername();
                }
            }
            // A null user detail leaves status at 0; only a status of exactly 20 selects the
            // mutual-follow icon, and any other value selects the plain follow icon.
            if((dirtyFlags & 0x15L) != 0) {

                if (userDetail != null) {
                    // read userDetail.status
                    userDetailStatus = userDetail.getStatus();
                }
                // read userDetail.status == 20
                userDetailStatusInt20 = (userDetailStatus) == (20);
            if((dirtyFlags & 0x15L) != 0) {
                if(userDetailStatusInt20) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read userDetail.status == 20 ? R.drawable.ic_follow_each_other : R.drawable.ic_follow
                userDetailStatusInt20FollowStatusEachOtherDrawableFollowStatusDrawable = getDrawableFromResource(this.followIcon, (userDetailStatusInt20) ? (R.drawable.ic_follow_each_other) : (R.drawable.ic_follow));
            }
        }
        // Uses the same 0x13 mask as the avatar read, so the loader runs whenever the user detail,
        // the fragment or the invalidate bit changed.
        if ((dirtyFlags & 0x13L) != 0) {

            com.evtebex.hinow.main.db.model.HiNowDbUser.loadDbUserAvatar(this.avatar, userDetailAvatar, fragment);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // The biography text is written even when empty; visibility alone hides it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.biography, accountUserDetailBiography);
            this.biography.setVisibility(accountUserDetailBiographyBooleanViewGONEViewVISIBLE);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.genderIcon, userDetailIsMaleGenderFemaleDrawableGenderMaleDrawable);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.onlineIndicator, accountUserDetailOnlineStatusOnlineDrawableUserDetailOnlineStatusOfflineDrawable);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.followIcon, userDetailStatusInt20FollowStatusEachOtherDrawableFollowStatusDrawable);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.username, userDetailUsername);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
