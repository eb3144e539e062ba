/*
 * Exposes the anchor settings screen's voice-mode row, passing the rest of the construction
 * arguments to ViewDataBinding.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentAnchorSettingsBinding extends ViewDataBinding {

    public final com.evtebex.hinow.main.view.settings.SettingsItemView voiceModeItem;

    protected FragmentAnchorSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.evtebex.hinow.main.view.settings.SettingsItemView voiceModeItem
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The row is the only view the base class keeps.
        this.voiceModeItem = voiceModeItem;
    }
}
