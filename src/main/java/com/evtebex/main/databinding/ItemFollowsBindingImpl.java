/*
 * Binds one follows list row from a Follows object: avatar, username and its color, biography,
 * gender icon, online and VIP marks, and a mutual-follow icon. setFollows and change callbacks set
 * bits in mDirtyFlags and request a rebind. executeBindings then copies and clears those bits
 * under the lock and updates only the views they select. Bit 0x1 is a new or wholly changed
 * Follows, 0x4 a status change and 0x8 a full invalidate, so a status change alone only toggles
 * followEachOtherIcon.
 */
package com.evtebex.main.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evtebex.main.bean.contacts.Follows;
import com.evtebex.main.bean.user.Anchor;

import tv.hinow.mobile.R;

public class ItemFollowsBindingImpl extends ItemFollowsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // username_layout is the only view found by id and lands in slot 8; slot 0 is the root.
        sViewsWithIds.put(tv.hinow.mobile.R.id.username_layout, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;
    /**
     * The constructor's call to invalidateAll resets this to 0x8, so the first pass draws
     * everything.
     */
    private long mDirtyFlags = -1L;

    public ItemFollowsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ItemFollowsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: slot 0, the Follows registered in setFollows.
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
        // Removes the binding tags once mapBindings has located these views.
        this.avatar.setTag(null);
        this.biography.setTag(null);
        this.followEachOtherIcon.setTag(null);
        this.genderIcon.setTag(null);
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.onlineIndicator.setTag(null);
        this.username.setTag(null);
        this.vipIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 lies in both masks, 0x9 and 0xd, so on its own it forces every view update.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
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
        // 26 selects follows and 19 the fragment; any other id returns false.
        if (26 == variableId) {
            setFollows((com.evtebex.main.bean.contacts.Follows) variable);
        } else if (19 == variableId) {
            setFragment((com.evtebex.main.ui.fragment.contacts.FollowsFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onFollowsFieldChange((com.evtebex.main.bean.contacts.Follows) object, fieldId);
        }
        return false;
    }

    private boolean onFollowsFieldChange(com.evtebex.main.bean.contacts.Follows Follows, int fieldId) {
        // 0: the whole object changed
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 52: the status changed
        else if (fieldId == 52) {
            // Bit 0x4 alone makes executeBindings recompute only the mutual-follow visibility.
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public void setFollows(@Nullable com.evtebex.main.bean.contacts.Follows Follows) {
        // Observes the new Follows as local field 0, so its later field changes reach
        // onFollowsFieldChange.
        updateRegistration(0, Follows);
        this.follows = Follows;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    public void setFragment(@Nullable com.evtebex.main.ui.fragment.contacts.FollowsFragment Fragment) {
        // Only the field changes; no dirty bit or rebind follows, and executeBindings does not
        // read fragment.
        this.fragment = Fragment;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing under the lock means changes made during this pass set fresh
            // bits for the next one.
            mDirtyFlags = 0;
        }
        Follows follows = this.follows;
        String followsBiography = null;
        int followsIsOnlineStatusVisibility;
        int usernameColor;
        int followsIsNewVipVisibility;
        String followsAvatar;
        String followsUsername;
        Drawable genderDrawable;
        int biographyVisibility;
        int followEachOtherVisibility;

        // 0xd is 0x1|0x4|0x8; any of these needs the mutual-follow state recomputed.
        if ((dirtyFlags & 0xdL) != 0) {
            // 0x9 is 0x1|0x8; a status-only change (0x4) skips this block and leaves the other
            // views' content as it was.
            if ((dirtyFlags & 0x9L) != 0) {
                boolean followsIsOnlineStatus;
                boolean followsIsNewVip;
                boolean followsIsMale;
                if (follows != null) {
                    followsAvatar = follows.getAvatar();
                    followsIsOnlineStatus = follows.isOnlineStatus();
                    followsIsNewVip = follows.isNewVip();
                    followsIsMale = follows.isMale();
                    followsBiography = follows.getBiography();
                    followsUsername = follows.getUsername();
                } else {
                    followsAvatar = null;
                    followsUsername = null;
                    followsIsOnlineStatus = false;
                    followsIsNewVip = false;
                    followsIsMale = false;
                }

                // The branch bits set here only record which way each condition went; no view
                // update tests them.
                if((dirtyFlags & 0x9L) != 0) {
                    if(followsIsOnlineStatus) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x9L) != 0) {
                    if(followsIsNewVip) {
                            dirtyFlags |= 0x20L | 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x10L | 0x400L;
                    }
                }
                if((dirtyFlags & 0x9L) != 0) {
                    if(followsIsMale) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }

                followsIsOnlineStatusVisibility = followsIsOnlineStatus ? View.VISIBLE : View.GONE;
                followsIsNewVipVisibility = followsIsNewVip ? View.VISIBLE : View.GONE;
                usernameColor = getColorFromResource(this.username,
                        followsIsNewVip ? R.color.color_vip_username : R.color.color_black);
                genderDrawable = AppCompatResources.getDrawable(this.genderIcon.getContext(),
                        followsIsMale ? R.drawable.ic_male : R.drawable.ic_female);

                boolean followsBiographyIsEmpty = TextUtils.isEmpty(followsBiography);
                if((dirtyFlags & 0x9L) != 0) {
                    if(followsBiographyIsEmpty) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                // INVISIBLE keeps the biography's space in the layout when it is empty or null.
                biographyVisibility = followsBiographyIsEmpty ? View.INVISIBLE : View.VISIBLE;
            } else {
                genderDrawable = null;
                followsAvatar = null;
                followsUsername = null;
                followsIsOnlineStatusVisibility = 0;
                usernameColor = 0;
                biographyVisibility = 0;
                followsIsNewVipVisibility = 0;
            }

            // status 20: both users follow each other
            boolean followsFollowEachOther = (follows != null ? follows.getStatus() : 0) == 20;
            if((dirtyFlags & 0xdL) != 0) {
                if(followsFollowEachOther) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            followEachOtherVisibility = followsFollowEachOther ? View.VISIBLE : View.GONE;
        } else {
            followsBiography = null;
            followsAvatar = null;
            genderDrawable = null;
            followsUsername = null;
            followEachOtherVisibility = 0;
            followsIsNewVipVisibility = 0;
            usernameColor = 0;
            followsIsOnlineStatusVisibility = 0;
            biographyVisibility = 0;
        }
        // Example: a VIP Follows that is online sets vipIcon and onlineIndicator VISIBLE and
        // colors the username with color_vip_username.
        if ((dirtyFlags & 0x9L) != 0) {
            Anchor.loadAvatar(this.avatar, followsAvatar, 0, 0, 48, 48);
            TextViewBindingAdapter.setText(this.biography, followsBiography);
            this.biography.setVisibility(biographyVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.genderIcon, genderDrawable);
            this.onlineIndicator.setVisibility(followsIsOnlineStatusVisibility);
            TextViewBindingAdapter.setText(this.username, followsUsername);
            this.username.setTextColor(usernameColor);
            this.vipIcon.setVisibility(followsIsNewVipVisibility);
        }
        // Runs on a status change too, so the mutual-follow icon tracks the status without
        // redrawing the rest of the row.
        if ((dirtyFlags & 0xdL) != 0) {
            this.followEachOtherIcon.setVisibility(followEachOtherVisibility);
        }
    }
}
