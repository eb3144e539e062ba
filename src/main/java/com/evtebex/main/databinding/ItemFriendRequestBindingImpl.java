/*
 * Binds a FriendRequest onto a request row and wires its agree and reject buttons to
 * FriendRequestFragment.approveRequest and rejectRequest, each called with the request's apply id.
 * Dirty bits: 0x1 means the request was replaced or changed as a whole, 0x2 the fragment changed,
 * 0x4 the request's field id 42 changed, and 0x8 a full invalidation. Profile views (avatar, name,
 * gender, biography) are rewritten under mask 0x9. Button colors, backgrounds and clickability
 * depend only on getResult() and are rewritten under 0xd, so a field-42 notification restyles the
 * buttons without reloading the avatar. The fragment is never drawn; it is read only when a button
 * is tapped.
 */
package com.evtebex.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callback.BindingClickListener;

import tv.hinow.mobile.R;

public class ItemFriendRequestBindingImpl extends ItemFriendRequestBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // username_layout has an id but no binding, so it is mapped into slot 7 and passed to the
        // base class without a tag reset or a bound value.
        sViewsWithIds.put(R.id.username_layout, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public ItemFriendRequestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 8 slots: slot 0 is the root ConstraintLayout, slots 1 to 6 are the
        // bound views, and slot 7 is the username layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemFriendRequestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is used, slot 0, for the FriendRequest.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[5]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            );
        // These views were located through their layout tags; clearing the tags after mapping
        // leaves no leftover tag on them.
        this.agreeButton.setTag(null);
        this.ivAvatar.setTag(null);
        this.tvBiography.setTag(null);
        this.ivGender.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rejectButton.setTag(null);
        this.tvUsername.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new BindingClickListener(this, 2);
        mCallback6 = new BindingClickListener(this, 1);
        // Sets bit 0x8, which lies in both the 0xd and 0x9 masks, so the first pass writes every
        // view, including the button listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 replaces pending bits. That is enough, since every check in
                // executeBindings includes 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any setter, field change or invalidation bit has not yet been consumed by
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 26 takes the request and id 19 the fragment. The fragment value is cast to
        // FriendRequestFragment, so any other Fragment type passed under id 19 throws
        // ClassCastException. Unknown ids return false.
        if (26 == variableId) {
            setFriendRequest((com.evtebex.main.bean.contacts.FriendRequest) variable);
        }
        else if (19 == variableId) {
            setFragment((com.evtebex.main.ui.fragment.message.FriendRequestFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFriendRequest(@Nullable com.evtebex.main.bean.contacts.FriendRequest FriendRequest) {
        // Puts the request in observable slot 0, so its change notifications reach onFieldChange.
        updateRegistration(0, FriendRequest);
        this.mFriendRequest = FriendRequest;
        synchronized(this) {
            // Bit 0x1 falls inside both the 0x9 and 0xd masks, so the profile views and the
            // buttons are all rewritten.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    public void setFragment(@Nullable com.evtebex.main.ui.fragment.message.FriendRequestFragment Fragment) {
        // Bit 0x2 appears in no mask in executeBindings. The fragment is used only by the click
        // callback, so setting it redraws nothing.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 exists; notifications from any other slot return false.
                return onChangeFriendRequest((com.evtebex.main.bean.contacts.FriendRequest) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFriendRequest(com.evtebex.main.bean.contacts.FriendRequest object, int fieldId) {
        // Field id 0 sets 0x1 and refreshes the whole row. Field id 42 sets only 0x4, which
        // reaches the button block alone. Any other field id returns false and changes nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 42) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // Both branches take local copies of the fields and act only when both the fragment and
        // the request are non-null. They pass getApplyId() of the request current at tap time.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // FriendRequest
                com.evtebex.main.bean.contacts.FriendRequest friendRequest = mFriendRequest;
                // Fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // Fragment
                com.evtebex.main.ui.fragment.message.FriendRequestFragment fragment = mFragment;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    boolean friendRequestJavaLangObjectNull = false;


                    friendRequestJavaLangObjectNull = (friendRequest) != (null);
                    if (friendRequestJavaLangObjectNull) {

                        // The agree button ends up here, since source id 1 belongs to mCallback6.
                        fragment.approveRequest(friendRequest.getApplyId());
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // FriendRequest
                com.evtebex.main.bean.contacts.FriendRequest friendRequest = mFriendRequest;
                // Fragment != null
                boolean fragmentJavaLangObjectNull = false;
                // Fragment
                com.evtebex.main.ui.fragment.message.FriendRequestFragment fragment = mFragment;



                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    boolean friendRequestJavaLangObjectNull = false;


                    friendRequestJavaLangObjectNull = (friendRequest) != (null);
                    if (friendRequestJavaLangObjectNull) {

                        // The reject button ends up here, since source id 2 belongs to mCallback7.
                        fragment.rejectRequest(friendRequest.getApplyId());
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are snapshotted and cleared under the lock; bits set during this pass stay
            // pending for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // FriendRequest
        com.evtebex.main.bean.contacts.FriendRequest friendRequest = mFriendRequest;
        // agreeButton.textColor
        int agreeButtonTextColor = 0;
        // result == 10 ? @color/colorPrimary : @color/color_gray
        int resultColorColorPrimaryColorColorGray = 0;
        // isMale()
        boolean friendRequestIsMale = false;
        // TextUtils.isEmpty(biography)
        boolean tvBiographyJavaLangObjectNull = false;
        // result == 10
        boolean resultColor = false;
        // biography
        java.lang.String friendRequestBiography = null;
        // agreeButton.background
        android.graphics.drawable.Drawable agreeButtonBackground = null;
        // avatar
        java.lang.String friendRequestAvatar = null;
        // isMale() ? @drawable/ic_male : @drawable/ic_female
        android.graphics.drawable.Drawable genderIsMaleDrawableIcMaleDrawableIcFemale = null;
        // rejectButton.background
        android.graphics.drawable.Drawable rejectButtonBackground = null;
        // TextUtils.isEmpty(biography) ? View.INVISIBLE : View.VISIBLE
        int tvBiographyAndroidViewViewInvisibleAndroidViewViewVisible = 0;
        // username
        java.lang.String friendRequestUsername = null;

        // 0xd combines 0x1, 0x4 and 0x8: the request was replaced, field 42 changed, or a full
        // invalidation. A fragment-only change does no work.
        if ((dirtyFlags & 0xdL) != 0) {


            // 0x9 excludes 0x4. On a field-42-only change the profile locals stay at their
            // defaults, and they are never applied, because the profile block at the end also
            // tests 0x9.
            if((dirtyFlags & 0x9L) != 0) {

                    // With a null request the profile gets null avatar and username, ic_female,
                    // and an INVISIBLE biography, since TextUtils.isEmpty(null) is true.
                    if (friendRequest != null) {
                        // read FriendRequest.avatar
                        friendRequestAvatar = friendRequest.getAvatar();
                        // read FriendRequest.isMale()
                        friendRequestIsMale = friendRequest.isMale();
                        // read FriendRequest.biography
                        friendRequestBiography = friendRequest.getBiography();
                        // read FriendRequest.username
                        friendRequestUsername = friendRequest.getUsername();
                    }
                if((dirtyFlags & 0x9L) != 0) {
                    if(friendRequestIsMale) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read isMale() ? @drawable/ic_male : @drawable/ic_female
                    genderIsMaleDrawableIcMaleDrawableIcFemale = ((friendRequestIsMale) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(ivGender.getContext(), R.drawable.ic_male)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(ivGender.getContext(), R.drawable.ic_female)));
                    // read TextUtils.isEmpty(biography)
                    tvBiographyJavaLangObjectNull = android.text.TextUtils.isEmpty(friendRequestBiography);
                // An empty or null biography gives INVISIBLE, which keeps its space in the row.
                // Any other text gives VISIBLE.
                if((dirtyFlags & 0x9L) != 0) {
                    if(tvBiographyJavaLangObjectNull) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read TextUtils.isEmpty(biography) ? View.INVISIBLE : View.VISIBLE
                    tvBiographyAndroidViewViewInvisibleAndroidViewViewVisible = ((tvBiographyJavaLangObjectNull) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }
            // getResult() is read under 0xd, not 0x9, because a field-42 change must restyle the
            // buttons. A null request counts as result 0.
            if((dirtyFlags & 0xdL) != 0) {


                    // read FriendRequest.result
                    int friendRequestResult = (friendRequest != null) ? friendRequest.getResult() : 0;


                    // read FriendRequest.result == 10
                    resultColor = (friendRequestResult) == (10);
                // Example: if getResult() returns 10, resultColor is true, so both buttons get
                // colorPrimary text, the bg_friend_request_agree background and become clickable.
                // Any other value, including 0 for a null request, gives color_gray,
                // bg_friend_request_disable and non-clickable buttons.
                if((dirtyFlags & 0xdL) != 0) {
                    if(resultColor) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0xdL) != 0) {
                    if(resultColor) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read result == 10 ? @color/colorPrimary : @color/color_gray
                    resultColorColorPrimaryColorColorGray = ((resultColor) ? (getColorFromResource(rejectButton, R.color.colorPrimary)) : (getColorFromResource(rejectButton, R.color.color_gray)));
                    // read result == 10 ? @color/colorPrimary : @color/color_gray
                    agreeButtonTextColor = ((resultColor) ? (getColorFromResource(agreeButton, R.color.colorPrimary)) : (getColorFromResource(agreeButton, R.color.color_gray)));
                    // read result == 10 ? @drawable/bg_friend_request_agree : @drawable/bg_friend_request_disable
                    rejectButtonBackground = ((resultColor) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(rejectButton.getContext(), R.drawable.bg_friend_request_agree)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(rejectButton.getContext(), R.drawable.bg_friend_request_disable)) );
                    // read result == 10 ? @drawable/bg_friend_request_agree : @drawable/bg_friend_request_disable
                    agreeButtonBackground = ((resultColor) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(agreeButton.getContext(), R.drawable.bg_friend_request_agree)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(agreeButton.getContext(), R.drawable.bg_friend_request_disable)) );
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // Both buttons take their style from the same result test, so they are always enabled
            // or disabled together.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.agreeButton, agreeButtonBackground);
            this.agreeButton.setTextColor(agreeButtonTextColor);
            // setOnClick sets the listener and then sets clickable to resultColor. When the result
            // is not 10, the listener stays attached but the button does not respond to taps.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.agreeButton, mCallback6, resultColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rejectButton, rejectButtonBackground);
            this.rejectButton.setTextColor(resultColorColorPrimaryColorColorGray);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.rejectButton, mCallback7, resultColor);
        }
        // The profile views are written only when the request was replaced or everything was
        // invalidated, never on a field-42-only change.
        if ((dirtyFlags & 0x9L) != 0) {

            com.evtebex.main.bean.user.Anchor.loadAvatar(this.ivAvatar, friendRequestAvatar, 0, 0, 48, 48);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBiography, friendRequestBiography);
            this.tvBiography.setVisibility(tvBiographyAndroidViewViewInvisibleAndroidViewViewVisible);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivGender, genderIsMaleDrawableIcMaleDrawableIcFemale);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUsername, friendRequestUsername);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
