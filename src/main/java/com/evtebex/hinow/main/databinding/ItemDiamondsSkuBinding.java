/*
 * Abstract base that holds the diamond SKU variable plus the buy button and two text views that
 * code can reach; a subclass fills the texts.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.base.view.common.CommonButton;
import com.evtebex.hinow.main.bean.money.DiamondSku;

public abstract class ItemDiamondsSkuBinding extends ViewDataBinding {

    @Bindable
    protected DiamondSku mSku;
    @NonNull
    public final CommonButton buyButton;
    @NonNull
    public final TextView diamondText;
    @NonNull
    public final TextView badgeText;

    /**
     * The subclass passes in views it has already located from its mapped bindings array.
     */
    protected ItemDiamondsSkuBinding(Object _bindingComponent, View _root, int _localFieldCount, CommonButton buyButton, ImageView diamondsIcon, TextView diamondText, TextView badgeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buyButton = buyButton;
        this.diamondText = diamondText;
        this.badgeText = badgeText;
    }

}
