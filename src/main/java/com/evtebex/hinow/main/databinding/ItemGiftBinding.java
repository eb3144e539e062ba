/*
 * Declares a gift row: the name, icon and count views are kept as public final fields, and
 * @Bindable Activity and Gift variables are declared for a subclass to set and bind.
 */
package com.evtebex.hinow.main.databinding;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.main.bean.gift.Gift;

public abstract class ItemGiftBinding extends ViewDataBinding {

    @NonNull
    public final TextView nameText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView countText;

    @Bindable
    protected Activity mActivity;

    @Bindable
    protected Gift mGift;

    /**
     * Calls ViewDataBinding with the binding component, root and observed-field count before
     * storing any view field.
     */
    protected ItemGiftBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView gameLogoImage, ConstraintLayout nameLayout, TextView nameText,
        ImageView iconImage, TextView countText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.iconImage = iconImage;
        this.countText = countText;
    }

}
