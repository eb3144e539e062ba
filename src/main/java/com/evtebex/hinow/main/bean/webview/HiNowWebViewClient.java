/*
 * Intercepts URLs the WebView navigates to and routes each one of three ways: browser-prefixed
 * links go to an external browser, hinow-prefixed links are split on colons to run an in-app
 * action, and anything else is loaded back into the same view. onPageFinished injects a script
 * that rewrites marked anchor links into the browser form, so those clicks return through
 * shouldOverrideUrlLoading. The kind of the most recent URL is kept in a flag read through
 * isHiNowProtocalUrl, and sign-in and page closing are sent as EventBus events rather than direct
 * calls.
 */
package com.evtebex.hinow.main.bean.webview;

import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.hinow.base.bean.FragmentBooleanBundle;
import com.evtebex.hinow.base.bean.FragmentIntBundle;
import com.evtebex.hinow.base.bean.FragmentStringBundle;
import com.evtebex.hinow.base.bean.IFragmentBundle;
import com.evtebex.hinow.base.util.AppContextHolder;
import com.evtebex.hinow.base.util.ClipboardUtil;
import com.evtebex.hinow.base.util.IntentHelper;
import com.evtebex.hinow.base.util.Logger;
import com.evtebex.hinow.main.activity.base.FragmentContainer;
import com.evtebex.hinow.main.event.CheckInEvent;
import com.evtebex.hinow.main.event.FinishWebViewEvent;
import com.evtebex.hinow.main.manager.AccountManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.hinow.mobile.R;

/**
 * 拦截网页中的自定义协议：
 * browser:链接 —— 交给浏览器打开该链接；
 * hinow:是否关闭页面:操作[:参数...] —— 在APP内执行对应操作，第二段为true时操作后关闭当前网页。
 */
public class HiNowWebViewClient extends BaseWebViewClient {

    private static final String TAG = "HiNowWebViewClient";
    // 用浏览器打开链接的协议头前缀
    private static final String BROWSER_FLAG = "browser:";
    // APP内操作的协议头前缀
    private static final String HINOW_FLAG = "hinow:";

    // 页面跳转：hinow:是否关闭:page:页面类型:页面路由[:参数名,参数值,参数类型;...]
    //  页面类型为activity时按路由跳转，否则用FragmentContainer加载；参数类型支持int、string、boolean。
    // 复制：hinow:是否关闭:copy:复制内容
    // 分享：hinow:是否关闭:share
    // 签到：hinow:是否关闭:signIn
    private static final String OP_PAGE = "page";
    private static final String OP_COPY = "copy";
    private static final String OP_SHARE = "share";
    private static final String OP_SIGN_IN = "signIn";

    /**
     * Set on each shouldOverrideUrlLoading call: true for hinow URLs, false for browser and
     * ordinary URLs; false before any URL is seen.
     */
    private boolean mIsHiNowProtocalUrl = false;

    public boolean isHiNowProtocalUrl(){
        return mIsHiNowProtocalUrl;
    }

