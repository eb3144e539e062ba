/*
 * Serializable settings object describing how one WebView should be set up: a URL, a cookie map,
 * several feature flags and the chrome and view clients to attach. Every setter returns this, so a
 * config can be built in one chained expression, e.g. new
 * WebViewConfig().setUrl(u).setEnableJS(true). Getters return the stored values with only Java's
 * defaults, so flags left unset read false and objects read null.
 */
package com.evtebex.main.bean.webview;

import com.evtebex.base.bean.webview.BaseWebViewClient;

import java.io.Serializable;
import java.util.Map;

public class WebViewConfig implements Serializable {

    private String url;
    /**
     * String-to-string map stored by reference as given; null until setCookies is called.
     */
    private Map<String, String> cookies;
    /**
     * 是否启用js
     */
    private boolean enableJS;
    /**
     * 是否支持外部链接
     */
    private boolean externalLinks;
    /**
     * 是否清除缓存
     */
    private boolean clearCache;
    /**
     * 是否可以自动打开新窗口
     */
    private boolean canOpenWindowsAutomatically;

    /**
     * Plain flag, false by default; this class only stores it.
     */
    private boolean supportSelectLocalAlbums;
    /**
     * 是否开启硬件加速
     */
    private boolean hardwareAccelerated;
    /**
     * Typed as BaseWebChromeClient, which adds Serializable to WebChromeClient, so the client can
     * sit in this serializable object; null means none was set.
     */
    private BaseWebChromeClient chromeClient;
    private BaseWebViewClient webViewClient;

    public BaseWebChromeClient getChromeClient() {
        return chromeClient;
    }

    public Map<String, String> getCookies() {
        return cookies;
    }

    public String getUrl() {
        return url;
    }

    public BaseWebViewClient getWebViewClient() {
        return webViewClient;
    }

    public boolean isCanOpenWindowsAutomatically() {
        return canOpenWindowsAutomatically;
    }

    public boolean isClearCache() {
        return clearCache;
    }

    public boolean isEnableJS() {
        return enableJS;
    }

    public boolean isExternalLinks() {
        return externalLinks;
    }

    public boolean isHardwareAccelerated() {
        return hardwareAccelerated;
    }

    public boolean isSupportSelectLocalAlbums() {
        return supportSelectLocalAlbums;
    }

    /**
     * Returns this for chaining, as every other setter in this class does.
     */
    public WebViewConfig setCanOpenWindowsAutomatically(boolean canOpenWindowsAutomatically) {
        this.canOpenWindowsAutomatically = canOpenWindowsAutomatically;
        return this;
    }

    public WebViewConfig setChromeClient(BaseWebChromeClient chromeClient) {
        this.chromeClient = chromeClient;
        return this;
    }

    public WebViewConfig setClearCache(boolean clearCache) {
        this.clearCache = clearCache;
        return this;
    }

    public WebViewConfig setCookies(Map<String, String> cookies) {
        this.cookies = cookies;
        return this;
    }

    public WebViewConfig setEnableJS(boolean enableJS) {
        this.enableJS = enableJS;
        return this;
    }

    public WebViewConfig setExternalLinks(boolean externalLinks) {
        this.externalLinks = externalLinks;
        return this;
    }

    public WebViewConfig setHardwareAccelerated(boolean hardwareAccelerated) {
        this.hardwareAccelerated = hardwareAccelerated;
        return this;
    }

    public WebViewConfig setSupportSelectLocalAlbums(boolean supportSelectLocalAlbums) {
        this.supportSelectLocalAlbums = supportSelectLocalAlbums;
        return this;
    }

    public WebViewConfig setUrl(String url) {
        this.url = url;
        return this;
    }

    public WebViewConfig setWebViewClient(BaseWebViewClient webViewClient) {
        this.webViewClient = webViewClient;
        return this;
    }

    @Override
    public String toString() {
        return "WebViewConfig{" +
                "url='" + url + '\'' +
                ", cookies=" + cookies +
                ", enableJS=" + enableJS +
                ", externalLinks=" + externalLinks +
                ", clearCache=" + clearCache +
                ", canOpenWindowsAutomatically=" + canOpenWindowsAutomatically +
                ", supportSelectLocalAlbums=" + supportSelectLocalAlbums +
                ", hardwareAccelerated=" + hardwareAccelerated +
                ", chromeClient=" + chromeClient +
                ", webViewClient=" + webViewClient +
                '}';
    }
}
