/*
 * Converts any Throwable from a network or data call into a ResponseThrowable that carries a
 * client-side code and a message ready for display, and in some cases also shows a dialog or logs
 * the user out. HTTP failures are split into 401 and all other codes, ServerException codes from
 * the backend are mapped case by case, JSON errors become PARSE_ERROR, and the remaining errors
 * become NETWORK_ERROR or COMMON_ERROR. Messages come from string resources through the app
 * context, so AppContextHolder must hold a context before any call.
 */
package com.evtebex.hinow.main.api;

import android.app.Activity;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonParseException;
import com.evtebex.hinow.base.cache.UserCache;
import com.evtebex.hinow.base.util.ActivityStack;
import com.evtebex.hinow.base.util.AppContextHolder;
import com.evtebex.hinow.base.view.dialog.DialogDisplay;
import com.evtebex.hinow.base.view.dialog.DialogUtil;
import com.evtebex.hinow.main.AppComponents;
import com.evtebex.hinow.main.AppSettings;
import com.evtebex.hinow.main.activity.base.FragmentContainer;
import com.evtebex.hinow.main.activity.base.HiNowActivity;
import com.evtebex.hinow.main.db.HiNowDbManager;
import com.evtebex.hinow.main.im.core.IMSender;
import com.evtebex.hinow.main.manager.ChatPermissionManager;
import com.evtebex.hinow.main.util.NetworkUtil;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

import tv.hinow.mobile.R;

/**
 * Model层exception统一处理
 */
public class ExceptionHandler {

