/*
 * Exposes the speech item's text view and SVGA animation view as public final fields, filled once
 * by the subclass constructor. There are no variables, so code works with these views directly.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Views of layout item_chat_speech that the code uses by id, and its variables.
 */
public abstract class ItemChatSpeechBinding extends ViewDataBinding {
    @NonNull
    public final TextView contentTv;

    @NonNull
    public final SVGAImageView svgaIv;

    protected ItemChatSpeechBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView contentTv
            , SVGAImageView svgaIv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentTv = contentTv;
        this.svgaIv = svgaIv;
    }
}
