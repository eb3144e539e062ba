/*
 * Binds one diamond record row: a Record's amount, remark and creation time become three texts,
 * and its decrease flag picks the amount color. setRecord and invalidateAll set bits in
 * mDirtyFlags and request a rebind; executeBindings takes and clears the bits under the lock, then
 * recomputes and writes all four view properties when either bit is set. The Record is not
 * observed, so edits inside it show only after another setter call or invalidateAll.
 */
package com.evtebex.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evtebex.base.util.DateFormatter;

import tv.hinow.mobile.R;

public class ItemDiamondRecordBindingImpl extends ItemDiamondRecordBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemDiamondRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The four slots hold the root at 0, then remarkText, timeText and amountText at 1 to 3,
        // as the constructor casts them; no view needs an id-only slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemDiamondRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.amountText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.remarkText.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 and the setter's 0x1 both fall in mask 0x3, so each triggers the full
                // refresh.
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
        // 26: record
        if (26 == variableId) {
            // A value that is not a Record fails the cast; any other id returns false.
            setRecord((com.evtebex.main.bean.record.Record) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRecord(@Nullable com.evtebex.main.bean.record.Record Record) {
        this.mRecord = Record;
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
            // Taking and zeroing the flags in one locked step lets a setter that runs during the
            // pass schedule a new one instead of being lost.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.evtebex.main.bean.record.Record record = mRecord;
        java.lang.String recordRemark = null;
        java.lang.String dateFormatFormatRelativeRecordGetCreatedTime = null;
        java.lang.String recordFormatAmount = null;
        long recordCreatedTime = 0;
        boolean recordIsDecrease = false;
        int recordDecreaseColorBlackColorRed = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                    // A null record leaves the texts null, the created time 0 and the decrease
                    // flag false.
                    if (record != null) {
                        // read record.decrease
                        recordIsDecrease = record.isDecrease();
                        // read record.formatAmount()
                        recordFormatAmount = record.formatAmount();
                        // read record.remark
                        recordRemark = record.getRemark();
                        // read record.createdTime
                        recordCreatedTime = record.getCreatedTime();
                    }


                if((dirtyFlags & 0x3L) != 0) {
                    if(recordIsDecrease) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                    // read record.decrease ? @color/color_black : @color/color_red
                    recordDecreaseColorBlackColorRed = ((recordIsDecrease) ? (ViewDataBinding.getColorFromResource(amountText, R.color.color_black)) : (ViewDataBinding.getColorFromResource(amountText, R.color.color_red)));
                    // read DateFormatter.formatRelative(record.createdTime)
                    dateFormatFormatRelativeRecordGetCreatedTime = DateFormatter.formatRelative(recordCreatedTime);
        }
        // All four properties are written under the same mask as their computation, so the amount
        // text and its color always change in the same pass.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, recordFormatAmount);
            // A decrease shows the amount in color_black and anything else, a null record
            // included, in color_red; the color is resolved through the resources of amountText.
            this.amountText.setTextColor(recordDecreaseColorBlackColorRed);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.remarkText, recordRemark);
            // DateFormatter.formatRelative receives the raw created time, so with a null record it
            // is called with 0.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, dateFormatFormatRelativeRecordGetCreatedTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): record
        flag 1 (0x2L): null
        flag 2 (0x4L): RecordDecreaseColorBlackColorRed
        flag 3 (0x8L): RecordDecreaseColorBlackColorRed
    flag mapping end*/
}
