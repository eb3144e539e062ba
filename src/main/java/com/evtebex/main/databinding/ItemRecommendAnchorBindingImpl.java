/*
 * Shows one Anchor as a row: avatar, country flag, username and a status badge made of a
 * background drawable and a text. Calling setAnchor, or an observed change to the anchor, sets bit
 * 0x1, and invalidateAll sets 0x2. executeBindings writes all five views whenever either bit is
 * set. The badge has three states. It shows offline when isOnlineStatus is false. Otherwise it
 * shows online when getAvailableStatus is 10 and busy for any other value. The bits from 0x4 to
 * 0x200 are set only in the local copy inside executeBindings, where they choose which resources
 * to load.
 */
package com.evtebex.main.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.main.bean.user.Anchor;

import tv.hinow.mobile.R;

public class ItemRecommendAnchorBindingImpl extends ItemRecommendAnchorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemRecommendAnchorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps six views. The constructor uses slot 1 for the avatar, 5 for the flag, 3 for the
        // background, 2 for the status text and 4 for the username.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemRecommendAnchorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (SimpleDraweeView) bindings[1]
            , (SimpleDraweeView) bindings[5]
            , (View) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            );
        this.avatarView.setTag(null);
        this.flagView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.backgroundView.setTag(null);
        this.statusTextView.setTag(null);
        this.usernameTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all pending bits with 0x2. That bit lies inside the 0x3 mask, so a full
                // rebind follows.
                mDirtyFlags = 0x2L;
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
        // Id 26 is routed to setAnchor. Any other id returns false.
        if (26 == variableId) {
            setAnchor((Anchor) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAnchor(@Nullable Anchor anchor) {
        // Observes the new anchor in slot 0, so a change notified with fieldId 0 marks the row
        // dirty.
        updateRegistration(0, anchor);
        this.mAnchor = anchor;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAnchor((Anchor) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 is treated as a change. Any other field id returns false and schedules
     * nothing.
     */
    private boolean onChangeAnchor(Anchor anchor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset under the lock, so bits set by concurrent setters are kept
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Anchor anchor = mAnchor;
        String anchorAvatar = null;
        boolean anchorOnlineStatus = false;
        String anchorCountryFlag = null;
        String anchorUsername = null;

        // A null anchor leaves every value null and online false, so the badge shows offline.
        if ((dirtyFlags & 0x3L) != 0) {
                if (anchor != null) {
                    anchorAvatar = anchor.getAvatar();
                    anchorOnlineStatus = anchor.isOnlineStatus();
                    anchorCountryFlag = anchor.getCountryFlag();
                    anchorUsername = anchor.getUsername();
                }
            // An online anchor sets 0x80 and 0x200, which open the available-status lookups below.
            // An offline anchor sets 0x40 and 0x100 instead, so those lookups are skipped.
            if((dirtyFlags & 0x3L) != 0) {
                if(anchorOnlineStatus) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }
        }

        Drawable availableStatusBackground = null;
        String availableStatusText = null;

        // The mask 0x280 is 0x80 | 0x200, so only online anchors reach this block.
        if ((dirtyFlags & 0x280L) != 0) {
                // available status 10 shows as online, any other as busy
                boolean anchorAvailable = (anchor != null ? anchor.getAvailableStatus() : 0) == 10;
            if((dirtyFlags & 0x80L) != 0) {
                if(anchorAvailable) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x200L) != 0) {
                if(anchorAvailable) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // Example: online with status 10 loads bg_anchor_online and anchor_status_online.
            // Online with status 3 loads bg_anchor_busy and anchor_status_busy.
            if ((dirtyFlags & 0x80L) != 0) {
                availableStatusBackground = AppCompatResources.getDrawable(this.backgroundView.getContext(),
                        anchorAvailable ? R.drawable.bg_anchor_online : R.drawable.bg_anchor_busy);
            }
            if ((dirtyFlags & 0x200L) != 0) {
                availableStatusText = this.statusTextView.getResources()
                        .getString(anchorAvailable ? R.string.anchor_status_online : R.string.anchor_status_busy);
            }
        }

        Drawable statusBackground = null;
        String statusText = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // For an offline anchor, the offline drawable and text are loaded here directly.
            // Otherwise the values computed in the available-status block are used.
            statusBackground = !anchorOnlineStatus
                    ? AppCompatResources.getDrawable(this.backgroundView.getContext(), R.drawable.bg_anchor_offline)
                    : availableStatusBackground;
            statusText = anchorOnlineStatus ? availableStatusText
                    : this.statusTextView.getResources().getString(R.string.anchor_status_offline);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Every view is rewritten on each pass where the anchor changed or everything was
            // invalidated. The avatar loader receives four zero ints alongside the avatar string.
            Anchor.loadAvatar(this.avatarView, anchorAvatar, 0, 0, 0, 0);
            Anchor.loadFlag(this.flagView, anchorCountryFlag);
            ViewBindingAdapter.setBackground(this.backgroundView, statusBackground);
            TextViewBindingAdapter.setText(this.statusTextView, statusText);
            TextViewBindingAdapter.setText(this.usernameTextView, anchorUsername);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): anchor
        flag 1 (0x2L): invalidate all
        flag 2 (0x4L): busy background
        flag 3 (0x8L): online background
        flag 4 (0x10L): busy status text
        flag 5 (0x20L): online status text
        flag 6 (0x40L): offline background
        flag 7 (0x80L): background by available status
        flag 8 (0x100L): offline status text
        flag 9 (0x200L): status text by available status
    flag mapping end*/
}
