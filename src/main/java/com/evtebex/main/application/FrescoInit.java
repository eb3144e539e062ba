/*
 * Configures and starts Fresco's image pipeline. Images are fetched over an OkHttp client whose
 * DNS lookups go through HttpDnsResolver, cached on disk in two directories under
 * FileManager.getExternalDir(), and kept in a bitmap memory cache sized from the heap limit. Every
 * request is reported to the shared PipelineListener, and bitmaps are decoded as RGB_565 with
 * downsampling. All builder settings have to be applied before Fresco.initialize receives the
 * built config.
 */
package com.evtebex.main.application;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import analytics.FileManager;
import app.network.HttpDnsResolver;
import com.evtebex.main.HiNowApp;
import logging.Logger;
import okhttp3.OkHttpClient;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Sets;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.RequestListener;

import java.util.Set;

public class FrescoInit implements HiNowApp.Initializer {

    private static MemoryCacheParams createMemoryCacheParams() {
        // The byte budget is a quarter of the maximum heap. Example: a 512 MiB heap gives
        // 134217728 bytes, logged as "128MB". The eviction queue gets the same byte limit.
        int MAX_MEMORY_CACHE_SIZE = (int) Runtime.getRuntime().maxMemory() / 4;
        Logger.info("FrescoInit", "MAX_MEMORY_CACHE_SIZE " + MAX_MEMORY_CACHE_SIZE / 1024 / 1024 + "MB");
        // The entry counts and the size of a single entry are left unbounded, so only the byte
        // budget limits the cache.
        return new MemoryCacheParams(
                /*max cache size in bytes*/ MAX_MEMORY_CACHE_SIZE,
                        /*max cache entries*/ Integer.MAX_VALUE,
                        /*max eviction queue size in bytes */ MAX_MEMORY_CACHE_SIZE,
                /*max eviction queue entries*/ Integer.MAX_VALUE,
                /*max cache entry size*/ Integer.MAX_VALUE);
    }

    @Override
    public void initialize(@NonNull Context context) {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        okHttpBuilder.dns(HttpDnsResolver.getInstance(context));
        // The OkHttp factory sends network image fetches through this client, so they use the
        // custom DNS resolver.
        ImagePipelineConfig.Builder builder = OkHttpImagePipelineConfigFactory.newBuilder(context, okHttpBuilder.build());
        configureMainDiskCache(context, builder);
        configureSmallImageDiskCache(context, builder);
        configureMemoryCache(builder);
        configureRequestListener(builder);

        // RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha. Downsampling decodes
        // large images nearer to the size that was requested.
        builder.setDownsampleEnabled(true)
                .setResizeAndRotateEnabledForNetwork(true)
                .setBitmapsConfig(Bitmap.Config.RGB_565);

        Fresco.initialize(context, builder.build());
    }

    private void configureMemoryCache(ImagePipelineConfig.Builder builder) {
        // Passed as a supplier, so each time Fresco asks for params the budget is recomputed and
        // logged again.
        builder.setBitmapMemoryCacheParamsSupplier(FrescoInit::createMemoryCacheParams);
    }

    private void configureRequestListener(ImagePipelineConfig.Builder builder) {
        Set<RequestListener> requestListenerSet = Sets.newHashSet();
        // The one shared listener instance is registered for every image request.
        requestListenerSet.add(PipelineListener.instance);
        builder.setRequestListeners(requestListenerSet);
    }

    private void configureSmallImageDiskCache(Context context, ImagePipelineConfig.Builder builder) {
        // The small-image cache lives in "small_image" and allows 100 MiB, which drops to 50 MiB
        // on low disk space and 25 MiB on very low disk space.
        DiskCacheConfig smallCacheConfiger = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(FileManager.getExternalDir())
                .setBaseDirectoryName("small_image")
                .setMaxCacheSize(100 * 1024 * 1024)
                .setMaxCacheSizeOnLowDiskSpace(50 * 1024 * 1024)
                .setMaxCacheSizeOnVeryLowDiskSpace(25 * 1024 * 1024)
                .build();
        builder.setSmallImageDiskCacheConfig(smallCacheConfiger);
    }

    private void configureMainDiskCache(Context context, ImagePipelineConfig.Builder builder) {
        // The main cache lives in "image" and allows 200 MiB, which drops to 100 MiB and 50 MiB as
        // disk space runs low.
        DiskCacheConfig mainCacheConfiger = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(FileManager.getExternalDir())
                .setBaseDirectoryName("image")
                .setMaxCacheSize(200 * 1024 * 1024)
                .setMaxCacheSizeOnLowDiskSpace(100 * 1024 * 1024)
                .setMaxCacheSizeOnVeryLowDiskSpace(50 * 1024 * 1024)
                .build();
        builder.setMainDiskCacheConfig(mainCacheConfiger);
    }
}
