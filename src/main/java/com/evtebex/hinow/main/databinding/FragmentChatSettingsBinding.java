/*
 * Exposes the chat settings screen's four settings rows and one button as final references set at
 * construction. A subclass supplies the views in parameter order, and the rest of the arguments go
 * to ViewDataBinding.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.base.view.common.CommonButton;

public abstract class FragmentChatSettingsBinding extends ViewDataBinding {
    @NonNull
    public final com.evtebex.hinow.main.view.settings.SettingsItemView firstSettingsItem;
    @NonNull
    public final CommonButton commonButton;
    @NonNull
    public final com.evtebex.hinow.main.view.settings.SettingsItemView secondSettingsItem;
    @NonNull
    public final com.evtebex.hinow.main.view.settings.SettingsItemView thirdSettingsItem;
    @NonNull
    public final com.evtebex.hinow.main.view.settings.SettingsItemView fourthSettingsItem;

    protected FragmentChatSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.evtebex.hinow.main.view.settings.SettingsItemView firstSettingsItem
        , CommonButton commonButton
        , com.evtebex.hinow.main.view.settings.SettingsItemView secondSettingsItem
        , com.evtebex.hinow.main.view.settings.SettingsItemView thirdSettingsItem
        , com.evtebex.hinow.main.view.settings.SettingsItemView fourthSettingsItem
    ) {
        // Arguments are assigned by position, so a subclass must pass its mapped views in exactly
        // this order. The button comes second, between the first and second settings rows.
        super(_bindingComponent, _root, _localFieldCount);
        this.firstSettingsItem = firstSettingsItem;
        this.commonButton = commonButton;
        this.secondSettingsItem = secondSettingsItem;
        this.thirdSettingsItem = thirdSettingsItem;
        this.fourthSettingsItem = fourthSettingsItem;
    }
}
