/*
 * Binds one search record to a list item. setRecord stores the record and marks it dirty, and
 * executeBindings later writes the record's keyword, tag flag and creation time into three text
 * views. The setter, invalidateAll, hasPendingBindings and executeBindings share the mDirtyFlags
 * mask, which they touch only under a lock on this object. Either of its low two bits refreshes
 * every view together.
 */
package com.evtebex.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evtebex.base.util.DateFormatter;

public class ItemSearchRecordBindingImpl extends ItemSearchRecordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemSearchRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Gathers four views into an array indexed 0 to 3. The private constructor uses index 1 as
        // keywordText, index 3 as timeText, index 0 as the root layout and index 2 as an unnamed
        // text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemSearchRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.keywordText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        // Starts with a full invalidation, so the first rebind fills every view with null-record
        // defaults even if setRecord is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because flag 1 alone is enough: executeBindings tests
                // the mask 0x3 and treats this bit like a record change.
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
            // Only variable id 26 is handled. Any other id returns false without touching state,
            // and a value of the wrong type fails the cast.
            if (26 == variableId) {
                setRecord((com.evtebex.main.db.model.HiNowDbSearch) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRecord(@Nullable com.evtebex.main.db.model.HiNowDbSearch Record) {
        this.mRecord = Record;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies this binding's own listeners before asking for a rebind; the views change when
        // that rebind runs, not inside this call.
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases because nothing is registered for observation, so every field
        // change is ignored and only another setRecord call causes a refresh.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the mask in one locked step, so a setRecord arriving while binding
            // runs sets bits for a fresh pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String journeyKeyword = null;
        long journeyCreateTime = 0;
        java.lang.String timeTextGetRecordCreateTimeJavaLangObjectNull = null;
        boolean journeyIsTag = false;
        int recordIsTag = 0;
        com.evtebex.main.db.model.HiNowDbSearch record = mRecord;

        if ((dirtyFlags & 0x3L) != 0) {


                // A null record leaves keyword null, isTag false and createTime 0, so the tag view
                // becomes GONE and formatRelative receives 0.
                if (record != null) {
                    // read record.keyword
                    journeyKeyword = record.getKeyword();
                    // read record.isTag
                    journeyIsTag = record.isTag();
                    // read record.createTime
                    journeyCreateTime = record.getCreateTime();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(journeyIsTag) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read record.isTag() ? View.VISIBLE : View.GONE
                recordIsTag = ((journeyIsTag) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                // read DateFormatter.formatRelative(record.createTime)
                timeTextGetRecordCreateTimeJavaLangObjectNull = DateFormatter.formatRelative(journeyCreateTime);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: a record with isTag true makes the unnamed tag view VISIBLE; with false it
            // is GONE and takes no layout space.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.keywordText, journeyKeyword);
            this.mboundView2.setVisibility(recordIsTag);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, timeTextGetRecordCreateTimeJavaLangObjectNull);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2, and
     * hasPendingBindings stays true until executeBindings clears it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): record
        flag 1 (0x2L): null
        flag 2 (0x4L): record.isTag() ? View.VISIBLE : View.GONE
        flag 3 (0x8L): record.isTag() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
