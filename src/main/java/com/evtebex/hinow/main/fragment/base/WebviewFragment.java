/*
 * Shows a WebView screen whose whole behaviour comes from a WebViewConfig read from the fragment
 * arguments. onViewCreated first injects that config, then wires the toolbar, runs initWebView
 * (settings, clients, cookies, first load) and finally initViewModel. The static launch helpers
 * build the config and start a FragmentContainer at a route path, with the config in a bundle
 * under the same key the injection reads. Page file uploads go from onShowFileChooser through
 * openFileChooser to onActivityResult, sharing fileChooserCallback between them. Main-thread bus
 * events start a check-in lookup, whose result becomes a dialog or a toast, or close the screen.
 */
package com.evtebex.hinow.main.fragment.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import router.launcher.RouterManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.evtebex.hinow.base.bean.FragmentSerializableBundle;
import com.evtebex.hinow.main.activity.base.FragmentContainer;
import com.evtebex.hinow.main.bean.webview.BaseWebViewClient;
import com.evtebex.hinow.main.bean.webview.HiNowWebViewClient;
import com.evtebex.hinow.main.bean.webview.WebViewConfig;
import com.evtebex.hinow.main.databinding.FragmentWebviewBinding;
import com.evtebex.hinow.main.event.CheckInEvent;
import com.evtebex.hinow.main.event.FinishWebViewEvent;
import com.evtebex.hinow.main.view.LollipopFixedWebView;
import com.evtebex.hinow.main.view.dialog.CheckInDialog;
import com.evtebex.hinow.main.viewModel.CheckInViewModel;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.hinow.mobile.R;

@Route(path = "/base/webview")
public class WebviewFragment extends ToolbarFragment {

    /**
     * Set by RouterManager.inject in onViewCreated from the "webview_config" argument;
     * initWebView, onViewCreated and the refresh icon read it without a null check.
     */
    @Autowired(name = "webview_config")
    public WebViewConfig webViewConfig;

    private LollipopFixedWebView webView;
    private ProgressBar progressBar;
    /**
     * The first onResume follows the initial load in initWebView, so the protocol-URL reload in
     * onResume only runs on later resumes.
     */
    private boolean isFirstResume = true;

    /**
     * Callback of the page's pending file input; it is stored when the chooser opens, answered in
     * onActivityResult and then cleared, so each request is answered once.
     */
    private ValueCallback<Uri[]> fileChooserCallback;

