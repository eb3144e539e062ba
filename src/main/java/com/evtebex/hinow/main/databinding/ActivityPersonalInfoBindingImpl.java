/*
 * Binds the personal-info screen by finding the layout's views once and then copying fields of a
 * HiNowUserDetail and an Activity into them whenever they are marked dirty. Setters and
 * property-change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * later reads and clears those bits under the object's lock and updates only the views whose bits
 * are set. The included toolbar has its own binding, which is invalidated, given the lifecycle
 * owner and executed together with this one. Every mask tested in executeBindings contains 0x20,
 * so invalidateAll refreshes every view.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityPersonalInfoBindingImpl extends ActivityPersonalInfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        // Forty-two slots are reserved for the view lookup; slot 0 is the root, and its included
        // view_toolbar layout is placed in slot 9.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(42);
        sIncludes.setIncludes(0, 
            new String[] {"view_toolbar"},
            new int[] {9},
            new int[] {tv.hinow.mobile.R.layout.view_toolbar});
        // Views found by id go into slots 10 to 41 of the bindings array; slots 1 to 8 are not
        // listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(tv.hinow.mobile.R.id.scroll_view, 10);
        sViewsWithIds.put(tv.hinow.mobile.R.id.main_layout, 11);
        sViewsWithIds.put(tv.hinow.mobile.R.id.vip_iv, 12);
        sViewsWithIds.put(tv.hinow.mobile.R.id.album_arrow_iv, 13);
        sViewsWithIds.put(tv.hinow.mobile.R.id.age_iv, 14);
        sViewsWithIds.put(tv.hinow.mobile.R.id.location_iv, 15);
        sViewsWithIds.put(tv.hinow.mobile.R.id.copy_id_tv, 16);
        sViewsWithIds.put(tv.hinow.mobile.R.id.profile_header, 17);
        sViewsWithIds.put(tv.hinow.mobile.R.id.album_header, 18);
        sViewsWithIds.put(tv.hinow.mobile.R.id.album_header_value_tv, 19);
        sViewsWithIds.put(tv.hinow.mobile.R.id.video_header, 20);
        sViewsWithIds.put(tv.hinow.mobile.R.id.video_header_value_tv, 21);
        sViewsWithIds.put(tv.hinow.mobile.R.id.gift_header, 22);
        sViewsWithIds.put(tv.hinow.mobile.R.id.gift_header_value_tv, 23);
        sViewsWithIds.put(tv.hinow.mobile.R.id.visitor_header, 24);
        sViewsWithIds.put(tv.hinow.mobile.R.id.visitor_header_value_tv, 25);
        sViewsWithIds.put(tv.hinow.mobile.R.id.album_rv, 26);
        sViewsWithIds.put(tv.hinow.mobile.R.id.video_rv, 27);
        sViewsWithIds.put(tv.hinow.mobile.R.id.gift_rv, 28);
        sViewsWithIds.put(tv.hinow.mobile.R.id.visitor_rv, 29);
        sViewsWithIds.put(tv.hinow.mobile.R.id.follow_button, 30);
        sViewsWithIds.put(tv.hinow.mobile.R.id.message_button, 31);
        sViewsWithIds.put(tv.hinow.mobile.R.id.score_layout, 32);
        sViewsWithIds.put(tv.hinow.mobile.R.id.rating_bar, 33);
        sViewsWithIds.put(tv.hinow.mobile.R.id.bio_item, 34);
        sViewsWithIds.put(tv.hinow.mobile.R.id.price_item, 35);
        sViewsWithIds.put(tv.hinow.mobile.R.id.online_time_item, 36);
        sViewsWithIds.put(tv.hinow.mobile.R.id.local_time_item, 37);
        sViewsWithIds.put(tv.hinow.mobile.R.id.probability_item, 38);
        sViewsWithIds.put(tv.hinow.mobile.R.id.grand_total_item, 39);
        sViewsWithIds.put(tv.hinow.mobile.R.id.call_button, 40);
        sViewsWithIds.put(tv.hinow.mobile.R.id.page_status_view, 41);
    }

    /**
     * mapBindings walks the root once and returns the 42-entry array described by sIncludes and
     * sViewsWithIds, which the private constructor hands to the superclass slot by slot.
     */
    public ActivityPersonalInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    private ActivityPersonalInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: slot 0 holds the user detail and slot 1
        // the toolbar binding, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (android.widget.ImageView) bindings[1]
            , (com.evtebex.hinow.main.view.settings.SettingsItemView) bindings[34]
            , (android.widget.ImageView) bindings[3]
            , (com.evtebex.hinow.base.view.common.CommonButton) bindings[40]
            , (android.widget.TextView) bindings[16]
            , (com.evtebex.hinow.base.view.common.CommonButton) bindings[30]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (com.evtebex.hinow.main.view.settings.SettingsItemView) bindings[39]
            , (android.widget.TextView) bindings[7]
            , (com.evtebex.hinow.base.databinding.ViewToolbarBinding) bindings[9]
            , (com.evtebex.hinow.main.view.settings.SettingsItemView) bindings[37]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.evtebex.hinow.base.view.common.CommonButton) bindings[31]
            , (com.evtebex.hinow.main.view.settings.SettingsItemView) bindings[36]
            , (android.view.View) bindings[8]
            , (com.evtebex.hinow.base.view.pageStatus.PageStatusView) bindings[41]
            , (com.evtebex.hinow.main.view.settings.SettingsItemView) bindings[35]
            , (com.evtebex.hinow.main.view.settings.SettingsItemView) bindings[38]
            , (android.widget.TextView) bindings[17]
            , (com.evtebex.hinow.base.view.ratingbar.MaterialRatingBar) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (androidx.core.widget.NestedScrollView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]
            , (com.evtebex.hinow.main.view.HiNowVIPLogo) bindings[12]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (androidx.recyclerview.widget.RecyclerView) bindings[29]
            );
        // The views that receive bound values have their tags reset to null once they are held in
        // fields.
        this.ageText.setTag(null);
        this.arrowImage.setTag(null);
        this.blockImage.setTag(null);
        this.genderImage.setTag(null);
        this.idText.setTag(null);
        this.countryText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.onlineStatusView.setTag(null);
        this.usernameText.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // Replaces the all-ones initial flag value with 0x20 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask executeBindings tests (0x3d, 0x29, 0x21, 0x31, 0x25),
                // so the next pass recomputes all views, even when userDetail is null.
                mDirtyFlags = 0x20L;
        }
        // The toolbar binding keeps its own dirty flags, so it has to be invalidated separately.
        toolbar.invalidateAll();
        requestRebind();
    }

    /**
     * Bindings are pending if this object has any dirty bit or if the toolbar binding still has
     * work queued.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Variable id 30 goes to setUserDetail and id 3 to setActivity. Any other id stores nothing
     * and returns false. A value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (30 == variableId) {
            setUserDetail((com.evtebex.hinow.main.bean.user.HiNowUserDetail) variable);
        }
        else if (3 == variableId) {
            setActivity((android.app.Activity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserDetail(@Nullable com.evtebex.hinow.main.bean.user.HiNowUserDetail UserDetail) {
        // Registers the new object in observed slot 0 in place of the previous one, so later
        // property changes arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, UserDetail);
        this.mUserDetail = UserDetail;
        synchronized(this) {
            // Bit 0x1 is in every view mask, so a new user detail refreshes all views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setActivity(@Nullable android.app.Activity Activity) {
        // The activity is not registered for observation, so only another call to this setter
        // triggers a rebind; bit 0x4 appears only in mask 0x25, which reloads just the avatar.
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The nested toolbar binding gets the same lifecycle owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * A true result tells the base class that a rebind is needed; unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUserDetail((com.evtebex.hinow.main.bean.user.HiNowUserDetail) object, fieldId);
            case 1 :
                return onChangeToolbar((com.evtebex.hinow.base.databinding.ViewToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserDetail(com.evtebex.hinow.main.bean.user.HiNowUserDetail UserDetail, int fieldId) {
        // Field id 0 means the whole object changed, so it sets 0x1 and every view is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 37) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 59) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(com.evtebex.hinow.base.databinding.ViewToolbarBinding Toolbar, int fieldId) {
        // Bit 0x2 is in none of the masks that executeBindings tests; the toolbar is executed at
        // the end of every pass anyway.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter that fires during the pass
        // sets fresh bits that trigger another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local so that the whole pass uses one consistent pair of
        // objects.
        com.evtebex.hinow.main.bean.user.HiNowUserDetail userDetail = mUserDetail;
        android.app.Activity activity = mActivity;
        // These defaults remain when userDetail is null: offline, not male, and null strings;
        // blockImageVisibility is then set to GONE below.
        boolean userDetailOnlineStatus = false;
        java.lang.String hiNowIdText = null;
        android.graphics.drawable.Drawable onlineStatusDrawable = null;
        android.graphics.drawable.Drawable genderDrawable = null;
        int blockImageVisibility = 0;
        java.lang.String userDetailUsername = null;
        java.lang.String userDetailAvatar = null;
        java.lang.String userDetailAge = null;
        java.lang.String userDetailCountryName = null;

        // 0x3d is the union of every bit a view depends on, so a pass caused only by 0x2 (the
        // toolbar) skips all value reads.
        if ((dirtyFlags & 0x3dL) != 0) {
            // Example: property 37 alone gives dirtyFlags 0x8; 0x8 & 0x29 is nonzero, so
            // visibility is recomputed, while 0x8 & 0x21 is zero, so age, ID, country and
            // drawables stay as they were.
            if ((dirtyFlags & 0x29L) != 0) {
                boolean userDetailBlockToTarget = false;
                if (userDetail != null) {
                    userDetailBlockToTarget = userDetail.isBlockToTarget();
                }
                if((dirtyFlags & 0x29L) != 0) {
                    if(userDetailBlockToTarget) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // Visibility codes are 0 for visible and 8 for gone, so a null userDetail hides
                // the block image.
                if(userDetailBlockToTarget) {
                    // View.VISIBLE
                    blockImageVisibility = 0;
                }
                else {
                    // View.GONE
                    blockImageVisibility = 8;
                }
            }

            // Serial, age, online status, country and gender depend only on 0x1 or 0x20, so they
            // are read together under one mask.
            if ((dirtyFlags & 0x21L) != 0) {
                java.lang.String userDetailSerial = null;
                boolean userDetailMale = false;
                if (userDetail != null) {
                    userDetailSerial = userDetail.getSerial();
                    userDetailAge = userDetail.getAge();
                    userDetailOnlineStatus = userDetail.isOnlineStatus();
                    userDetailCountryName = userDetail.getCountryName();
                    userDetailMale = userDetail.isMale();
                }
                if((dirtyFlags & 0x21L) != 0) {
                    if(userDetailOnlineStatus) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x21L) != 0) {
                    if(userDetailMale) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // String concatenation turns a null serial into "HiNow ID:null"; a serial of
                // "1234" gives "HiNow ID:1234".
                hiNowIdText = "HiNow ID:" + userDetailSerial;
                // A false status, which includes a null userDetail, selects shape_offline.
                onlineStatusDrawable = androidx.databinding.ViewDataBinding.getDrawableFromResource(onlineStatusView, userDetailOnlineStatus ? tv.hinow.mobile.R.drawable.shape_online:tv.hinow.mobile.R.drawable.shape_offline);
                // Anything but male, including a null userDetail, selects ic_female.
                genderDrawable = androidx.databinding.ViewDataBinding.getDrawableFromResource(genderImage, userDetailMale ? tv.hinow.mobile.R.drawable.ic_male:tv.hinow.mobile.R.drawable.ic_female);
            }

            if ((dirtyFlags & 0x31L) != 0) {
                if (userDetail != null) {
                    userDetailUsername = userDetail.getUsername();
                }
            }

            if ((dirtyFlags & 0x25L) != 0) {
                if (userDetail != null) {
                    userDetailAvatar = userDetail.getAvatar();
                }
            }
        }
        // Views are written under the same masks that computed their values, so locals left at
        // their defaults are never pushed into views that were not dirty.
        if ((dirtyFlags & 0x21L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ageText, userDetailAge);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.genderImage, genderDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idText, hiNowIdText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countryText, userDetailCountryName);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.onlineStatusView, onlineStatusDrawable);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            // The avatar is loaded into arrowImage using the current activity, so a change of
            // activity alone (0x4) also reaches this call.
            com.evtebex.hinow.main.bean.user.HiNowUserDetail.loadDialogUserAvatar(this.arrowImage, userDetailAvatar, activity);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // This runs for 0x1, 0x8 or 0x20, which are the same bits that set
            // blockImageVisibility above.
            this.blockImage.setVisibility(blockImageVisibility);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usernameText, userDetailUsername);
        }
        // The toolbar's pending bindings run on every pass, whatever the local flags are.
        androidx.databinding.ViewDataBinding.executeBindingsOn(toolbar);
    }
    // dirty flag: 0x1 userDetail, 0x2 toolbar, 0x4 activity, 0x8 and 0x10 userDetail properties, 0x20 invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
