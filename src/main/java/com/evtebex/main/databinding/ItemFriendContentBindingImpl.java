/*
 * Binds one Friend onto a list row: avatar, username colored by VIP state, gender icon, online
 * dot, VIP icon and biography, plus a tap handler on the avatar that passes the friend's user id
 * to AppNavigator.openUserProfile. Setters and observable field changes only OR bits into
 * mDirtyFlags and request a rebind; executeBindings later snapshots and clears those bits under
 * the lock and writes just the views whose bits are set. Bit 0x1 means the friend changed, 0x2 the
 * fragment changed, and 0x4 a full invalidation. The fragment is never drawn; the click callback
 * reads it only when the avatar is tapped.
 */
package com.evtebex.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callback.BindingClickListener;

import app.util2.AppNavigator;

import tv.hinow.mobile.R;

public class ItemFriendContentBindingImpl extends ItemFriendContentBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // username_layout has an id but no binding expression, so it is located by id into slot 7
        // of the bindings array and handed to the base class without a tag reset or any bound
        // value.
        sViewsWithIds.put(R.id.username_layout, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public ItemFriendContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 8-slot array: slot 0 is the root ConstraintLayout, slots 1 to 6 are
        // the bound views, and slot 7 is the id-only username layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemFriendContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 holds the Friend registered in
        // setFriend.
        super(bindingComponent, root, 1
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            );
        // These are the views mapBindings located by their layout tags; the tags are cleared once
        // mapping is done so the views carry no leftover tag.
        this.ivAvatar.setTag(null);
        this.tvBiography.setTag(null);
        this.ivGender.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.onlineStatus.setTag(null);
        this.tvUsername.setTag(null);
        this.vipIcon.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new BindingClickListener(this, 1);
        // The first pass therefore writes every view. Bit 0x4 is also part of mask 0x5, so
        // friend-derived views are filled with defaults even while friend is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, replacing any pending bits. 0x4 alone is enough
                // because every view check in executeBindings includes it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a setter, field change or invalidation has set a bit that executeBindings
            // has not yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 26 and 19 are the variable ids for friend and fragment. Any other id returns false
        // without touching state, which tells the caller that this layout has no such variable.
        if (26 == variableId) {
            setFriend((com.evtebex.main.bean.contacts.Friend) variable);
        }
        else if (19 == variableId) {
            setFragment((androidx.fragment.app.Fragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFriend(@Nullable com.evtebex.main.bean.contacts.Friend Friend) {
        // Puts the new Friend in observable slot 0, so its later change notifications reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Friend);
        this.mFriend = Friend;
        synchronized(this) {
            // Bit 0x1 marks every friend-derived view dirty. requestRebind only schedules the
            // pass; the views are not written here.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    public void setFragment(@Nullable androidx.fragment.app.Fragment Fragment) {
        // The fragment gets no observable registration. Its bit 0x2 is not tested by any view
        // update in executeBindings, because the fragment is only read inside the click callback.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists, so notifications from any other slot return false and mark nothing
        // dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeFriend((com.evtebex.main.bean.contacts.Friend) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFriend(com.evtebex.main.bean.contacts.Friend object, int fieldId) {
        // Only field id 0 marks the friend dirty. A notification for any other field id returns
        // false and leaves the views unchanged until the next full change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // localize variables for thread safety
        // Friend
        com.evtebex.main.bean.contacts.Friend friend = mFriend;
        // Fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // Fragment
        androidx.fragment.app.Fragment fragment = mFragment;
        // context
        android.content.Context context = null;



        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {


            // The context is taken from the fragment at tap time. If the fragment is null, the tap
            // does nothing.
            context = fragment.getContext();

            boolean friendJavaLangObjectNull = false;

            friendJavaLangObjectNull = (friend) != (null);
            if (friendJavaLangObjectNull) {




                // This runs only when both locals are non-null. If a fragment is set but friend is
                // null, the context is fetched and nothing else happens.
                AppNavigator.openUserProfile(context, (friend.getUserId()));
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The pending bits are snapshotted and cleared under the lock. Any bit a setter adds
            // while this method runs stays in mDirtyFlags and triggers another pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Friend
        com.evtebex.main.bean.contacts.Friend friend = mFriend;
        // vip.visibility
        int vipVisibility = 0;
        // gender
        android.graphics.drawable.Drawable gender = null;
        // avatar
        java.lang.String avatar = null;
        // onlineStatus.visibility
        int onlineStatusVisibility = 0;
        // friend.onlineStatus
        boolean friendOnlineStatus = false;
        // friend.newVip
        boolean friendIsNewVip = false;
        // friend.isMale()
        boolean friendIsMale = false;
        // TextUtils.isEmpty(biography)
        boolean tvBiographyJavaLangObjectNull = false;
        // biography
        java.lang.String friendBiography = null;
        // newVip ? @color/color_vip_username : @color/color_black
        int friendIsNewVipColorVipUsernameColorBlack = 0;
        // TextUtils.isEmpty(biography) ? View.INVISIBLE : View.VISIBLE
        int tvBiographyAndroidViewViewInvisibleAndroidViewViewVisible = 0;
        // friend.username
        java.lang.String friendUsername = null;

        // Mask 0x5 means the friend changed or everything was invalidated. A fragment-only change
        // (0x2) skips all reads and view writes.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null friend the locals keep their defaults. Online false gives a GONE
                // online dot; VIP false gives a GONE VIP icon and color_black for the name; male
                // false gives ic_female; a null biography makes TextUtils.isEmpty true, so the
                // text is INVISIBLE.
                if (friend != null) {
                    // read friend.avatar
                    avatar = friend.getAvatar();
                    // read friend.onlineStatus
                    friendOnlineStatus = friend.isOnlineStatus();
                    // read friend.newVip
                    friendIsNewVip = friend.isNewVip();
                    // read friend.isMale()
                    friendIsMale = friend.isMale();
                    // read friend.biography
                    friendBiography = friend.getBiography();
                    // read friend.username
                    friendUsername = friend.getUsername();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(friendOnlineStatus) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(friendIsNewVip) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(friendIsMale) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }


                // read onlineStatus ? View.VISIBLE : View.GONE
                onlineStatusVisibility = ((friendOnlineStatus) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read newVip ? View.VISIBLE : View.GONE
                vipVisibility = ((friendIsNewVip) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read newVip ? @color/color_vip_username : @color/color_black
                friendIsNewVipColorVipUsernameColorBlack = ((friendIsNewVip) ? (getColorFromResource(tvUsername, R.color.color_vip_username)) : (getColorFromResource(tvUsername, R.color.color_black)));
                // read isMale() ? @drawable/ic_male : @drawable/ic_female
                gender = ((friendIsMale) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(ivGender.getContext(), R.drawable.ic_male)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(ivGender.getContext(), R.drawable.ic_female)));
                // read TextUtils.isEmpty(biography)
                tvBiographyJavaLangObjectNull = android.text.TextUtils.isEmpty(friendBiography);
            // Example: a biography of "" or null gives INVISIBLE, which keeps the text's space in
            // the row unlike GONE, while any non-empty biography gives VISIBLE.
            if((dirtyFlags & 0x5L) != 0) {
                if(tvBiographyJavaLangObjectNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read TextUtils.isEmpty(biography) ? View.INVISIBLE : View.VISIBLE
                tvBiographyAndroidViewViewInvisibleAndroidViewViewVisible = ((tvBiographyJavaLangObjectNull) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // The avatar listener is attached only on full invalidation. mCallback5 reads mFriend
            // and mFragment at tap time, so it need not be reattached when either one changes.
            this.ivAvatar.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // On bit 0x1 or 0x4, every friend-derived view is rewritten together, including the
            // avatar load, even if only one property differs.
            com.evtebex.main.bean.user.Anchor.loadAvatar(this.ivAvatar, avatar, 0, 0, 48, 48);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBiography, friendBiography);
            this.tvBiography.setVisibility(tvBiographyAndroidViewViewInvisibleAndroidViewViewVisible);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivGender, gender);
            this.onlineStatus.setVisibility(onlineStatusVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUsername, friendUsername);
            // The color comes from getColorFromResource: color_vip_username when isNewVip is true,
            // color_black otherwise.
            this.tvUsername.setTextColor(friendIsNewVipColorVipUsernameColorBlack);
            this.vipIcon.setVisibility(vipVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
