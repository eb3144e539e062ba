/*
 * Keeps the user profile screen's views in step with three bound variables: a followed flag, the
 * owning activity and an observable user detail. Each setter records a bit in mDirtyFlags and
 * requests a rebind, and changes to single user-detail properties arrive through onFieldChange as
 * their own bits. executeBindings later takes and clears those bits under the lock, works out
 * text, drawables and visibilities only for the groups whose bits are set, and pushes them into
 * the views. Two click listeners send taps back through _internalCallbackOnClick to whichever
 * activity is set when the tap happens.
 */
package com.evtebex.main.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.RatingBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import callback.BindingClickListener;

import com.evtebex.main.bean.user.Anchor;

import app.util3.NumberUtil;

import app.util2.ViewUtil;

public class ActivityUserProfileBindingImpl extends ActivityUserProfileBinding implements BindingClickListener.ClickCallback {

    /**
     * No included layouts are bound here, so mapBindings gets null for the include table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 27 to 44 of the bindings array, which is how views with no binding
     * tag are found; slots 0 to 26 come from views located by their binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(tv.hinow.mobile.R.id.coordinator_layout, 27);
        sViewsWithIds.put(tv.hinow.mobile.R.id.app_bar_layout, 28);
        sViewsWithIds.put(tv.hinow.mobile.R.id.avatar_layout, 29);
        sViewsWithIds.put(tv.hinow.mobile.R.id.info_layout, 30);
        sViewsWithIds.put(tv.hinow.mobile.R.id.follow_tv, 31);
        sViewsWithIds.put(tv.hinow.mobile.R.id.fans_tv, 32);
        sViewsWithIds.put(tv.hinow.mobile.R.id.visitor_tv, 33);
        sViewsWithIds.put(tv.hinow.mobile.R.id.divider_line, 34);
        sViewsWithIds.put(tv.hinow.mobile.R.id.guardian_layout, 35);
        sViewsWithIds.put(tv.hinow.mobile.R.id.guardian_avatar_iv, 36);
        sViewsWithIds.put(tv.hinow.mobile.R.id.toolbar, 37);
        sViewsWithIds.put(tv.hinow.mobile.R.id.navigation_iv, 38);
        sViewsWithIds.put(tv.hinow.mobile.R.id.share_iv, 39);
        sViewsWithIds.put(tv.hinow.mobile.R.id.menu_iv, 40);
        sViewsWithIds.put(tv.hinow.mobile.R.id.tab_layout, 41);
        sViewsWithIds.put(tv.hinow.mobile.R.id.view_pager, 42);
        sViewsWithIds.put(tv.hinow.mobile.R.id.page_state_view, 43);
        sViewsWithIds.put(tv.hinow.mobile.R.id.bottom_layout, 44);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * These layouts are held only by this class, so it alone sets their visibility, background and
     * click handling; the other bound views are fields of ActivityUserProfileBinding.
     */
    @NonNull
    private final android.widget.LinearLayout agentLayout;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout followLayout;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout callButtonLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * mCallback1 goes on followLayout during a full rebind, and mCallback2 goes on
     * callButtonLayout whenever the call-button group is bound; each carries the id that
     * _internalCallbackOnClick switches on.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    // dirty flags: bit 0x100 marks a full rebind, lower bits mark changed variables and fields
    private long mDirtyFlags = -1L;

