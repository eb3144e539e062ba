package com.evtebex.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tv.hinow.mobile.R;

/**
 * Binding of layout dialog_check_in. The check-in info drives the status text (the day's points
 * bonus) and which views show: the title and the button need the info, the status shows when
 * check-in is allowed, the tip when it is not; the button's word follows the same choice.
 */
public class DialogCheckInBindingImpl extends DialogCheckInBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 1 to 4 are the bound views, found by their binding tags; these views have no
        // bound expression and are found by id only.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.check_in_list, 5);
        sViewsWithIds.put(R.id.close_button, 6);
        sViewsWithIds.put(R.id.faq_button, 7);
        sViewsWithIds.put(R.id.mall_entry, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public DialogCheckInBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the size of the bindings array: the root is slot 0, the bound views 1 to 4 and the
        // id-mapped views 5 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private DialogCheckInBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]);
        this.checkInButton.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusTv.setTag(null);
        this.tipTv.setTag(null);
        this.titleTv.setTag(null);
        setRootTag(root);
        // This runs after the field initializer, so the all-ones value is replaced by the single
        // 0x2 bit, which every mask in executeBindings includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (9 == variableId) {
            setCheckInInfo((com.evtebex.main.bean.checkin.CheckInInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCheckInInfo(@Nullable com.evtebex.main.bean.checkin.CheckInInfo checkInInfo) {
        this.mCheckInInfo = checkInInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.evtebex.main.bean.checkin.CheckInInfo checkInInfo = mCheckInInfo;
        boolean checkInInfoNull = false;
        boolean allowCheckIn = false;
        int infoVisibility = 0;
        int statusVisibility = 0;
        int tipVisibility = 0;
        java.lang.String statusText = null;
        java.lang.String buttonText = null;

        if ((dirtyFlags & 0x3L) != 0) {
            checkInInfoNull = checkInInfo == null;
            // A null info counts as a ratio of 0 and as check-in not allowed.
            int pointsRatio = checkInInfoNull ? 0 : checkInInfo.getSigninPointBonusRatioDaily();
            allowCheckIn = !checkInInfoNull && checkInInfo.allowCheckIn();
            statusText = statusTv.getResources().getString(R.string.check_in_points_ratio, Integer.valueOf(pointsRatio));
            // The one button checks in when allowed; otherwise it leads to the diamonds.
            buttonText = checkInButton.getResources().getString(allowCheckIn ? R.string.check_in_button : R.string.check_in_bonus);
            infoVisibility = checkInInfoNull ? View.GONE : View.VISIBLE;
            statusVisibility = allowCheckIn ? View.VISIBLE : View.GONE;
            tipVisibility = checkInInfoNull || allowCheckIn ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.titleTv.setVisibility(infoVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusTv, statusText);
            this.statusTv.setVisibility(statusVisibility);
            this.tipTv.setVisibility(tipVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkInButton, buttonText);
            this.checkInButton.setVisibility(infoVisibility);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): checkInInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
