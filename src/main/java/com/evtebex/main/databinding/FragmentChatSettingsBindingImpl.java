/*
 * Binds a chat-settings layout to a nullable user-detail object and a nullable fragment, and opens
 * a user profile when the user-info area is tapped. Setters and observed changes set bits in
 * mDirtyFlags and request a rebind; executeBindings later takes a snapshot of those bits, then
 * pushes avatar, name, biography, gender icon and VIP visibility into the views. Bit 0x1 marks the
 * user detail, 0x2 the fragment, and 0x4 a full invalidation. The click listener is attached only
 * on a full invalidation. It calls back into _internalCallbackOnClick, which reads both variables
 * at click time.
 */
package com.evtebex.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import callback.BindingClickListener;

import app.util2.AppNavigator;

public class FragmentChatSettingsBindingImpl extends FragmentChatSettingsBinding implements BindingClickListener.ClickCallback {

    /**
     * There are no included sub-layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // These views have no binding expressions and are found by resource id into slots 7
        // through 14. Slots 0 through 6 are the views whose tags the constructor clears
        // afterwards.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(tv.hinow.mobile.R.id.username_layout, 7);
        sViewsWithIds.put(tv.hinow.mobile.R.id.alias_item, 8);
        sViewsWithIds.put(tv.hinow.mobile.R.id.free_chat_item, 9);
        sViewsWithIds.put(tv.hinow.mobile.R.id.sticky_on_top_item, 10);
        sViewsWithIds.put(tv.hinow.mobile.R.id.mute_item, 11);
        sViewsWithIds.put(tv.hinow.mobile.R.id.block_item, 12);
        sViewsWithIds.put(tv.hinow.mobile.R.id.report_item, 13);
        sViewsWithIds.put(tv.hinow.mobile.R.id.delete_tv, 14);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * This is the tappable header region. It gets mCallback1 in executeBindings and is never
     * handed to the superclass.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout userInfoLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    // runtime flags for lite binding fields
    private long mDirtyFlags = -1L;

    public FragmentChatSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The value 15 is the size of the bindings array, which covers slots 0 through 14 as
        // filled by tag and by the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private FragmentChatSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: a single observable, the user detail, is registered in
        // slot 0 by setUserDetail.
        super(bindingComponent, root, 1
                , (com.evtebex.main.ui.view.ItemView) bindings[8]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
                , (android.widget.TextView) bindings[6]
                , (com.evtebex.main.ui.view.ItemView) bindings[12]
                , (android.widget.TextView) bindings[14]
                , (com.evtebex.main.ui.view.ItemView) bindings[9]
                , (android.widget.ImageView) bindings[4]
                , (com.evtebex.main.ui.view.ItemView) bindings[11]
                , (com.evtebex.main.ui.view.ItemView) bindings[13]
                , (com.evtebex.main.ui.view.ItemView) bindings[10]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[5]
        );
        this.userInfoLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        // Clearing the binding tags on these views, and then tagging the root, marks the tree as
        // bound so the views are not mapped again.
        this.userInfoLayout.setTag(null);
        this.avatarImageView.setTag(null);
        this.biographyTextView.setTag(null);
        this.genderImageView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleTextView.setTag(null);
        this.vipImageView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new BindingClickListener(this, 1);
        // invalidate target
        invalidateAll();
    }

    /**
     * mDirtyFlags starts at -1, so this reports pending work until the first executeBindings
     * clears it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough here because bit 0x4 is inside every mask
            // executeBindings tests (0x5 and 0x4), so all view values and the click listener are
            // rebuilt.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only ids 19 and 13 are accepted; the setters report changes under the same ids through
        // notifyPropertyChanged.
        if (19 == variableId) {
            setFragment((androidx.fragment.app.Fragment) variable);
        } else if (13 == variableId) {
            setUserDetail((com.evtebex.main.bean.user.UserDetail) variable);
        } else {
            // Returning false tells the caller that this binding has no variable with that id.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable androidx.fragment.app.Fragment Fragment) {
        // Nothing in executeBindings depends on bit 0x2 alone, because the click handler reads
        // mFragment when the tap happens, so a new fragment takes effect without touching any
        // view.
        this.mFragment = Fragment;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setUserDetail(@Nullable com.evtebex.main.bean.user.UserDetail UserDetail) {
        // Slot 0 is re-pointed at the new object, so its property-change callbacks arrive in
        // onFieldChange with localFieldId 0. Passing null drops the observation.
        updateRegistration(0, UserDetail);
        this.mUserDetail = UserDetail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists; any other id is ignored and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeUserDetail((com.evtebex.main.bean.user.UserDetail) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserDetail(com.evtebex.main.bean.user.UserDetail UserDetail, int fieldId) {
        // Only fieldId 0, the whole-object change, marks the user detail dirty; a change to any
        // single property returns false and triggers no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a setter that runs during binding
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean userDetailIsNewVip = false;
        java.lang.String userDetailBiography = null;
        boolean biographyEmpty = false;
        boolean userDetailSex = false;
        java.lang.String userDetailUsername = null;
        java.lang.String userDetailAvatar = null;
        com.evtebex.main.bean.user.UserDetail userDetail = mUserDetail;
        int vipVisibility = 0;
        android.graphics.drawable.Drawable genderDrawable = null;
        int biographyViewVisibility = 0;

        // Mask 0x5 is the user-detail bit (0x1) plus the full-invalidation bit (0x4).
        if ((dirtyFlags & 0x5L) != 0) {

                // With a null user detail the defaults remain: both strings null and both booleans
                // false. That gives a hidden VIP icon, the female drawable, and an INVISIBLE
                // biography, because TextUtils.isEmpty(null) is true.
                if (userDetail != null) {
                    // read userDetail.biography
                    userDetailBiography = userDetail.getBiography();
                    // read userDetail.newVip
                    userDetailIsNewVip = userDetail.isNewVip();
                    // read userDetail.username
                    userDetailUsername = userDetail.getUsername();
                    // read userDetail.male
                    userDetailSex = userDetail.isMale();
                    // read userDetail.avatar
                    userDetailAvatar = userDetail.getAvatar();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(userDetailIsNewVip) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(userDetailSex) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read TextUtils.isEmpty(userDetail.biography)
                biographyEmpty = android.text.TextUtils.isEmpty(userDetailBiography);
            // read userDetail.newVip ? View.VISIBLE : View.GONE
            vipVisibility = ((userDetailIsNewVip) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read userDetail.male ? @drawable/ic_male : @drawable/ic_female
            genderDrawable = ((userDetailSex) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(genderImageView.getContext(), tv.hinow.mobile.R.drawable.ic_male)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(genderImageView.getContext(), tv.hinow.mobile.R.drawable.ic_female)));
            if((dirtyFlags & 0x5L) != 0) {
                if(biographyEmpty) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read TextUtils.isEmpty(userDetail.biography) ? View.INVISIBLE : View.VISIBLE
                biographyViewVisibility = ((biographyEmpty) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        // All six views are written together, even when only one value changed.
        if ((dirtyFlags & 0x5L) != 0) {
            // The avatar string may be null here when the user detail is null.
            com.evtebex.main.bean.user.Anchor.loadAvatar(this.avatarImageView, userDetailAvatar, 0, 0, 48, 48);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.biographyTextView, userDetailBiography);
            // INVISIBLE keeps the biography's layout space; for example, a biography of "" makes
            // biographyEmpty true and the view INVISIBLE.
            this.biographyTextView.setVisibility(biographyViewVisibility);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.genderImageView, genderDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, userDetailUsername);
            this.vipImageView.setVisibility(vipVisibility);
        }
        // Bit 0x4 is set only by invalidateAll, so the listener is attached on the first pass and
        // is not reattached by setFragment or setUserDetail.
        if ((dirtyFlags & 0x4L) != 0) {
            this.userInfoLayout.setOnClickListener(mCallback1);
        }
    }

    /**
     * The sourceId is ignored because mCallback1, created with id 1, is the only listener routed
     * here.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View view) {
        // localize variables for thread safety
        // fragment
        androidx.fragment.app.Fragment fragment = mFragment;
        // userDetail
        com.evtebex.main.bean.user.UserDetail userDetail = mUserDetail;
        // fragment != null
        boolean fragmentNotNull = false;
        // userDetail != null
        boolean userDetailNotNull = false;
        android.content.Context context = null;


        // The fields are read once into locals, so a setter running on another thread between the
        // null check and the use cannot swap them.
        fragmentNotNull = (fragment) != (null);
        userDetailNotNull = (userDetail) != (null);




        // If either variable is null the tap does nothing.
        if (fragmentNotNull) {
            if(userDetailNotNull) {


                        // fragment.getContext()
                        context = fragment.getContext();


                    // Fragment.getContext() returns null while the fragment is not attached, and
                    // that value is passed on unchanged.
                    AppNavigator.openUserProfile(context, userDetail.getUserId());
            }
        }
    }
}
