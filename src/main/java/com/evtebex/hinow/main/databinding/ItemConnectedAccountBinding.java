/*
 * Abstract base that holds the connected-account variable and the three views of the account row
 * that code can reach; a subclass supplies the binding logic.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.main.bean.user.ConnectedAccount;

public abstract class ItemConnectedAccountBinding extends ViewDataBinding {

    @Bindable
    protected ConnectedAccount mAccount;
    @NonNull
    public final ImageView connectedMark;
    @NonNull
    public final ImageView providerIcon;
    @NonNull
    public final TextView statusText;

    /**
     * The local field count passes straight to ViewDataBinding, which sizes its observer slots
     * from it.
     */
    protected ItemConnectedAccountBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView connectedMark, ImageView providerIcon, TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.connectedMark = connectedMark;
        this.providerIcon = providerIcon;
        this.statusText = statusText;
    }

}