    /**
     * Collects all 45 views into one array with mapBindings, then hands them to the private
     * constructor, which casts each slot to its view type.
     */
    public ActivityUserProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }

    private ActivityUserProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot; setUserDetail registers the user detail in slot 0,
        // and onFieldChange receives its changes under localFieldId 0.
        super(bindingComponent, root, 1
                , (com.google.android.material.appbar.AppBarLayout) bindings[28]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
                , (com.evtebex.main.ui.view.DisInterceptNestedScrollView) bindings[29]
                , (android.widget.TextView) bindings[13]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.LinearLayout) bindings[44]
                , (android.widget.ImageView) bindings[25]
                , (android.widget.TextView) bindings[26]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[27]
                , (android.view.View) bindings[34]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[32]
                , (com.airbnb.lottie.LottieAnimationView) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[31]
                , (android.widget.ImageView) bindings[12]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[36]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
                , (android.widget.TextView) bindings[19]
                , (com.evtebex.main.ui.view.DisInterceptNestedScrollView) bindings[30]
                , (android.widget.ImageView) bindings[40]
                , (android.widget.ImageView) bindings[22]
                , (android.widget.TextView) bindings[23]
                , (android.widget.ImageView) bindings[38]
                , (android.widget.TextView) bindings[10]
                , (com.evtebex.base.ui.pagestate.PageStateView) bindings[43]
                , (android.widget.TextView) bindings[18]
                , (com.evtebex.base.ui.ratingbar.MaterialRatingBar) bindings[7]
                , (android.widget.TextView) bindings[9]
                , (android.widget.ImageView) bindings[39]
                , (android.widget.ImageView) bindings[6]
                , (com.evtebex.base.ui.tablayout.CustomTabLayout) bindings[41]
                , (android.widget.TextView) bindings[20]
                , (androidx.appcompat.widget.Toolbar) bindings[37]
                , (android.widget.TextView) bindings[5]
                , (android.widget.ImageView) bindings[2]
                , (androidx.viewpager.widget.ViewPager) bindings[42]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[33]
        );
        // Clearing the tags that mapBindings used to find each view leaves the views' tag property
        // free for other code.
        this.avatarView.setTag(null);
        this.titleText.setTag(null);
        this.backButton.setTag(null);
        this.shareButton.setTag(null);
        this.nicknameText.setTag(null);
        this.followerCountText.setTag(null);
        this.levelAnimation.setTag(null);
        this.genderIcon.setTag(null);
        this.signatureText.setTag(null);
        this.medalIcon.setTag(null);
        this.locationText.setTag(null);
        // Slot 0 is the layout root, which the parent constructor does not take.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.agentLayout = (android.widget.LinearLayout) bindings[17];
        this.agentLayout.setTag(null);
        this.followLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[21];
        this.followLayout.setTag(null);
        this.callButtonLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[24];
        this.callButtonLayout.setTag(null);
        this.messageIcon.setTag(null);
        this.tagText.setTag(null);
        this.ageText.setTag(null);
        this.scoreText.setTag(null);
        this.ratingBar.setTag(null);
        this.rankText.setTag(null);
        this.badgeIcon.setTag(null);
        this.albumCountText.setTag(null);
        this.titleCountText.setTag(null);
        this.backgroundIcon.setTag(null);
        this.vipIcon.setTag(null);
        this.footerText.setTag(null);
        // setRootTag ties the root view to this binding, so the binding can be found again from
        // the view.
        setRootTag(root);
        // listeners
        mCallback2 = new BindingClickListener(this, 2);
        // The ids 1 and 2 are what _internalCallbackOnClick receives as sourceId.
        mCallback1 = new BindingClickListener(this, 1);
        // Sets the full-rebind bit so that the first executeBindings fills every view, including
        // the listeners that are only set on a full pass.
        invalidateAll();
    }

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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            setFollowed((java.lang.Boolean) variable);
        }
        else if (2 == variableId) {
            setActivity((com.evtebex.main.ui.activity.UserProfileActivity) variable);
        }
        else if (13 == variableId) {
            setUserDetail((com.evtebex.main.bean.user.UserDetail) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Marks bit 0x2, which only the ageText visibility depends on. For example, setFollowed(true)
     * leads the next pass to set followedVisibility to 8 (View.GONE) and touch nothing else.
     */
    @Override
    public void setFollowed(@Nullable java.lang.Boolean Followed) {
        this.mFollowed = Followed;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Bit 0x4 gates no view update in executeBindings; the activity is read only when a click
     * arrives.
     */
    @Override
    public void setActivity(@Nullable com.evtebex.main.ui.activity.UserProfileActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * updateRegistration first moves the property-change listener from the previous user detail to
     * the new one, so edits to the old object stop marking this binding dirty.
     */
    @Override
    public void setUserDetail(@Nullable com.evtebex.main.bean.user.UserDetail UserDetail) {
        updateRegistration(0, UserDetail);
        this.mUserDetail = UserDetail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Assigns instead of ORing, because the 0x100 bit alone makes every group in executeBindings
     * run.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Only slot 0, the user detail, is observed, so any other localFieldId is reported as not
     * handled.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUserDetail((com.evtebex.main.bean.user.UserDetail) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a changed property id into its own dirty bit so that only the matching views rebind: 0
     * means the whole object, 17 gives 0x8 (follow icon), 6 gives 0x10 (backButton visibility), 16
     * gives 0x20 (follower count), 44 gives 0x40 (say-hi icon and text) and 52 gives 0x80 (call
     * button). Any other id returns false and schedules nothing.
     */
    private boolean onChangeUserDetail(com.evtebex.main.bean.user.UserDetail UserDetail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 44) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 52) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags under the lock means a setter that runs during this pass
        // sets a fresh bit and gets a later pass, and no change is lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied once, so every branch of this pass works from the same followed
        // and userDetail values.
        java.lang.Boolean followed = mFollowed;
        com.evtebex.main.bean.user.UserDetail userDetail = mUserDetail;

        // These defaults are what the views receive when userDetail is null: empty text, null
        // drawables, visibility 0 (View.VISIBLE) for integers not set in a branch, and false
        // booleans.
        float userDetailScore = 0.0F;
        int followedVisibility = 0;
        android.graphics.drawable.Drawable followingDrawable = null;
        int blockToTargetVisibility = 0;
        android.graphics.drawable.Drawable callButtonIcon = null;
        boolean callButtonEnable = false;
        java.lang.String callButtonName = null;
        java.lang.String followedCountText = null;
        android.graphics.drawable.Drawable sayHiDrawable = null;
        java.lang.String sayHiText = null;
        java.lang.String visitorCountText = null;
        boolean onlyVoice = false;
        java.lang.String avatar = null;
        int bottomMenuVisibility = 0;
        boolean onlineStatus = false;
        android.graphics.drawable.Drawable callButtonBackground = null;
        boolean biographyEmpty = false;
        android.graphics.drawable.Drawable genderDrawable = null;
        java.lang.String followingCountText = null;
        java.lang.String serialText = null;
        int starVisibility = 0;
        int agentUserVisibility = 0;
        int usernameColor = 0;
        java.lang.String username = null;
        int newVipVisibility = 0;
        int videoVisibility = 0;
        java.lang.String biography = null;
        android.graphics.drawable.Drawable availableStatusBackground = null;
        java.lang.String availableStatusText = null;
        java.lang.String voicePrice = null;
        java.lang.String grandPrice = null;
        android.graphics.drawable.Drawable onlineStatusBackground = null;
        java.lang.String onlineStatusText = null;
        java.lang.String priceText = null;

        if ((dirtyFlags & 0x102L) != 0) {
                // safeUnbox turns a null Boolean into false, so a null followed leaves ageText
                // visible.
                boolean followedValue = ViewDataBinding.safeUnbox(followed);
                if ((dirtyFlags & 0x102L) != 0) {
                        if (followedValue) {
                                // Bits from 0x200 upward are set only in this local copy to record
                                // which branch was taken; of these, the later code reads only
                                // 0x400, 0x1000, 0x8000 and 0x10000.
                                dirtyFlags |= 0x4000000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000000L;
                        }
                }
                if (followedValue) {
                        followedVisibility = 8;
                }
                else {
                        followedVisibility = 0;
                }
        }

        // 0x1f9 is the full-rebind bit together with every user-detail bit (0x1, 0x8, 0x10, 0x20,
        // 0x40, 0x80), so a pass started only by followed or activity skips all user-detail work.
        if ((dirtyFlags & 0x1f9L) != 0) {

                // Runs when the whole user detail changed or on a full rebind, and computes every
                // value that depends on more than one property.
                if ((dirtyFlags & 0x101L) != 0) {
                        java.lang.String video = null;
                        boolean agentUser = false;
                        boolean star = false;
                        java.lang.String visitorCount = null;
                        boolean newVip = false;
                        java.lang.String serial = null;
                        java.lang.String followingCount = null;
                        boolean showBottomMenu = false;
                        boolean male = false;
                        // With a null user detail every flag stays false and every string stays
                        // null, so agent, star, VIP and video views are hidden and the bottom-menu
                        // views are hidden too.
                        if (userDetail != null) {
                                video = userDetail.getVideo();
                                agentUser = userDetail.isAgentUser();
                                star = userDetail.isStar();
                                visitorCount = userDetail.getVisitorCount();
                                onlineStatus = userDetail.isOnlineStatus();
                                onlyVoice = userDetail.isOnlyVoice();
                                newVip = userDetail.isNewVip();
                                serial = userDetail.getSerial();
                                userDetailScore = userDetail.getScore();
                                followingCount = userDetail.getFollowingCount();
                                username = userDetail.getUsername();
                                avatar = userDetail.getAvatar();
                                biography = userDetail.getBiography();
                                showBottomMenu = userDetail.isShowBottomMenu();
                                male = userDetail.isMale();
                        }
                        if((dirtyFlags & 0x101L) != 0) {
                                if(agentUser) {
                                        dirtyFlags |= 0x400000L;
                                }
                                else {
                                        dirtyFlags |= 0x200000L;
                                }
                        }
                        if((dirtyFlags & 0x101L) != 0) {
                                if(star) {
                                        dirtyFlags |= 0x100000000L;
                                }
                                else {
                                        dirtyFlags |= 0x80000000L;
                                }
                        }
                        if((dirtyFlags & 0x101L) != 0) {
                                // An online user sets 0x400 and 0x1000, which later make this pass
                                // compute the available-status text and background; offline sets
                                // 0x200 and 0x800, which nothing reads.
                                if(onlineStatus) {
                                        dirtyFlags |= 0x400L;
                                        dirtyFlags |= 0x1000L;
                                }
                                else {
                                        dirtyFlags |= 0x200L;
                                        dirtyFlags |= 0x800L;
                                }
                        }
                        if((dirtyFlags & 0x101L) != 0) {
                                // onlyVoice decides which price getter runs later: 0x10000 fetches
                                // getVoicePrice and 0x8000 fetches getGrandPrice, so only the
                                // price that is shown is read.
                                if(onlyVoice) {
                                        dirtyFlags |= 0x10000L;
                                }
                                else {
                                        dirtyFlags |= 0x8000L;
                                }
                        }
                        if((dirtyFlags & 0x101L) != 0) {
                                if(newVip) {
                                        dirtyFlags |= 0x4000L;
                                        dirtyFlags |= 0x10000000L;
                                }
                                else {
                                        dirtyFlags |= 0x2000L;
                                        dirtyFlags |= 0x8000000L;
                                }
                        }
                        if((dirtyFlags & 0x101L) != 0) {
                                if(showBottomMenu) {
                                        dirtyFlags |= 0x100000000000L;
                                }
                                else {
                                        dirtyFlags |= 0x80000000000L;
                                }
                        }
                        if((dirtyFlags & 0x101L) != 0) {
                                if(male) {
                                        dirtyFlags |= 0x1000000L;
                                }
                                else {
                                        dirtyFlags |= 0x800000L;
                                }
                        }
                        // TextUtils.isEmpty treats null and "" the same, so a missing video also
                        // hides backgroundIcon.
                        boolean videoEmpty = TextUtils.isEmpty(video);
                        if(agentUser) {
                                agentUserVisibility = 0;
                        }
                        else {
                                agentUserVisibility = 8;
                        }
                        if(star) {
                                starVisibility = 0;
                        }
                        else {
                                starVisibility = 8;
                        }
                        visitorCountText = NumberUtil.formatCount(visitorCount);
                        if(newVip) {
                                // The color is looked up through titleCountText's context and
                                // later applied to that same view's text color.
                                usernameColor = ViewDataBinding.getColorFromResource(this.titleCountText, tv.hinow.mobile.R.color.color_vip_username);
                        }
                        else {
                                usernameColor = ViewDataBinding.getColorFromResource(this.titleCountText, tv.hinow.mobile.R.color.color_black);
                        }
                        if(newVip) {
                                newVipVisibility = 0;
                        }
                        else {
                                newVipVisibility = 8;
                        }
                        serialText = "ID:" + serial;
                        followingCountText = NumberUtil.formatCount(followingCount);
                        biographyEmpty = TextUtils.isEmpty(biography);
                        if(showBottomMenu) {
                                bottomMenuVisibility = 0;
                        }
                        else {
                                bottomMenuVisibility = 8;
                        }
                        // medalIcon receives the male or female drawable, chosen by isMale.
                        genderDrawable = AppCompatResources.getDrawable(this.medalIcon.getContext(),
                                male ? tv.hinow.mobile.R.drawable.ic_male : tv.hinow.mobile.R.drawable.ic_female);
                        if((dirtyFlags & 0x101L) != 0) {
                                if(videoEmpty) {
                                        dirtyFlags |= 0x40000L;
                                }
                                else {
                                        dirtyFlags |= 0x20000L;
                                }
                        }
                        if((dirtyFlags & 0x101L) != 0) {
                                if(biographyEmpty) {
                                        dirtyFlags |= 0x100000L;
                                }
                                else {
                                        dirtyFlags |= 0x80000L;
                                }
                        }
                        if(videoEmpty) {
                                videoVisibility = 8;
                        }
                        else {
                                videoVisibility = 0;
                        }
                }

                // Runs for a full user-detail change or for property 17 alone (bit 0x8), and only
                // chooses the heart drawable that genderIcon receives.
                if ((dirtyFlags & 0x109L) != 0) {
                        boolean following = false;
                        if (userDetail != null) {
                                following = userDetail.isFollowing();
                        }
                        if((dirtyFlags & 0x109L) != 0) {
                                if(following) {
                                        dirtyFlags |= 0x40000000L;
                                }
                                else {
                                        dirtyFlags |= 0x20000000L;
                                }
                        }
                        followingDrawable = AppCompatResources.getDrawable(this.genderIcon.getContext(),
                                following ? tv.hinow.mobile.R.drawable.ic_heart_selected : tv.hinow.mobile.R.drawable.ic_heart_normal);
                }

                // Runs for property 52 (bit 0x80) or a full change; the status read once is passed
                // to all three call-button getters so that they agree, and with a null user detail
                // the button stays disabled with no name or icon.
                if ((dirtyFlags & 0x181L) != 0) {
                        int status = 0;
                        if (userDetail != null) {
                                status = userDetail.getStatus();
                        }
                        if (userDetail != null) {
                                callButtonEnable = userDetail.isCallButtonEnable(status);
                                callButtonName = userDetail.getCallButtonName(status);
                                callButtonIcon = userDetail.getCallButtonIcon(status);
                        }
                        if((dirtyFlags & 0x181L) != 0) {
                                if(callButtonEnable) {
                                        dirtyFlags |= 0x10000000000L;
                                }
                                else {
                                        dirtyFlags |= 0x8000000000L;
                                }
                        }
                        // callButtonEnable chooses between the selector background and the
                        // disabled shape, and the same flag later decides whether the layout is
                        // clickable.
                        callButtonBackground = AppCompatResources.getDrawable(this.callButtonLayout.getContext(),
                                callButtonEnable ? tv.hinow.mobile.R.drawable.selector_button
                                : tv.hinow.mobile.R.drawable.shape_button_disable);
                }

                if ((dirtyFlags & 0x121L) != 0) {
                        // Reads getFollowedCount only when the user detail is present, and
                        // otherwise passes null to formatCount.
                        followedCountText = NumberUtil.formatCount(userDetail != null ? userDetail.getFollowedCount() : null);
                }

                // Property 44 (bit 0x40) switches both the text and the icon together, so they
                // cannot disagree: when isSayHi is true the message string and icon are used, and
                // otherwise the say-hi string and icon.
                if ((dirtyFlags & 0x141L) != 0) {
                        boolean sayHi = false;
                        if (userDetail != null) {
                                sayHi = userDetail.isSayHi();
                        }
                        if((dirtyFlags & 0x141L) != 0) {
                                if(sayHi) {
                                        dirtyFlags |= 0x400000000L;
                                        dirtyFlags |= 0x40000000000L;
                                }
                                else {
                                        dirtyFlags |= 0x200000000L;
                                        dirtyFlags |= 0x20000000000L;
                                }
                        }
                        sayHiText = this.tagText.getResources().getString(sayHi ? tv.hinow.mobile.R.string.profile_message
                                : tv.hinow.mobile.R.string.profile_say_hi);
                        if(sayHi) {
                                sayHiDrawable = AppCompatResources.getDrawable(this.messageIcon.getContext(), tv.hinow.mobile.R.drawable.ic_message);
                        }
                        else {
                                sayHiDrawable = AppCompatResources.getDrawable(this.messageIcon.getContext(), tv.hinow.mobile.R.drawable.ic_say_hi);
                        }
                }

                // Property 6 (bit 0x10) drives backButton visibility: shown (0) when
                // isBlockToTarget is true, and hidden (8) otherwise or when there is no user
                // detail.
                if ((dirtyFlags & 0x111L) != 0) {
                        boolean blockToTarget = false;
                        if (userDetail != null) {
                                blockToTarget = userDetail.isBlockToTarget();
                        }
                        if((dirtyFlags & 0x111L) != 0) {
                                if(blockToTarget) {
                                        dirtyFlags |= 0x4000000L;
                                }
                                else {
                                        dirtyFlags |= 0x2000000L;
                                }
                        }
                        if(blockToTarget) {
                                blockToTargetVisibility = 0;
                        }
                        else {
                                blockToTargetVisibility = 8;
                        }
                }
        }

        // online status details are only needed while the user is online
        if ((dirtyFlags & 0x1400L) != 0) {
                // 0x400 and 0x1000 are set only in the 0x101 block when the user is online, so a
                // null user detail never reaches this read.
                int availableStatus = 0;
                if (userDetail != null) {
                        availableStatus = userDetail.getAvailableStatus();
                }
                // Only an available status equal to 10 gives the online background and text; any
                // other value gives the busy ones.
                boolean available = availableStatus == 10;
                if ((dirtyFlags & 0x1000L) != 0) {
                        if (available) {
                                dirtyFlags |= 0x1000000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000000L;
                        }
                }
                if ((dirtyFlags & 0x400L) != 0) {
                        if (available) {
                                dirtyFlags |= 0x400000000000L;
                        }
                        else {
                                dirtyFlags |= 0x200000000000L;
                        }
                }
                if ((dirtyFlags & 0x1000L) != 0) {
                        availableStatusBackground = AppCompatResources.getDrawable(this.ageText.getContext(),
                                available ? tv.hinow.mobile.R.drawable.bg_profile_online
                                : tv.hinow.mobile.R.drawable.bg_profile_busy);
                }
                if ((dirtyFlags & 0x400L) != 0) {
                        if (available) {
                                availableStatusText = this.ageText.getResources().getString(tv.hinow.mobile.R.string.anchor_status_online);
                        }
                        else {
                                availableStatusText = this.ageText.getResources().getString(tv.hinow.mobile.R.string.anchor_status_busy);
                        }
                }
        }

        // Only one of these two blocks runs in a pass, because the onlyVoice branch set only one
        // of the two bits.
        if ((dirtyFlags & 0x10000L) != 0) {
                if (userDetail != null) {
                        voicePrice = userDetail.getVoicePrice();
                }
        }
        if ((dirtyFlags & 0x8000L) != 0) {
                if (userDetail != null) {
                        grandPrice = userDetail.getGrandPrice();
                }
        }

        // This must follow the available-status block, because an online user's text and
        // background come from values computed there.
        if ((dirtyFlags & 0x101L) != 0) {
                if (biographyEmpty) {
                        // An empty or null biography is shown as the profile_bio_empty string, not
                        // left blank.
                        biography = this.titleText.getResources().getString(tv.hinow.mobile.R.string.profile_bio_empty);
                }
                // An offline user always gets the offline text and background, whatever the
                // available status. For example, online with status 10 gives anchor_status_online
                // on bg_profile_online, and offline gives anchor_status_offline on
                // bg_profile_offline.
                if (!onlineStatus) {
                        onlineStatusText = this.ageText.getResources().getString(tv.hinow.mobile.R.string.anchor_status_offline);
                }
                else {
                        onlineStatusText = availableStatusText;
                }
                if (onlineStatus) {
                        onlineStatusBackground = availableStatusBackground;
                }
                else {
                        onlineStatusBackground = AppCompatResources.getDrawable(this.ageText.getContext(), tv.hinow.mobile.R.drawable.bg_profile_offline);
                }
                // For example, onlyVoice true gives priceText = getVoicePrice(), and false gives
                // getGrandPrice(); the other price stays null.
                priceText = onlyVoice ? voicePrice : grandPrice;
        }

        // Views are written only after every value is known, each group under the same mask that
        // computed its values, so untouched groups keep what they showed before.
        if ((dirtyFlags & 0x101L) != 0) {
                // The user detail's avatar goes to avatarView through Anchor.loadAvatar; the four
                // zero arguments are passed as they are.
                Anchor.loadAvatar(this.avatarView, avatar, 0, 0, 0, 0);
                TextViewBindingAdapter.setText(this.titleText, biography);
                // levelAnimation and genderIcon share the bottom-menu visibility, so both are
                // hidden when isShowBottomMenu is false.
                this.levelAnimation.setVisibility(bottomMenuVisibility);
                this.genderIcon.setVisibility(bottomMenuVisibility);
                TextViewBindingAdapter.setText(this.signatureText, followingCountText);
                ImageViewBindingAdapter.setImageDrawable(this.medalIcon, genderDrawable);
                this.agentLayout.setVisibility(agentUserVisibility);
                // ageText takes its background and text from the online-status values, while its
                // visibility is set only from followed, further down.
                ViewBindingAdapter.setBackground(this.ageText, onlineStatusBackground);
                TextViewBindingAdapter.setText(this.ageText, onlineStatusText);
                TextViewBindingAdapter.setText(this.scoreText, priceText);
                RatingBarBindingAdapter.setRating(this.ratingBar, userDetailScore);
                this.ratingBar.setVisibility(agentUserVisibility);
                TextViewBindingAdapter.setText(this.rankText, serialText);
                this.badgeIcon.setVisibility(starVisibility);
                TextViewBindingAdapter.setText(this.albumCountText, username);
                TextViewBindingAdapter.setText(this.titleCountText, username);
                this.titleCountText.setTextColor(usernameColor);
                this.backgroundIcon.setVisibility(videoVisibility);
                this.vipIcon.setVisibility(newVipVisibility);
                TextViewBindingAdapter.setText(this.footerText, visitorCountText);
        }
        if ((dirtyFlags & 0x111L) != 0) {
                this.backButton.setVisibility(blockToTargetVisibility);
        }
        if ((dirtyFlags & 0x181L) != 0) {
                ImageViewBindingAdapter.setImageDrawable(this.shareButton, callButtonIcon);
                TextViewBindingAdapter.setText(this.nicknameText, callButtonName);
                ViewBindingAdapter.setBackground(this.callButtonLayout, callButtonBackground);
                // Besides attaching mCallback2, the adapter makes the layout clickable only when
                // callButtonEnable is true, so a disabled call button does not fire the callback.
                ViewBindingAdapter.setOnClick(this.callButtonLayout, mCallback2, callButtonEnable);
        }
        if ((dirtyFlags & 0x121L) != 0) {
                TextViewBindingAdapter.setText(this.followerCountText, followedCountText);
        }
        if ((dirtyFlags & 0x109L) != 0) {
                // genderIcon's image follows isFollowing through bit 0x8, while its visibility was
                // set above from the bottom-menu flag.
                ImageViewBindingAdapter.setImageDrawable(this.genderIcon, followingDrawable);
        }
        // These two do not depend on any variable, so they are set once on the full rebind after
        // construction or invalidateAll.
        if ((dirtyFlags & 0x100L) != 0) {
                ViewUtil.setSelectedState(this.locationText, true);
                this.followLayout.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x141L) != 0) {
                ImageViewBindingAdapter.setImageDrawable(this.messageIcon, sayHiDrawable);
                TextViewBindingAdapter.setText(this.tagText, sayHiText);
        }
        if ((dirtyFlags & 0x102L) != 0) {
                // 8 (View.GONE) when followed is true, otherwise 0 (View.VISIBLE).
                this.ageText.setVisibility(followedVisibility);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.evtebex.main.ui.activity.UserProfileActivity activity = mActivity;
        boolean activityJavaLangObjectNull = false;

        // The name is odd, but the value is true when an activity is set; with no activity the tap
        // is dropped.
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {
            // sourceId 2 (callButtonLayout) calls onChatClick; sourceId 1 (followLayout) calls
            // onTextChatClick.
            if(sourceId == 2) {
                        activity.onChatClick();
            }
            else if(sourceId == 1) {
                        activity.onTextChatClick();
            }
        }
    }

}
