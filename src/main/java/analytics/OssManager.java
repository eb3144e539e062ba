/*
 * Uploads local files to a server as multipart form requests, and downloads files, through one
 * shared instance. uploadFile turns a main and sub type pair into a numeric target and a generated
 * remote file name, checks the local file, shows either a loading dialog or a percentage dialog on
 * the activity's UI thread, then sends the request and reports through UploadCallback. uploadLogs
 * zips the app log in a ThreadExecutor task and uploads it, and can also zip and upload a second
 * log through uploadAgoraLog on the caller's thread. The uploading flag blocks a second log upload
 * until the first ends. Every upload shares the two dialog fields.
 */
package analytics;

import android.app.ProgressDialog;
import android.text.TextUtils;

import com.evtebex.base.thread.ThreadExecutor;
import com.evtebex.base.ui.activity.BaseActivity;
import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.ExceptionHandler;
import com.evtebex.main.api.LoadingSubscriber;
import com.evtebex.main.api.RxResultHandler;
import com.evtebex.main.bean.AlbumList;
import com.evtebex.main.bean.oss.UploadFileResult;

import java.io.File;
import java.util.UUID;

import okhttp3.MultipartBody;

import logging.AppLogManager;
import logging.Logger;

import app.account.AccountSession;
import app.dialog.LoadingDialog;
import app.network.ProgressCallback;
import app.network.ProgressRequestBody;
import app.network.RxSchedulers;
import app.util2.DeviceInfo;
import app.util2.Downloader;
import app.util3.AppContext;
import app.util3.FileUtil;
import app.util3.SingletonHolder;

import prefs.PreferenceHelper;

import tv.hinow.mobile.R;

public class OssManager {
    /**
     * The holder's instance() builds the object that getInstance hands back, so callers share one
     * OssManager and its dialog fields and uploading flag.
     */
    private static SingletonHolder<OssManager> instanceProvider = new SingletonHolder<OssManager>() {
        @Override
        public OssManager instance() {
            return new OssManager();
        }
    };

    public static OssManager getInstance() {
        return instanceProvider.getInstance();
    }

    /**
     * Loading dialog shown for every upload except a subType 31 video. It is set to null only when
     * a dismissal finds it showing.
     */
    private LoadingDialog uploadDialog;
    /**
     * Percentage dialog used only for subType 31 video uploads, with progress from 0 to 100.
     */
    private ProgressDialog progressDialog;

    /**
     * Set by uploadLogs before the app log upload starts. uploadAppLog clears it when the log file
     * is missing, on success or on failure. uploadAgoraLog never touches it.
     */
    private boolean uploading;

    /**
     * Dismisses only a dialog that is still showing, so calling this twice, or with no dialog,
     * does nothing.
     */
    private void dismissUploadDialog() {
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
            uploadDialog = null;
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void showUploadDialog(BaseActivity activity) {
        createUploadDialog(activity);
    }

    private void createUploadDialog(BaseActivity activity) {
        uploadDialog = new LoadingDialog(activity);
        uploadDialog.setMessage(activity.getString(R.string.common_uploading));
        uploadDialog.setCancelable(false);
        uploadDialog.show();
    }

    private void showProgressDialog(BaseActivity activity) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle(activity.getString(R.string.common_uploading));
        progressDialog.setMax(100);
        progressDialog.show();
    }

    /**
     * Silently ignored when no progress dialog exists, for example when a non-video upload is
     * running.
     */
    private void updateProgress(int progress) {
        if (progressDialog != null) {
            progressDialog.setProgress(progress);
        }
    }