    private CheckInViewModel checkInViewModel;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_webview;
    }

    @Override
    public boolean requireEventBus() {
        return true;
    }

    @NonNull
    @Override
    public String myTag() {
        return "WebviewFragment";
    }

    private FragmentWebviewBinding binding;

    /**
     * A null check-in value means check-in is already done and gives a toast; otherwise a dialog
     * opens, but only while a fragment manager is attached. Loads are started by
     * receiveCheckInEvent.
     */
    private void initViewModel() {
        checkInViewModel = ViewModelProviders.of(this).get(CheckInViewModel.class);
        checkInViewModel.getCheckInInfo().observe(this, checkInInfo -> {
            if (checkInInfo == null) {
                toast(getString(R.string.check_in_already_finished));
            } else if (getFragmentManager() != null) {
                CheckInDialog dialog = new CheckInDialog();
                dialog.setCheckInInfo(checkInInfo);
                dialog.popup(getFragmentManager());
            }
        });
    }

    private void initWebView() {
        // If the binding has another type, webView and progressBar keep whatever setWebView and
        // setProgressBar set, and they must be non-null for the lines below.
        if (getViewDataBinding() instanceof FragmentWebviewBinding) {
            binding = (FragmentWebviewBinding) getViewDataBinding();
            webView = binding.webview;
            progressBar = binding.progressBar;
        }
        // The WebView argument here is includeDiskFiles: true also deletes disk-cached files,
        // false clears only the in-memory cache.
        webView.clearCache(webViewConfig.isClearCache());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(webViewConfig.isEnableJS());
        settings.setJavaScriptCanOpenWindowsAutomatically(webViewConfig.isCanOpenWindowsAutomatically());

        // A chrome client from the config replaces the default one completely, so the progress,
        // title and file-chooser handling below is then not installed.
        if (webViewConfig.getChromeClient() != null) {
            webView.setWebChromeClient(webViewConfig.getChromeClient());
        } else {
            webView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Progress runs from 0 to 100; once it reaches 100 the bar stays hidden until
                    // the refresh icon shows it again.
                    progressBar.setProgress(newProgress);
                    if (newProgress == 100) {
                        //隐藏进度条
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    // 设置title
                    if (!TextUtils.isEmpty(title)) {
                        setToolbarTitleText(title);
                    }
                }

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    // Returning true claims the request, so the callback must later be answered
                    // (onActivityResult does that); false lets the WebView cancel the input
                    // without a picker.
                    if (webViewConfig.isSupportSelectLocalAlbums()) {
                        openFileChooser(filePathCallback);
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }

        if (webViewConfig.getWebViewClient() != null) {
            webView.setWebViewClient(webViewConfig.getWebViewClient());
        } else {
            webView.setWebViewClient(new BaseWebViewClient());
        }

        // Cookies are set only for internal links that have a cookie map. Existing session cookies
        // are removed first, then each entry is set for the configured URL as "key=value", e.g.
        // {token: abc} gives "token=abc". Lollipop and later remove and flush through
        // CookieManager; older versions use the CookieSyncManager pair.
        if (!webViewConfig.isExternalLinks() && webViewConfig.getCookies() != null) {
            CookieManager cookieManager = CookieManager.getInstance();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.removeSessionCookies(null);
                cookieManager.flush();
            } else {
                cookieManager.removeSessionCookie();
                CookieSyncManager.getInstance().sync();
            }
            cookieManager.setAcceptCookie(true);
            for (Map.Entry<String, String> entry : webViewConfig.getCookies().entrySet()) {
                String value = entry.getKey() + "=" + entry.getValue();
                cookieManager.setCookie(webViewConfig.getUrl(), value);
            }
        }
        // Only a back key-down with web history is consumed; every other key, and back with no
        // history, returns false and is left to the host.
        webView.setOnKeyListener((view, keyCode, keyEvent) -> {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    //表示按返回键
                    webView.goBack();   //后退
                    return true;    //已处理
                }
            }
            return false;
        });
        // 加载地址
        webView.loadUrl(webViewConfig.getUrl());
        // Starts the bar at 10 so it shows activity before the first onProgressChanged arrives.
        progressBar.setProgress(10);
    }

    /**
     * Used by the toolbar navigation icon; false means no web history is left and the caller
     * should close the screen.
     */
    private boolean goBackIfPossible() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick leaves result null and is answered with an empty array
        // instead of being skipped, so the page's file input is released. Request code 1 matches
        // openFileChooser.
        Uri result = (data != null && resultCode == Activity.RESULT_OK)
                ? data.getData() : null;
        if (requestCode == 1) {
            if (null == fileChooserCallback) {
                return;
            }
            if (result != null) {
                fileChooserCallback.onReceiveValue(new Uri[]{result});
            } else {
                fileChooserCallback.onReceiveValue(new Uri[]{});
            }
            // Cleared so a later result cannot answer the same callback twice.
            fileChooserCallback = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // webView is null after release, so lifecycle calls after that skip it.
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            // On later resumes, if the config's client is a HiNowWebViewClient that reports a
            // handled protocol URL, the configured URL is loaded again, e.g. after coming back
            // from the screen such a link opened.
            if (!isFirstResume) {
                // reload the configured url once a HiNow protocol url has been handled
                if (webViewConfig != null && webViewConfig.getWebViewClient() instanceof HiNowWebViewClient) {
                    logInfo("load HiNowProtocalUrl");
                    if (((HiNowWebViewClient) webViewConfig.getWebViewClient()).isHiNowProtocalUrl()) {
                        webView.loadUrl(webViewConfig.getUrl());
                    }
                }
            } else {
                isFirstResume = false;
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Has to run before initWebView and the toolbar listeners, which all read webViewConfig.
        RouterManager.get().inject(this);

        // The navigation icon steps back through web history and finishes the activity only when
        // none is left; the left close icon below always finishes.
        setToolbarNavigationListener(v -> {
            if (!goBackIfPossible()) {
                finishActivity();
            }
        });
        setToolbarLeftIcon(R.drawable.ic_close_black, v -> {
            finishActivity();
        });
        // Shows the bar again, since it was hidden at 100, and reloads the original configured URL
        // rather than the current page.
        setToolbarRightIcon(R.drawable.ic_refresh, v -> {
            progressBar.setVisibility(View.VISIBLE);
            webView.loadUrl(webViewConfig.getUrl());
        });
        initWebView();
        initViewModel();
    }

    /**
     * Delivered on the main thread because the lookup result drives a dialog or toast through the
     * LiveData observer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveCheckInEvent(CheckInEvent event) {
        checkInViewModel.loadCheckInInfo(getFragmentManager());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveFinishWebViewEvent(FinishWebViewEvent event) {
        finishActivity();
    }

    /**
     * Destroys the WebView and drops the reference so the null guards in onPause and onResume skip
     * it afterwards.
     */
    @Override
    public void release() {
        super.release();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Same configuration as openWebView, but routed to "/me/share" instead of "/base/webview".
     */
    public static void openShareWebView(String url) {
        launchWebView(url, new HiNowWebViewClient(), false, false, null, "/me/share");
    }

    public static void openWebView(String url) {
        launchWebView(url, new HiNowWebViewClient(), false, false, null, "/base/webview");
    }

    public void setWebViewConfig(WebViewConfig webViewConfig) {
        this.webViewConfig = webViewConfig;
    }

    public void setWebView(LollipopFixedWebView webView) {
        this.webView = webView;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public static void openWebViewWithCookies(String url, Map<String, String> cookies) {
        launchWebView(url, new HiNowWebViewClient(), false, false, cookies, "/base/webview");
    }

    /**
     * JavaScript, automatic window opening and cache clearing are always switched on. The cookies
     * map only takes effect in initWebView when isExternalLinks is false and the map is non-null.
     */
    public static void launchWebView(String url, BaseWebViewClient webViewClient, boolean isExternalLinks, boolean isSupportSelectLocalAlbums, Map<String, String> cookies, String routerPath) {
        WebViewConfig webViewConfig = new WebViewConfig()
                .setWebViewClient(webViewClient)
                .setCookies(cookies)
                .setEnableJS(true)
                .setCanOpenWindowsAutomatically(true)
                .setExternalLinks(isExternalLinks)
                .setSupportSelectLocalAlbums(isSupportSelectLocalAlbums)
                .setClearCache(true)
                .setUrl(url);
        // The key must match the @Autowired name "webview_config", or injection finds nothing.
        FragmentSerializableBundle bundle = new FragmentSerializableBundle("webview_config", webViewConfig);
        FragmentContainer.launch(routerPath, bundle);
    }


    /**
     * Opens the system chooser for images only, with request code 1, which onActivityResult
     * checks. A new request replaces any callback still stored.
     */
    private void openFileChooser(ValueCallback<Uri[]> filePathCallback) {
        fileChooserCallback = filePathCallback;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(chooserIntent, 1);
    }
}
