/*
 * Binds a notification screen to two inputs, an Integer count and a user, and writes them into two
 * text views. Each setter sets a bit in mDirtyFlags under the instance lock and requests a rebind.
 * executeBindings takes and clears those bits in one locked step, then recomputes only the texts
 * whose bits are set. The user is also registered as observed field 0, so its own change notices
 * come back through onFieldChange and set the user bit again. The constructor ends with
 * invalidateAll so that the first pass fills both views.
 */
package com.evtebex.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityNotificationBindingImpl extends ActivityNotificationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots 3 to 6 of the bindings array. Slots 0 to 2 are not in this
     * table, and the constructor clears the tags of those three views after lookup.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(tv.hinow.mobile.R.id.toolbar, 3);
        sViewsWithIds.put(tv.hinow.mobile.R.id.navigation_iv, 4);
        sViewsWithIds.put(tv.hinow.mobile.R.id.message_rv, 5);
        sViewsWithIds.put(tv.hinow.mobile.R.id.page_state_view, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityNotificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots are allocated because the highest index used is 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityNotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields. Only the user, registered at field 0, is
        // observed.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (com.evtebex.base.ui.pagestate.PageStateView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags on the root and on both text views are cleared once the views are found.
        this.mboundView0.setTag(null);
        this.titleTv.setTag(null);
        this.subtitleTv.setTag(null);
        setRootTag(root);
        // Without this call the text views stay unset until some setter runs.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x8 rather than adding to them. 0x8 falls inside both masks
     * tested in executeBindings, 0xa and 0x9, so both texts are recomputed.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for an id it does not handle, so a caller can tell the variable is not part of
     * this layout. A value of the wrong type throws ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (59 == variableId) {
            setCount((java.lang.Integer) variable);
        }
        else if (60 == variableId) {
            setUser((com.evtebex.main.bean.user.TextChatUser) variable);
        }
        else if (2 == variableId) {
            setActivity((android.app.Activity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable com.evtebex.main.bean.user.TextChatUser User) {
        // Ties observed field 0 to the new user, so later change notices from it reach
        // onFieldChange.
        updateRegistration(0, User);
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    @Override
    public void setCount(@Nullable java.lang.Integer Count) {
        // Count is not observed, so a later change inside the Integer is impossible and only this
        // setter marks bit 0x2.
        this.mCount = Count;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }
    @Override
    public void setActivity(@Nullable android.app.Activity Activity) {
        // Only stores the value: no dirty bit is set, no rebind is requested, and executeBindings
        // never reads it.
        this.mActivity = Activity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the only registered field, so any other local id falls through to
                // false.
                return onChangeUser((com.evtebex.main.bean.user.TextChatUser) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUser(com.evtebex.main.bean.user.TextChatUser User, int fieldId) {
        // Only field id 0 counts. Any other id returns false, leaves the flags untouched and
        // triggers no rebind.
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
        // The snapshot and the clear happen together under the lock. A setter running meanwhile
        // therefore sets bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer count = mCount;
        java.lang.String countString = null;
        java.lang.String countValueString = null;
        java.lang.String userUsername = null;
        int countInt = 0;
        com.evtebex.main.bean.user.BasicUser user = mUser;
        boolean countGtInteger98 = false;
        boolean countGtZero = false;
        int CountFiveLevelMainTintColor = 0;

        // Mask 0xa covers the count bit and the invalidate bit. A null count unboxes to 0 through
        // safeUnbox.
        if ((dirtyFlags & 0xaL) != 0) {



                // read count
                countInt = ViewDataBinding.safeUnbox(count);
                // read Count > 99
                countGtInteger98 = (countInt) > (99);
                // read Count == 0
                countGtZero = (countInt) == (0);
            // The bits added here live only in the local copy and choose which text is built
            // below: 0x80 when the count is above 99, 0x40 otherwise.
            if((dirtyFlags & 0xaL) != 0) {
                if(countGtInteger98) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // Sets 0x20 when the count is 0 and 0x10 otherwise. The visibility value just below is
            // derived from the same test: GONE for 0, VISIBLE for anything else.
            if((dirtyFlags & 0xaL) != 0) {
                if(countGtZero) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read Count == 0 ? View.GONE : View.VISIBLE
                CountFiveLevelMainTintColor = ((countGtZero) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x9L) != 0) {



                // A null user leaves userUsername null, and that null is what gets set on the
                // subtitle.
                if (user != null) {
                        // read user.username
                        userUsername = user.getUsername();
                }
        }
        // String.valueOf is computed only when the count is 99 or less. For example, count 42 sets
        // 0x40 and gives "42". Count 150 sets 0x80, skips this step and is shown as "99+".
        if ((dirtyFlags & 0x40L) != 0) {

                // read String.valueOf(Count)
                countValueString = java.lang.String.valueOf(countInt);
        }
        if ((dirtyFlags & 0xaL) != 0) {

                // read Count > 99 ? "99+" : String.valueOf(Count)
                countString = countGtInteger98 ? "99+" : countValueString;
        }
        // Text and visibility are written together. Count 0, or a null count, gives text "0" with
        // the view GONE. Count -5 is not above 99, so it shows "-5" and stays visible.
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, countString);
            this.titleTv.setVisibility(CountFiveLevelMainTintColor);
        }
        // Runs when the user bit or the invalidate bit is set, independently of the count block
        // above.
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleTv, userUsername);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): count
        flag 3 (0x8L): invalidate all
        flag 4 (0x10L): Count != 0
        flag 5 (0x20L): Count == 0
        flag 6 (0x40L): Count <= 99
        flag 7 (0x80L): Count > 99
    flag mapping end*/
}
