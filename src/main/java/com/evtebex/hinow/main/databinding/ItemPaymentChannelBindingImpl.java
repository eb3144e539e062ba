/*
 * Binds a PaymentChannel and a Fragment to a row with a channel icon and a name. Each setter
 * stores its value, sets one dirty bit and requests a rebind; executeBindings takes and clears the
 * bits, loads the icon through PaymentChannel.loadPaymentChannel with the image URL and fragment,
 * and sets the name. No object is observed, so edits inside a PaymentChannel show only after a
 * setter or invalidateAll runs again.
 */
package com.evtebex.hinow.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.fragment.app.Fragment;

import com.evtebex.hinow.main.bean.money.PaymentChannel;

public class ItemPaymentChannelBindingImpl extends ItemPaymentChannelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public ItemPaymentChannelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Three slots: 0 is the root layout, 1 the icon and 2 the name, as the private constructor
        // casts them.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3,
                sIncludes, sViewsWithIds));
    }

    private ItemPaymentChannelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.channelIcon.setTag(null);
        this.channelName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is bit 0x4, which is in both masks 0x7 and 0x5, so a full refresh updates icon and
            // name.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setPaymentChannel(@Nullable PaymentChannel PaymentChannel) {
        this.paymentChannel = PaymentChannel;
        synchronized (this) {
            // Bit 0x1 is in both masks, so a new channel reloads the icon and resets the name.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setFragment(@Nullable Fragment Fragment) {
        this.fragment = Fragment;
        synchronized (this) {
            // Bit 0x2 is only in mask 0x7: a new fragment reloads the icon but leaves the name
            // alone.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 2 is the channel and id 1 the fragment; other ids return false.
        if (2 == variableId) {
            setPaymentChannel((PaymentChannel) variable);
        } else if (1 == variableId) {
            setFragment((Fragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits under the lock; bits set during the pass trigger a
        // later one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PaymentChannel paymentChannel = this.paymentChannel;
        Fragment fragment = this.fragment;
        String paymentChannelName = null;
        String paymentChannelUrl = null;

        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x5L) != 0) {
                if (paymentChannel != null) {
                    // read paymentChannel.name
                    paymentChannelName = paymentChannel.getName();
                }
            }
            // The image URL is read for any dirty bit, while the name waits for mask 0x5; after
            // only setFragment (bit 0x2) the name is neither read nor written.
            if (paymentChannel != null) {
                // read paymentChannel.img
                paymentChannelUrl = paymentChannel.getImg();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            PaymentChannel.loadPaymentChannel(this.channelIcon, paymentChannelUrl, fragment);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.channelName, paymentChannelName);
        }
    }
}
