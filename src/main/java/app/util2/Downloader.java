/*
 * Fetches one url with OkHttp on OkHttp's own thread and streams the body into dir/fileName.
 * download builds the request, posts onStart and then enqueues the call. The OkHttp callback
 * writes the file and posts onProgress, onSuccess or onError through one main-looper Handler, so
 * the callback sees them in that order. Every download shares the one client and handler held by
 * the single instance.
 */
package app.util2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import logging.Logger;
import net.NetworkConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file into a folder. The url may name the server by its resolved ip; host is then
 * sent as the Host header. When NetworkConfig's server setting is given, the file is fetched from
 * that server (its scheme, address and port) instead. Every callback runs on the main thread.
 */
public class Downloader {
    private static final String TAG = "Downloader";
    private static final Downloader INSTANCE = new Downloader();

    public static Downloader getInstance() {
        return INSTANCE;
    }

    public abstract static class DownloadCallback {
        public void onStart() {
        }

        public void onProgress(int downloadSize, int fileSize) {
        }

        public abstract void onSuccess(File file);

        public abstract void onError(String error);
    }

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Downloader() {
    }

    public void download(String url, String dir, String fileName, String host, final DownloadCallback callback) {
        String server = NetworkConfig.getServerUrl();
        Request.Builder builder = new Request.Builder().url(server == null ? url : url.replaceFirst("^https?://[^/]+", server));
        // The Host header goes out only when url does not already contain host, that is when url
        // names the server by address.
        if (!TextUtils.isEmpty(host) && !url.contains(host)) {
            builder.header("Host", host);
        }
        final File folder = new File(dir);
        final File target = new File(folder, fileName);
        mainHandler.post(callback::onStart);
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e(TAG, "download " + url + " failed -> " + e.getMessage());
                mainHandler.post(() -> callback.onError(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // A non-2xx status or a missing body ends with "HTTP " plus the code, e.g.
                    // "HTTP 404", and writes no file.
                    if (!response.isSuccessful() || body == null) {
                        String error = "HTTP " + response.code();
                        mainHandler.post(() -> callback.onError(error));
                        return;
                    }
                    // FileOutputStream cannot create a file in a missing folder, so the folder is
                    // made first.
                    if (!folder.exists()) folder.mkdirs();
                    // contentLength is -1 when the server sends no length, so onProgress then gets
                    // -1 as fileSize.
                    final int total = (int) body.contentLength();
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        int done = 0;
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            done += n;
                            final int current = done;
                            // current is a new final copy for each chunk, so each posted progress
                            // keeps its own count.
                            mainHandler.post(() -> callback.onProgress(current, total));
                        }
                    }
                    mainHandler.post(() -> callback.onSuccess(target));
                } catch (IOException e) {
                    Logger.e(TAG, "save " + target + " failed -> " + e.getMessage());
                    // A failed write removes the partial file before onError is posted.
                    target.delete();
                    mainHandler.post(() -> callback.onError(String.valueOf(e.getMessage())));
                }
            }
        });
    }
}
