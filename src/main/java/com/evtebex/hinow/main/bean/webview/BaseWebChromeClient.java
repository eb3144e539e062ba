package com.evtebex.hinow.main.bean.webview;

import android.webkit.WebChromeClient;

import java.io.Serializable;

public class BaseWebChromeClient extends WebChromeClient implements Serializable {

}
