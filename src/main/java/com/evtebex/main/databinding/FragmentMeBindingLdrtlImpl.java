/*
 * Binds a profile screen to three variables: an account, a fragment and a Boolean online flag. The
 * account fills text views and the avatar, the flag picks the divider background, and ten click
 * listeners open pages. Each setter stores its value, sets a bit in mDirtyFlags and schedules a
 * rebind. Changes to observed account properties arrive through onFieldChange and set narrower
 * bits. executeBindings takes and clears the bits under the lock and redoes only the views whose
 * mask matches; bit 0x400, set by invalidateAll, is part of every mask. Clicks come back to
 * _internalCallbackOnClick, which reads the current fragment at click time and opens a page chosen
 * by the listener's number.
 */
package com.evtebex.main.databinding;

import android.content.Context;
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

/**
 * Binds the account, fragment and online flag to the profile layout. Each click listener carries a
 * number, and _internalCallbackOnClick uses that number to pick what to open.
 */
public class FragmentMeBindingLdrtlImpl extends FragmentMeBinding implements BindingClickListener.ClickCallback {

    /**
     * This layout has no included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding slots 16 to 27, so mapBindings can find these views by id; slots 0
     * to 15 hold the views this class binds.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(tv.hinow.mobile.R.id.header_layout, 16);
        sViewsWithIds.put(tv.hinow.mobile.R.id.title_tv, 17);
        sViewsWithIds.put(tv.hinow.mobile.R.id.network_error_tip_view, 18);
        sViewsWithIds.put(tv.hinow.mobile.R.id.refresh_layout, 19);
        sViewsWithIds.put(tv.hinow.mobile.R.id.points_title_tv, 20);
        sViewsWithIds.put(tv.hinow.mobile.R.id.diamonds_title_tv, 21);
        sViewsWithIds.put(tv.hinow.mobile.R.id.mall_layout, 22);
        sViewsWithIds.put(tv.hinow.mobile.R.id.vip_layout, 23);
        sViewsWithIds.put(tv.hinow.mobile.R.id.call_history_layout, 24);
        sViewsWithIds.put(tv.hinow.mobile.R.id.share_layout, 25);
        sViewsWithIds.put(tv.hinow.mobile.R.id.help_center_layout, 26);
        sViewsWithIds.put(tv.hinow.mobile.R.id.settings_layout, 27);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // OnClickListener
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    /**
     * mapBindings walks the view tree from root and fills a 28-slot array (indices 0 to 27), which
     * the private constructor casts into the typed fields.
     */
    public FragmentMeBindingLdrtlImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private FragmentMeBindingLdrtlImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: the account, at local id 0, which
        // updateRegistration and onFieldChange use. The cast slots must follow the parent
        // constructor's parameter order, and one parameter receives null.
        super(bindingComponent, root, 1
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[3]
            , (com.evtebex.main.ui.view.ItemView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (com.evtebex.main.ui.view.ItemView) bindings[26]
            , (com.evtebex.main.ui.view.ItemView) bindings[22]
            , (com.evtebex.main.ui.view.NetworkErrorTipView) bindings[18]
            , (android.view.View) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[13]
            , (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) bindings[19]
            , (android.widget.TextView) bindings[1]
            , (com.evtebex.main.ui.view.ItemView) bindings[27]
            , (com.evtebex.main.ui.view.ItemView) bindings[25]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[5]
            , null
            , (com.evtebex.main.ui.view.ItemView) bindings[23]
            );
        // Clears the tags on the views that executeBindings writes to.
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
        // Slot 0 is the root ConstraintLayout, which this class keeps itself.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.divider.setTag(null);
        this.headerLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.badgeText.setTag(null);
        this.logoutText.setTag(null);
        // Stores this binding on the root view so the binding can be found from that view.
        setRootTag(root);
        // listeners
        mCallback3 = new BindingClickListener(this, 3);
        // Each number becomes the sourceId in _internalCallbackOnClick, so the numbers must match its cases.
        mCallback6 = new BindingClickListener(this, 6);
        mCallback4 = new BindingClickListener(this, 4);
        mCallback7 = new BindingClickListener(this, 7);
        mCallback5 = new BindingClickListener(this, 5);
        mCallback1 = new BindingClickListener(this, 1);
        mCallback8 = new BindingClickListener(this, 8);
        mCallback2 = new BindingClickListener(this, 2);
        mCallback10 = new BindingClickListener(this, 10);
        mCallback9 = new BindingClickListener(this, 9);
        // Sets only 0x400, so the first executeBindings attaches every listener and fills every
        // view.
        invalidateAll();
    }

