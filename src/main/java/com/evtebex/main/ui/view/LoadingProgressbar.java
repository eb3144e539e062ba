package com.evtebex.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.ContentLoadingProgressBar;

/**
 * Progress bar of the loading view. show() and hide() avoid a flash: the bar appears only if
 * loading lasts a moment, and once shown it stays up for a minimum time.
 */
public class LoadingProgressbar extends ContentLoadingProgressBar {

    public LoadingProgressbar(Context context) {
        super(context);
    }

    public LoadingProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
