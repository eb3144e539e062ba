/*
 * Binds the profile screen layout. It finds the scroll root, the avatar image and five settings
 * rows, and reloads the avatar when the user, the fragment or an observed user property changes.
 * The setters and the user's change callbacks only set dirty bits under the lock and request a
 * rebind. executeBindings later takes those bits and passes the avatar through
 * HiNowDbUser.loadDbUserAvatar.
 */
package com.evtebex.hinow.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.evtebex.hinow.main.db.model.HiNowDbUser;
import com.evtebex.hinow.main.view.settings.SettingsItemView;

import tv.hinow.mobile.R;

public class FragmentProfileBindingImpl extends FragmentProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Row ids map to slots 2 to 6. Slot 0 (the scroll root) and slot 1 (the avatar) are not
        // listed, so they come from the layout's binding tags, which the constructor then clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nickname_item, 2);
        sViewsWithIds.put(R.id.gender_item, 3);
        sViewsWithIds.put(R.id.birthday_item, 4);
        sViewsWithIds.put(R.id.bio_item, 5);
        sViewsWithIds.put(R.id.homepage_item, 6);
    }
    @NonNull
    private final NestedScrollView scrollView;
    // bit 0: user, bit 1: fragment, bit 2: user property 49, bit 3: full rebind
    private long mDirtyFlags = -1L;

    public FragmentProfileBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the scroll root, 1 the avatar, 2 to 6 the rows listed above.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentProfileBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // A local field count of 1 matches the one observed object, the user, which setUser
        // registers at index 0.
        super(
                bindingComponent, root, 1,
                (ImageView) bindings[1],
                (SettingsItemView) bindings[5],
                (SettingsItemView) bindings[4],
                (SettingsItemView) bindings[3],
                (SettingsItemView) bindings[6],
                (SettingsItemView) bindings[2]);
        this.avatarView.setTag(null);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.setRootTag(root);
        // Sets the full-rebind bit so the first pass loads the avatar even before any setter runs.
        invalidateAll();
    }

    @Override
    public void setUser(
            @Nullable HiNowDbUser user) {
        // Registering at local field 0 is what routes the user's property changes into
        // onFieldChange, case 0.
        updateRegistration(0, user);
        this.user = user;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public void setFragment(
            @Nullable Fragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears in one locked step, so a setter running during this pass leaves
            // its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HiNowDbUser user = this.user;
        Fragment fragment = this.fragment;

        // Mask 0xf covers all four bits, so any change reloads the avatar. A null user passes a
        // null avatar to the loader.
        if ((dirtyFlags & 0xfL) != 0) {
            HiNowDbUser.loadDbUserAvatar(
                    this.avatarView,
                    (user != null) ? user.getAvatar() : null,
                    fragment);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because executeBindings treats every bit alike.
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
    public boolean setVariable(
            int variableId,
            @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 58 and 1 are the same ones setUser and setFragment report through
        // notifyPropertyChanged. Any other id returns false.
        if (58 == variableId) {
            setUser((HiNowDbUser) variable);
        } else if (1 == variableId) {
            setFragment((Fragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId,
            Object object,
            int fieldId) {
        switch(localFieldId) {
            case 0 :
                return onUserFieldChange((HiNowDbUser) object, fieldId);
        }
        return false;
    }
    private boolean onUserFieldChange(
            HiNowDbUser UserObj, int fieldId) {
        // Field id 0 (the whole user) sets bit 0, and id 49 sets bit 2. Any other property returns
        // false and causes no rebind.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 49: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

}
