/*
 * Shows one record in six text views. setRecord and setCurrencyType store their value and set a
 * dirty bit. executeBindings then recomputes only the values whose bits are set and writes the
 * matching views. The type view shows the record's own type or, when that is null, a points or
 * diamonds title chosen by the currency type. Neither value is observed, so only the setters or
 * invalidateAll trigger a rebind.
 */
package com.evtebex.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.evtebex.main.bean.record.Record;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evtebex.base.util.DateFormatter;

import tv.hinow.mobile.R;

public class FragmentRecordDetailBindingImpl extends FragmentRecordDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.id_tv, 7);
        sViewsWithIds.put(R.id.type_tv, 8);
        sViewsWithIds.put(R.id.amount_tv, 9);
        sViewsWithIds.put(R.id.time_tv, 10);
        sViewsWithIds.put(R.id.balance_tv, 11);
        sViewsWithIds.put(R.id.remark_tv, 12);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView idTv;
    @NonNull
    private final TextView typeTv;
    @NonNull
    private final TextView amountTv;
    @NonNull
    private final TextView timeTv;
    @NonNull
    private final TextView balanceTv;
    @NonNull
    private final TextView remarkTv;
    // bit 0: record, bit 1: currency type, bit 2: full rebind
    private long mDirtyFlags = -1L;

    public FragmentRecordDetailBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: the root at 0, six tagged text views at 1 to 6 and six id'd views at 7
        // to 12.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private FragmentRecordDetailBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // The base constructor gets the id'd views from slots 7 to 12. The fields below take the
        // tagged views from slots 1 to 6, and executeBindings writes only those fields.
        super(
                bindingComponent, root, 0,
                (TextView) bindings[9],
                (TextView) bindings[11],
                (TextView) bindings[7],
                (TextView) bindings[12],
                (TextView) bindings[10],
                (TextView) bindings[8]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.idTv = (TextView) bindings[1];
        this.idTv.setTag(null);
        this.typeTv = (TextView) bindings[2];
        this.typeTv.setTag(null);
        this.amountTv = (TextView) bindings[3];
        this.amountTv.setTag(null);
        this.timeTv = (TextView) bindings[4];
        this.timeTv.setTag(null);
        this.balanceTv = (TextView) bindings[5];
        this.balanceTv.setTag(null);
        this.remarkTv = (TextView) bindings[6];
        this.remarkTv.setTag(null);
        this.setRootTag(root);
        // Starts with the full-rebind bit so every view is filled on the first pass. With no
        // record set, the texts are null and the time comes from formatting 0.
        invalidateAll();
    }

    @Override
    public void setRecord(@Nullable Record Record) {
        this.mRecord = Record;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 14 is the same id setVariable routes to setRecord.
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setCurrencyType(@Nullable Integer currencyType) {
        this.mCurrencyType = currencyType;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Id 9 is the same id setVariable routes to setCurrencyType.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears in one locked step, so a setter running during this pass leaves
            // its bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Record Record = mRecord;
        int currencyTypeInt0 = 0;
        String currencyTypeTvGetResourcesGetStringCurrency_type = null;
        Integer currencyType = mCurrencyType;
        String RemarkImpl = null;
        long CreatedTimeImpl = 0;
        String currentAmount = null;
        String id = null;
        String RemarkImpl1 = null;
        String formatAmount = null;
        boolean currencyTypeInt1 = false;
        String formatDisplayTime = null;
        String type = null;

        // Mask 0x5 means the record or the full-rebind bit changed. With a null record every field
        // stays null, and the time is formatted from the default 0.
        if ((dirtyFlags & 0x5L) != 0) {

                if (Record != null) {
                    // read Record.remark
                    RemarkImpl = Record.getRemark();
                    // read Record.createdTime
                    CreatedTimeImpl = Record.getCreatedTime();
                    // read Record.currentAmount
                    currentAmount = Record.getCurrentAmount();
                    // read Record.id
                    id = Record.getId();
                    // read Record.formatAmount()
                    formatAmount = Record.formatAmount();
                    // read Record.type, the kind the list page set before opening this one
                    type = Record.getType();
                }

            RemarkImpl1 = RemarkImpl;
            // read DateFormatter.formatRelative(Record.createdTime)
            formatDisplayTime = DateFormatter.formatRelative(CreatedTimeImpl);
        }
        // Mask 0x6 means the currency type or the full-rebind bit changed. safeUnbox turns null
        // into 0, so null, 0 or 2 pick diamonds_title and only 1 picks points_title.
        if ((dirtyFlags & 0x6L) != 0) {

                // read currencyType == 1, null counting as 0
                currencyTypeInt1 = ViewDataBinding.safeUnbox(currencyType) == 1;
            if((dirtyFlags & 0x6L) != 0) {
                if(currencyTypeInt1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read currencyType == 1 ? R.string.points_title : R.string.diamonds_title
                currencyTypeInt0 = ((currencyTypeInt1) ? (R.string.points_title) : (R.string.diamonds_title));

                currencyTypeTvGetResourcesGetStringCurrency_type = typeTv.getResources().getString(currencyTypeInt0);
        }
        // The record-derived views are written only when bit 0 or bit 2 is set, so changing just
        // the currency type leaves them untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.idTv, id);
            TextViewBindingAdapter.setText(this.amountTv, formatAmount);
            TextViewBindingAdapter.setText(this.timeTv, formatDisplayTime);
            TextViewBindingAdapter.setText(this.balanceTv, currentAmount);
            TextViewBindingAdapter.setText(this.remarkTv, RemarkImpl1);
        }
        // Mask 0x7, because the type view depends on both inputs. Example: a record with type
        // non-null shows that type whatever the currency. A null record or null type with currency
        // 1 shows points_title, and with currency null shows diamonds_title.
        if ((dirtyFlags & 0x7L) != 0) {
            String recordType = Record != null ? Record.getType() : null;
            TextViewBindingAdapter.setText(this.typeTv, recordType != null ? recordType
                    : typeTv.getResources().getString(ViewDataBinding.safeUnbox(currencyType) == 1
                            ? R.string.points_title : R.string.diamonds_title));
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: the full-rebind bit on its own passes all three masks
            // above.
            mDirtyFlags = 0x4L;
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
        // Any id other than 14 or 9 is refused with false.
        if (14 == variableId) {
            setRecord((Record) variable);
        } else if (9 == variableId) {
            setCurrencyType((Integer) variable);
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
        // The record and currency type are plain values, not observed, so no field change triggers
        // a rebind.
        return false;
    }
}
