/*
 * WebViewClient that answers an SSL error by showing a dialog to the user. The positive button
 * lets the load proceed; the negative button, cancelling the dialog, or releasing Back stops the
 * load.
 */
package com.evtebex.base.bean.webview;

import android.content.Context;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import java.io.Serializable;

import la.ErrorStrings;

/**
 * 遇到 SSL 错误时询问用户是否继续加载的 WebViewClient
 */
public class BaseWebViewClient extends WebViewClient implements Serializable {
  @Override
  public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    // The dialog is built on the WebView's own context, which must be able to show an AppCompat
    // dialog.
    Context context = view.getContext();
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setMessage(ErrorStrings.sslErrorMessage);
    builder.setPositiveButton(ErrorStrings.proceed, (dialog, which) -> handler.proceed());
    builder.setNegativeButton(ErrorStrings.cancel, (dialog, which) -> handler.cancel());
    // A dismiss with no button press still answers the handler by cancelling the load.
    builder.setOnCancelListener(dialog -> handler.cancel());
    builder.setOnKeyListener((dialog, keyCode, event) -> {
      // Only the Back release is consumed here; the press event returns false and passes on.
      if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
        // 不使用WebView继续加载页面
        handler.cancel();
        // 让窗口消失
        dialog.dismiss();
        // 不把给按钮事件分发给webView
        return true;
      }
      return false;
    });
    AlertDialog dialog = builder.create();
    dialog.show();
  }
}
