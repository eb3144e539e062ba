/*
 * Binds a profile page to three variables (a fragment, an online flag and a user record). It
 * writes the user's counts, name, ID text and avatar, plus an online or offline background, into
 * views. Each setter stores its value, sets a bit in mDirtyFlags and requests a rebind. The user
 * is also observed, so each changed property sets its own bit through onUserFieldChanged.
 * executeBindings takes and clears the bits under the lock, then recomputes and writes only the
 * values whose masks meet them. invalidateAll sets bit 0x400, which every mask contains, to force
 * a full pass.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.hinow.mobile.R;

public class FragmentMeBindingImpl extends FragmentMeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Static views take slots 10 to 30. Slots 1 to 9 are left for the views with binding
        // expressions, which are found through their binding tags rather than this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_tv, 10);
        sViewsWithIds.put(R.id.setting_icon, 11);
        sViewsWithIds.put(R.id.refresh_layout, 12);
        sViewsWithIds.put(R.id.vip_iv, 13);
        sViewsWithIds.put(R.id.friend_title_tv, 14);
        sViewsWithIds.put(R.id.fans_title_tv, 15);
        sViewsWithIds.put(R.id.follow_title_tv, 16);
        sViewsWithIds.put(R.id.points_layout, 17);
        sViewsWithIds.put(R.id.points_iv, 18);
        sViewsWithIds.put(R.id.points_title_tv, 19);
        sViewsWithIds.put(R.id.diamonds_layout, 20);
        sViewsWithIds.put(R.id.diamonds_iv, 21);
        sViewsWithIds.put(R.id.diamonds_title_tv, 22);
        sViewsWithIds.put(R.id.vip_item, 23);
        sViewsWithIds.put(R.id.vip_level_iv, 24);
        sViewsWithIds.put(R.id.arrow_iv, 25);
        sViewsWithIds.put(R.id.call_history_item, 26);
        sViewsWithIds.put(R.id.album_item, 27);
        sViewsWithIds.put(R.id.video_item, 28);
        sViewsWithIds.put(R.id.share_item, 29);
        sViewsWithIds.put(R.id.help_center_item, 30);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentMeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 slots: the root, nine bound views in slots 1 to 9, and the twenty-one ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private FragmentMeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observer slot, which setUser uses for the user as local field 0. The
        // casts follow the base class's parameter order, not slot order.
        super(bindingComponent, root, 1
            , (com.evtebex.hinow.main.view.settings.SettingsItemView) bindings[27]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[2]
            , (com.evtebex.hinow.main.view.settings.SettingsItemView) bindings[26]
            , (android.widget.ImageView) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (com.evtebex.hinow.main.view.settings.SettingsItemView) bindings[30]
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[8]
            , (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (com.evtebex.hinow.base.view.common.ToolbarIcon) bindings[11]
            , (com.evtebex.hinow.main.view.settings.SettingsItemView) bindings[29]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (com.evtebex.hinow.main.view.settings.SettingsItemView) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (com.evtebex.hinow.main.view.HiNowVIPLogo) bindings[13]
            , (com.evtebex.hinow.main.view.HiNowVIPLogo) bindings[24]
            );
        // Clears the tags by which the nine views written in executeBindings, and the root, were
        // found in the layout.
        this.avatarIv.setTag(null);
        this.diamondCountTv.setTag(null);
        this.followedCountTv.setTag(null);
        this.followingCountTv.setTag(null);
        this.friendCountTv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.statusView.setTag(null);
        this.pointsTv.setTag(null);
        this.serialTv.setTag(null);
        this.usernameTv.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first pass writes every bound view even before any
        // variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 is the bit that every mask in executeBindings includes, so this forces
                // each view to be rewritten. It replaces the flags rather than adding to them.
                mDirtyFlags = 0x400L;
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
        // Stays true only for the three ids handled below. Any other id returns false, telling the
        // caller this layout has no such variable.
        boolean variableSet = true;
        // 1: fragment, 46: online, 58: user
        if (1 == variableId) {
            // A value of the wrong type for its id throws ClassCastException from these casts.
            setFragment((androidx.fragment.app.Fragment) variable);
        }
        else if (46 == variableId) {
            setOnline((Boolean) variable);
        }
        else if (58 == variableId) {
            setUser((com.evtebex.hinow.main.db.model.HiNowDbUser) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable androidx.fragment.app.Fragment Fragment) {
        // Bit 0x2 appears among the inner masks only in the avatar mask 0x40b, because loading the
        // avatar needs the fragment. Setting a fragment therefore rewrites no other view.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setOnline(@Nullable Boolean Online) {
        // Bit 0x4 is left out of the outer user mask 0x7fb and appears only in 0x404, so an online
        // change recomputes just the status background.
        this.mOnline = Online;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    @Override
    public void setUser(@Nullable com.evtebex.hinow.main.db.model.HiNowDbUser User) {
        // Moves the slot-0 observer to the new user so later property changes on it reach
        // onFieldChange. Passing null stops observing.
        updateRegistration(0, User);
        this.mUser = User;
        synchronized(this) {
            // Bit 0x1 is in every user mask, so replacing the user recomputes and rewrites all
            // user-derived views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the user, is observed. Any other slot returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onUserFieldChanged((com.evtebex.hinow.main.db.model.HiNowDbUser) object, fieldId);
        }
        return false;
    }
    private boolean onUserFieldChanged(com.evtebex.hinow.main.db.model.HiNowDbUser UserObj, int fieldId) {
        // Field id 0 signals that the whole object changed, so it sets the user bit, which covers
        // every user-derived view.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 49) {
            // Each id below sets the property bit that the flag mapping lists. For example, 49
            // sets 0x8, the avatar bit, and among the inner masks only 0x40b tests it, so only the
            // avatar reloads.
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 59) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 21) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 28) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 40) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 43) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 53) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // A field id not listed above returns false, and the change is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags in one locked step, so a setter that runs during this pass
        // sets bits for the next pass instead of having them lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read into locals once, so every view in this pass sees the same
        // values.
        androidx.fragment.app.Fragment userAvatarFragment = mFragment;
        java.lang.Boolean online = mOnline;
        java.lang.String userFollowingCountNumberFormat = null;
        java.lang.String diamondsCount = null;
        java.lang.String userUnconvertiblePointNumberFormat = null;
        java.lang.String userAvatar = null;
        java.lang.String userSerialFormat = null;
        java.lang.String userUsername = null;
        java.lang.String userFriendCountNumberFormat = null;
        com.evtebex.hinow.main.db.model.HiNowDbUser user = mUser;
        java.lang.String userFollowedCountNumberFormat = null;
        android.graphics.drawable.Drawable onlineStatusViewAndroidDrawableShapeOnlineViewAndroidDrawableShapeOffline = null;

        // Skips all user work when only online changed: 0x7fb is bits 0 to 10 except 0x4.
        if ((dirtyFlags & 0x7fbL) != 0) {

                // Each inner mask combines 0x400, the user bit 0x1 and one property bit. For
                // example, a diamond change sets only 0x200, which passes 0x601 but not 0x481, so
                // only the diamond text is recomputed.
                if ((dirtyFlags & 0x481L) != 0) {
                    // read NumberFormatter.format(user.followingCount)
                    userFollowingCountNumberFormat = com.evtebex.hinow.base.util.NumberFormatter.format(user != null ? user.getFollowingCount() : null);
                }
                if ((dirtyFlags & 0x601L) != 0) {
                    // read NumberFormatter.format(user.diamond)
                    diamondsCount = com.evtebex.hinow.base.util.NumberFormatter.format(user != null ? user.getDiamond() : null);
                }
                if ((dirtyFlags & 0x501L) != 0) {
                    // read NumberFormatter.format(user.unconvertiblePoint)
                    userUnconvertiblePointNumberFormat = com.evtebex.hinow.base.util.NumberFormatter.format(user != null ? user.getUnconvertiblePoint() : null);
                }
                if ((dirtyFlags & 0x411L) != 0) {

                        // The name and avatar are read only from a non-null user and otherwise
                        // stay null, whereas the counts pass null into NumberFormatter.
                        if (user != null) {
                            // read user.username
                            userUsername = user.getUsername();
                        }
                }
                if ((dirtyFlags & 0x421L) != 0) {
                    // read NumberFormatter.format(user.friendCount)
                    userFriendCountNumberFormat = com.evtebex.hinow.base.util.NumberFormatter.format(user != null ? user.getFriendCount() : null);
                }
                // This mask has no property bit, so the ID text is rebuilt only when the user is
                // replaced or on a full refresh. With a null user, the concatenation yields the
                // prefix followed by the text null.
                if ((dirtyFlags & 0x401L) != 0) {
                    // read "HiNow ID:" + user.serial
                    userSerialFormat = "HiNow ID:" + (user != null ? user.getSerial() : null);
                }
                if ((dirtyFlags & 0x40bL) != 0) {
                    if (user != null) {
                        // read user.avatar
                        userAvatar = user.getAvatar();
                    }
                }
                if ((dirtyFlags & 0x441L) != 0) {
                    // read NumberFormatter.format(user.followedCount)
                    userFollowedCountNumberFormat = com.evtebex.hinow.base.util.NumberFormatter.format(user != null ? user.getFollowedCount() : null);
                }
        }
        // This block sits outside the user block, so it runs when only online changed. safeUnbox
        // turns a null online into false, so an unset flag shows the offline drawable.
        if ((dirtyFlags & 0x404L) != 0) {

                // read safeUnbox(online)
                boolean onlineSafeUnbox = safeUnbox(online);
                if((dirtyFlags & 0x404L) != 0) {
                    if(onlineSafeUnbox) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                // read online ? @drawable/shape_online : @drawable/shape_offline
                onlineStatusViewAndroidDrawableShapeOnlineViewAndroidDrawableShapeOffline = onlineSafeUnbox ? getDrawableFromResource(statusView, R.drawable.shape_online) : getDrawableFromResource(statusView, R.drawable.shape_offline);
        }
        // Uses the same mask as the avatar read above, so the loader always receives the current
        // avatar value together with the current fragment.
        if ((dirtyFlags & 0x40bL) != 0) {

            com.evtebex.hinow.main.db.model.HiNowDbUser.loadDbUserAvatar(this.avatarIv, userAvatar, userAvatarFragment);
        }
        // Each write below repeats its computation's mask, so a view is written only in passes
        // where its local was filled. Otherwise the local would still be null and would blank the
        // view.
        if ((dirtyFlags & 0x601L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.diamondCountTv, diamondsCount);
        }
        if ((dirtyFlags & 0x441L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.followedCountTv, userFollowedCountNumberFormat);
        }
        if ((dirtyFlags & 0x481L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.followingCountTv, userFollowingCountNumberFormat);
        }
        if ((dirtyFlags & 0x421L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.friendCountTv, userFriendCountNumberFormat);
        }
        if ((dirtyFlags & 0x404L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.statusView, onlineStatusViewAndroidDrawableShapeOnlineViewAndroidDrawableShapeOffline);
        }
        if ((dirtyFlags & 0x501L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pointsTv, userUnconvertiblePointNumberFormat);
        }
        if ((dirtyFlags & 0x401L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serialTv, userSerialFormat);
        }
        if ((dirtyFlags & 0x411L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usernameTv, userUsername);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): fragment
        flag 2 (0x4L): online
        flag 3 (0x8L): user.avatar
        flag 4 (0x10L): user.username
        flag 5 (0x20L): user.friendCount
        flag 6 (0x40L): user.followedCount
        flag 7 (0x80L): user.followingCount
        flag 8 (0x100L): user.unconvertiblePoint
        flag 9 (0x200L): user.diamond
        flag 10 (0x400L): null
        flag 11 (0x800L): online ? @drawable/shape_online : @drawable/shape_offline
        flag 12 (0x1000L): online ? @drawable/shape_online : @drawable/shape_offline
    flag mapping end*/
}