    /**
     * Runs on the calling thread with no activity and no callback, so it shows no dialog and its
     * result appears only in the log.
     */
    private void uploadAgoraLog() {
        File agoraLogFile;
        File parentFile = FileManager.getExternalDir();
        if (parentFile != null) {
            // Stops with an error log when the external directory is null or has no agorasdk.log
            // in it.
            agoraLogFile = new File(parentFile.getAbsolutePath() + "/agorasdk.log");
            if (!agoraLogFile.exists()) {
                Logger.error("OSSManager", "uploadAgoraLog failed -> agoraLogFile not exist");
                return;
            }
        } else {
            Logger.error("OSSManager", "uploadAgoraLog failed -> parentFile is null");
            return;
        }

        boolean created = false;
        File zipFile = null;
        try {
            // The zip file is named from the current time in milliseconds, as
            // "<millis>_agora.zip", inside the same external directory.
            zipFile = new File(parentFile.getAbsolutePath() + "/" + System.currentTimeMillis() + "_agora.zip");
            FileUtil.zipFile(zipFile.getAbsolutePath(), agoraLogFile);
            created = true;
            Logger.info("OSSManager", "zip AgoraLog success -> " + zipFile.getAbsolutePath());
        } catch (Exception e) {
            Logger.error("OSSManager", "zip AgoraLog failed -> " + e.getMessage());
        }

        // If zipping threw, created stays false and the raw log file is uploaded instead of the
        // zip.
        String filePath = created ? zipFile.getPath() : agoraLogFile.getPath();

        String fileUnique = AccountSession.getInstance().isLoggedIn() ?
                AccountSession.getInstance().getUserIdString() : DeviceInfo.getUuid();

        // Type 40 with subType 42 selects target 310. That type ignores fileUnique, so it does not
        // change the remote path.
        uploadFile(null, 40, 42, filePath, fileUnique, null, null);
    }

    /**
     * Any callback passed in is told of success or failure only after the upload finishes. A
     * missing log file returns with no callback call at all.
     */
    private void uploadAppLog(BaseActivity activity, UploadCallback callback) {
        File logFile = AppLogManager.getInstance().getLogFile();
        if (logFile == null || !logFile.exists()) {
            Logger.error("OSSManager", "uploadAppLog failed -> logFile is not exist");
            uploading = false;
            return;
        }

        // Zipping runs in a ThreadExecutor task, and onPostExecute then starts the upload with the
        // path that doInBackground chose.
        ThreadExecutor.getInstance().execute(new ThreadExecutor.Task<String>() {
            @Override
            protected String doInBackground() {
                File zipFile = null;
                boolean created = false;
                try {
                    // Writes the zip next to the log file, named "<millis>_app.zip".
                    zipFile = new File(logFile.getParentFile().getPath() + File.separator + System.currentTimeMillis() + "_app.zip");
                    FileUtil.zipFile(zipFile.getAbsolutePath(), logFile);
                    created = true;
                    Logger.info("OSSManager", "zip AppLog success -> " + zipFile.getAbsolutePath());
                } catch (Exception e) {
                    Logger.error("OSSManager", "zip AppLog failed -> " + e.getMessage());
                }
                return created ? zipFile.getPath() : logFile.getPath();
            }

            @Override
            protected void onPostExecute(String zipPath) {
                // Falls back to the stored "gaid" preference, and then to the current time in
                // milliseconds, when no user is logged in.
                String fileUnique = AccountSession.getInstance().isLoggedIn() ?
                        AccountSession.getInstance().getUserIdString() :
                        PreferenceHelper.getInstance().getString("gaid", String.valueOf(System.currentTimeMillis()));
                uploadFile(activity, 40, 41, zipPath, fileUnique, null, new UploadCallback() {
                    @Override
                    public void onUploadSuccess(String url) {
                        // If zipping had failed, zipPath is the raw log file itself, so that file
                        // is the one deleted here before the log manager is cleared.
                        File file = new File(zipPath);
                        if (file.exists()) {
                            boolean delete = file.delete();
                            Logger.info("OSSManager", "delete zipFile " + (delete ? "success" : "failed") + "-> " + zipPath);
                        }
                        AppLogManager.getInstance().clear();
                        uploading = false;
                        if (callback != null) {
                            callback.onUploadSuccess(url);
                        }
                    }

                    @Override
                    public void onUploadFailed(String message) {
                        uploading = false;
                        if (callback != null) {
                            callback.onUploadFailed(message);
                        }
                    }
                });
            }
        });
    }

    public void checkFileExist(String fileUrl, UploadCallback callback) {
        Logger.info("OSSManager", "checkFileExist path " + fileUrl);
        if (callback != null) {
            callback.onFileExists(true);
        }
    }

