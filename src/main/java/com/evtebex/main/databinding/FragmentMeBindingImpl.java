/*
 * Binds an account record, a hosting Fragment and a Boolean online flag to the views of a profile
 * screen, and routes that screen's taps to navigation calls. The setters and the account's
 * property-change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes those bits, computes only the values whose bits are set, and pushes them into views.
 * Ten click listeners share one callback object and differ only by a source id, which
 * _internalCallbackOnClick switches on to pick a destination, using the fragment's context.
 * Nothing is written to views outside executeBindings, so every setter must be followed by a
 * rebind pass before its effect is visible.
 */
package com.evtebex.main.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.fragment.app.Fragment;

import callback.BindingClickListener;

import com.evtebex.main.db.model.HiNowDbAccount;

import app.util2.AppNavigator;

import app.util3.NumberUtil;

public class FragmentMeBindingImpl extends FragmentMeBinding implements BindingClickListener.ClickCallback {

    /**
     * Null because this layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that carry no binding expressions to their slots in the bindings
        // array, so mapBindings can place them at slots 17 to 28; expression-bound views fill
        // slots 0 to 16.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(tv.hinow.mobile.R.id.header_layout, 17);
        sViewsWithIds.put(tv.hinow.mobile.R.id.title_tv, 18);
        sViewsWithIds.put(tv.hinow.mobile.R.id.network_error_tip_view, 19);
        sViewsWithIds.put(tv.hinow.mobile.R.id.refresh_layout, 20);
        sViewsWithIds.put(tv.hinow.mobile.R.id.points_title_tv, 21);
        sViewsWithIds.put(tv.hinow.mobile.R.id.diamonds_title_tv, 22);
        sViewsWithIds.put(tv.hinow.mobile.R.id.mall_layout, 23);
        sViewsWithIds.put(tv.hinow.mobile.R.id.vip_layout, 24);
        sViewsWithIds.put(tv.hinow.mobile.R.id.call_history_layout, 25);
        sViewsWithIds.put(tv.hinow.mobile.R.id.share_layout, 26);
        sViewsWithIds.put(tv.hinow.mobile.R.id.help_center_layout, 27);
        sViewsWithIds.put(tv.hinow.mobile.R.id.settings_layout, 28);
    }
    // dirty bits: 0x1 account, 0x2 fragment, 0x4 flag, 0x8..0x400 account properties, 0x800 everything
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    /**
     * Each listener field wraps this binding with its own source id; the id, not the field,
     * decides the action in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * mapBindings walks the inflated root and fills a 29-slot array (indices 0 to 28), using
     * sViewsWithIds for id-only views and layout tags for the rest.
     */
    public FragmentMeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed to the superclass is the number of observable local fields; only the account is
     * observed, under local id 0. Each array slot is cast to the view type the base class exposes,
     * so slot order must match the layout.
     */
    private FragmentMeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[3]
            , (com.evtebex.main.ui.view.ItemView) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (com.evtebex.main.ui.view.ItemView) bindings[27]
            , (com.evtebex.main.ui.view.ItemView) bindings[23]
            , (com.evtebex.main.ui.view.NetworkErrorTipView) bindings[19]
            , (android.view.View) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[14]
            , (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) bindings[20]
            , (android.widget.TextView) bindings[1]
            , (com.evtebex.main.ui.view.ItemView) bindings[28]
            , (com.evtebex.main.ui.view.ItemView) bindings[26]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.evtebex.main.ui.view.ItemView) bindings[24]
            );
        // Clears the layout tags that mapBindings used to locate these views, so the tags don't
        // linger on the live views.
        this.avatarView.setTag(null);
        this.profileLayout.setTag(null);
        this.idText.setTag(null);
        this.genderIcon.setTag(null);
        this.followCountText.setTag(null);
        this.fansCountText.setTag(null);
        this.likeCountText.setTag(null);
        this.visitorCountText.setTag(null);
        this.signatureText.setTag(null);
        this.levelText.setTag(null);
        // Slot 0 is the root layout; it is kept here only to clear its tag.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.divider.setTag(null);
        this.headerLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.badgeText.setTag(null);
        this.logoutText.setTag(null);
        this.badgeIcon.setTag(null);
        // Ties this binding to the root view so the binding can be looked up again from that view.
        setRootTag(root);
        // listeners
        mCallback9 = new BindingClickListener(this, 9);
        mCallback4 = new BindingClickListener(this, 4);
        mCallback10 = new BindingClickListener(this, 10);
        mCallback7 = new BindingClickListener(this, 7);
        mCallback3 = new BindingClickListener(this, 3);
        mCallback6 = new BindingClickListener(this, 6);
        mCallback2 = new BindingClickListener(this, 2);
        mCallback8 = new BindingClickListener(this, 8);
        mCallback5 = new BindingClickListener(this, 5);
        mCallback1 = new BindingClickListener(this, 1);
        // Forces a complete first pass so every view and listener gets set before the screen is
        // shown.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 alone is enough for a full pass: every mask tested in executeBindings
                // includes 0x800, so all branches run.
                mDirtyFlags = 0x800L;
        }
        // Schedules executeBindings rather than running it now, so several changes can be merged
        // into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Every write to mDirtyFlags happens under this same lock, so the read here sees the
        // latest bits.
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
        if (19 == variableId) {
            setFragment((androidx.fragment.app.Fragment) variable);
        }
        else if (32 == variableId) {
            setFlag((java.lang.Boolean) variable);
        }
        else if (1 == variableId) {
            setAccount((com.evtebex.main.db.model.HiNowDbAccount) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable androidx.fragment.app.Fragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setFlag(@Nullable java.lang.Boolean Flag) {
        this.mFlag = Flag;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setAccount(@Nullable com.evtebex.main.db.model.HiNowDbAccount Account) {
        // Moves the observer from the previous account to the new one under local id 0, so later
        // property changes on the new account reach onFieldChange; passing null stops observing.
        updateRegistration(0, Account);
        this.mAccount = Account;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAccount((com.evtebex.main.db.model.HiNowDbAccount) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means all properties changed and sets 0x1, which every account mask includes, so
     * all account-driven views refresh. Each other recognised property id sets one bit, so only
     * its views refresh. For example, a diamond change (14) sets 0x400, and only the 0xc01
     * branches run, updating idText alone. Unknown ids return false and cause no rebind.
     */
    private boolean onChangeAccount(com.evtebex.main.db.model.HiNowDbAccount Account, int fieldId) {
        if (fieldId == 0) {
            // any property
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 4) {
            // avatar
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 61) {
            // username
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 28) {
            // newVip
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 22) {
            // friendCount
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 18) {
            // followingCount
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 16) {
            // followedCount
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 58) {
            // unconvertiblePoint
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 14) {
            // diamond
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared in one locked step. A change that arrives while binding
        // runs sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are read into locals once, so the whole pass uses one consistent account and
        // flag even if a setter runs meanwhile.
        java.lang.Boolean flag = mFlag;
        HiNowDbAccount account = mAccount;
        Drawable accountOnlineBackground = null;
        String followCountTextAndroidTextAccountFollowedCount = null;
        int hQzMainAndrFindViewsLevelTextIndex8Index4Boolean8Viewgonevisible = 0;
        String accountDiamondFormatThousands = null;
        String followCountTextAndroidTextAccountFollowingCount = null;
        String accountSerialTextAndroidIDColonAccountSerialElseAccountId = null;
        String accountAvatar = null;
        String accountUnconvertiblePointFormatThousands = null;
        boolean androidDatabindingParsedFlagsAccountNewVip = false;
        String logoutTextAndroidTextAccountUsername = null;
        String fansCountTextAndroidTextAccountFriendCount = null;
        int logoutTextAndroidTextAccountNewVipAndroidColorColor_vip_usernameAndroidColorColor_black = 0;

        if ((dirtyFlags & 0x804L) != 0) {
            // safeUnbox turns a null flag into false, so an unset flag shows the offline shape.
            boolean online = ViewDataBinding.safeUnbox(flag);
            if ((dirtyFlags & 0x804L) != 0) {
                if (online) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            // read flag ? shape_online : shape_offline
            accountOnlineBackground = AppCompatResources.getDrawable(divider.getContext(), online ? tv.hinow.mobile.R.drawable.shape_online : tv.hinow.mobile.R.drawable.shape_offline);
        }
        // 0xff9 is the union of all account bits plus 0x800; when only the fragment or flag
        // changed, none of the account values is read.
        if ((dirtyFlags & 0xff9L) != 0) {
            if ((dirtyFlags & 0x801L) != 0) {
                    // read "ID: " + account.serial
                    accountSerialTextAndroidIDColonAccountSerialElseAccountId = "ID: " + (account != null ? account.getSerial() : null);
            }
            if ((dirtyFlags & 0xa01L) != 0) {
                    // read NumberUtil.formatThousands(account.unconvertiblePoint)
                    accountUnconvertiblePointFormatThousands = NumberUtil.formatThousands(account != null ? account.getUnconvertiblePoint() : null);
            }
            if ((dirtyFlags & 0x841L) != 0) {
                    // read NumberUtil.formatThousands(account.friendCount)
                    fansCountTextAndroidTextAccountFriendCount = NumberUtil.formatThousands(account != null ? account.getFriendCount() : null);
            }
            if ((dirtyFlags & 0x901L) != 0) {
                    // read NumberUtil.formatThousands(account.followedCount)
                    followCountTextAndroidTextAccountFollowedCount = NumberUtil.formatThousands(account != null ? account.getFollowedCount() : null);
            }
            if ((dirtyFlags & 0x881L) != 0) {
                    // read NumberUtil.formatThousands(account.followingCount)
                    followCountTextAndroidTextAccountFollowingCount = NumberUtil.formatThousands(account != null ? account.getFollowingCount() : null);
            }
            if ((dirtyFlags & 0x821L) != 0) {

                    // With no account, newVip stays false, which gives the black colour and a
                    // hidden badge.
                    if (account != null) {
                        // read account.newVip
                        androidDatabindingParsedFlagsAccountNewVip = account.isNewVip();
                    }
                    if((dirtyFlags & 0x821L) != 0) {
                        if(androidDatabindingParsedFlagsAccountNewVip) {
                                dirtyFlags |= 0x2000L | 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L | 0x4000L;
                        }
                    }

                    // read account.newVip ? color_vip_username : color_black
                    logoutTextAndroidTextAccountNewVipAndroidColorColor_vip_usernameAndroidColorColor_black = ViewDataBinding.getColorFromResource(logoutText, androidDatabindingParsedFlagsAccountNewVip ? tv.hinow.mobile.R.color.color_vip_username : tv.hinow.mobile.R.color.color_black);
                    // read account.newVip ? View.VISIBLE : View.GONE
                    hQzMainAndrFindViewsLevelTextIndex8Index4Boolean8Viewgonevisible = androidDatabindingParsedFlagsAccountNewVip ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x811L) != 0) {

                    // The username stays null when there is no account.
                    if (account != null) {
                        // read account.username
                        logoutTextAndroidTextAccountUsername = account.getUsername();
                    }
            }
            if ((dirtyFlags & 0xc01L) != 0) {
                    // read NumberUtil.formatThousands(account.diamond)
                    accountDiamondFormatThousands = NumberUtil.formatThousands(account != null ? account.getDiamond() : null);
            }
            if ((dirtyFlags & 0x809L) != 0) {

                    // The avatar value stays null when there is no account; it is handed as is to
                    // loadAccountAvatar below.
                    if (account != null) {
                        // read account.avatar
                        accountAvatar = account.getAvatar();
                    }
            }
        }
        // Listeners are attached only on a full pass because the callbacks are final and never
        // change. Avatar and profile open pages, header opens points, and the other seven open
        // contacts lists.
        if ((dirtyFlags & 0x800L) != 0) {
            this.avatarView.setOnClickListener(mCallback2);
            this.profileLayout.setOnClickListener(mCallback10);
            this.genderIcon.setOnClickListener(mCallback1);
            this.followCountText.setOnClickListener(mCallback5);
            this.fansCountText.setOnClickListener(mCallback8);
            this.likeCountText.setOnClickListener(mCallback7);
            this.visitorCountText.setOnClickListener(mCallback4);
            this.signatureText.setOnClickListener(mCallback3);
            this.levelText.setOnClickListener(mCallback6);
            this.headerLayout.setOnClickListener(mCallback9);
        }
        if ((dirtyFlags & 0x809L) != 0) {
            // Runs when the avatar or the whole account changed; the numeric arguments are passed
            // through as given.
            HiNowDbAccount.loadAccountAvatar(this.avatarView, accountAvatar, 0, 0, 88, 88);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            // Going by the code, idText shows the diamond count, while the serial text goes to
            // badgeText further down.
            TextViewBindingAdapter.setText(this.idText, accountDiamondFormatThousands);
        }
        if ((dirtyFlags & 0x901L) != 0) {
            // followCountText shows followedCount, visitorCountText shows followingCount, and
            // signatureText shows friendCount.
            TextViewBindingAdapter.setText(this.followCountText, followCountTextAndroidTextAccountFollowedCount);
        }
        if ((dirtyFlags & 0x881L) != 0) {
            TextViewBindingAdapter.setText(this.visitorCountText, followCountTextAndroidTextAccountFollowingCount);
        }
        if ((dirtyFlags & 0x841L) != 0) {
            TextViewBindingAdapter.setText(this.signatureText, fansCountTextAndroidTextAccountFriendCount);
        }
        if ((dirtyFlags & 0x804L) != 0) {
            // The divider is the view whose background shows the online or offline shape.
            ViewBindingAdapter.setBackground(this.divider, accountOnlineBackground);
        }
        if ((dirtyFlags & 0xa01L) != 0) {
            // subtitleText shows the formatted unconvertible point value.
            TextViewBindingAdapter.setText(this.subtitleText, accountUnconvertiblePointFormatThousands);
        }
        if ((dirtyFlags & 0x801L) != 0) {
            TextViewBindingAdapter.setText(this.badgeText, accountSerialTextAndroidIDColonAccountSerialElseAccountId);
        }
        if ((dirtyFlags & 0x811L) != 0) {
            // logoutText shows the username; its colour is set in the newVip branch below.
            TextViewBindingAdapter.setText(this.logoutText, logoutTextAndroidTextAccountUsername);
        }
        if ((dirtyFlags & 0x821L) != 0) {
            // VISIBLE when newVip is true, GONE otherwise, so the hidden badge also takes no
            // layout space.
            this.logoutText.setTextColor(logoutTextAndroidTextAccountNewVipAndroidColorColor_vip_usernameAndroidColorColor_black);
            this.badgeIcon.setVisibility(hQzMainAndrFindViewsLevelTextIndex8Index4Boolean8Viewgonevisible);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        Fragment fragment = mFragment;
        // The fragment is read once into a local and null-checked, so a concurrent setFragment
        // can't swap it between check and use. While no fragment is set, every click does nothing.
        boolean fragmentJavaLangObjectNull = (fragment) != (null);

        // Source ids come from the listener fields: 1 is genderIcon, 2 is avatarView, 3 is
        // signatureText, 4 is visitorCountText, 5 is followCountText, 6 is levelText, 7 is
        // likeCountText, 8 is fansCountText, 9 is headerLayout and 10 is profileLayout. An id with
        // no case is ignored.
        switch(sourceId) {
            case 9: {
                if (fragmentJavaLangObjectNull) {
                    // The header tap opens the points screen using the fragment's context.
                    AppNavigator.openPoints(fragment.getContext());
                }
                break;
            }
            case 4: {
                if (fragmentJavaLangObjectNull) {
                    // Source ids 4 and 7 both open contacts with 1; the integer is passed to
                    // AppNavigator unchanged.
                    AppNavigator.openContacts(fragment.getContext(), 1);
                }
                break;
            }
            case 10: {
                if (fragmentJavaLangObjectNull) {
                    // The profile layout opens the page named "diamond".
                    AppNavigator.openPage(fragment.getContext(), "diamond");
                }
                break;
            }
            case 7: {
                if (fragmentJavaLangObjectNull) {
                    AppNavigator.openContacts(fragment.getContext(), 1);
                }
                break;
            }
            case 3: {
                if (fragmentJavaLangObjectNull) {
                    // Source ids 3 and 6 both open contacts with 0.
                    AppNavigator.openContacts(fragment.getContext(), 0);
                }
                break;
            }
            case 6: {
                if (fragmentJavaLangObjectNull) {
                    AppNavigator.openContacts(fragment.getContext(), 0);
                }
                break;
            }
            case 2: {
                if (fragmentJavaLangObjectNull) {
                    // Source ids 2 and 1, the avatar and the gender icon, both open the
                    // "edit_profile" page.
                    AppNavigator.openPage(fragment.getContext(), "edit_profile");
                }
                break;
            }
            case 8: {
                if (fragmentJavaLangObjectNull) {
                    // Source ids 8 and 5 both open contacts with 2.
                    AppNavigator.openContacts(fragment.getContext(), 2);
                }
                break;
            }
            case 5: {
                if (fragmentJavaLangObjectNull) {
                    AppNavigator.openContacts(fragment.getContext(), 2);
                }
                break;
            }
            case 1: {
                if (fragmentJavaLangObjectNull) {
                    AppNavigator.openPage(fragment.getContext(), "edit_profile");
                }
                break;
            }
        }
    }
}
