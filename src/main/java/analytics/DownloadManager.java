/*
 * Downloads two zip archives, unzips each into its local directory, and on success clears a stored
 * preference flag for it. A single process-wide instance comes from getInstance, and one boolean
 * per archive blocks a second request while one is in flight. downloadAiyaConfig can show a
 * loading dialog and reports its outcome through a DownloadCallback, while downloadSvga only logs.
 * Both first try to resolve the host to an IP, then download, then unzip in a ThreadExecutor
 * background task.
 */
package analytics;

import android.content.Context;
import android.text.TextUtils;

import com.evtebex.base.thread.ThreadExecutor;
import com.evtebex.base.ui.activity.BaseActivity;

import java.io.File;
import java.io.IOException;

import logging.Logger;

import app.util2.Downloader;
import app.util2.IpUtil;
import app.util2.ZipUtil;

import app.util3.SingletonHolder;

import app.dialog.LoadingDialog;

import prefs.PreferenceManager;

import tv.hinow.mobile.R;

/**
 * 下载管理
 */

public class DownloadManager {

    /**
     * Callers override both methods; onSuccess receives the unzip directory as a string.
     */
    public static class DownloadCallback {
        public void onSuccess(String aibaDir) {
            throw null;
        }

        public void onFailure() {
            throw null;
        }
    }

    /**
     * Creates the single DownloadManager lazily through SingletonHolder.
     */
    private static SingletonHolder<DownloadManager> instanceFactory = new SingletonHolder<DownloadManager>() {
        @Override
        public DownloadManager instance() {
            return new DownloadManager();
        }
    };

    public static DownloadManager getInstance() {
        return instanceFactory.getInstance();
    }

    /**
     * Holds only the dialog from the most recent downloadAiyaConfig; it is set to null when a
     * request ends, whether or not it was dismissed.
     */
    private LoadingDialog loadingDialog;



    /**
     * Set at the start and cleared on every exit: delete failure, download error, unzip success
     * and unzip failure.
     */
    private boolean aiyaDownloading;