    /**
     * Assigns instead of ORing: 0x400 is part of every mask in executeBindings, so any bits
     * already set would add nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * Any set bit, including one of the account property bits, means executeBindings still has
     * work.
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
     * Ids 19, 32 and 1 go to setFragment, setFlag and setAccount; any other id returns false,
     * meaning this layout has no such variable. A value of the wrong type throws
     * ClassCastException from the cast.
     */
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

    /**
     * No mask in executeBindings tests bit 0x2. The fragment is read only when a click arrives, so
     * a new fragment takes effect on the next click without changing any view.
     */
    @Override
    public void setFragment(@Nullable androidx.fragment.app.Fragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    /**
     * Bit 0x4 affects only the divider background; a null flag unboxes to false and selects the
     * offline shape.
     */
    @Override
    public void setFlag(@Nullable java.lang.Boolean flag) {
        this.mFlag = flag;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    /**
     * updateRegistration moves the observer at local id 0 to this account, so the new account's
     * property changes reach onFieldChange. Bit 0x1 is in every account mask, so every
     * account-derived view is refreshed.
     */
    @Override
    public void setAccount(@Nullable com.evtebex.main.db.model.HiNowDbAccount account) {
        updateRegistration(0, account);
        this.mAccount = account;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Only local field 0, the account, is observed; any other id returns false and requests no
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAccount((com.evtebex.main.db.model.HiNowDbAccount) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole object changed and sets 0x1, which refreshes everything. Each
     * other id sets one bit: 4 avatar, 61 username, 22 friendCount, 18 followingCount, 16
     * followedCount, 58 unconvertiblePoint and 14 diamond. For example, fieldId 61 sets 0x10,
     * which matches only the 0x411 mask, so only logoutText is rewritten. Unknown ids return false
     * and leave the flags unchanged.
     */
    private boolean onChangeAccount(com.evtebex.main.db.model.HiNowDbAccount Account, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 61) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 58) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Listeners work in pairs: 1 (genderIcon) and 2 (avatarView) open edit_profile. 3
     * (signatureText) and 6 (levelText) open contacts with 0. 4 (visitorCountText) and 7
     * (likeCountText) use 1. 5 (followCountText) and 8 (fansCountText) use 2. 9 (headerLayout)
     * opens points, and 10 (profileLayout) opens the diamond page. With no fragment set, a click
     * does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        // Copying the field to a local means the null check and the call use the same fragment.
        Fragment fragment = mFragment;
        switch (sourceId) {
            case 1:
            case 2:
                if (fragment != null) {
                    AppNavigator.openPage(fragment.getContext(), "edit_profile");
                }
                break;
            case 3:
            case 6:
                if (fragment != null) {
                    AppNavigator.openContacts(fragment.getContext(), 0);
                }
                break;
            case 4:
            case 7:
                if (fragment != null) {
                    AppNavigator.openContacts(fragment.getContext(), 1);
                }
                break;
            case 5:
            case 8:
                if (fragment != null) {
                    AppNavigator.openContacts(fragment.getContext(), 2);
                }
                break;
            case 9:
                if (fragment != null) {
                    AppNavigator.openPoints(fragment.getContext());
                }
                break;
            case 10:
                if (fragment != null) {
                    AppNavigator.openPage(fragment.getContext(), "diamond");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each view is rewritten only when one of the bits in its mask is set, so one account property
     * change touches one view.
     */
    @Override
    protected void executeBindings() {
        // The bits are copied and cleared in one locked step. A setter that runs during this pass
        // sets its bit after the reset, so it triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read once, so every view in this pass sees the same account and flag.
        java.lang.Boolean flag = mFlag;
        com.evtebex.main.db.model.HiNowDbAccount account = mAccount;
        Drawable onlineBackground = null;
        java.lang.String idValue = null;
        java.lang.String pointsValue = null;
        java.lang.String friendCountValue = null;
        java.lang.String followedCountValue = null;
        java.lang.String followingCountValue = null;
        java.lang.String username = null;
        java.lang.String diamondsValue = null;
        java.lang.String avatar = null;

        // 0x404 is the flag bit plus the full-rebind bit.
        if ((dirtyFlags & 0x404L) != 0) {
            // safeUnbox turns a null Boolean into false.
            boolean online = ViewDataBinding.safeUnbox(flag);
            if ((dirtyFlags & 0x404L) != 0) {
                dirtyFlags |= online ? 0x1000L : 0x800L;
            }
            Context context = divider.getContext();
            onlineBackground = AppCompatResources.getDrawable(context, online ? tv.hinow.mobile.R.drawable.shape_online : tv.hinow.mobile.R.drawable.shape_offline);
        }
        // 0x7f9 covers the account bit, every account property bit and 0x400, but not the fragment
        // or flag bits, so a call to setFlag or setFragment alone skips all account work.
        if ((dirtyFlags & 0x7f9L) != 0) {
            if ((dirtyFlags & 0x401L) != 0) {
                idValue = "ID: " + ((account != null) ? account.getSerial() : null);
            }
            // For example, 0x501 is full rebind, unconvertiblePoint or the whole account; a
            // diamond-only change (0x200) fails this mask and passes only 0x601.
            if ((dirtyFlags & 0x501L) != 0) {
                pointsValue = NumberUtil.formatThousands((account != null) ? account.getUnconvertiblePoint() : null);
            }
            if ((dirtyFlags & 0x421L) != 0) {
                friendCountValue = NumberUtil.formatThousands((account != null) ? account.getFriendCount() : null);
            }
            if ((dirtyFlags & 0x481L) != 0) {
                followedCountValue = NumberUtil.formatThousands((account != null) ? account.getFollowedCount() : null);
            }
            if ((dirtyFlags & 0x441L) != 0) {
                followingCountValue = NumberUtil.formatThousands((account != null) ? account.getFollowingCount() : null);
            }
            // With a null account, username and avatar stay null, so logoutText is cleared and
            // loadAccountAvatar receives null.
            if ((dirtyFlags & 0x411L) != 0 && account != null) {
                username = account.getUsername();
            }
            if ((dirtyFlags & 0x601L) != 0) {
                diamondsValue = NumberUtil.formatThousands((account != null) ? account.getDiamond() : null);
            }
            if ((dirtyFlags & 0x409L) != 0 && account != null) {
                avatar = account.getAvatar();
            }
        }
        // Listeners are attached only on a full rebind: they never change after construction, and
        // no setter sets 0x400.
        if ((dirtyFlags & 0x400L) != 0) {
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
        if ((dirtyFlags & 0x409L) != 0) {
                HiNowDbAccount.loadAccountAvatar(this.avatarView, avatar, 0, 0, 88, 88);
        }
        // Going by the masks, idText gets the diamond count, followCountText the followed count,
        // visitorCountText the following count, signatureText the friend count, subtitleText the
        // points, badgeText the "ID: " string and logoutText the username.
        if ((dirtyFlags & 0x601L) != 0) {
                TextViewBindingAdapter.setText(this.idText, diamondsValue);
        }
        if ((dirtyFlags & 0x481L) != 0) {
                TextViewBindingAdapter.setText(this.followCountText, followedCountValue);
        }
        if ((dirtyFlags & 0x441L) != 0) {
                TextViewBindingAdapter.setText(this.visitorCountText, followingCountValue);
        }
        if ((dirtyFlags & 0x421L) != 0) {
                TextViewBindingAdapter.setText(this.signatureText, friendCountValue);
        }
        // Swaps the divider between the online and offline shapes whenever the flag changes.
        if ((dirtyFlags & 0x404L) != 0) {
                ViewBindingAdapter.setBackground(this.divider, onlineBackground);
        }
        if ((dirtyFlags & 0x501L) != 0) {
                TextViewBindingAdapter.setText(this.subtitleText, pointsValue);
        }
        if ((dirtyFlags & 0x401L) != 0) {
                TextViewBindingAdapter.setText(this.badgeText, idValue);
        }
        if ((dirtyFlags & 0x411L) != 0) {
                TextViewBindingAdapter.setText(this.logoutText, username);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): account
        flag 1 (0x2L): fragment
        flag 2 (0x4L): flag
        flag 3 (0x8L): account.avatar
        flag 4 (0x10L): account.username
        flag 5 (0x20L): account.friendCount
        flag 6 (0x40L): account.followingCount
        flag 7 (0x80L): account.followedCount
        flag 8 (0x100L): account.unconvertiblePoint
        flag 9 (0x200L): account.diamond
        flag 10 (0x400L): null
        flag 11 (0x800L): flag ? shape_online : shape_offline, offline branch
        flag 12 (0x1000L): flag ? shape_online : shape_offline, online branch
    flag mapping end*/
}
