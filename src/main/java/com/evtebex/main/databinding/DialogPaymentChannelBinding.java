/*
 * Declares the payment-channel dialog's confirm button and list, plus two bindable values, a
 * diamond SKU and the chosen channel, that the concrete binding keeps through its setters.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.evtebex.main.bean.money.DiamondSku;
import com.evtebex.main.bean.money.PaymentChannel;

/**
 * Views of layout dialog_payment_channel that the code uses by id, and its variables.
 */
public abstract class DialogPaymentChannelBinding extends ViewDataBinding {
    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final RecyclerView recyclerView;

    @Bindable
    protected DiamondSku mDiamondSku;

    @Bindable
    protected PaymentChannel mSelectedChannel;

    protected DialogPaymentChannelBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView confirmButton
            , RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.recyclerView = recyclerView;
    }

    /**
     * Either value may be null; the implementation stores it without touching any view.
     */
    public abstract void setDiamondSku(@Nullable DiamondSku diamondSku);

    /**
     * Only subclasses and same-package code can read the stored value, since the field is
     * protected.
     */
    public abstract void setSelectedChannel(@Nullable PaymentChannel selectedChannel);
}
