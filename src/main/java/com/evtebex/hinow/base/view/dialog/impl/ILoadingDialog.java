package com.evtebex.hinow.base.view.dialog.impl;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

/**
 * Contract for a loading dialog; both message setters return the dialog so calls can be chained.
 */
public interface ILoadingDialog {
    void show();

    void hide();

    void setCancelableOnTouchOutside(boolean cancel);

    boolean isShowing();

    /**
     * Set message for a progress dialog
     */
    ILoadingDialog setLoadingMessage(@StringRes int messageResId);

    /**
     * Set message for a progress dialog
     */
    ILoadingDialog setLoadingMessage(@NonNull String message);
}
