/*
 * Exposes the loading dialog's text view and the ImageView held as progressBar, both set once by
 * the concrete binding through the constructor and never reassigned.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout dialog_loading that the code uses by id, and its variables.
 */
public abstract class DialogLoadingBinding extends ViewDataBinding {
    @NonNull
    public final TextView loadingTv;

    /**
     * Has the type ImageView; the name does not make it a ProgressBar.
     */
    @NonNull
    public final ImageView progressBar;

    protected DialogLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView loadingTv
            , ImageView progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingTv = loadingTv;
        this.progressBar = progressBar;
    }
}
