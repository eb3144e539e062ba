/*
 * Binds a user-info dialog layout to a UserDetail profile and routes its five clickable views to
 * report, add-friend, chat and profile actions. Setters store four variables, set bits in a shared
 * dirty mask under the object's lock and ask for a rebind. Changes inside the observed UserDetail
 * arrive through onFieldChange and set further bits. executeBindings takes and clears the mask,
 * recomputes only the values whose bits are set and writes them to the views. Clicks reach
 * _internalCallbackOnClick, which reads the current variables at click time, so the context, view
 * model and user name shape behaviour without changing any view.
 */
package com.evtebex.main.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import callback.BindingClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.main.bean.user.Anchor;
import com.evtebex.main.bean.user.BasicUser;
import com.evtebex.main.bean.user.UserDetail;
import com.evtebex.main.viewmodel.ContactsViewModel;

import app.util2.AppNavigator;

import app.util3.NumberUtil;

/**
 * Implements ClickCallback so that each of the five BindingClickListener objects, built with its
 * own source id, reports back into _internalCallbackOnClick with that id.
 */
public class DialogUserInfoBindingImpl extends DialogUserInfoBinding implements BindingClickListener.ClickCallback {

    /**
     * There are no included layouts, so null is passed straight to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression get slots 16 to 20, after the slots 0 to
        // 15 that expression-bound views fill; the size 21 passed to mapBindings must cover the
        // highest slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(tv.hinow.mobile.R.id.follows_title_tv, 16);
        sViewsWithIds.put(tv.hinow.mobile.R.id.fans_title_tv, 17);
        sViewsWithIds.put(tv.hinow.mobile.R.id.visitors_title_tv, 18);
        sViewsWithIds.put(tv.hinow.mobile.R.id.tags_scroll_view, 19);
        sViewsWithIds.put(tv.hinow.mobile.R.id.tags_layout, 20);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ImageView mboundView15;
    @NonNull
    private final TextView mboundView2;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;

    public DialogUserInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the 21-slot array that the private
        // constructor casts into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private DialogUserInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 1 reserves one observable slot, local field 0, which setUserDetail registers
        // and onFieldChange checks.
        super(bindingComponent, root, 1
            , (TextView) bindings[12]
            , (SimpleDraweeView) bindings[14]
            , (TextView) bindings[8]
            , (TextView) bindings[13]
            , (TextView) bindings[10]
            , (TextView) bindings[17]
            , (TextView) bindings[9]
            , (TextView) bindings[16]
            , (ImageView) bindings[4]
            , (TextView) bindings[7]
            , (ImageView) bindings[1]
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[20]
            , (HorizontalScrollView) bindings[19]
            , (TextView) bindings[3]
            , (ImageView) bindings[6]
            , (TextView) bindings[11]
            , (TextView) bindings[18]
            );
        // Views located through layout tags get their tag reset to null here, and setRootTag then
        // attaches this binding to the root view.
        this.addFriendTv.setTag(null);
        this.avatarIv.setTag(null);
        this.desTv.setTag(null);
        this.chatTv.setTag(null);
        this.fansTv.setTag(null);
        this.followsTv.setTag(null);
        this.genderIv.setTag(null);
        this.idTv.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView15 = (ImageView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.reportIv.setTag(null);
        this.starIv.setTag(null);
        this.nickenameTv.setTag(null);
        this.vipIv.setTag(null);
        this.visitorsTv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new BindingClickListener(this, 4);
        mCallback3 = new BindingClickListener(this, 3);
        mCallback5 = new BindingClickListener(this, 5);
        mCallback1 = new BindingClickListener(this, 1);
        mCallback2 = new BindingClickListener(this, 2);
        // Schedules the first full binding pass, which attaches the listeners and writes all user
        // values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 marks a full rebind, including the click listeners
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Stays true while any bit set by a setter, a field change or invalidateAll has not yet been
     * consumed by executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by variable id to the typed setters and returns false for any other id, leaving
     * state untouched; a value of the wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {
            setUserDetail((UserDetail) variable);
        }
        else if (12 == variableId) {
            setContext((Context) variable);
        }
        else if (10 == variableId) {
            setContactsViewModel((ContactsViewModel) variable);
        }
        else if (43 == variableId) {
            setUserName((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers the object at local field 0, replacing any earlier registration there, so its
     * later property changes reach onFieldChange; bit 0x1 then forces every UserDetail-derived
     * value to be recomputed.
     */
    @Override
    public void setUserDetail(@Nullable UserDetail UserDetail) {
        updateRegistration(0, UserDetail);
        this.userDetail = UserDetail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    /**
     * Bit 0x2 is not part of any mask tested in executeBindings, so a new context changes no view;
     * it is read only when a click is handled.
     */
    @Override
    public void setContext(@Nullable Context Context) {
        this.context = Context;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    /**
     * Bit 0x4 is likewise not tested by any write mask; the view model is used only by the
     * add-friend click.
     */
    @Override
    public void setContactsViewModel(@Nullable ContactsViewModel ContactsViewModel) {
        this.contactsViewModel = ContactsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    /**
     * Bit 0x8 triggers no view write; the user name only selects the report type and the
     * add-friend argument at click time.
     */
    @Override
    public void setUserName(@Nullable String UserName) {
        this.userName = UserName;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    // Marks the parts of the layout that depend on the changed user detail property.
    private boolean onChangeUserDetail(UserDetail UserDetail, int fieldId) {
        // Field id 0 means the whole object reported a change and is treated like a replacement
        // via bit 0x1; ids 16, 20 and 46 map to bits 0x10, 0x20 and 0x40, and any other id returns
        // false so no rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == 16) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        if (fieldId == 20) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        if (fieldId == 46) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Only local field 0, the UserDetail registration, is observed; changes from any other slot
     * are ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeUserDetail((UserDetail) object, fieldId);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the mask under the lock means a setter that runs during this pass
        // sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserDetail userDetail = this.userDetail;
        int nickenameTvColor;
        String userDetailFollowingCount;
        boolean userDetailIsFriend;
        String userDetailAvatar;
        int vipIvVisibility;
        String userDetailVisitorCount;
        int starIvVisibility;
        boolean userDetailIsSendFriendRequest;
        Drawable userDetailIsMaleGenderIvAndroidDrawableIcMaleGenderIvAndroidDrawableIcFemale;
        String stringIdAndUserDetailSerial;
        String userDetailBiography;
        String userDetailFriendStatus;
        String userDetailUsername;
        String userDetailFollowedCount;

        // 0xf1 is the union of the masks tested below: full rebind, a new UserDetail and its
        // fields 16, 20 and 46; if only context, view model or user name are dirty, every write is
        // skipped.
        if ((dirtyFlags & 0xf1L) != 0) {
            // 0x81, full rebind or a new UserDetail, gates the profile values: avatar, name and
            // its colour, biography, following and visitor counts, serial, star, VIP and gender.
            long userDetailDirtyFlags = dirtyFlags & 0x81L;
            if (userDetailDirtyFlags != 0) {
                boolean userDetailIsNewVip;
                String userDetailSerial;
                boolean userDetailIsStar;
                String followingCount;
                String visitorCount;
                boolean userDetailIsMale;
                // A null UserDetail yields false flags and null strings, so the views get the
                // plain name colour, hidden star and VIP icons and the female icon.
                if (userDetail != null) {
                    userDetailIsNewVip = userDetail.isNewVip();
                    userDetailSerial = userDetail.getSerial();
                    userDetailIsStar = userDetail.isStar();
                    followingCount = userDetail.getFollowingCount();
                    userDetailUsername = userDetail.getUsername();
                    userDetailAvatar = userDetail.getAvatar();
                    userDetailBiography = userDetail.getBiography();
                    visitorCount = userDetail.getVisitorCount();
                    userDetailIsMale = userDetail.isMale();
                }
                else {
                    userDetailIsNewVip = false;
                    userDetailSerial = null;
                    userDetailIsStar = false;
                    followingCount = null;
                    userDetailUsername = null;
                    userDetailAvatar = null;
                    userDetailBiography = null;
                    visitorCount = null;
                    userDetailIsMale = false;
                }
                if (userDetailDirtyFlags != 0) {
                    if (userDetailIsNewVip) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x4000L;
                    }
                }
                if ((dirtyFlags & 0x81L) != 0) {
                    if (userDetailIsStar) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0x81L) != 0) {
                    if (userDetailIsMale) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                vipIvVisibility = userDetailIsNewVip ? View.VISIBLE : View.GONE;
                // getColorFromResource resolves the colour id through the name view's own context.
                nickenameTvColor = getColorFromResource(nickenameTv, userDetailIsNewVip ? tv.hinow.mobile.R.color.color_vip_username : tv.hinow.mobile.R.color.color_black);
                // Java string concatenation turns a null serial into the text null after the fixed
                // prefix.
                stringIdAndUserDetailSerial = "HiNow ID: " + userDetailSerial;
                starIvVisibility = userDetailIsStar ? View.VISIBLE : View.GONE;
                userDetailFollowingCount = NumberUtil.formatCount(followingCount);
                userDetailVisitorCount = NumberUtil.formatCount(visitorCount);
                // AppCompatResources loads the drawable through the gender icon's context, which
                // also handles vector drawables on older platform versions.
                userDetailIsMaleGenderIvAndroidDrawableIcMaleGenderIvAndroidDrawableIcFemale = AppCompatResources.getDrawable(genderIv.getContext(), userDetailIsMale ? tv.hinow.mobile.R.drawable.ic_male : tv.hinow.mobile.R.drawable.ic_female);
            }
            else {
                // These defaults are never written when only a field bit is dirty, because the
                // profile writes below are also gated by 0x81; for example a mask of 0x10 fails
                // 0x81 and reaches only the followers count.
                nickenameTvColor = 0;
                stringIdAndUserDetailSerial = null;
                userDetailIsMaleGenderIvAndroidDrawableIcMaleGenderIvAndroidDrawableIcFemale = null;
                userDetailFollowingCount = null;
                userDetailVisitorCount = null;
                starIvVisibility = 0;
                userDetailUsername = null;
                userDetailAvatar = null;
                userDetailBiography = null;
                vipIvVisibility = 0;
            }
            // 0x91 adds field 16 to the full mask, so a change reported for that field refreshes
            // fansTv and nothing else.
            if ((dirtyFlags & 0x91L) != 0) {
                userDetailFollowedCount = NumberUtil.formatCount(userDetail != null ? userDetail.getFollowedCount() : null);
            }
            else {
                userDetailFollowedCount = null;
            }
            // 0xe1 adds fields 20 and 46: either one recomputes both friendship flags and the
            // status label together, since the label depends on both.
            long friendDirtyFlags = dirtyFlags & 0xe1L;
            if (friendDirtyFlags != 0) {
                if (userDetail != null) {
                    userDetailIsFriend = userDetail.isFriend();
                    userDetailIsSendFriendRequest = userDetail.isSendFriendRequest();
                }
                else {
                    userDetailIsFriend = false;
                    userDetailIsSendFriendRequest = false;
                }
                if (friendDirtyFlags != 0) {
                    if (userDetailIsFriend) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if (userDetail != null) {
                    // UserDetail builds the status text itself from the two flags just read.
                    userDetailFriendStatus = userDetail.getFriendStatus(userDetailIsFriend, userDetailIsSendFriendRequest);
                }
                else {
                    userDetailFriendStatus = null;
                }
            }
            else {
                userDetailIsFriend = false;
                userDetailFriendStatus = null;
                userDetailIsSendFriendRequest = false;
            }
        }
        else {
            // Reached when only context, view model or user name changed; nothing below writes a
            // view then, because every write mask includes a UserDetail bit or 0x80.
            userDetailUsername = null;
            nickenameTvColor = 0;
            userDetailBiography = null;
            userDetailIsFriend = false;
            userDetailIsMaleGenderIvAndroidDrawableIcMaleGenderIvAndroidDrawableIcFemale = null;
            stringIdAndUserDetailSerial = null;
            userDetailFriendStatus = null;
            userDetailFollowingCount = null;
            starIvVisibility = 0;
            userDetailIsSendFriendRequest = false;
            userDetailFollowedCount = null;
            userDetailVisitorCount = null;
            userDetailAvatar = null;
            vipIvVisibility = 0;
        }
        // Example: isFriend false and isSendFriendRequest true gives enabled false; both false
        // gives true; isFriend true gives false regardless of the request flag.
        long addFriendDirtyFlags = dirtyFlags & 0xe1L;
        // the add-friend button is only enabled while no friendship or request exists
        boolean addFriendTvEnabled = addFriendDirtyFlags != 0 ? !(userDetailIsFriend ? true : userDetailIsSendFriendRequest) : false;
        if (addFriendDirtyFlags != 0) {
            this.addFriendTv.setEnabled(addFriendTvEnabled);
            TextViewBindingAdapter.setText(this.addFriendTv, userDetailFriendStatus);
        }
        // Listeners are attached only on a full rebind, which the constructor requests, because
        // the listener objects never change afterwards.
        if ((dirtyFlags & 0x80L) != 0) {
            this.addFriendTv.setOnClickListener(mCallback3);
            this.avatarIv.setOnClickListener(mCallback5);
            this.chatTv.setOnClickListener(mCallback4);
            this.mboundView2.setOnClickListener(mCallback2);
            this.reportIv.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            // The avatar load sits under the same 0x81 gate, so a change reported for one field
            // never reloads the image.
            Anchor.loadAvatar(this.avatarIv, userDetailAvatar, 0, 0, 80, 80);
            TextViewBindingAdapter.setText(this.desTv, userDetailBiography);
            TextViewBindingAdapter.setText(this.followsTv, userDetailFollowingCount);
            ImageViewBindingAdapter.setImageDrawable(this.genderIv, userDetailIsMaleGenderIvAndroidDrawableIcMaleGenderIvAndroidDrawableIcFemale);
            TextViewBindingAdapter.setText(this.idTv, stringIdAndUserDetailSerial);
            // The star visibility is applied both to starIv and to the image view at slot 15.
            this.mboundView15.setVisibility(starIvVisibility);
            this.starIv.setVisibility(starIvVisibility);
            TextViewBindingAdapter.setText(this.nickenameTv, userDetailUsername);
            this.nickenameTv.setTextColor(nickenameTvColor);
            this.vipIv.setVisibility(vipIvVisibility);
            TextViewBindingAdapter.setText(this.visitorsTv, userDetailVisitorCount);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            TextViewBindingAdapter.setText(this.fansTv, userDetailFollowedCount);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Each case reads the fields at click time; a null user detail, and where used a null user
        // name or view model, makes the click do nothing, while the context is passed on without a
        // check.
        switch(sourceId) {
            // Source 1 is reportIv: a user name starting with random opens the report with type
            // 20, any other name with type 10, both for the shown user's id.
            case 1: {
                BasicUser userDetail = this.userDetail;
                Context context = this.context;
                String userName = this.userName;

                if (userName != null) {
                    if (userName.startsWith("random")) {
                        if (userDetail != null) {
                            AppNavigator.openReportItem(context, 20, userDetail.getUserId(), userName);
                        }
                    }
                    else {
                        if (userDetail != null) {
                            AppNavigator.openReportItem(context, 10, userDetail.getUserId(), userName);
                        }
                    }
                }
                break;
            }
            // Source 2, the text view at slot 2, follows exactly the same report path as source 1.
            case 2: {
                BasicUser userDetail = this.userDetail;
                Context context = this.context;
                String userName = this.userName;

                if (userName != null) {
                    if (userName.startsWith("random")) {
                        if (userDetail != null) {
                            AppNavigator.openReportItem(context, 20, userDetail.getUserId(), userName);
                        }
                    }
                    else {
                        if (userDetail != null) {
                            AppNavigator.openReportItem(context, 10, userDetail.getUserId(), userName);
                        }
                    }
                }
                break;
            }
            // Source 3 is the add-friend button; the third argument is the string 30 for names
            // starting with random and 10 otherwise.
            case 3: {
                ContactsViewModel contactsViewModel = this.contactsViewModel;
                BasicUser userDetail = this.userDetail;
                Context context = this.context;
                String userName = this.userName;

                if ((contactsViewModel != null) && (userDetail != null)) {
                    String userId = userDetail.getUserId();
                    if (userName != null) {
                        contactsViewModel.addFriendWithMessage(context, userId, userName.startsWith("random") ? "30" : "10");
                    }
                }
                break;
            }
            // Source 4 is chatTv; it reads the field as UserDetail rather than BasicUser because
            // createTextChatUser is needed to build the chat target.
            case 4: {
                UserDetail userDetail = this.userDetail;
                Context context = this.context;

                if (userDetail != null) {
                    AppNavigator.openTextChat(context, userDetail.createTextChatUser());
                }
                break;
            }
            // Source 5 is the avatar, which opens the profile screen for the shown user's id.
            case 5: {
                BasicUser userDetail = this.userDetail;
                Context context = this.context;

                if (userDetail != null) {
                    AppNavigator.openUserProfile(context, userDetail.getUserId());
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
