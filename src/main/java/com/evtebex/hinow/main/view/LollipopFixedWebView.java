/*
 * WebView whose every constructor passes the caller's context through getFixedContext before it
 * reaches WebView.
 */
package com.evtebex.hinow.main.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LollipopFixedWebView extends WebView {

    public LollipopFixedWebView(Context context) {
        super(getFixedContext(context));
    }

    private static Context getFixedContext(Context context) {
        // Only on API 21 and 22 is the context replaced, by one created from an empty
        // Configuration. On every other version the caller's context passes through unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return context.createConfigurationContext(new Configuration());
        return context;
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyle) {
        super(getFixedContext(context), attrs, defStyle);
    }

    /**
     * The fourth int is forwarded unchanged to WebView's four-argument constructor.
     */
    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyle, int privateBrowsing) {
        super(getFixedContext(context), attrs, defStyle, privateBrowsing);
    }
}
