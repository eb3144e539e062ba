/*
 * Adds only Serializable to WebChromeClient and overrides nothing, so all default behavior is
 * kept; WebViewConfig holds it in a field of this type.
 */
package com.evtebex.main.bean.webview;

import android.webkit.WebChromeClient;

import java.io.Serializable;

public class BaseWebChromeClient extends WebChromeClient implements Serializable {

}