    /**
     * Runs after each page load and edits the DOM through a javascript: URL;
     * BROWSER_FLAG.replace(":", "") yields the attribute value to match, and setting target to
     * _self keeps the click in this WebView instead of a new window.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // 给data-target为browser的a标签链接加上browser:前缀，点击时交给shouldOverrideUrlLoading处理
        view.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('data-target'); if (target &&" +
                " target == '" + (BROWSER_FLAG.replace(":", "")) + "') {link.href = '" + BROWSER_FLAG + "'+link.href;link.setAttribute('target','_self');}}}");
    }

    /**
     * Always returns true, so the WebView never loads a URL by itself; ordinary URLs are loaded
     * explicitly with view.loadUrl in the last branch, and browser and hinow URLs are never loaded
     * into the view.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.d(TAG, "url " + url);
        if (url.startsWith(BROWSER_FLAG)) {
            // Removes the browser: marker and hands the remaining link to
            // IntentHelper.openBrowser.
            String browserUrl = url.replace(BROWSER_FLAG, "");
            IntentHelper.openBrowser(view.getContext(), browserUrl);
            mIsHiNowProtocalUrl = false;
        } else if (url.startsWith(HINOW_FLAG)) {
            mIsHiNowProtocalUrl = true;
            // Splits on every colon, so index 1 is the close flag, 2 the operation, and for page 3
            // the page type, 4 the route and 5 the parameters; e.g. hinow:true:page:activity:/a/b
            // gives five parts. A URL with fewer than three parts runs nothing and does not close
            // the page.
            String[] splitResult = url.split(":");
            Logger.d(TAG, "splitResult " + Arrays.toString(splitResult));
            if (splitResult.length >= 3) {
                switch (splitResult[2]) {
                    case OP_PAGE:
                        // Exactly five parts means no parameter segment: an activity type goes
                        // through ARouter, any other type through FragmentContainer.launchPath.
                        if (splitResult.length == 5) {
                            String ppType = splitResult[3];
                            Logger.d(TAG,"pageType " + ppType);
                            String pageUrl = splitResult[4];
                            Logger.d(TAG, "pageUrl " + pageUrl);
                            if ("activity".equals(ppType)) {
                                // Navigates with the context from AppContextHolder; onArrival does
                                // nothing and only onLost reacts, with a page-lost toast.
                                ARouter.getInstance().build(pageUrl).navigation(AppContextHolder.getInstance().getContext(), new NavCallback() {
                                    @Override
                                    public void onLost(Postcard postcard) {
                                        AppContextHolder.getInstance().showToast(R.string.common_page_lost);
                                    }

                                    @Override
                                    public void onArrival(Postcard postcard) {

                                    }
                                });
                            } else {
                                FragmentContainer.launchPath(pageUrl);
                            }
                        } else if (splitResult.length == 6) {
                            String pageData = splitResult[5];
                            if (!TextUtils.isEmpty(pageData)) {
                                String [] splitParameters = pageData.split(";");
                                Logger.d(TAG,"splitParameters " + Arrays.toString(splitParameters));
                                String ppType = splitResult[3];
                                Logger.d(TAG,"pageType " + ppType);
                                String pageUrl = splitResult[4];
                                Logger.d(TAG, "pageUrl " + pageUrl);
                                if ("activity".equals(ppType)) {
                                    Postcard postcard = ARouter.getInstance().build(pageUrl);
                                    for (String splitParameter : splitParameters) {
                                        String [] splitType = splitParameter.split(",");
                                        Logger.d(TAG,"key " + splitType[0] + " value " + splitType[1] + " type " + splitType[2]);
                                        // Types other than int, string and boolean match no case
                                        // and are skipped; Boolean.valueOf gives true only for the
                                        // text true in any letter case, false for anything else.
                                        switch(splitType[2]){
                                            case "int":
                                                postcard.withInt(splitType[0],Integer.parseInt(splitType[1]));
                                                break;
                                            case "string":
                                                postcard.withString(splitType[0],splitType[1]);
                                                break;
                                            case "boolean":
                                                postcard.withBoolean(splitType[0],Boolean.valueOf(splitType[1]));
                                                break;
                                        }
                                    }
                                    postcard.navigation(AppContextHolder.getInstance().getContext(), new NavCallback() {
                                        @Override
                                        public void onLost(Postcard postcard) {
                                            AppContextHolder.getInstance().showToast(R.string.common_page_lost);
                                        }

                                        @Override
                                        public void onArrival(Postcard postcard) {

                                        }
                                    });
                                } else {
                                    // Same parameter format as the activity branch, but values are
                                    // wrapped as IFragmentBundle objects for FragmentContainer.
                                    List<IFragmentBundle> fragmentBundles = new ArrayList<>();
                                    for (String splitParameter : splitParameters) {
                                        String [] splitType = splitParameter.split(",");
                                        Logger.d(TAG,"key " + splitType[0] + " value " + splitType[1] + " type " + splitType[2]);
                                        switch(splitType[2]){
                                            case "int":
                                                fragmentBundles.add(new FragmentIntBundle(splitType[0],Integer.parseInt(splitType[1])));
                                                break;
                                            case "string":
                                                fragmentBundles.add(new FragmentStringBundle(splitType[0],splitType[1]));
                                                break;
                                            case "boolean":
                                                fragmentBundles.add(new FragmentBooleanBundle(splitType[0],Boolean.valueOf(splitType[1])));
                                                break;
                                        }
                                    }
                                    // If no entry had a known type the list is empty, so the page
                                    // opens by path alone instead of through launchWithRetry.
                                    if (!fragmentBundles.isEmpty()) {
                                        FragmentContainer.launchWithRetry(pageUrl,fragmentBundles);
                                    } else {
                                        FragmentContainer.launchPath(pageUrl);
                                    }
                                }
                            }
                        }
                        break;
                    case OP_COPY:
                        // copy直接复制
                        ClipboardUtil.copy(AppContextHolder.getInstance().getContext(), url.substring(HINOW_FLAG.length() + splitResult[1].length() + 1 + OP_COPY.length() + 1));
                        AppContextHolder.getInstance().showToast(R.string.common_copy_success);
                        break;
                    case OP_SHARE:
                        // Sharing needs a logged-in user for the share link; otherwise nothing is
                        // shared, though the close flag below still applies.
                        if (AccountManager.getInstance().isLoggedIn()) {
                            IntentHelper.share(AppContextHolder.getInstance().getContext(), AccountManager.getInstance().getUser().getShareLink());
                        }
                        break;
                    case OP_SIGN_IN:
                        // Sign-in is not performed here; a CheckInEvent is posted for a subscriber
                        // to handle.
                        EventBus.getDefault().post(new CheckInEvent());
                        break;
                }

                // Checked after any operation, including unknown ones; only the exact lowercase
                // string true closes the page, by posting FinishWebViewEvent.
                if ("true".equals(splitResult[1])) {
                    EventBus.getDefault().post(new FinishWebViewEvent());
                }
            }
        } else {
            mIsHiNowProtocalUrl = false;
            // Loads ordinary URLs into the same view, which is what lets the method return true
            // for every URL.
            view.loadUrl(url);
        }
        return true;
    }

}
