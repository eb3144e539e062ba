/*
 * Sends each WebView navigation to one of three places by URL prefix. After every page load,
 * onPageFinished runs script that rewrites the href of each link carrying data-target="browser"
 * and makes it open in the same frame. shouldOverrideUrlLoading then checks each URL: "browser:"
 * URLs go to an external browser with the flag removed, "hinow:" URLs go to the protocol handler,
 * and all others load in this WebView.
 */
package com.evtebex.main.bean.webview;

import android.webkit.WebView;

import com.evtebex.base.bean.webview.BaseWebViewClient;

import app.util2.ProtocolHandler;

import logging.Logger;

import app.util3.BrowserLauncher;

public class HiNowWebViewClient extends BaseWebViewClient {
    private static final String TAG = "HiNowWebViewClient";
    private static final String BROWSER_FLAG = "browser:";
    /**
     * Marks URLs for ProtocolHandler; the whole URL, prefix included, is passed through unchanged.
     */
    private static final String HINOW_FLAG = "hinow:";

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // Prefix links marked with data-target="browser" so they are opened in the external browser
        webView.loadUrl("javascript: "
                + "var allLinks = document.getElementsByTagName('a'); "
                + "if (allLinks) {"
                + "var i;"
                + "for (i=0; i<allLinks.length; i++) {"
                + "var link = allLinks[i];"
                + "var target = link.getAttribute('data-target'); "
                + "if (target && target == '" + BROWSER_FLAG.replace(":", "") + "') {"
                + "link.href = '" + BROWSER_FLAG.replace(":", "") + "'" + "+link.href;"
                + "link.setAttribute('target','_self');"
                + "}"
                + "}"
                + "}"
        );
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Logger.debug(TAG, "shouldOverrideUrlLoading -> " + url);
        if (url.startsWith(BROWSER_FLAG)) {
            String browserUrl = url.replace(BROWSER_FLAG, "");
            BrowserLauncher.openUrl(webView.getContext(), browserUrl);
        } else if (url.startsWith(HINOW_FLAG)) {
            ProtocolHandler.handleProtocol(webView.getContext(), url);
        } else {
            webView.loadUrl(url);
        }
        // Every branch returns true, so the WebView never handles a navigation by itself; a plain
        // URL loads only through the explicit loadUrl above.
        return true;
    }
}