    private void showDialog(Context context) {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessageRes(R.string.common_downloading);
        loadingDialog.show();
    }

    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void downloadAiyaConfig(BaseActivity activity, DownloadCallback callback) {
        // A call made while one is in flight returns at once, and its callback is never invoked.
        if (aiyaDownloading) {
            return;
        }

        aiyaDownloading = true;

        if (activity != null) {
            showDialog(activity);
        }

        // A leftover zip from an earlier attempt is deleted first. If that delete fails, the
        // request ends here with the dialog closed and onFailure called.
        File oldZipFile = new File(FileManager.getAibaDir() + "/aiya_config.zip");
        if (oldZipFile.exists()) {
            if (!oldZipFile.delete()) {
                aiyaDownloading = false;
                Logger.e("DownloadManager", "delete aiya_config.zip failed");
                // The dialog is dismissed only while the activity is still usable; otherwise the
                // reference is simply dropped.
                if (activity != null && activity.isAvailable()) {
                    dismissDialog();
                } else {
                    loadingDialog = null;
                }
                if (callback != null) {
                    callback.onFailure();
                }
                return;
            } else {
                Logger.i("DownloadManager", "delete aiya_config.zip success");
            }
        }

        String host = "static.mirror.example";
        String url = "http://static.mirror.example/data/static/lib/aiya_config.zip";

        // When resolution returns a non-empty IP, it replaces the host name in the URL, and the
        // host name is still passed to download separately. An empty result leaves the URL
        // unchanged.
        String ip = IpUtil.resolveIp(host);
        if (!TextUtils.isEmpty(ip)) {
            url = url.replace(host, ip);
        }
        Logger.i("DownloadManager", "download aiya_config.zip url(" + url + ")");

        Downloader.getInstance().download(url, FileManager.getAibaDir() , "aiya_config.zip", host, new Downloader.DownloadCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int progress, int max) {

            }

            @Override
            public void onSuccess(File downloadedFile) {
                // Unzipping runs in a background task; onPostExecute then closes the dialog and
                // reports the result.
                ThreadExecutor.getInstance().execute(new ThreadExecutor.Task<Boolean>() {

                    @Override
                    protected Boolean doInBackground() {
                        try {
                            // 解压
                            ZipUtil.INSTANCE.unzip(downloadedFile.getAbsolutePath(), FileManager.getAibaDir());
                            Logger.i("DownloadManager", "unzip aiya_config.zip success");
                            // 清除标记
                            PreferenceManager.getInstance().put("download_aiya_config", false);
                            // 删除原压缩文件
                            boolean success = downloadedFile.delete();
                            Logger.i("DownloadManager", "delete aiya_config.zip " + (success ? "success" : "failed"));
                            // Cleared inside the background task, before onPostExecute reports to
                            // the callback.
                            aiyaDownloading = false;
                            return true;
                        } catch (Exception e) {
                            Logger.e("DownloadManager", "unzip aiya_config.zip failed");
                            aiyaDownloading = false;
                            return false;
                        }
                    }

                    @Override
                    protected void onPostExecute(Boolean res) {
                        // Uses the same dialog rule as the other exit paths.
                        if (activity != null && activity.isAvailable()) {
                            dismissDialog();
                        } else {
                            loadingDialog = null;
                        }

                        if (callback != null) {
                            if (res) {
                                // On success the callback receives the aiba directory as a string.
                                callback.onSuccess(String.valueOf(FileManager.getAibaDir()));
                            } else {
                                callback.onFailure();
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(String reason) {
                // A download error releases the guard, closes the dialog and reports failure, just
                // as a failed delete does.
                aiyaDownloading = false;
                Logger.e("DownloadManager", "download aiya_config.zip failed -> " + reason);

                if (activity != null && activity.isAvailable()) {
                    dismissDialog();
                } else {
                    loadingDialog = null;
                }

                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    private boolean svgaDownloading;

    /**
     * Follows the same flow as downloadAiyaConfig but shows no dialog and has no callback; every
     * failure is only logged.
     */
    public void downloadSvga() {
        if (svgaDownloading) {
            return;
        }

        svgaDownloading = true;

        File oldZipFile = new File(FileManager.getSvgaDir() + "/svga.zip");
        if (oldZipFile.exists()) {
            if (!oldZipFile.delete()) {
                svgaDownloading = false;
                Logger.e("DownloadManager", "delete svga.zip failed");
                return;
            } else {
                Logger.i("DownloadManager", "delete svga.zip success");
            }
        }

        String host = "static.mirror.example";
        String url = "http://static.mirror.example/data/static/lib/svga.zip";

        String ip = IpUtil.resolveIp(host);
        if (!TextUtils.isEmpty(ip)) {
            url = url.replace(host, ip);
        }
        Logger.i("DownloadManager", "download svga.zip url(" + url + ")");

        Downloader.getInstance().download(url, FileManager.getSvgaDir() , "svga.zip", host, new Downloader.DownloadCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int progress, int max) {

            }

            @Override
            public void onSuccess(File downloadedFile) {
                Logger.i("DownloadManager", "download svga.zip success");

                ThreadExecutor.getInstance().execute(new ThreadExecutor.VoidTask() {
                    @Override
                    protected Void doInBackground() throws IOException {
                        // Exceptions are not caught here; finally only clears svgaDownloading, so
                        // a later call can start again either way.
                        try {
                            // 解压
                            ZipUtil.INSTANCE.unzip(downloadedFile.getAbsolutePath(), FileManager.getSvgaDir());
                            Logger.i("DownloadManager", "unzip svga.zip success");
                            // 删除原压缩文件
                            boolean success = downloadedFile.delete();
                            // 清除标记
                            PreferenceManager.getInstance().put("download_svga", false);
                            Logger.i("DownloadManager", "delete svga.zip " + (success ? "success" : "failed"));
                            return null;
                        } finally {
                            svgaDownloading = false;
                        }
                    }
                });
            }

            @Override
            public void onError(String reason) {
                // Clearing the guard lets the next downloadSvga call retry.
                svgaDownloading = false;
                Logger.e("DownloadManager", "download svga.zip failed -> " + reason);
            }
        });
    }

    public void setAiyaCallback(DownloadCallback callback) {
    }
}
