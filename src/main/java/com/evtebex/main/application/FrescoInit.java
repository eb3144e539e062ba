package com.evtebex.main.application;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import analytics.FileManager;
import app.network.HttpDnsResolver;
import com.evtebex.main.HiNowApp;
import logging.Logger;
import okhttp3.OkHttpClient;

public class FrescoInit implements HiNowApp.Initializer {

    private static e3.t_2 createMemoryCacheParams() {
        // The cast applies before the division, giving a quarter of the max heap. A 512 MiB heap
        // gives 134217728 bytes, logged as "128MB".
        int MAX_MEMORY_CACHE_SIZE = (int) Runtime.getRuntime().maxMemory() / 4;
        Logger.info("FrescoInit", "MAX_MEMORY_CACHE_SIZE " + MAX_MEMORY_CACHE_SIZE / 1024 / 1024 + "MB");
        // The entry counts and entry size are Integer.MAX_VALUE, so only the byte sizes bound the
        // memory cache.
        return new e3.t_2(
                /*max cache size in bytes*/ MAX_MEMORY_CACHE_SIZE,
                        /*max cache entries*/ Integer.MAX_VALUE,
                        /*max eviction queue size in bytes */ MAX_MEMORY_CACHE_SIZE,
                /*max eviction queue entries*/ Integer.MAX_VALUE,
                /*max cache entry size*/ Integer.MAX_VALUE);
    }

    @Override
    public void initialize(@NonNull Context context) {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        // The DNS resolver is set before build(), so the client handed to the image pipeline uses
        // it.
        okHttpBuilder.h(HttpDnsResolver.getInstance(context));
        g3.i_2.b_2 builder = c3.a_2.a(context, okHttpBuilder.build());
        configureMainDiskCache(context, builder);
        configureSmallImageDiskCache(context, builder);
        configureMemoryCache(builder);
        configureRequestListener(builder);

        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888. That halves bitmap memory
        // but drops alpha.
        builder.N(true)
                .R(true)
                .M(Bitmap.Config.RGB_565);

        l2.c_2.c(context, builder.K());
    }

    private void configureMemoryCache(g3.i_2.b_2 builder) {
        // A supplier is passed, so createMemoryCacheParams runs whenever the builder asks for
        // params.
        builder.L(FrescoInit::createMemoryCacheParams);
    }

    private void configureRequestListener(g3.i_2.b_2 builder) {
        b2.c_2 requestListenerSet = b2.d_2.b();
        requestListenerSet.a(PipelineListener.instance);
        builder.P(requestListenerSet);
    }

    private void configureSmallImageDiskCache(Context context, g3.i_2.b_2 builder) {
        // Shares the external dir with the main cache under a separate "small_image" folder, with
        // sizes 100, 50 and 25 MiB.
        s1.a_2 smallCacheConfiger = s1.a_2.m(context)
                .p(FileManager.getExternalDir())
                .o("small_image")
                .q(100 * 1024 * 1024)
                .r(50 * 1024 * 1024)
                .s(25 * 1024 * 1024)
                .n();
        builder.S(smallCacheConfiger);
    }

    private void configureMainDiskCache(Context context, g3.i_2.b_2 builder) {
        // The main cache lives in the "image" folder with sizes 200, 100 and 50 MiB, twice the
        // small-image values.
        s1.a_2 mainCacheConfiger = s1.a_2.m(context)
                .p(FileManager.getExternalDir())
                .o("image")
                .q(200 * 1024 * 1024)
                .r(100 * 1024 * 1024)
                .s(50 * 1024 * 1024)
                .n();
        builder.O(mainCacheConfiger);
    }
}