    /**
     * fm is used only for the points and diamonds dialogs and may be null, which skips those
     * dialogs; the 401 and NOT_MAN dialogs use the top activity's own fragment manager instead.
     * The result is never null, because every branch assigns ex.
     */
    public static ResponseThrowable toResponseThrowable(FragmentManager fm, Throwable e) {
        ResponseThrowable ex;
        // HttpException是Retrofit抛出的Exception，专指服务器端(http)异常
        if (e instanceof HttpException) {
            // 服务器返回的错误码处理
            int errorCode = ((HttpException) e).code();
            // Any HTTP status other than 401, for example 500 or 404, is reported as a plain
            // network error.
            if (errorCode != 401) {
                ex = new ResponseThrowable(ErrorCode.NETWORK_ERROR, getResString(R.string.common_network_error));
            } else {
                ex = new ResponseThrowable(ErrorCode.LOGIN_EXPIRED, getResString(R.string.common_login_expired));
                // The flag lets only the first 401 run the dialog and the logout; later 401s while
                // it is set just return LOGIN_EXPIRED. Only the dialog's buttons clear it.
                if (!AppComponents.getInstance().isHandlingLoginExpired()) {
                    AppComponents.getInstance().setHandlingLoginExpired(true);
                    WeakReference<Activity> activity = ActivityStack.getInstance().getTopActivity();

                    // The dialog needs a live HiNowActivity on top of the stack and permission
                    // from ChatPermissionManager; if any check fails, the logout below still runs,
                    // just without a prompt.
                    if (activity != null
                        && activity.get() != null
                        && !activity.get().isDestroyed()
                        && activity.get() instanceof HiNowActivity
                        && ChatPermissionManager.getInstance().canShowDialog()) {
                        DialogUtil.showConfirmDialog(((HiNowActivity) activity.get()).getSupportFragmentManager(), new DialogDisplay()
                            .setTitle(getResString(R.string.common_tips))
                            .setContent(getResString(R.string.common_login_expired))
                            .setNegativeText(getResString(R.string.common_cancel))
                            .setNegativeListener(v -> {
                                // Cancel clears the flag and calls finishAll on the activity
                                // stack.
                                AppComponents.getInstance().setHandlingLoginExpired(false);
                                ActivityStack.getInstance().finishAll();
                            })
                            .setPositiveText(getResString(R.string.common_login))
                            .setPositiveListener(v -> {
                                // The flag is cleared before routing, so a 401 after logging in
                                // again can start this flow anew.
                                AppComponents.getInstance().setHandlingLoginExpired(false);

                                // 跳转到启动页，并在启动时直接弹出登录框
                                ARouter.getInstance()
                                    .build("/main/launcher")
                                    .withBoolean("auto_show_login_dialog", true)
                                    .navigation();
                            })
                            .setCancelable(false)
                            .setCancelableOnTouchOutside(false));
                    }

                    // 退出登录
                    IMSender.logout();
                    // Local state is wiped in this order after the IM logout: cached user,
                    // database, settings, then the Firebase session; these steps run as soon as
                    // the dialog is requested, not after the user answers it.
                    UserCache.getInstance().clear();
                    HiNowDbManager.instance().clearDatabase();
                    AppSettings.clear();
                    FirebaseAuth.getInstance().signOut();
                }
            }
        } else if (e instanceof ServerException) {
            // 服务器返回的错误码处理
            ServerException resultException = (ServerException) e;
            // Codes not listed here fall to default, which reuses the server's own message under
            // COMMON_ERROR.
            switch (resultException.getCode()) {
                // Token and authentication failures report LOGIN_EXPIRED but, unlike an HTTP 401,
                // show no dialog and clear no local state.
                case ErrorCode.TOKEN_INVALID: // Token无效
                case ErrorCode.AUTHENTICATION_FAILED: // 没有认证
                    ex = new ResponseThrowable(ErrorCode.LOGIN_EXPIRED, getResString(R.string.common_login_expired));
                    break;
                case ErrorCode.POINTS_INSUFFICIENT: // 积分不足
                    ex = new ResponseThrowable(ErrorCode.POINTS_INSUFFICIENT, getResString(R.string.common_points_insufficient));
                    // Shown only when the caller passed a live fragment manager; the positive
                    // button opens the points page through FragmentContainer.
                    if (fm != null && !fm.isDestroyed() && ChatPermissionManager.getInstance().canShowDialog()) {
                        DialogUtil.showConfirmDialog(fm, new DialogDisplay()
                            .setTitle(getResString(R.string.common_tips))
                            .setContent(getResString(R.string.common_points_insufficient_tip))
                            .setNegativeText(getResString(R.string.common_cancel))
                            .setPositiveText(getResString(R.string.common_buy_points))
                            .setPositiveListener(v -> FragmentContainer.launchPath("/me/points")));
                    }
                    break;
                case ErrorCode.DIAMONDS_INSUFFICIENT: // 钻石不足
                    ex = new ResponseThrowable(ErrorCode.DIAMONDS_INSUFFICIENT, getResString(R.string.common_diamonds_insufficient));
                    // Same pattern as for points, routed to the diamonds page.
                    if (fm != null && !fm.isDestroyed() && ChatPermissionManager.getInstance().canShowDialog()) {
                        DialogUtil.showConfirmDialog(fm, new DialogDisplay()
                            .setTitle(getResString(R.string.common_tips))
                            .setContent(getResString(R.string.common_diamonds_insufficient_tip))
                            .setNegativeText(getResString(R.string.common_cancel))
                            .setPositiveText(getResString(R.string.common_buy_diamonds))
                            .setPositiveListener(v -> FragmentContainer.launchPath("/me/diamonds")));
                    }
                    break;
                case ErrorCode.BALANCE_INSUFFICIENT: // 余额不足
                    // These cases use fixed English text instead of string resources, so their
                    // messages are not localized.
                    ex = new ResponseThrowable(ErrorCode.BALANCE_INSUFFICIENT, "Insufficient balance");
                    break;
                case ErrorCode.PORN_PIC: // 不合法图片
                    ex = new ResponseThrowable(ErrorCode.PORN_PIC, "Porn Picture");
                    break;
                case ErrorCode.SEXY_PIC: // 不合法图片
                    ex = new ResponseThrowable(ErrorCode.SEXY_PIC, "Sexy Picture");
                    break;
                case ErrorCode.ILLEGAL_PIC: // 不合法图片
                    ex = new ResponseThrowable(ErrorCode.ILLEGAL_PIC, "Illegal Picture");
                    break;
                case ErrorCode.FILL_TAX_ID: // 填写Tax ID
                    ex = new ResponseThrowable(ErrorCode.FILL_TAX_ID, "Fill in Permanent Account Number");
                    break;
                case ErrorCode.ALREADY_SIGN_IN: // 已签到
                    ex = new ResponseThrowable(ErrorCode.ALREADY_SIGN_IN, "You already checked in");
                    break;
                case ErrorCode.NOT_MAN:
                    ex = new ResponseThrowable(ErrorCode.NOT_MAN, "Hinow is only available for Users. Not for Anchors.");
                    // Shows an information dialog with only a confirm button on the top activity,
                    // under the same checks as the 401 prompt.
                    WeakReference<Activity> activity = ActivityStack.getInstance().getTopActivity();
                    if (activity != null
                        && activity.get() != null
                        && !activity.get().isDestroyed()
                        && activity.get() instanceof HiNowActivity
                        && ChatPermissionManager.getInstance().canShowDialog()) {
                        DialogUtil.showConfirmDialog(((HiNowActivity) activity.get()).getSupportFragmentManager(), new DialogDisplay()
                            .setContent("Hinow is only available for Users. Not for Anchors.")
                            .setPositiveText(getResString(R.string.common_get_it)));
                    }
                    break;
                default:
                    ex = new ResponseThrowable(ErrorCode.COMMON_ERROR, resultException.getMessage());
                    break;
            }
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            // Covers both Gson and org.json parse failures.
            ex = new ResponseThrowable(ErrorCode.PARSE_ERROR, getResString(R.string.common_parse_error));
        } else if (!NetworkUtil.isConnected(AppContextHolder.getInstance().getContext())
            || e instanceof ConnectException
            || e instanceof SocketTimeoutException
            || e instanceof UnknownHostException
            || e instanceof SSLHandshakeException) {
            // Reached when the device is offline, whatever the error type, or on connect, timeout,
            // DNS or TLS handshake failures; the connectivity check runs first, so an IOException
            // while offline lands here.
            ex = new ResponseThrowable(ErrorCode.NETWORK_ERROR, getResString(R.string.common_network_error));
        } else {
            // Any other error while online, for example an IllegalStateException, gets the generic
            // unknown-error text.
            ex = new ResponseThrowable(ErrorCode.COMMON_ERROR, getResString(R.string.login_unknown_exception));
        }
        return ex;
    }

