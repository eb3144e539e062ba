/*
 * Configures Glide for the whole app. The memory cache and the bitmap pool are each sized to one
 * eighth of the VM's maximum heap, and the disk cache is set to 250 MiB under the name "Glide".
 * Decoding defaults to RGB_565, which uses two bytes per pixel instead of four.
 */
package com.evtebex.hinow.main.manager.image;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.evtebex.hinow.base.util.LogHolder.Logger;

public class GlobalGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from scanning AndroidManifest for older-style modules, so
        // this module alone configures it.
        return false;
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        super.applyOptions(context, builder);

        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // For example, a 256 MiB heap gives 32 MiB for the memory cache and another 32 MiB for the
        // bitmap pool.
        int memoryCacheSize = maxMemory / 8;
        Logger.debug("GlobalGlideModule", "maxMemory " + maxMemory + " memoryCacheSize " + memoryCacheSize);

        //设置内存缓存
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));
        //设置磁盘缓存
        builder.setDiskCache(new GlideDiskCacheFactory(context, "Glide", 250 * 1024 * 1024));
        //设置图片格式
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565));
        //设置 BitmapPool 缓存内存大小
        builder.setBitmapPool(new LruBitmapPool(memoryCacheSize));
    }
}
