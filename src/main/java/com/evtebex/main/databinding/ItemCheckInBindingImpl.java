/*
 * Binds one check-in row: a CheckIn and a points Integer become the title text, the "+point" text
 * on dayTv, the visibility of rewardTv, the row background and the text color of dayTv. Setters
 * and change callbacks record which inputs changed as bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits and updates only the views whose input bits are
 * set. The CheckIn is observed as local field 0, so changes to its ran or point properties arrive
 * through onFieldChange without a new setter call, while points is never observed and comes in
 * through setPoints. Setters, callbacks and executeBindings touch mDirtyFlags only inside
 * synchronized(this).
 */
package com.evtebex.main.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.util2.ResourceIds;

import tv.hinow.mobile.R;

public class ItemCheckInBindingImpl extends ItemCheckInBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // points_iv has an id but no expression, so it is only located, at slot 4 of the five-slot
        // bindings array; the constructor casts slots 0 to 3 as the root, titleTv, dayTv and
        // rewardTv.
        sViewsWithIds.put(R.id.points_iv, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemCheckInBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemCheckInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, matching the single registration slot that
        // setCheckIn uses.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.titleTv.setTag(null);
        this.rewardTv.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dayTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the "null" flag and is contained in every mask that executeBindings
                // tests (0x1d, 0x12, 0x15, 0x19), so assigning it alone forces every value to be
                // recomputed and every view rewritten.
                mDirtyFlags = 0x10L;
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
        // 26: checkIn, 25: points
        if (26 == variableId) {
            // A value of the wrong type for either id fails the cast with ClassCastException; an
            // unknown id returns false and changes nothing.
            setCheckIn((com.evtebex.main.bean.checkin.CheckIn) variable);
        }
        else if (25 == variableId) {
            setPoints((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCheckIn(@Nullable com.evtebex.main.bean.checkin.CheckIn CheckIn) {
        // Observes the new CheckIn as local field 0 so its later property changes reach
        // onCheckInChanged; bit 0x1 then marks every CheckIn-derived value for recompute.
        updateRegistration(0, CheckIn);
        this.mCheckIn = CheckIn;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    public void setPoints(@Nullable java.lang.Integer points) {
        // A new points value reaches the views only through this setter, and its bit 0x2 drives
        // the title text alone.
        this.mPoints = points;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onCheckInChanged((com.evtebex.main.bean.checkin.CheckIn) object, fieldId);
        }
        return false;
    }
    private boolean onCheckInChanged(com.evtebex.main.bean.checkin.CheckIn CheckIn, int fieldId) {
        // fieldId 0 sets the same bit as setCheckIn, so everything derived from the CheckIn is
        // redone; ran and point get their own bits, e.g. a point change sets 0x8, which matches
        // masks 0x1d and 0x19 but not 0x15, so only the text of dayTv is rewritten.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 35) {
            // checkIn.ran
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 34) {
            // checkIn.point
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags in one locked step means a setter running during this
            // pass sets fresh bits and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.evtebex.main.bean.checkin.CheckIn checkIn = mCheckIn;
        int pointsSafeUnbox = 0;
        java.lang.Integer points = mPoints;
        Drawable ranViewDrawable = null;
        boolean checkInRan = false;
        java.lang.String stringValueOfPoints = null;
        int ranViewVISIBLERanViewGONE = 0;
        java.lang.String stringResourceIdsGetCheckInDayTextPointsSafeUnbox = null;
        int checkInRanDayTvColor = 0;

        if ((dirtyFlags & 0x1dL) != 0) {


            // With a null checkIn the concatenation yields "+null"; with a point of 5 it yields
            // "+5".
            if ((dirtyFlags & 0x19L) != 0) {

                    // read checkIn.point
                    stringValueOfPoints = "+" + (checkIn != null ? checkIn.getPoint() : null);
            }
            if ((dirtyFlags & 0x15L) != 0) {

                    // A null checkIn leaves checkInRan false, so the row gets the waiting
                    // background, the content color and a GONE rewardTv.
                    if (checkIn != null) {
                        // read checkIn.ran
                        checkInRan = checkIn.isRan();
                    }
                if((dirtyFlags & 0x15L) != 0) {
                    if(checkInRan) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read checkIn.ran ? View.VISIBLE : View.GONE
                    ranViewVISIBLERanViewGONE = checkInRan?(android.view.View.VISIBLE):(android.view.View.GONE);
                    // read checkIn.ran ? @drawable/bg_check_in_finish : @drawable/bg_check_in_wait
                    ranViewDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(rootLayout.getContext(), checkInRan? R.drawable.bg_check_in_finish : R.drawable.bg_check_in_wait);
                    // read checkIn.ran ? @color/color_check_in_finish : @color/color_content
                    checkInRanDayTvColor = checkInRan?ViewDataBinding.getColorFromResource(dayTv, R.color.color_check_in_finish):ViewDataBinding.getColorFromResource(dayTv, R.color.color_content);
            }
        }
        // safeUnbox turns a null points into 0 before ResourceIds.getCheckInDayText is asked for
        // the title string.
        if ((dirtyFlags & 0x12L) != 0) {

                // read points
                pointsSafeUnbox = ViewDataBinding.safeUnbox(points);


                    // read ResourceIds.getCheckInDayText(points)
                    stringResourceIdsGetCheckInDayTextPointsSafeUnbox = ResourceIds.getCheckInDayText(pointsSafeUnbox);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, stringResourceIdsGetCheckInDayTextPointsSafeUnbox);
        }
        // Each view group is written under the same mask that guarded its computation, so the
        // locals read here were filled in this pass.
        if ((dirtyFlags & 0x15L) != 0) {

            this.rewardTv.setVisibility(ranViewVISIBLERanViewGONE);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, ranViewDrawable);
            this.dayTv.setTextColor(checkInRanDayTvColor);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dayTv, stringValueOfPoints);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): checkIn
        flag 1 (0x2L): points
        flag 2 (0x4L): checkIn.ran
        flag 3 (0x8L): checkIn.point
        flag 4 (0x10L): null
        flag 5 (0x20L): !checkIn.ran
        flag 6 (0x40L): checkIn.ran
        flag 7 (0x80L): !checkIn.ran
        flag 8 (0x100L): checkIn.ran
        flag 9 (0x200L): !checkIn.ran
        flag 10 (0x400L): checkIn.ran
    flag mapping end*/
}
