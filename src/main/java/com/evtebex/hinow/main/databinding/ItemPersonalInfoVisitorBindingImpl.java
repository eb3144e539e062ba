/*
 * Binds a visitor user and an activity to the avatar image of a list item, and reloads the avatar
 * when either one changes. setUser and setActivity set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits, reads the user's avatar string and passes it,
 * with the activity, to IMBasicUser.loadBasicUserAvatar. The user is registered in observable slot
 * 0, so its whole-object change notices set the same bit that setUser sets.
 */
package com.evtebex.hinow.main.databinding;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtebex.hinow.main.bean.user.HiNowBasicUser;

public class ItemPersonalInfoVisitorBindingImpl extends ItemPersonalInfoVisitorBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public ItemPersonalInfoVisitorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A view count of 1 means the root view is the only bound view; mapBindings returns it at
        // bindings[0], and it becomes avatarImage.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemPersonalInfoVisitorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[0]
            );
        this.avatarImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // No setter uses 0x4, but it lies inside the 0x7 mask of executeBindings, so the
                // next pass loads the avatar even before any variable is set.
                mDirtyFlags = 0x4L;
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
        // Variable id 2 is the user and id 3 is the activity; any other id returns false and
        // changes nothing.
        if (2 == variableId) {
            setUser((HiNowBasicUser) variable);
        }
        else if (3 == variableId) {
            setActivity((Activity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUser(@Nullable HiNowBasicUser User) {
        // Slot 0 now tracks the new user, so that user's notices reach onFieldChange with
        // localFieldId 0.
        updateRegistration(0, User);
        this.visitor = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setActivity(@Nullable Activity Activity) {
        this.activity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUser((HiNowBasicUser) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUser(HiNowBasicUser User, int fieldId) {
        // Only fieldId 0, the whole-object notice, marks the user dirty; any other property id
        // returns false and schedules nothing.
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
            // The flags are read and zeroed under the same lock the setters use, so a setter that
            // runs during this pass leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String userAvatar = null;
        com.evtebex.hinow.main.bean.user.HiNowBasicUser user = this.visitor;
        android.app.Activity activity = this.activity;

        // 0x7 covers the user (0x1), the activity (0x2) and full invalidation (0x4). After only
        // setActivity the flags are 0x2, and the avatar is still reread from the current user. A
        // null user leaves userAvatar null.
        if ((dirtyFlags & 0x7L) != 0) {
                if (user != null) {
                    // read user.avatar
                    userAvatar = user.getAvatar();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            com.evtebex.hinow.main.bean.user.IMBasicUser.loadBasicUserAvatar(this.avatarImage, userAvatar, activity);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
