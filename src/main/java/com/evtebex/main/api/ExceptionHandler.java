/*
 * Turns any Throwable from a network call into a ResponseException that carries an app-level code
 * and a user-facing message. For some server codes it also shows a dialog on the top activity or
 * updates stored state. Server errors arrive as the unchecked ServerException; callers get the
 * checked ResponseException, whose reportable flag defaults to true. toResponseException sorts
 * errors by type: HTTP errors, server codes, JSON parse failures, connection failures, and
 * everything else. handleUrlError separately logs a failing URL and passes it to one of three
 * ApiClient index updates, chosen by substrings of its path.
 */
package com.evtebex.main.api;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.gson.JsonParseException;
import com.evtebex.main.bean.api.ApiErrorExtra;
import com.evtebex.main.bean.match.CheckPornographyResult;
import com.evtebex.main.ui.activity.textchat.TextChatActivity;

import app.account.AccountSession;
import app.util2.AppNavigator;
import app.util3.ActivityUtil;
import app.util3.AppContext;
import app.util3.BrowserLauncher;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import prefs.PreferenceManager;
import logging.Logger;

import retrofit2.HttpException;

import tv.hinow.mobile.R;

public class ExceptionHandler {
    /**
     * Unchecked carrier for a server error code, its message and an optional extra; getMessage
     * returns the stored message field, not one passed to a superclass constructor.
     */
    public static class ServerException extends RuntimeException {
        private int code;
        private String message;
        private ApiErrorExtra errorExtra;

        public ServerException(int code, String message, ApiErrorExtra errorExtra) {
            this.code = code;
            this.message = message;
            this.errorExtra = errorExtra;
        }

        public int getCode() {
            return code;
        }

        public ApiErrorExtra getErrorExtra() {
            return errorExtra;
        }

        @Override
        public String getMessage() {
            return message;
        }

        @Override
        public String toString() {
            return "ServerException{" +
                    "code=" + code +
                    ", message='" + message + '\'' +
                    ", errorExtra=" + errorExtra +
                    '}';
        }
    }

    /**
     * Checked result handed to callers; reportable records whether the error should be reported.
     */
    public static class ResponseException extends Exception {
        private int code;
        private String message;
        private boolean reportable;
        private ApiErrorExtra errorExtra;

        /**
         * Leaves errorExtra null and reportable true.
         */
        public ResponseException(int code, String message) {
            this.code = code;
            this.message = message;
            this.reportable = true;
        }

        /**
         * reportable is first set to true and then overwritten, so it ends as the value passed in.
         */
        public ResponseException(int code, String message, ApiErrorExtra errorExtra, boolean reportable) {
            this.code = code;
            this.message = message;
            this.reportable = true;
            this.errorExtra = errorExtra;
            this.reportable = reportable;
        }

        public int getCode() {
            return code;
        }

        public ApiErrorExtra getErrorExtra() {
            return errorExtra;
        }

        public boolean getReportable() {
            return reportable;
        }

        public void setReportable(boolean reportable) {
            this.reportable = reportable;
        }

        @Override
        public String getMessage() {
            return message;
        }

        @Override
        public String toString() {
            return "ResponseException{" +
                    "code=" + code +
                    ", message='" + message + '\'' +
                    ", errorExtra=" + errorExtra +
                    '}';
        }
    }

    /**
     * Resolves the resource through the AppContext singleton, so no Activity is needed.
     */
    public static String getString(int resId) {
        return AppContext.getInstance().getString(resId);
    }

