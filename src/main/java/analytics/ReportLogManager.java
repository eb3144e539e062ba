package analytics;

import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.RxResultHandler;

import app.network.RxSchedulers;

import app.log.Logger;

/**
 * 上传日志
 */

public class ReportLogManager {

    public static void reportErrorLog(String channelName, String log) {
        ApiClient.apiService
                .reportErrorLog(channelName, log)
                .a(RxResultHandler.resultTransformer())
                .a(RxSchedulers.schedulersTransformer())
                .l();
    }

    public static void uploadChatEvent(String roomNumber, String event) {
        Logger.i("ReportLogManager", " uploadChatEvent roomNumber(" + roomNumber + ")");
        ApiClient.apiService
                .uploadChatEvent(roomNumber, event)
                .a(RxResultHandler.resultTransformer())
                .a(RxSchedulers.schedulersTransformer())
                .l();
    }

    public static void uploadCrashIn1V1Call(String roomNumber, boolean isCrash) {
        Logger.i("ReportLogManager", " uploadCrashIn1V1Call roomNumber(" + roomNumber + ") isCrash(" + isCrash + ")");
        ApiClient.apiService
                .uploadCrashIn1V1Call(roomNumber, isCrash)
                .a(RxResultHandler.resultTransformer())
                .a(RxSchedulers.schedulersTransformer())
                .l();
    }

}