    /**
     * Returned to callers; code is one of the ErrorCode values and message is text ready for
     * display.
     */
    public static class ResponseThrowable extends Exception {

        private int code;
        /**
         * Kept apart from Exception's own message, which is why getMessage is overridden to return
         * it.
         */
        private String message;

        /**
         * Package-private, so only this package builds these.
         */
        ResponseThrowable(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        @Override
        public String getMessage() {
            return message;
        }

        @Override
        public String toString() {
            return "ResponseThrowable{" + "code=" + code + ", message='" + message + '\'' + '}';
        }
    }

    /**
     * Carries the backend's business code and message, which toResponseThrowable switches on.
     * Being unchecked, it can be thrown from lambdas and callbacks without being declared.
     */
    static class ServerException extends RuntimeException {

        private int code;
        private String message;

        public ServerException(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        @Override
        public String getMessage() {
            return message;
        }

        @Override
        public String toString() {
            return "ServerException{" + "code=" + code + ", message='" + message + '\'' + '}';
        }
    }

    // 定义服务器应答错误类型常量
    static class ErrorCode {

        /** 登录失效 */
        public static final int LOGIN_EXPIRED = 10003;

        /** 一般网络错误 */
        public static final int NETWORK_ERROR = 10002;

        /** 服务端、客户端共同错误 */
        public static final int COMMON_ERROR = 10000;

        /** 解析错误 */
        public static final int PARSE_ERROR = 10001;

        /** Data layer、Server返回的错误 */
        public static final int POINTS_INSUFFICIENT = 4000; // 4000 - 积分不足

        public static final int DIAMONDS_INSUFFICIENT = 4001; // 4001 - 钻石不足

        public static final int BALANCE_INSUFFICIENT = 4002; // 4002 - 余额不足

        public static final int FILL_TAX_ID = 1020; // 1020 - 填写Tax ID

        public static final int NOT_MAN = 3300; // 3300 - Hinow is only available for Users. Not for Anchors.

        public static final int ALREADY_SIGN_IN = 1010; // 1010 - 已签到

        public static final int PORN_PIC = 2011; // 2011 - 不合法图片


        public static final int SEXY_PIC = 2012; // 2012 - 不合法图片

        public static final int ILLEGAL_PIC = 2010; // 2010 - 不合法图片

        /** 服务器应答错误 */
        private static final int TOKEN_INVALID = 1000;
        /**
         * Private, so only this file's switch uses them; both map to LOGIN_EXPIRED.
         */
        private static final int AUTHENTICATION_FAILED = 2999;

        /**
         * Holds constants only and cannot be instantiated from outside.
         */
        private ErrorCode() {}
    }

    /**
     * Resolves the string through the context stored in AppContextHolder, so the text follows that
     * context's locale.
     */
    public static String getResString(@StringRes int stringId) {
        return AppContextHolder.getInstance().getContext().getString(stringId);
    }
}
