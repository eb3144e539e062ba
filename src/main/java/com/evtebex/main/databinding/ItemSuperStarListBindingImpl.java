/*
 * Binds one star list row from an Anchor: avatar, username, country name, and a status text plus
 * background derived from the anchor's onlineStatus and availableStatus. setAnchor and
 * onChangeAnchor only set dirty bits and schedule a rebind. executeBindings then reads the anchor
 * once and writes every view whenever bit 0x1 (anchor) or 0x2 (invalidate) is set. The status is
 * resolved in two steps: onlineStatus false always gives the offline text and background. Only
 * when onlineStatus is true does the anchor's availability decide between the online and busy
 * resources, and the branch bits 0x4 to 0x200 record which path was taken.
 */
package com.evtebex.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.hinow.mobile.R;

public class ItemSuperStarListBindingImpl extends ItemSuperStarListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Username and country views are held only here, not in the base class, because only this
     * binding writes them.
     */
    @NonNull
    private final android.widget.TextView usernameView;
    @NonNull
    private final android.widget.TextView countryView;

    public ItemSuperStarListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0, then avatar, status, background, username and country at
        // indexes 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemSuperStarListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 1 is the avatar, 3 the background view and 2 the status text, matching the base
        // constructor's parameter order.
        super(bindingComponent, root, 1
            , (com.evtebex.main.ui.view.PressEffectSimpleDraweeView) bindings[1]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.avatarView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.usernameView = (android.widget.TextView) bindings[4];
        this.usernameView.setTag(null);
        this.countryView = (android.widget.TextView) bindings[5];
        this.countryView.setTag(null);
        this.backgroundView.setTag(null);
        this.statusView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2, which still falls inside the 0x3 mask, so
        // the first pass writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only id 26 is accepted. Any other id returns false and leaves the anchor unchanged.
        if (26 == variableId) {
            setAnchor((com.evtebex.main.bean.user.Anchor) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAnchor(@Nullable com.evtebex.main.bean.user.Anchor Anchor) {
        // Registers the anchor in observable slot 0 so its change notifications come back through
        // onFieldChange.
        updateRegistration(0, Anchor);
        this.anchor = Anchor;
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
                return onChangeAnchor((com.evtebex.main.bean.user.Anchor) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAnchor(com.evtebex.main.bean.user.Anchor Anchor, int fieldId) {
        // Only field id 0 marks the row dirty. A notification for any other field id returns
        // false, so the views are not refreshed for it.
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
        synchronized(this) {
            // The flags are copied and cleared under the lock, so changes made during this pass
            // are kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String anchorAvatar = null;
        java.lang.String anchorUsername = null;
        java.lang.String anchorCountryName = null;
        boolean anchorOnlineStatus = false;
        android.graphics.drawable.Drawable backgroundViewBoolJavaLangObjectAnchorOnlineStatusBackgroundViewAndroidDrawableBgAnchorOnlineBackgroundViewAndroidDrawableBgAnchorBusyNull = null;
        java.lang.String statusViewBoolJavaLangObjectAnchorOnlineStatusStatusViewResourcesGetStringRAnchorStatusOnlineStatusViewResourcesGetStringRAnchorStatusBusy = null;
        com.evtebex.main.bean.user.Anchor anchor = this.anchor;
        boolean anchorAvailableStatusAnchorOnlineAnchorAvailableStatusAnchorBusyAnchorOnline = false;
        android.graphics.drawable.Drawable backgroundViewBoolJavaLangObjectAnchorOnlineStatusBackgroundViewAndroidDrawableBgAnchorOfflineNull = null;
        java.lang.String statusViewBoolJavaLangObjectAnchorOnlineStatusStatusViewResourcesGetStringRAnchorStatusOnlineStatusViewResourcesGetStringRAnchorStatusOffline = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null anchor leaves the avatar, name and country null and onlineStatus false,
                // which leads to the offline text and background.
                if (anchor != null) {
                    // read anchor.avatar
                    anchorAvatar = anchor.getAvatar();
                    // read anchor.onlineStatus
                    anchorOnlineStatus = anchor.isOnlineStatus();
                    // read anchor.username
                    anchorUsername = anchor.getUsername();
                    // read anchor.countryName
                    anchorCountryName = anchor.getCountryName();
                }


                if((dirtyFlags & 0x3L) != 0) {
                    // An online anchor sets 0x80 and 0x200, which enable the availability lookups
                    // below. An offline anchor sets 0x40 and 0x100 and skips them.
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
        // Entered only for an online anchor, because 0x80 and 0x200 are set only on that path.
        if ((dirtyFlags & 0x280L) != 0) {

        // available status 10 shows the anchor as online, anything else as busy
        anchorAvailableStatusAnchorOnlineAnchorAvailableStatusAnchorBusyAnchorOnline = (anchor == null ? 0 : anchor.getAvailableStatus()) == 10;

        if ((dirtyFlags & 0x80L) != 0) {
            // These branch bits record which availability resource was chosen. They are not read
            // again later in this method.
            dirtyFlags |= anchorAvailableStatusAnchorOnlineAnchorAvailableStatusAnchorBusyAnchorOnline ? 0x8L : 0x4L;
        }
        if ((dirtyFlags & 0x200L) != 0) {
            dirtyFlags |= anchorAvailableStatusAnchorOnlineAnchorAvailableStatusAnchorBusyAnchorOnline ? 0x20L : 0x10L;
        }

        if ((dirtyFlags & 0x80L) != 0) {
                // The busy drawable is used for any availability other than 10. For example, an
                // anchor with availability 5 that is online gets bg_anchor_busy.
                backgroundViewBoolJavaLangObjectAnchorOnlineStatusBackgroundViewAndroidDrawableBgAnchorOnlineBackgroundViewAndroidDrawableBgAnchorBusyNull = androidx.appcompat.content.res.AppCompatResources.getDrawable(backgroundView.getContext(), anchorAvailableStatusAnchorOnlineAnchorAvailableStatusAnchorBusyAnchorOnline ? R.drawable.bg_anchor_online : R.drawable.bg_anchor_busy);
        }
        if ((dirtyFlags & 0x200L) != 0) {
                statusViewBoolJavaLangObjectAnchorOnlineStatusStatusViewResourcesGetStringRAnchorStatusOnlineStatusViewResourcesGetStringRAnchorStatusBusy = statusView.getResources().getString(anchorAvailableStatusAnchorOnlineAnchorAvailableStatusAnchorBusyAnchorOnline ? R.string.anchor_status_online : R.string.anchor_status_busy);
        }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // When offline, bg_anchor_offline is used whatever the availability is. For example,
            // onlineStatus false with availability 10 still shows offline.
            backgroundViewBoolJavaLangObjectAnchorOnlineStatusBackgroundViewAndroidDrawableBgAnchorOfflineNull = !anchorOnlineStatus ? androidx.appcompat.content.res.AppCompatResources.getDrawable(backgroundView.getContext(), R.drawable.bg_anchor_offline) : backgroundViewBoolJavaLangObjectAnchorOnlineStatusBackgroundViewAndroidDrawableBgAnchorOnlineBackgroundViewAndroidDrawableBgAnchorBusyNull;
            // The online text is either the online or busy string chosen above. An offline anchor
            // gets anchor_status_offline.
            statusViewBoolJavaLangObjectAnchorOnlineStatusStatusViewResourcesGetStringRAnchorStatusOnlineStatusViewResourcesGetStringRAnchorStatusOffline = anchorOnlineStatus ? statusViewBoolJavaLangObjectAnchorOnlineStatusStatusViewResourcesGetStringRAnchorStatusOnlineStatusViewResourcesGetStringRAnchorStatusBusy : statusView.getResources().getString(R.string.anchor_status_offline);
        }
            // batch finished
            if ((dirtyFlags & 0x3L) != 0) {

                    // The avatar is reloaded on every anchor change or invalidation, even when
                    // only the status changed.
                    com.evtebex.main.bean.user.Anchor.loadAvatar(this.avatarView, anchorAvatar, 0, 0, 0, 0);
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usernameView, anchorUsername);
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countryView, anchorCountryName);
                    androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.backgroundView, backgroundViewBoolJavaLangObjectAnchorOnlineStatusBackgroundViewAndroidDrawableBgAnchorOfflineNull);
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusView, statusViewBoolJavaLangObjectAnchorOnlineStatusStatusViewResourcesGetStringRAnchorStatusOnlineStatusViewResourcesGetStringRAnchorStatusOffline);
            }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): anchor
        flag 1 (0x2L): null
        flags 2-9 (0x4L-0x200L): branches taken for the online and availability expressions
    flag mapping end*/
}
