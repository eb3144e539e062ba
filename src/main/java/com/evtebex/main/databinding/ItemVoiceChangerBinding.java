/*
 * Declares the icon and name views of a voice-changer row, plus the VoiceChanger variable that a
 * subclass binds to them.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.evtebex.main.bean.call.VoiceChanger;

/**
 * Base class of ItemVoiceChangerBindingImpl: the views that the layout binds or names by id, and its variables.
 */
public abstract class ItemVoiceChangerBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView nameText;

    @Bindable
    protected VoiceChanger mVoiceChanger;

    /**
     * Takes both views already located by the subclass.
     */
    protected ItemVoiceChangerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView iconImage
            , TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.nameText = nameText;
    }

    public abstract void setVoiceChanger(@Nullable VoiceChanger voiceChanger);
}
