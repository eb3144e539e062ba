/*
 * Initializes MMKV storage and turns its logging off. On API 19 it chooses the root itself: the
 * files directory, or the cache directory if that is null, plus "/mmkv", with native libraries
 * loaded through ReLinker. On other versions MMKV uses its default root from the context.
 */
package com.evtebex.main.application;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.evtebex.main.HiNowApp;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;
import logging.Logger;

import java.io.File;

public class MMKVInit implements HiNowApp.Initializer {

    private static void loadLibrary(Context context, String name) {
        com.getkeepsafe.relinker.ReLinker.loadLibrary(context, name);
    }

    @Override
    public void initialize(@NonNull Context context) {
        String rootDir;
        if (Build.VERSION.SDK_INT == 19) {
            File fileDir = context.getFilesDir();
            if (fileDir == null) {
                fileDir = context.getCacheDir();
            }
            String mmkvPath = fileDir.getAbsolutePath() + "/mmkv";
            rootDir = MMKV.initialize(mmkvPath, name -> loadLibrary(context, name));
        } else {
            rootDir = MMKV.initialize(context);
        }
        Logger.info("MMKVInit", "rootDir -> " + rootDir);
        MMKV.setLogLevel(MMKVLogLevel.LevelNone);
    }
}
