package app.network;

import okhttp3.Call;

/**
 * Hears how far an upload body has been written, and a failure while writing it.
 */
public interface ProgressCallback {

    void onProgress(long total, long current);

    void onResponse(Call call, Throwable e);
}
