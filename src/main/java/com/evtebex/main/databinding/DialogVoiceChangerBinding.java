/*
 * Declares the binding type for a layout with a single RecyclerView, exposed as voiceChangerList
 * so callers can set its adapter and layout manager directly.
 */
package com.evtebex.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DialogVoiceChangerBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView voiceChangerList;

    protected DialogVoiceChangerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView voiceChangerList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.voiceChangerList = voiceChangerList;
    }
}
