/*
 * Holds a reference to the voice changer dialog's RecyclerView for callers, with the root view and
 * local field count handed to ViewDataBinding.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogVoiceChangerBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView voiceChangerList;

    protected DialogVoiceChangerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView voiceChangerList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The list is the only view kept by this binding.
        this.voiceChangerList = voiceChangerList;
    }
}