    public void downloadFile(String downloadPath, final String savePath, String fileName, UploadCallback callback) {
        Logger.info("OSSManager", "downloadFile -> downloadPath(" + downloadPath + ") savePath("
                + savePath + ") fileName(" + fileName + ")");
        // onStart and onProgress are left empty, so the caller hears only the final error or
        // success.
        Downloader.getInstance().download(downloadPath, savePath, fileName, "files.example", new Downloader.DownloadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int total, int current) {
            }

            @Override
            public void onError(String error) {
                // When no callback is given, the error is not logged either.
                if (callback != null) {
                    Logger.error("OSSManager", "downloadFile failed -> " + error);
                    callback.onDownloadFailed(error);
                }
            }

            @Override
            public void onSuccess(File file) {
                Logger.info("OSSManager", "download success");
                if (callback != null) {
                    // Reports savePath, the directory passed in, rather than the File that the
                    // downloader returned.
                    callback.onDownloaded(savePath);
                }
            }
        });
    }

    public void dismissDialogs() {
        dismissUploadDialog();
        dismissProgressDialog();
    }

    /**
     * @param activity Context，可以为空
     * @Description: 根据上传类型选择上传目录和文件名。
     */
    public void uploadFile(BaseActivity activity, int mainType, int subType, String filePath, String fileDirectory, String fileName, UploadCallback callback) {
        // remarkPath stays empty for every main type except 10, so the server receives an empty
        // fileDir for those types.
        String remarkPath = "";
        String remarkFileName = "";
        int targetPath = -1;
        switch (mainType) {
            case 10:
                targetPath = 220;
                // Only type 10 uses fileDirectory and fileName, for example "123" and "abc" give
                // "123/abc/" with a "<millis>.amr" name.
                remarkPath = fileDirectory + "/" + fileName + "/";
                remarkFileName = System.currentTimeMillis() + ".amr";
                break;
            case 20:
                switch (subType) {
                    case 21:
                        targetPath = 10;
                        // The UUID with its dashes removed gives a 32 character hex name, for
                        // example "3f2a...9c.jpg".
                        remarkFileName = UUID.randomUUID().toString().replaceAll("-", "") + ".jpg";
                        break;
                    case 22:
                        targetPath = 20;
                        remarkFileName = UUID.randomUUID().toString().replaceAll("-", "") + ".jpg";
                        break;
                    case 23:
                    case 24:
                        targetPath = 50;
                        remarkFileName = UUID.randomUUID().toString().replaceAll("-", "") + ".jpg";
                        break;
                    case 25:
                        targetPath = 60;
                        remarkFileName = UUID.randomUUID().toString().replaceAll("-", "") + ".jpg";
                        break;
                }
                break;
            case 30:
                switch (subType) {
                    case 31:
                    case 32:
                    case 33:
                        targetPath = 230;
                        remarkFileName = UUID.randomUUID().toString().replaceAll("-", "") + ".mp4";
                        break;
                }
                break;
            case 40:
                if (subType == 41) {
                    targetPath = 310;
                    remarkFileName = System.currentTimeMillis() + "_app.zip";
                } else if (subType == 42) {
                    targetPath = 310;
                    remarkFileName = System.currentTimeMillis() + "_agora.zip";
                }
                break;
            case 50:
                targetPath = 320;
                remarkFileName = "chat_user_2.zip";
                break;
        }

        // A pair with no matching case leaves remarkFileName empty. For example, mainType 20 with
        // subType 26 ends here with onUploadFailed and no request.
        if (TextUtils.isEmpty(remarkFileName) || TextUtils.isEmpty(filePath)) {
            if (callback != null) {
                callback.onUploadFailed(AppContext.getInstance().getString(R.string.common_unknown_exception));
            }
            return;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            Logger.error("OSSManager", "file(" + filePath + ") not exist");
            if (callback != null) {
                callback.onUploadFailed(AppContext.getInstance().getString(R.string.common_unknown_exception));
            }
            return;
        }

        // The form fields "target", "fileName", "fileDir" and "file" carry the numeric target, the
        // generated name, the remote directory and the file body.
        MultipartBody.Part targetPart = MultipartBody.Part.createFormData("target", String.valueOf(targetPath));
        MultipartBody.Part remarkFileNamePart = MultipartBody.Part.createFormData("fileName", remarkFileName);
        MultipartBody.Part remarkPathPart = MultipartBody.Part.createFormData("fileDir", remarkPath);
        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), file);
        // Only subType 31 counts as video. Subtypes 32 and 33 map to the same target but get the
        // plain loading dialog and no progress updates.
        boolean isVideo = mainType == 30 && subType == 31;
        MultipartBody.Part filePart;
        if (isVideo) {
            // The dialog is built on the UI thread because this method may be called from a worker
            // thread, as it is from uploadAppLog's task.
            if (activity != null && activity.isAvailable()) {
                activity.runOnUiThread(() -> showProgressDialog(activity));
            }
            filePart = MultipartBody.Part.createFormData("file", remarkFileName, new ProgressRequestBody<>(requestBody, new ProgressCallback() {
                @Override
                public void onResponse(okhttp3.Call call, Throwable e) {
                    if (activity != null && activity.isAvailable()) {
                        activity.runOnUiThread(() -> dismissUploadDialogOnUi());
                    }
                    if (callback != null) {
                        callback.onUploadFailed(AppContext.getInstance().getString(R.string.common_unknown_exception));
                    }
                }

                @Override
                public void onProgress(long total, long current) {
                    // The division is done in float so that it does not truncate to 0, for example
                    // current 512 of total 2048 gives 0.25 times 100, which is 25. With total 0,
                    // the cast gives 0 for NaN and Integer.MAX_VALUE for infinity.
                    int percent = (int) (current / (float) total * 100);
                    if (activity != null && activity.isAvailable()) {
                        activity.runOnUiThread(() -> updateProgressOnUi(percent));
                    }
                }

                private void updateProgressOnUi(int percent) {
                    updateProgress(percent);
                }

                private void dismissUploadDialogOnUi() {
                    dismissUploadDialog();
                }
            }));
        } else {
            filePart = MultipartBody.Part.createFormData("file", remarkFileName, requestBody);
        }

        // The activity must be non-null and available. Calls with a null activity, such as the
        // ones from uploadAgoraLog, upload with no dialog.
        if (activity != null && activity.isAvailable() && !isVideo) {
            activity.runOnUiThread(() -> showUploadDialog(activity));
        }

        // A copy that never changes is needed because the subscriber below captures it, while
        // targetPath is reassigned in the switch.
        int finalTargetPath = targetPath;

        ApiClient.apiService.uploadFile(targetPart, remarkPathPart, remarkFileNamePart, filePart)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<UploadFileResult>() {
                    @Override
                    protected void showError(ExceptionHandler.ResponseException responseException) {
                        Logger.error("OSSManager", "upload error(" + responseException.getMessage() + ")");
                        // Marks the exception as not reportable before the base class handles it,
                        // then closes both dialogs and passes the message to the callback.
                        responseException.setReportable(false);
                        super.showError(responseException);
                        dismissProgressDialog();
                        dismissUploadDialog();
                        if (callback != null) {
                            callback.onUploadFailed(responseException.getMessage());
                        }
                    }

                    @Override
                    protected void onSuccess(UploadFileResult result) {
                        Logger.info("OSSManager", "upload success(" + result.getUrl() + ")");
                        dismissProgressDialog();
                        dismissUploadDialog();
                        // Target 60 comes only from subType 25, and target 20 only from subType
                        // 22. A subType 22 result is delivered as an album, and every other result
                        // is delivered as its URL.
                        if ((mainType == 20 && finalTargetPath == 60)) {
                            if (callback != null) callback.onUploadSuccess(result.getUrl());
                        } else if ((mainType == 20 && finalTargetPath == 20)) {
                            if (callback != null) callback.onAlbumUploaded(result.getAlbum());
                        } else {
                            if (callback != null) callback.onUploadSuccess(result.getUrl());
                        }

                    }
                });
    }

    /**
     * The uploading check and set are plain field accesses with no locking, so the guard holds
     * only for calls made from one thread.
     */
    public void uploadLogs(BaseActivity activity, boolean uploadAgoraLog, UploadCallback callback) {
        if (uploading) {
            Logger.error("OSSManager", "log is uploading...");
            if (callback != null) {
                callback.onBusy();
            }
            return;
        }
        Logger.info("OSSManager", "uploadAgoraLog(" + uploadAgoraLog + ")");
        uploading = true;
        uploadAppLog(activity, callback);
        if (uploadAgoraLog) {
            uploadAgoraLog();
        }
    }

    /**
     * A class rather than an interface, with empty default methods, so callers override only the
     * events they need.
     */
    public static class UploadCallback {
        public void onUploadSuccess(String url) {
        }

        public void onUploadFailed(String message) {
        }

        public void onDownloaded(String savePath) {
        }

        public void onFileExists(boolean exist) {

        }

        public void onAlbumUploaded(AlbumList.Album album) {

        }

        public void onBusy() {

        }

        public void onDownloadFailed(String message) {
        }
    }
}
