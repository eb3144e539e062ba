/*
 * Base for the gift-item binding: it keeps the gift image and count views given by the subclass
 * constructor and declares the bindable Gift and Activity variables; the subclass observes the
 * Gift and fills both views from it.
 */
package com.evtebex.hinow.main.databinding;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.main.bean.gift.Gift;

public abstract class ItemPersonalInfoGiftBinding extends ViewDataBinding {
    @Bindable
    protected Gift gift;
    @Bindable
    protected Activity activity;

    protected ItemPersonalInfoGiftBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView giftImage
        , TextView giftCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.giftImage = giftImage;
        this.giftCount = giftCount;
    }

    @NonNull
    public final ImageView giftImage;
    @NonNull
    public final TextView giftCount;
}