    /**
     * App-level codes used below: 10000 unknown, 10001 parse failure, 10002 network error, 10003
     * login expired. Server codes not listed in the switch keep their own code. A null argument
     * matches no instanceof test and ends as 10000.
     */
    public static ResponseException toResponseException(Throwable e) {
        ResponseException responseException;
        if (e instanceof HttpException) {
            // Only HTTP 401 triggers the login-expired dialog; any other status, e.g. 500, becomes
            // 10002 like a connection failure.
            if (((HttpException) e).code() == 401) {
                responseException = new ResponseException(10003, getString(R.string.common_login_expired));
                AccountSession.getInstance().showLoginExpiredDialog();
            } else {
                responseException = new ResponseException(10002, getString(R.string.common_network_error));
            }
        } else if (e instanceof ServerException) {
            ServerException serverException = (ServerException) e;
            switch (serverException.getCode()) {
                // Server codes 1000 and 2999 map to the same 10003 as HTTP 401, but show no
                // dialog.
                case 1000:
                case 2999:
                    responseException = new ResponseException(10003, getString(R.string.common_login_expired));
                    break;

                case 4001:
                    responseException = new ResponseException(4001, getString(R.string.diamonds_insufficient));
                    // The dialog is shown only when the weak reference exists, still points to an
                    // activity, and that activity is not destroyed; otherwise only the exception
                    // is returned.
                    WeakReference<Activity> topActivity = ActivityUtil.getInstance().getTopActivity();
                    if (topActivity != null
                            && topActivity.get() != null
                            && !topActivity.get().isDestroyed()) {
                        AlertDialog.Builder diamondDialog = new AlertDialog.Builder(topActivity.get());
                        diamondDialog.setTitle(R.string.common_tips);
                        diamondDialog.setMessage(R.string.diamonds_insufficient_tip);
                        diamondDialog.setNegativeButton(R.string.common_cancel,
                                (dialogInterface, i) -> dialogInterface.dismiss());
                        diamondDialog.setPositiveButton(R.string.diamonds_buy, (dialogInterface, i) -> {
                            AppNavigator.openPage(topActivity.get(), "diamond");
                        });
                        diamondDialog.show();
                    }
                    break;
                case 3200:
                    responseException = new ResponseException(3200, getString(R.string.settings_update_tip));
                    WeakReference<Activity> currentActivity = ActivityUtil.getInstance().getTopActivity();
                    if (currentActivity != null
                            && currentActivity.get() != null
                            && !currentActivity.get().isDestroyed()) {
                        // Same top-activity checks as the 4001 case; the positive button opens the
                        // market using the application context.
                        AlertDialog.Builder updateDialog = new AlertDialog.Builder(currentActivity.get());
                        updateDialog.setTitle(R.string.common_tips);
                        updateDialog.setMessage(R.string.settings_update_tip);
                        updateDialog.setNegativeButton(R.string.common_cancel, (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                        });
                        updateDialog.setPositiveButton(R.string.settings_update, (dialogInterface, i) -> {
                            BrowserLauncher.openMarket(AppContext.getInstance().getContext());
                            dialogInterface.dismiss();
                        });
                        updateDialog.show();
                    }
                    break;
                case 4000:
                    responseException = new ResponseException(4000, getString(R.string.points_insufficient));
                    WeakReference<Activity> activityWeakReference = ActivityUtil.getInstance().getTopActivity();
                    // Uses the inverted checks to break early. It also breaks when the top
                    // activity is TextChatActivity, so no points dialog appears there.
                    if (activityWeakReference == null
                            || activityWeakReference.get() == null
                            || activityWeakReference.get().isDestroyed()
                            || activityWeakReference.get() instanceof TextChatActivity) {
                        break;
                    }

                    AlertDialog.Builder pointsDialog = new AlertDialog.Builder(activityWeakReference.get());
                    pointsDialog.setTitle(R.string.common_tips);
                    pointsDialog.setMessage(R.string.points_insufficient_tip);
                    pointsDialog.setNegativeButton(R.string.common_cancel, (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                    });
                    pointsDialog.setPositiveButton(R.string.points_exchange, (dialogInterface, i) -> {
                        // The weak reference is resolved again when the button is clicked, not
                        // when the dialog is built.
                        AppNavigator.openPoints(activityWeakReference.get());
                    });
                    pointsDialog.show();
                    break;
                case 1020:
                    // Code 1020 carries an empty message.
                    responseException = new ResponseException(1020, "");
                    break;
                case 3997:
                    // Code 3997 passes the server's message and extra through with reportable set
                    // to false.
                    responseException = new ResponseException(3997,
                            serverException.getMessage(),
                            serverException.getErrorExtra(),
                            false);
                    break;
                case 1050:
                    responseException = new ResponseException(1050,
                            serverException.getMessage(),
                            serverException.getErrorExtra(),
                            false);
                    // Code 1050 also marks the stored result under check_pornography_result as
                    // appealed by reading it, setting the flag and writing it back. If nothing is
                    // stored, nothing is written.
                    CheckPornographyResult checkPornographyResult = PreferenceManager
                            .getInstance()
                            .getObject("check_pornography_result", CheckPornographyResult.class, null);
                    if (checkPornographyResult != null) {
                        checkPornographyResult.setAppealed(true);
                        PreferenceManager
                                .getInstance()
                                .putObject("check_pornography_result", checkPornographyResult);
                    }
                    break;
                case 3300:
                    // Code 3300 uses the server's own text both as the exception message and as
                    // the dialog body, with a single dismiss button.
                    responseException = new ResponseException(3300, serverException.getMessage());
                    WeakReference<Activity> weakTipActivity = ActivityUtil.getInstance().getTopActivity();
                    if (weakTipActivity != null
                            && weakTipActivity.get() != null
                            && !weakTipActivity.get().isDestroyed()) {
                        AlertDialog.Builder tipDialog = new AlertDialog.Builder(weakTipActivity.get());
                        tipDialog.setTitle(R.string.common_tips);
                        tipDialog.setMessage(serverException.getMessage());
                        tipDialog.setPositiveButton(R.string.common_get_it, (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                        });
                        tipDialog.show();
                    }
                    break;
                case 2010:
                    // Codes 2010 to 2012 use fixed English text instead of string resources.
                    responseException = new ResponseException(2010, "Illegal Picture");
                    break;
                case 2011:
                    responseException = new ResponseException(2011, "Porn Picture");
                    break;
                case 2012:
                    responseException = new ResponseException(2012, "Sexy Picture");
                    break;
                case 1010:
                    responseException = new ResponseException(1010, getString(R.string.check_in_finished_tip));
                    break;
                default:
                    // Passes the server's code and message through unchanged, e.g.
                    // ServerException(5005, "x") becomes ResponseException(5005, "x") with
                    // reportable true and no extra.
                    responseException = new ResponseException(serverException.getCode(), serverException.getMessage());
                    break;
            }
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            // Parse failures from both Gson and org.json map to 10001.
            responseException = new ResponseException(10001, getString(R.string.common_unknown_exception));
        } else if (e instanceof ConnectException
                || e instanceof SocketTimeoutException
                || e instanceof UnknownHostException
                || e instanceof SSLHandshakeException) {
            // Connection refusal, timeouts, unknown hosts and TLS handshake failures all map to
            // 10002.
            responseException = new ResponseException(10002, getString(R.string.common_network_error));
        } else {
            responseException = new ResponseException(10000, getString(R.string.common_unknown_exception));
        }

        return responseException;
    }

    /**
     * url must be non-null, since contains would throw on null. The log line is written before any
     * routing.
     */
    public static void handleUrlError(String url, String errMsg) {
        Logger.error("ExceptionHandler", "handleUrlError -> url(" + url + ") errMsg(" + errMsg + ")");
        // The error-log upload endpoint is logged but never changes any URL index.
        if (url.contains("/client/addErrorLog")) {
            return;
        }
        // Matches by substring, so any URL containing these paths qualifies. The OTP paths are
        // tested before the payment paths.
        if (url.contains("/sendOtp") || url.contains("/getCustomTokenByValidateOtp")) {
            ApiClient.updateBaseUrlIndex(url, errMsg);
        } else if (url.contains("/pay/diamondSkuListByCountry")
                || url.contains("/pay/orderInfo")
                || url.contains("/pay/diamondBuy")
                || url.contains("/pay/diamondCooperateListBySku")
                || url.contains("/pay/diamondBuy/cooperate")
                || url.contains("/pay/vipSubscribeBuy")){
            ApiClient.updatePayUrlIndex(url, errMsg);
        } else {
            // Every URL that matches neither group updates the general API index.
            ApiClient.updateApiUrlIndex(url, errMsg);
        }
    }
}
