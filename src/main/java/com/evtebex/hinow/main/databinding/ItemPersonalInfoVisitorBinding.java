/*
 * Base for the visitor-item binding: it stores the avatar image view passed by the subclass
 * constructor and declares the bindable HiNowBasicUser visitor and Activity variables that a
 * subclass assigns and binds to that view.
 */
package com.evtebex.hinow.main.databinding;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.main.bean.user.HiNowBasicUser;

public abstract class ItemPersonalInfoVisitorBinding extends ViewDataBinding {
    @Bindable
    protected HiNowBasicUser visitor;
    @Bindable
    protected Activity activity;

    protected ItemPersonalInfoVisitorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView avatarImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
    }

    @NonNull
    public final ImageView avatarImage;
}
