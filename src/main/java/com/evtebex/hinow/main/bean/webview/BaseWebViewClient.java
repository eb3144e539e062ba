/*
 * WebViewClient that, on an SSL error, shows an AlertDialog and leaves the choice between
 * continuing and cancelling to the user.
 */
package com.evtebex.hinow.main.bean.webview;

import android.content.Context;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import java.io.Serializable;

import tv.hinow.mobile.R;

public class BaseWebViewClient extends WebViewClient implements Serializable {

    /**
     * The SslErrorHandler waits for one decision: the continue button calls proceed, while the
     * cancel button, cancelling the dialog and releasing the back key all call cancel.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        final Context context = view.getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getString(R.string.common_ssl_verified_fail));
        builder.setPositiveButton(context.getString(R.string.common_continue), (dialog, which) -> {
            handler.proceed();
        });
        builder.setNegativeButton(context.getString(R.string.common_cancel), (dialog, which) -> {
            handler.cancel();
        });
        builder.setOnCancelListener(dialog -> handler.cancel());
        // Back is handled on ACTION_UP and consumed by returning true, so the dialog is dismissed
        // here after cancel has been sent; other keys return false and keep their default
        // handling.
        builder.setOnKeyListener((dialog, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                handler.cancel();
                dialog.dismiss();
                return true;
            }
            return false;
        });
        builder.create().show();
    }

}
