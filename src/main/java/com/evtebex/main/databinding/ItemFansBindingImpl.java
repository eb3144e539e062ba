/*
 * Binds one fan list row from a Fans object and sends clicks on badgeIcon to the fragment's
 * ContactsViewModel. Setters and observable change callbacks set bits in mDirtyFlags and request a
 * rebind. executeBindings then copies and clears those bits under the lock and updates only the
 * views the bits select. Bit 0x1 marks a new or wholly changed Fans, 0x2 a new fragment, 0x4 a
 * status change and 0x8 a full invalidate. So a status change alone redraws just the follow badge,
 * while a new Fans redraws the whole row.
 */
package com.evtebex.main.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import callback.BindingClickListener;

import com.evtebex.main.bean.contacts.Fans;
import com.evtebex.main.bean.user.Anchor;
import com.evtebex.main.viewmodel.ContactsViewModel;

import tv.hinow.mobile.R;

public class ItemFansBindingImpl extends ItemFansBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Only username_layout is looked up by id, so mapBindings puts it in slot 8 of the
        // nine-slot array; slot 0 holds the root and the other slots hold the bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(tv.hinow.mobile.R.id.username_layout, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Pending-change bitmask that executeBindings reads and clears; the constructor's call to
     * invalidateAll replaces the -1 start value with 0x8.
     */
    private long mDirtyFlags = -1L;

    public ItemFansBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ItemFansBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: slot 0, the Fans registered in setFans.
        super(bindingComponent, root, 1
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
                , (android.widget.TextView) bindings[6]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[4]
                , (android.view.View) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[5]
        );
        // Once mapBindings has found these views, setTag(null) removes their binding tags so each
        // view's own tag is free again.
        this.avatarImage.setTag(null);
        this.nameText.setTag(null);
        this.badgeIcon.setTag(null);
        this.followIcon.setTag(null);
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.divider.setTag(null);
        this.infoText.setTag(null);
        this.arrowIcon.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new BindingClickListener(this, 1);
        // Sets bit 0x8 so the first executeBindings fills every view and attaches the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x8 alone already selects every branch in
            // executeBindings: it is part of both masks, 0x9 and 0xd.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 26 and 19 are the variable ids for fans and fragment; any other id changes nothing and
        // returns false, so the caller can tell it was not handled.
        if (26 == variableId) {
            setFans((com.evtebex.main.bean.contacts.Fans) variable);
        } else if (19 == variableId) {
            setFragment((com.evtebex.main.ui.fragment.contacts.FansFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the Fans registered by updateRegistration(0, ...), is observed; any
        // other id reports no change.
        switch (localFieldId) {
            case 0:
                return onFansFieldChange((com.evtebex.main.bean.contacts.Fans) object, fieldId);
        }
        return false;
    }

    private boolean onFansFieldChange(com.evtebex.main.bean.contacts.Fans Fans, int fieldId) {
        // 0: the whole object changed
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 52: the status changed
        else if (fieldId == 52) {
            synchronized (this) {
                    // Bit 0x4 alone makes executeBindings recompute only the follow badge
                    // drawable, leaving the texts, avatar and other icons as they were.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public void setFans(@Nullable com.evtebex.main.bean.contacts.Fans Fans) {
        // Registers the new Fans as observed field 0, so its later property changes arrive in
        // onFansFieldChange; passing null drops the observation.
        updateRegistration(0, Fans);
        this.fans = Fans;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        // The rebind runs later, so several setter calls made before it share one executeBindings
        // pass.
        super.requestRebind();
    }
    public void setFragment(@Nullable com.evtebex.main.ui.fragment.contacts.FansFragment Fragment) {
        this.fansFragment = Fragment;
        synchronized(this) {
            // Bit 0x2 lies outside the masks 0x9 and 0xd, so a new fragment redraws no view; the
            // click handler reads fansFragment when it fires.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing under the lock means a setter called during this pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Fans fans = this.fans;
        String fansBiography = null;
        String fansAvatar;
        String fansUsername;
        int fansIsOnlineStatusVisibility;
        int fansIsNewVipVisibility;
        int usernameColor;
        int biographyVisibility;
        Drawable genderDrawable;
        Drawable followDrawable;

        // 0xd is 0x1|0x4|0x8: a new Fans, a status change or a full invalidate each need the
        // follow badge recomputed.
        if ((dirtyFlags & 0xdL) != 0) {
            // 0x9 is 0x1|0x8: only a new Fans or a full invalidate refreshes the avatar, texts and
            // icons; a status-only change skips straight to the badge.
            if ((dirtyFlags & 0x9L) != 0) {
                boolean fansIsOnlineStatus;
                boolean fansIsNewVip;
                boolean fansIsMale;
                // A null Fans yields null texts and false flags, so the row shows no name, hidden
                // online and VIP marks, an invisible biography and the female icon.
                if (fans != null) {
                    fansAvatar = fans.getAvatar();
                    fansIsOnlineStatus = fans.isOnlineStatus();
                    fansIsNewVip = fans.isNewVip();
                    fansIsMale = fans.isMale();
                    fansBiography = fans.getBiography();
                    fansUsername = fans.getUsername();
                } else {
                    fansAvatar = null;
                    fansUsername = null;
                    fansIsOnlineStatus = false;
                    fansIsNewVip = false;
                    fansIsMale = false;
                }

                // These high bits only record which branch each condition took; none of the view
                // updates below tests them.
                if((dirtyFlags & 0x9L) != 0) {
                    if(fansIsOnlineStatus) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x9L) != 0) {
                    if(fansIsNewVip) {
                            dirtyFlags |= 0x20L | 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x10L | 0x100L;
                    }
                }
                if((dirtyFlags & 0x9L) != 0) {
                    if(fansIsMale) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }

                fansIsOnlineStatusVisibility = fansIsOnlineStatus ? View.VISIBLE : View.GONE;
                fansIsNewVipVisibility = fansIsNewVip ? View.VISIBLE : View.GONE;
                // The color is read from the resources of infoText's context: VIP names use
                // color_vip_username, all others color_black.
                usernameColor = getColorFromResource(this.infoText,
                        fansIsNewVip ? R.color.color_vip_username : R.color.color_black);
                genderDrawable = fansIsMale
                        ? AppCompatResources.getDrawable(this.followIcon.getContext(), R.drawable.ic_male)
                        : AppCompatResources.getDrawable(this.followIcon.getContext(), R.drawable.ic_female);

                boolean fansBiographyIsEmpty = TextUtils.isEmpty(fansBiography);
                if((dirtyFlags & 0x9L) != 0) {
                    if(fansBiographyIsEmpty) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                // INVISIBLE rather than GONE keeps the biography's space in the layout when the
                // text is empty or null.
                biographyVisibility = fansBiographyIsEmpty ? View.INVISIBLE : View.VISIBLE;
            } else {
                genderDrawable = null;
                fansAvatar = null;
                fansUsername = null;
                biographyVisibility = 0;
                fansIsOnlineStatusVisibility = 0;
                usernameColor = 0;
                fansIsNewVipVisibility = 0;
            }

            // status 20: both users follow each other
            boolean fansFollowEachOther = (fans != null ? fans.getStatus() : 0) == 20;
            if((dirtyFlags & 0xdL) != 0) {
                if(fansFollowEachOther) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            followDrawable = AppCompatResources.getDrawable(this.badgeIcon.getContext(),
                    fansFollowEachOther ? R.drawable.ic_follow_each_other : R.drawable.ic_follow);
        } else {
            // Reached when only bit 0x2 is set; no view is written in that case.
            fansBiography = null;
            genderDrawable = null;
            fansUsername = null;
            followDrawable = null;
            fansAvatar = null;
            biographyVisibility = 0;
            fansIsNewVipVisibility = 0;
            usernameColor = 0;
            fansIsOnlineStatusVisibility = 0;
        }
        // Example: for a new Fans with status 20 and an empty biography, this block hides nameText
        // and the badge update below shows ic_follow_each_other.
        if ((dirtyFlags & 0x9L) != 0) {
            Anchor.loadAvatar(this.avatarImage, fansAvatar, 0, 0, 48, 48);
            TextViewBindingAdapter.setText(this.nameText, fansBiography);
            this.nameText.setVisibility(biographyVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.followIcon, genderDrawable);
            this.divider.setVisibility(fansIsOnlineStatusVisibility);
            TextViewBindingAdapter.setText(this.infoText, fansUsername);
            this.infoText.setTextColor(usernameColor);
            this.arrowIcon.setVisibility(fansIsNewVipVisibility);
        }
        // The listener is set only on a full invalidate, which the constructor triggers, and it
        // stays attached across later rebinds.
        if ((dirtyFlags & 0x8L) != 0) {
            this.badgeIcon.setOnClickListener(mCallback1);
        }
        // The badge drawable refreshes on bit 0x1, 0x4 or 0x8, so a status change updates it
        // without redrawing the rest of the row.
        if ((dirtyFlags & 0xdL) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.badgeIcon, followDrawable);
        }
    }

    /**
     * Handles clicks from mCallback1. When the fragment, its ContactsViewModel and a Fans are all
     * present, it asks the view model to update the follow status for that Fans' user id, using
     * the fragment's context. If any of them is null, the click does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.evtebex.main.bean.contacts.Fans fans = this.fans;
        com.evtebex.main.ui.fragment.contacts.FansFragment Fragment = fansFragment;

        if (Fragment != null) {
            ContactsViewModel ViewModel = Fragment.getViewModel();
            if (ViewModel != null) {
                Context context = Fragment.getContext();
                if (fans != null) {
                    ViewModel.updateFollowStatus(context, fans.getUserId());
                }
            }
        }
    }
}
