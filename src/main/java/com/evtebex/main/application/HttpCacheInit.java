/*
 * Installs a platform HttpResponseCache of up to 128 MiB in an "http" folder under the app cache
 * directory. If installing it throws IOException, the message is logged and startup goes on
 * without the cache.
 */
package com.evtebex.main.application;

import android.content.Context;
import android.net.http.HttpResponseCache;

import androidx.annotation.NonNull;

import com.evtebex.main.HiNowApp;
import logging.Logger;

import java.io.File;
import java.io.IOException;

public class HttpCacheInit implements HiNowApp.Initializer {

    @Override
    public void initialize(@NonNull Context context) {
        try {
            File httpCacheDir = new File(context.getCacheDir(), "http");
            long httpCacheSize = 128 * 1024 * 1024; // 128 MiB
            HttpResponseCache.install(httpCacheDir, httpCacheSize);
        } catch (IOException e) {
            Logger.log("HttpCacheInit", e.getMessage());
        }
    }
}
