/*
 * Binds one check-in row. It takes an observable check-in object and an Integer count and writes
 * them into three text views and the root layout's background. Setters and observed property
 * changes set bits in mDirtyFlags and request a rebind. executeBindings then takes and clears
 * those bits under the lock and updates only the views whose mask matches. Bit 0x1 is the check-in
 * object, 0x2 the count, 0x4 and 0x8 the check-in property ids 19 and 41, and 0x10 the
 * invalidateAll state, which matches every mask.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtebex.hinow.main.util.ResourceIdUtil;

import tv.hinow.mobile.R;

public class ItemCheckInInfoBindingImpl extends ItemCheckInInfoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // points_iv has an id but no binding expression, so mapBindings finds it by id and stores
        // it in slot 4 of the five-slot array.
        sViewsWithIds.put(R.id.points_iv, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemCheckInInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemCheckInInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed objects, and the check-in object, watched in slot 0, is
        // that one.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.labelText.setTag(null);
        this.valueText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.hintText.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; without it the views would show layout defaults until a
        // setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces any pending bits, since 0x10 alone already
                // matches every mask tested in executeBindings.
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
        if (2 == variableId) {
            setCheckIn((com.evtebex.hinow.main.bean.money.CheckInInfo.CheckIn) variable);
        }
        else if (5 == variableId) {
            setCount((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCheckIn(@Nullable com.evtebex.hinow.main.bean.money.CheckInInfo.CheckIn CheckIn) {
        // Registration comes before the field assignment so that property changes from this object
        // reach onFieldChange as local field 0; the count gets no registration because it is not
        // observed.
        updateRegistration(0, CheckIn);
        this.mCheckIn = CheckIn;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setCount(@Nullable java.lang.Integer Count) {
        this.mCount = Count;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onCheckInChanged((com.evtebex.hinow.main.bean.money.CheckInInfo.CheckIn) object, fieldId);
        }
        return false;
    }
    private boolean onCheckInChanged(com.evtebex.hinow.main.bean.money.CheckInInfo.CheckIn CheckIn, int fieldId) {
        switch (fieldId) {
            // Field id 0 reports that the whole object changed, so it marks the object bit and
            // every dependent value is read again.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // A change of property 19 sets 0x4, which only the 0x15 mask includes, so visibility,
            // background and hint colour are refreshed but the hint text is not.
            case 19: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 41: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter that runs during this method adds
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evtebex.hinow.main.bean.money.CheckInInfo.CheckIn checkIn = mCheckIn;
        java.lang.Integer count = mCount;
        java.lang.String checkInCheckInPoint = null;
        int checkInCheckInRanViewVISIBLEViewGONE = 0;
        java.lang.String formatCount = null;
        int checkInCheckInRanHintTextColorColorCheckInFinishColorContentColor = 0;
        android.graphics.drawable.Drawable checkInCheckInRanBgCheckInFinishBgCheckInWait = null;

        // Example: after invalidateAll the flags are 0x10, which matches 0x1d, 0x19, 0x15 and
        // 0x12, so every view is written; after setCount alone the flags are 0x2 and only
        // labelText changes.
        if ((dirtyFlags & 0x1dL) != 0) {
            // When checkIn is null the string concatenation yields the text "+null".
            if ((dirtyFlags & 0x19L) != 0) {
                    // read "+" + checkIn.point
                    checkInCheckInPoint = "+" + ((checkIn != null) ? (checkIn.getPoint()) : (null));
            }
            // With a null checkIn, ran counts as false, so the value text is hidden and the wait
            // background and content colour are used.
            if ((dirtyFlags & 0x15L) != 0) {
                // read checkIn.ran
                boolean checkInRan = (checkIn != null) ? (checkIn.isRan()) : (false);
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
                // read checkIn.ran ? View.VISIBLE : View.GONE
                checkInCheckInRanViewVISIBLEViewGONE = (checkInRan) ? (View.VISIBLE) : (View.GONE);
                // read checkIn.ran ? R.drawable.bg_check_in_finish : R.drawable.bg_check_in_wait
                checkInCheckInRanBgCheckInFinishBgCheckInWait = getDrawableFromResource(this.mboundView0, (checkInRan) ? (R.drawable.bg_check_in_finish) : (R.drawable.bg_check_in_wait));
                // read checkIn.ran ? R.color.color_check_in_finish : R.color.color_content
                checkInCheckInRanHintTextColorColorCheckInFinishColorContentColor = (checkInRan) ? (getColorFromResource(hintText, R.color.color_check_in_finish)) : (getColorFromResource(hintText, R.color.color_content));
            }
        }
        // safeUnbox turns a null count into 0 before formatting.
        if ((dirtyFlags & 0x12L) != 0) {

                // read ResourceIdUtil.format(count)
                formatCount = ResourceIdUtil.format(safeUnbox(count));
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.valueText.setVisibility(checkInCheckInRanViewVISIBLEViewGONE);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, checkInCheckInRanBgCheckInFinishBgCheckInWait);
            this.hintText.setTextColor(checkInCheckInRanHintTextColorColorCheckInFinishColorContentColor);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, checkInCheckInPoint);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, formatCount);
        }
    }
    @Nullable
    private java.lang.Integer mCount;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
