/*
 * Maps an account onto the VIP center screen and keeps it current. setAccount registers the
 * account as observable local field 0, so its property changes arrive in onAccountFieldChanged,
 * which turns each known property id into one dirty bit. executeBindings then recomputes only the
 * outputs whose inputs changed. VIP status drives the badge and info visibility, the username
 * colour and the button text. Lifetime status drives the renew button's visibility and the info
 * text, while username and avatar are copied straight to their views. Bit 0x40 is the full
 * refresh, and bits above 0x7f record branches taken within a pass.
 */
package com.evtebex.main.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.base.util.DateFormatter;
import com.evtebex.main.db.model.HiNowDbAccount;

import tv.hinow.mobile.R;

public class FragmentVipCenterBindingImpl extends FragmentVipCenterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 7 to 10 are views found by id; slots 1 to 6 are bound views without ids and slot 0
        // is the root, 11 slots in all.
        sViewsWithIds.put(R.id.top_layout, 7);
        sViewsWithIds.put(R.id.privilege_rv_1, 8);
        sViewsWithIds.put(R.id.privilege_tv, 9);
        sViewsWithIds.put(R.id.privilege_rv_2, 10);
    }
    // views
    @NonNull
    private final NestedScrollView mboundView0;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final TextView mboundView4;

    public FragmentVipCenterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentVipCenterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves the single slot that setAccount registers the account in.
        super(bindingComponent, root, 1
            , (SimpleDraweeView) bindings[1]
            , (TextView) bindings[6]
            , (RecyclerView) bindings[8]
            , (RecyclerView) bindings[10]
            , (TextView) bindings[9]
            , (TextView) bindings[5]
            , (ConstraintLayout) bindings[7]
            , (TextView) bindings[3]
            );
        this.avatarView.setTag(null);
        this.renewButton.setTag(null);
        // The root NestedScrollView and the views in slots 2 and 4 have no public field; slots 2
        // and 4 follow the VIP info visibility, and slot 4 also shows the info text.
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.newVipBadge.setTag(null);
        this.usernameView.setTag(null);
        setRootTag(root);
        // Bit 0x40 is in every mask used by executeBindings, so the first pass sets every view
        // even with no account.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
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
        // Id 1 is the one setAccount reports through notifyPropertyChanged.
        if (1 == variableId) {
            setAccount((HiNowDbAccount) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAccount(@Nullable HiNowDbAccount Account) {
        // Moves the change listener in slot 0 from any previous account to this one, or drops it
        // for null, so edits to an old account no longer rebind the screen.
        updateRegistration(0, Account);
        this.account = Account;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so every other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onAccountFieldChanged((HiNowDbAccount) object, fieldId);
        }
        return false;
    }
    // Maps a changed account property id to its dirty flag
    private boolean onAccountFieldChanged(HiNowDbAccount object, int fieldId) {
        // Id 0 is handled like a new account (bit 0x1). Judging by the masks that read each bit,
        // bit 0x2 refreshes only the avatar (0x43), 0x4 the VIP-status outputs (0x45) and 0x8 only
        // the username (0x49). Bit 0x10 refreshes the lifetime outputs (0x51 and 0x71), and 0x20
        // only the info text (0x71). Returning false for any other id makes the change cause no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 28) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 61) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 30) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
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
        HiNowDbAccount account = this.account;
        int newVipBadgeVisibility = 0;
        int vipInfoVisibility = 0;
        int renewButtonVisibility = 0;
        int usernameTextColor = 0;
        boolean accountNewVipLifetime = false;
        String renewButtonText = null;
        String accountUsername = null;
        String accountAvatar = null;
        String expiredText = null;
        String vipInfoText = null;

        // 0x7f is the six account bits plus the refresh bit; without any of them no view needs
        // updating.
        if ((dirtyFlags & 0x7fL) != 0) {
            // Example: a change to bit 0x4 recomputes this block. A VIP account hides the badge,
            // shows the info views, uses the VIP username colour and the renew string. A non-VIP
            // or null account gives the opposite.
            if ((dirtyFlags & 0x45L) != 0) {
                boolean accountNewVip = false;
                if (account != null) {
                    // read account.newVip
                    accountNewVip = account.isNewVip();
                }
                if (accountNewVip) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                }
                newVipBadgeVisibility = ((accountNewVip) ? (View.GONE) : (View.VISIBLE));
                vipInfoVisibility = ((accountNewVip) ? (View.VISIBLE) : (View.GONE));
                usernameTextColor = ViewDataBinding.getColorFromResource(usernameView,
                        accountNewVip ? R.color.color_vip_username : R.color.color_black);
                // The string comes from the renew button's own resources, so it follows that
                // view's configuration.
                Resources resources = renewButton.getResources();
                renewButtonText = resources.getString(accountNewVip ? R.string.vip_renew : R.string.vip_buy);
            }
            // 0x71 is the refresh bit, the account bit and bits 0x10 and 0x20, every input the
            // lifetime outputs can depend on.
            if ((dirtyFlags & 0x71L) != 0) {
                if (account != null) {
                    // read account.newVipLifetime
                    accountNewVipLifetime = account.isNewVipLifetime();
                }
                if (accountNewVipLifetime) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
                // The narrower 0x51 leaves out 0x20, which changes only the info text and never
                // the renew button.
                if ((dirtyFlags & 0x51L) != 0) {
                    if (accountNewVipLifetime) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // Otherwise the value stays 0, which is View.VISIBLE, so a non-lifetime account
                // shows the button again.
                if ((dirtyFlags & 0x51L) != 0 && accountNewVipLifetime) {
                    renewButtonVisibility = View.GONE;
                }
            }
            if ((dirtyFlags & 0x49L) != 0 && account != null) {
                // read account.username
                accountUsername = account.getUsername();
            }
            if ((dirtyFlags & 0x43L) != 0 && account != null) {
                // read account.avatar
                accountAvatar = account.getAvatar();
            }
        }
        // Bit 0x80 is set above only when the account is not lifetime, so the expiry text is built
        // only when it will be shown; a null account formats 0L.
        if ((dirtyFlags & 0x80L) != 0) {
            expiredText = "Expired on " + DateFormatter.formatRelative(account != null ? account.getNewVipExpiryTime() : 0L);
        }
        if ((dirtyFlags & 0x71L) != 0) {
            // Example: a lifetime account shows the fixed text, and any other account shows
            // "Expired on " followed by the formatted expiry time.
            vipInfoText = accountNewVipLifetime ? "Lifetime VIP" : expiredText;
        }
        if ((dirtyFlags & 0x43L) != 0) {
            // The avatar is null when the account is null, and the other arguments are fixed for
            // every call.
            HiNowDbAccount.loadAccountAvatar(this.avatarView, accountAvatar, 0, 0, 90, 90);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            TextViewBindingAdapter.setText(this.renewButton, renewButtonText);
            this.mboundView2.setVisibility(vipInfoVisibility);
            this.mboundView4.setVisibility(vipInfoVisibility);
            this.newVipBadge.setVisibility(newVipBadgeVisibility);
            this.usernameView.setTextColor(usernameTextColor);
        }
        // Runs even when lifetime turns false, so the button is set back to visible.
        if ((dirtyFlags & 0x51L) != 0) {
            this.renewButton.setVisibility(renewButtonVisibility);
        }
        if ((dirtyFlags & 0x71L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, vipInfoText);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            TextViewBindingAdapter.setText(this.usernameView, accountUsername);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
