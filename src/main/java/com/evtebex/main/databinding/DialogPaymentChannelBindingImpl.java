/*
 * Builds the payment-channel dialog's binding from one walk of the inflated tree: slot 0 holds the
 * root LinearLayout, and slots 1 and 2 hold the confirm button and list. The two typed setters
 * only store their values, with no dirty bit and no requestRebind, so setting them changes no view
 * and schedules no pass. setVariable accepts no id, so these setters are the only way to set
 * either value.
 */
package com.evtebex.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.main.bean.money.DiamondSku;
import com.evtebex.main.bean.money.PaymentChannel;

import tv.hinow.mobile.R;

/**
 * Binding for the payment-channel dialog. Its two views have ids and no expressions; the dialog
 * fills them itself, so the variables are only kept.
 */
public class DialogPaymentChannelBindingImpl extends DialogPaymentChannelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.confirm_button, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public DialogPaymentChannelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DialogPaymentChannelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (RecyclerView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's plain tag, which marked it for the walk; setRootTag then attaches this
        // binding under its own key.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the mDirtyFlags initializer, which Java executes right after the super call
        // wherever the field sits in the class, so all-ones is replaced by 1 here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        return false;
    }

    @Override
    public void setDiamondSku(@Nullable DiamondSku diamondSku) {
        // Stores the value only; hasPendingBindings stays as it was.
        this.mDiamondSku = diamondSku;
    }

    @Override
    public void setSelectedChannel(@Nullable PaymentChannel selectedChannel) {
        this.mSelectedChannel = selectedChannel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
