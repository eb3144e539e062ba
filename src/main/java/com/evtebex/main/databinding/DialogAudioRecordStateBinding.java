/*
 * Holds typed references to four views of an audio recording state dialog, the record and level
 * icons plus the state and recording-time texts, each set once by the constructor that
 * DialogAudioRecordStateBindingImpl calls.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogAudioRecordStateBinding extends ViewDataBinding {

    @NonNull
    public final ImageView levelIcon;
    @NonNull
    public final ImageView recordIcon;
    @NonNull
    public final TextView recordTimeText;
    @NonNull
    public final TextView stateText;

    /**
     * Parameters follow field-name order; nothing is observed, so the subclass passes 0 for
     * _localFieldCount.
     */
    protected DialogAudioRecordStateBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView levelIcon
        , ImageView recordIcon
        , TextView recordTimeText
        , TextView stateText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.levelIcon = levelIcon;
        this.recordIcon = recordIcon;
        this.recordTimeText = recordTimeText;
        this.stateText = stateText;
    }
}
