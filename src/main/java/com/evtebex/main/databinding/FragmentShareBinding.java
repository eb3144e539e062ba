/*
 * Gives typed access to the share layout's progress bar, text view and web view, which the
 * constructor stores once from views that a subclass has already found.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout fragment_share that the code uses by id, and its variables.
 */
public abstract class FragmentShareBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView shareTv;

    @NonNull
    public final WebView webView;

    /**
     * Arguments are assigned in declaration order, and the subclass must pass them in that same
     * order.
     */
    protected FragmentShareBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ProgressBar progressBar
            , TextView shareTv
            , WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.shareTv = shareTv;
        this.webView = webView;
    }
}
