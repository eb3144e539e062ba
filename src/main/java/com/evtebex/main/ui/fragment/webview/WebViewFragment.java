/*
 * Hosts a WebView page whose settings come from a `WebViewConfig`. The static helpers build that
 * config and start `FragmentContainer2` with it under "web_view_config". `onViewCreated` reads the
 * config from the arguments or the saved state, then calls `setupTopBar` right away unless lazy
 * loading is on, in which case `onFirstUserVisible` calls it. `setupTopBar` takes the binding,
 * adds close and refresh buttons, and calls `initWebView`, which applies the config, copies
 * cookies, and loads the page through `atServer`. The fragment also takes check-in events from the
 * event bus and destroys the WebView in `release`.
 */
package com.evtebex.main.ui.fragment.webview;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.evtebex.base.bean.bundle.FragmentSerializableBundle;
import com.evtebex.base.bean.webview.BaseWebViewClient;
import com.evtebex.main.bean.webview.HiNowWebViewClient;
import com.evtebex.main.bean.webview.WebViewConfig;
import com.evtebex.main.databinding.FragmentWebViewBinding;
import com.evtebex.main.event.CheckInEvent;
import com.evtebex.main.ui.activity.base.FragmentContainer2;
import com.evtebex.main.ui.fragment.base.PreferenceSlideBackFragment;
import com.evtebex.main.viewmodel.CheckInViewModel;

import java.util.Map;

import net.NetworkConfig;

import org.greenrobot.eventbus.ThreadMode;

import app.util3.OnSingleClickListener;

import tv.hinow.mobile.R;

import org.greenrobot.eventbus.Subscribe;

/**
 * WebView容器
 */
public class WebViewFragment extends PreferenceSlideBackFragment {

    /**
     * Assigned in `setupTopBar`, not in `onViewCreated`, so under lazy loading it stays null until
     * the page is first shown.
     */
    private FragmentWebViewBinding binding;

    // 是否懒加载
    private boolean lazyLoad;

    // 配置
    private WebViewConfig webViewConfig;

    // ViewModel层
    private CheckInViewModel checkInViewModel;

    /**
     * Opens a page with the "web_view" title, JavaScript on, external links off, no cache clearing
     * and no cookies.
     */
    public static void start(Context context, String url) {
        startWithConfig(context, "web_view", url, false, new HiNowWebViewClient(), true, false, null);
    }

    /**
     * Collects the settings into one serializable config and passes it to the container under the
     * key that `onViewCreated` reads back.
     */
    public static void startWithConfig(Context context, String title, String url, boolean external, BaseWebViewClient webViewClient, boolean enableJS, boolean clearCache, Map<String, String> cookies) {
        WebViewConfig webViewConfig = new WebViewConfig()
                .setWebViewClient(webViewClient)
                .setCookies(cookies)
                .setEnableJS(enableJS)
                .setExternalLinks(external)
                .setClearCache(clearCache)
                .setUrl(url);
        FragmentSerializableBundle bundle = new FragmentSerializableBundle("web_view_config", webViewConfig);
        FragmentContainer2.start(context, title, bundle);
    }

    /**
     * Same defaults as `start`, but the given cookies are set for the page's server before it
     * loads.
     */
    public static void startWithCookies(Context context, String url, Map<String, String> cookies) {
        startWithConfig(context, "web_view", url, false, new HiNowWebViewClient(), true, false, cookies);
    }

    public WebViewConfig getWebViewConfig() {
        return webViewConfig;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_web_view;
    }

    @NonNull
    @Override
    public String tag() {
        return "WebViewFragment";
    }

    /**
     * Builds the whole page: navigation, menu and WebView. It must run once the view exists,
     * because it is the only place `binding` is assigned.
     */
    private void setupTopBar() {
        binding = (FragmentWebViewBinding) getViewDataBinding();

        // 添加导航按钮
        setNavigation(R.drawable.selector_topbar_close, new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });

        // 添加菜单按钮
        setMenu(R.drawable.selector_topbar_refresh, new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Refresh shows the bar at 10 percent before reloading, and the progress callback
                // then hides it at 100.
                if (binding != null) {
                    if (binding.progressBar != null) {
                        binding.progressBar.setVisibility(View.VISIBLE);
                        binding.progressBar.setProgress(10);
                        binding.webView.reload();
                    }
                }
            }
        });

        // WebView
        initWebView();
    }

    /**
     * Fails right away without a config, since every step below reads it.
     */
    private void initWebView() {
        if (webViewConfig == null) {
            throw new IllegalArgumentException("WebViewConfig is null");
        }

        // 清除缓存
        binding.webView.clearCache(webViewConfig.isClearCache());

        // WebView设置
        WebSettings settings = binding.webView.getSettings();

        // 启用JavaScript
        settings.setJavaScriptEnabled(webViewConfig.isEnableJS());

        // 允许JavaScript打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // WebChromeClient
        if (webViewConfig.getChromeClient() != null) {
            binding.webView.setWebChromeClient(webViewConfig.getChromeClient());
        } else {
            // Used only when the config supplies no chrome client. It moves the progress bar,
            // hides it when progress reaches 100, and uses a non-empty page title as the screen
            // title.
            binding.webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (binding.progressBar != null) {
                        binding.progressBar.setProgress(newProgress);

                        // 隐藏进度条
                        if (newProgress == 100) {
                            binding.progressBar.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    if (!TextUtils.isEmpty(title)) {
                        setMainTitle(title);
                    }
                }
            });
        }

        // WebViewClient
        if (webViewConfig.getWebViewClient() != null) {
            binding.webView.setWebViewClient(webViewConfig.getWebViewClient());
        } else {
            // Falls back to a plain `BaseWebViewClient` when the config has none.
            binding.webView.setWebViewClient(new BaseWebViewClient());
        }

        // Cookies are copied only for pages that are not external links and only when a map was
        // given.
        if (!webViewConfig.isExternalLinks() && webViewConfig.getCookies() != null) {
            // 同步Cookie
            CookieManager cookieManager = CookieManager.getInstance();

            // Clears session cookies first, using the API-21 call plus `flush` on newer systems
            // and the older `removeSessionCookie` plus `CookieSyncManager` sync before that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.removeSessionCookies(null);
                cookieManager.flush();
            } else {
                cookieManager.removeSessionCookie();
                CookieSyncManager.getInstance().sync();
            }
            cookieManager.setAcceptCookie(true);

            // Each entry becomes one "name=value" cookie for the rewritten address, so the cookies
            // match the host that `loadUrl` actually requests.
            for (Map.Entry<String, String> entry : webViewConfig.getCookies().entrySet()) {
                cookieManager.setCookie(atServer(webViewConfig.getUrl()), entry.getKey() + "=" + entry.getValue());
            }
        }

        // 返回键处理网页后退
        binding.webView.setOnKeyListener(this::onWebKey);

        // 未开启硬件加速时设置图层类型
        if (!webViewConfig.isHardwareAccelerated()) {
            // A software layer is used when the config reports no hardware acceleration.
            binding.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // 加载
        loadUrl(webViewConfig.getUrl());
    }

    /**
     * Uses Back on key-down to step back through page history. It returns false when there is no
     * history, or for other keys and key-up, so the host handles them.
     */
    private boolean onWebKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // 返回上一级
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (binding != null && binding.webView != null && binding.webView.canGoBack()) {
                    binding.webView.goBack();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shows the bar at 10 percent and loads the address rewritten by `atServer`. It needs
     * `binding` already set by `setupTopBar`.
     */
    public void loadUrl(String url) {
        if (binding.webView != null) {
            logInfo("loadUrl -> " + url);

            binding.progressBar.setVisibility(View.VISIBLE);
            binding.progressBar.setProgress(10);
            binding.webView.loadUrl(atServer(url));
        }
    }

    /** The page's address on the server that NetworkConfig's setting names, when one is set. */
    public static String atServer(String url) {
        // With no configured server the url is returned unchanged. Otherwise the leading http or
        // https scheme and host are replaced, so a url of scheme, host and "/page?id=7" keeps
        // "/page?id=7" after the server string. A url without a scheme matches nothing and is
        // unchanged.
        String server = NetworkConfig.getServerUrl();
        return server == null ? url : url.replaceFirst("^https?://[^/]+", server);
    }

    @Override
    public void onFirstUserVisible() {
        // The lazy-load entry point, matching the `onViewCreated` path when `lazyLoad` is false.
        setupTopBar();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Passes pause and resume on to the WebView so page activity follows the fragment
        // lifecycle.
        if (binding.webView != null) {
            binding.webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (binding.webView != null) {
            binding.webView.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the config so a recreated fragment can rebuild the page when its arguments lack
        // it.
        if (webViewConfig != null) {
            outState.putSerializable("web_view_config", webViewConfig);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments win, and the saved state is used only if they give no config.
        if (getArguments() != null) {
            webViewConfig = (WebViewConfig) getArguments().getSerializable("web_view_config");
        }

        if (webViewConfig == null && savedInstanceState != null) {
            webViewConfig = (WebViewConfig) savedInstanceState.getSerializable("web_view_config");
        }

        // 懒加载时在onFirstUserVisible中初始化
        if (!lazyLoad) {
            // Without lazy loading the page is built and loaded as soon as the view exists.
            setupTopBar();
        }
    }

    /**
     * Only takes effect if called before `onViewCreated`. `requireLazyLoad` reports the same flag
     * to the base class.
     */
    public WebViewFragment setLazyLoad(boolean lazyLoad) {
        this.lazyLoad = lazyLoad;
        return this;
    }

    /**
     * 签到事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveCheckInEvent(CheckInEvent event) {
        // The view model is created on the first event and reused for later ones, scoped to this
        // fragment.
        if (checkInViewModel == null) {
            checkInViewModel = new ViewModelProvider(this).get(CheckInViewModel.class);
        }

        // 重新加载签到信息
        checkInViewModel.loadCheckInInfo(getContext());
    }

    @Override
    public boolean requireEventBus() {
        return true;
    }

    @Override
    public void release() {
        // Destroys the WebView before the base release when the page was ever built.
        if (binding != null && binding.webView != null) {
            binding.webView.destroy();
        }

        super.release();
    }

    /**
     * Tells the base class to defer `setupTopBar` to `onFirstUserVisible`.
     */
    @Override
    public boolean requireLazyLoad() {
        return lazyLoad;
    }

    /**
     * `onViewCreated` overwrites this field whenever the fragment has arguments, so a value set
     * here is kept only when there are none.
     */
    public WebViewFragment setWebViewConfig(WebViewConfig webViewConfig) {
        this.webViewConfig = webViewConfig;
        return this;
    }

}
