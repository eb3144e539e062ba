/*
 * Sends fire-and-forget reports to the app's API: error logs, chat events, and whether a
 * one-to-one call crashed. Each method builds the request, passes it through the shared result and
 * scheduler transformers, and subscribes with empty handlers. Results and errors are therefore
 * both ignored, and callers get no feedback.
 */
package analytics;

import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.RxResultHandler;

import app.network.RxSchedulers;

import logging.Logger;

/**
 * 上传日志
 */

public class ReportLogManager {

    /**
     * Unlike the other two methods, this one writes nothing to the local log.
     */
    public static void reportErrorLog(String channelName, String log) {
        ApiClient.apiService
                .reportErrorLog(channelName, log)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(data -> { }, throwable -> { });
    }

    public static void uploadChatEvent(String roomNumber, String event) {
        // Only the room number is logged locally; the event text goes only to the server.
        Logger.i("ReportLogManager", " uploadChatEvent roomNumber(" + roomNumber + ")");
        ApiClient.apiService
                .uploadChatEvent(roomNumber, event)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(data -> { }, throwable -> { });
    }

    public static void uploadCrashIn1V1Call(String roomNumber, boolean isCrash) {
        // Logs the room number and crash flag locally before sending the same two values.
        Logger.i("ReportLogManager", " uploadCrashIn1V1Call roomNumber(" + roomNumber + ") isCrash(" + isCrash + ")");
        ApiClient.apiService
                .uploadCrashIn1V1Call(roomNumber, isCrash)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(data -> { }, throwable -> { });
    }

}
