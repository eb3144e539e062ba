/*
 * Hosts a WebView page described by a serialized WebViewConfig, with close and reload buttons in
 * the top bar and a share button that appears once the page finishes loading. openWebView packs
 * the config into a bundle under "web_view_config" and starts FragmentContainer2; onViewCreated
 * reads it back from the arguments or saved state, then initViews wires the buttons and
 * setupWebView applies the config and loads the URL. initViews is called from both onViewCreated
 * and onFirstUserVisible, so listeners and settings are applied again and the URL loaded again on
 * the second call. Pause and resume are forwarded to the WebView, and release destroys it.
 */
package com.evtebex.main.ui.fragment.me;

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

import com.evtebex.base.bean.bundle.FragmentSerializableBundle;
import com.evtebex.base.bean.webview.BaseWebViewClient;
import com.evtebex.main.bean.webview.HiNowWebViewClient;
import com.evtebex.main.bean.webview.WebViewConfig;
import com.evtebex.main.databinding.FragmentShareBinding;
import com.evtebex.main.ui.activity.base.FragmentContainer2;
import com.evtebex.main.ui.fragment.base.PreferenceSlideBackFragment;
import com.evtebex.main.ui.fragment.webview.WebViewFragment;

import java.util.Map;

import app.account.AccountSession;

import app.util3.BrowserLauncher;
import app.util3.OnSingleClickListener;

import tv.hinow.mobile.R;

public class ShareFragment extends PreferenceSlideBackFragment {

    /**
     * Set only in onViewCreated; setupWebView throws if it is still null.
     */
    private WebViewConfig config;
    private FragmentShareBinding binding;

    /**
     * The share page uses HiNowWebViewClient with JavaScript on, cache kept, external links off
     * and no cookies, so the cookie step in setupWebView is skipped.
     */
    public static void openShare(final Context context, final String url) {
        openWebView(context, "share", url, false, new HiNowWebViewClient(), true, false, null);
    }

    public static void openWebView(final Context context, final String fragmentName,
                                   final String url, final boolean externalLinks, final BaseWebViewClient webViewClient,
                                   final boolean enableJS, final boolean clearCache, final Map<String, String> cookies) {
        WebViewConfig config = new WebViewConfig()
                .setWebViewClient(webViewClient)
                .setCookies(cookies)
                .setEnableJS(enableJS)
                .setExternalLinks(externalLinks)
                .setClearCache(clearCache)
                .setUrl(url);

        // The "web_view_config" key must match the one read in onViewCreated and written in
        // onSaveInstanceState.
        FragmentSerializableBundle bundle = new FragmentSerializableBundle(
                "web_view_config", config);
        FragmentContainer2.start(context, fragmentName, bundle);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_share;
    }

    public void loadUrl(String url)
    {
        // Requires initViews to have assigned binding; only webView is null-checked. Progress
        // starts at 10 so the bar shows something before the first onProgressChanged, and the URL
        // goes through WebViewFragment.atServer before loading.
        if (binding.webView != null) {
            logInfo("loadUrl -> " + url);
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.progressBar.setProgress(10);
            binding.webView.loadUrl(WebViewFragment.atServer(url));
        }
    }

    @Override
    public void onFirstUserVisible() {
        // Second call to initViews; the first came from onViewCreated.
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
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
        // Saved only when present; onViewCreated uses it only if the arguments carry no config.
        if (config != null) {
            outState.putSerializable("web_view_config", config);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments take priority over the saved state.
        if (getArguments() != null) {
            config = (WebViewConfig) getArguments().getSerializable("web_view_config");
        }

        if (config == null && savedInstanceState != null) {
            config = (WebViewConfig) savedInstanceState.getSerializable("web_view_config");
        }

        initViews();
    }

    @Override
    public void release() {
        // Both are checked since release may run when the view was never created; the WebView is
        // destroyed before the base class releases.
        if (null != binding && null != binding.webView) {
            binding.webView.destroy();
        }
        super.release();
    }

    @NonNull
    @Override
    public String tag() {
        return "ShareFragment";
    }

    private void initViews() {
        // Must come first, because every following step, setupWebView included, uses binding.
        binding = (FragmentShareBinding) getViewDataBinding();
        setNavigation(R.drawable.selector_topbar_close,
                new OnSingleClickListener() {

                    @Override
                    public void onSingleClick(View v) {
                        finish();
                    }
                });

        setMenu(R.drawable.selector_topbar_refresh, new OnSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                // Reload resets the bar to 10; only the default chrome client below hides it again
                // at 100.
                if (binding != null && binding.progressBar != null) {
                    binding.progressBar.setVisibility(View.VISIBLE);
                    binding.progressBar.setProgress(10);
                    binding.webView.reload();
                }
            }
        });

        // 分享
        binding.shareTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Requires an account in the session, since getAccount() is used directly; the
                // link opens in an outside browser rather than this WebView.
                BrowserLauncher.openUrl(getContext(), AccountSession.getInstance().getAccount().getShareLink());
            }
        });

        setupWebView();
    }

    private void setupWebView() {
        if (config == null) {
            throw new IllegalArgumentException("WebViewConfig is null");
        }

        // With true the WebView also deletes its disk cache files; with false only the in-memory
        // cache is cleared.
        binding.webView.clearCache(config.isClearCache());

        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(config.isEnableJS());
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // A chrome client from the config replaces the default one, and then this class never
        // hides the progress bar or shows the share button.
        if (config.getChromeClient() != null) {
            binding.webView.setWebChromeClient(config.getChromeClient());
        } else {
            binding.webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (binding.progressBar != null) {
                        binding.progressBar.setProgress(newProgress);
                        // The share button appears only at 100, so it stays hidden during partial
                        // loads; nothing hides it again on reload.
                        if (newProgress == 100) {
                            binding.progressBar.setVisibility(View.GONE);
                            binding.shareTv.setVisibility(View.VISIBLE);
                        }

                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    // Empty titles are ignored so the previous title stays.
                    if (!TextUtils.isEmpty(title)) {
                        setMainTitle(title);
                    }
                }
            });
        }

        if (config.getWebViewClient() != null) {
            binding.webView.setWebViewClient(config.getWebViewClient());
        } else {
            binding.webView.setWebViewClient(new BaseWebViewClient());
        }

        // 初始化 cookie 信息
        if (!config.isExternalLinks() && config.getCookies() != null) {
            CookieManager cookieManager = CookieManager.getInstance();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.removeSessionCookies(null);
                cookieManager.flush();
            } else {
                cookieManager.removeSessionCookie();
                CookieSyncManager.getInstance().sync();
            }
            cookieManager.setAcceptCookie(true);
            for (Map.Entry<String, String> entry : config.getCookies().entrySet()) {
                cookieManager.setCookie(config.getUrl(), entry.getKey() + "=" + entry.getValue());
            }
        }

        // Lets the back key walk the page history before leaving the screen.
        binding.webView.setOnKeyListener((v, keyCode, event) -> onBackKeyPressed(v, keyCode, event));

        // Switches to a software layer only when the config turns hardware acceleration off.
        if (!config.isHardwareAccelerated()) {
            binding.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        loadUrl(config.getUrl());
    }

    private boolean onBackKeyPressed(View v, int keyCode, KeyEvent event) {
        // Only the key-down event is handled; returning true consumes back while the page can go
        // back, and false lets the host handle it and close the screen.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                if (binding != null && binding.webView != null && binding.webView.canGoBack()) {
                    binding.webView.goBack();
                    return true;
                }
            }
        }
        return false;
    }



}
