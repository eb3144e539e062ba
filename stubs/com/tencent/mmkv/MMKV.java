// Stand-in for Tencent's MMKV (the served artifact needs native code that cannot load here): the
// program only sets up MMKV's storage root and log level, which this does without native code.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public class MMKV {

    /** Loads a native library by name; kept for callers that pass their own loader. */
    public interface LibLoader {
        void loadLibrary(String libName);
    }

    private static String rootDir;
    private static MMKVLogLevel logLevel = MMKVLogLevel.LevelInfo;

    public static String initialize(Context context) {
        return initialize(context.getFilesDir().getAbsolutePath() + "/mmkv", null);
    }

    /** No native library is needed, so the loader is not called. */
    public static String initialize(String root, LibLoader loader) {
        File dir = new File(root);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create MMKV root " + root);
        }
        rootDir = root;
        return rootDir;
    }

    public static void setLogLevel(MMKVLogLevel level) {
        logLevel = level;
    }
}
