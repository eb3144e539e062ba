/*
 * Binds the account's avatar into the avatar image of a profile-editing layout. setAccount
 * registers the account as observed field 0 and sets bit 0x1. A whole-object change also sets 0x1,
 * a change reported with property id 4 sets 0x2, and invalidateAll sets 0x4. executeBindings tests
 * all three bits together as 0x7, so any of them reloads the avatar from the current account.
 */
package com.evtebex.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentEditProfileBindingImpl extends FragmentEditProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Seven item rows are found by id into slots 2 to 8. Slot 0 (the root scroll view) and
        // slot 1 (the avatar image) come from binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(tv.hinow.mobile.R.id.nickname_layout, 2);
        sViewsWithIds.put(tv.hinow.mobile.R.id.gender_layout, 3);
        sViewsWithIds.put(tv.hinow.mobile.R.id.birthday_layout, 4);
        sViewsWithIds.put(tv.hinow.mobile.R.id.bio_layout, 5);
        sViewsWithIds.put(tv.hinow.mobile.R.id.album_layout, 6);
        sViewsWithIds.put(tv.hinow.mobile.R.id.video_layout, 7);
        sViewsWithIds.put(tv.hinow.mobile.R.id.home_page_layout, 8);
    }

    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView rootLayout;

    // runtime flags for lite binding fields
    private long mDirtyFlags = -1L;

    public FragmentEditProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The value 9 is the bindings array size, covering slots 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentEditProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable local field, the account in slot 0.
        super(bindingComponent, root, 1
                , (com.evtebex.main.ui.view.ItemView) bindings[6]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
                , (com.evtebex.main.ui.view.ItemView) bindings[5]
                , (com.evtebex.main.ui.view.ItemView) bindings[4]
                , (com.evtebex.main.ui.view.ItemView) bindings[3]
                , (com.evtebex.main.ui.view.ItemView) bindings[8]
                , (com.evtebex.main.ui.view.ItemView) bindings[2]
                , (com.evtebex.main.ui.view.ItemView) bindings[7]
        );
        // The avatar image is cleared of its tag because it is the only child with a binding
        // expression.
        this.avatarImage.setTag(null);
        this.rootLayout = (androidx.core.widget.NestedScrollView) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidate target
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
    public void invalidateAll() {
        synchronized (this) {
                    // Bit 0x4 falls within the 0x7 mask, so a full invalidation reloads the avatar
                    // just like an account change.
                    mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the only accepted variable, and setAccount reports under the same id.
        if (1 == variableId) {
            setAccount((com.evtebex.main.db.model.HiNowDbAccount) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAccount(@Nullable com.evtebex.main.db.model.HiNowDbAccount Account) {
        // Registering before assigning means later changes to the new account reach onFieldChange
        // with localFieldId 0; a null account stops observation.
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
        switch (localFieldId) {
            case 0 :
                return onChangeAccount((com.evtebex.main.db.model.HiNowDbAccount) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 (any change) and property id 4 mark the binding dirty. Other property ids
     * return false and cause no rebind.
     */
    private boolean onChangeAccount(com.evtebex.main.db.model.HiNowDbAccount Account, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
            return true;
        }
        else if (fieldId == 4) {
            synchronized (this) {
                        // Bit 0x2 is kept separate from 0x1, but the 0x7 mask treats both the same
                        // way.
                        mDirtyFlags |= 0x2L;
                }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so an account change during binding
        // triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String avatar = null;
        com.evtebex.main.db.model.HiNowDbAccount account = this.account;

        // Any of the three bits (account replaced or changed 0x1, property 4 changed 0x2, full
        // invalidation 0x4) recomputes the avatar.
        if ((dirtyFlags & 0x7L) != 0) {

                // A null account leaves the avatar null, and that null is still passed to the
                // loader below.
                if (account != null) {
                    // read account.avatar
                    avatar = account.getAvatar();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The call happens on every dirty pass, even when the avatar string is unchanged.
            com.evtebex.main.db.model.HiNowDbAccount.loadAccountAvatar(this.avatarImage, avatar, 0, 0, 88, 88);
        }
    }
}
