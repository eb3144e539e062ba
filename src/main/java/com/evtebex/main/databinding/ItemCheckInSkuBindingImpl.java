/*
 * Fills one check-in package row from a single CheckInSku: its ratio, total point, ratio text,
 * duration and diamond count become five texts and one background. The object is stored but not
 * observed, so only setCheckInSku or invalidateAll refresh the row, each setting a bit in
 * mDirtyFlags and requesting a rebind. executeBindings swaps those bits out under the instance
 * lock, builds every string when either bit is set, and writes all six views together.
 */
package com.evtebex.main.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.hinow.mobile.R;

public class ItemCheckInSkuBindingImpl extends ItemCheckInSkuBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These four views carry ids but no expressions, so they only fill slots 7 to 10 of the
        // eleven-slot bindings array and are passed to the base class as they are.
        sViewsWithIds.put(R.id.x_tv, 7);
        sViewsWithIds.put(R.id.diamond_iv, 8);
        sViewsWithIds.put(R.id.desc_layout, 9);
        sViewsWithIds.put(R.id.arrow_iv, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout backgroundLayout;
    @NonNull
    private final android.widget.TextView totalPointsText;

    public ItemCheckInSkuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemCheckInSkuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields; nothing is registered for observation here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            );
        this.durationText.setTag(null);
        // descriptionText is the one view given the tag string "true" instead of having its tag
        // cleared like the others.
        this.descriptionText.setTag("true");
        this.diamondText.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.totalPointsText = (android.widget.TextView) bindings[3];
        this.totalPointsText.setTag(null);
        this.backgroundLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.backgroundLayout.setTag(null);
        this.ratioText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 and the setter's bit 0x1 are both covered by mask 0x3, so either one
                // recomputes and rewrites the whole row.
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
        // 26: checkInSku
        if (26 == variableId) {
            setCheckInSku((com.evtebex.main.bean.mall.CheckInSku) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCheckInSku(@Nullable com.evtebex.main.bean.mall.CheckInSku CheckInSku) {
        // Nothing is registered here, so later changes inside the same CheckInSku are not seen
        // until this setter or invalidateAll runs again.
        this.mCheckInSku = CheckInSku;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.evtebex.main.bean.mall.CheckInSku checkInSku = mCheckInSku;
        int checkInSkuDurationDay = 0;
        java.lang.String checkInSkuTotalPoint = null;
        java.lang.String checkInSkuCheckinRatio = null;
        java.lang.String checkInSkuCheckinRatioText = null;
        Drawable checkInSkuBackground = null;
        java.lang.String checkInSkuDiamond = null;
        java.lang.String durationString = null;
        java.lang.String totalPointsString = null;
        java.lang.String descriptionString = null;

        if ((dirtyFlags & 0x3L) != 0) {



                    // A null checkInSku leaves every getter value null and durationDay 0, and the
                    // diamond text stays null instead of being formatted from the string resource.
                    if (checkInSku != null) {
                        // read checkInSku.checkinRatio
                        checkInSkuCheckinRatio = checkInSku.getCheckinRatio();
                        // read checkInSku.totalPoint
                        checkInSkuTotalPoint = checkInSku.getTotalPoint();
                        // read checkInSku.checkinRatioText
                        checkInSkuCheckinRatioText = checkInSku.getCheckinRatioText();
                        // read checkInSku.background
                        checkInSkuBackground = checkInSku.getBackground();
                        // read @string/common_diamonds(checkInSku.diamond)
                        checkInSkuDiamond = getRoot().getContext().getString(R.string.common_diamonds, checkInSku.getDiamond());
                        // read checkInSku.durationDay
                        checkInSkuDurationDay = checkInSku.getDurationDay();
                    }
                    // The strings are built even for a null checkInSku, giving "Get null points in
                    // total" and "0 Days null check-in"; with durationDay 7, ratio text "double"
                    // and total point "70" they read "7 Days double check-in" and "Get 70 points
                    // in total", and the description names 7 days twice and 70 points.
                    totalPointsString = "Get " + checkInSkuTotalPoint + " points in total";
                    durationString = checkInSkuDurationDay + " Days " + checkInSkuCheckinRatioText + " check-in";
                    descriptionString = "In the next " + checkInSkuDurationDay + " days, your daily checkin are " + checkInSkuCheckinRatioText
                            + ". If you checkin continously for " + checkInSkuDurationDay + " days, you can get accumulated " + checkInSkuTotalPoint + " points.";
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // ratioText receives getCheckinRatio() while durationText and descriptionText use
            // getCheckinRatioText(); the background comes straight from getBackground(), so a null
            // one is passed as null to setBackground.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationText, durationString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, descriptionString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.diamondText, checkInSkuDiamond);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalPointsText, totalPointsString);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.backgroundLayout, checkInSkuBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ratioText, checkInSkuCheckinRatio);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): checkInSku
        flag 1 (0x2L): null
    flag mapping end*/
}
