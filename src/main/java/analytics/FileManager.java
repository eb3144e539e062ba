/*
 * Resolves and creates the app's storage directories and builds picture file paths and URIs. The
 * "aiya" folder sits under a private internal directory named "root" obtained with Context.getDir,
 * and every other folder sits under the app's external files directory. Each getter creates its
 * folder on demand with mkdirs and logs whether that succeeded. It returns the path either way, so
 * a returned path does not prove the directory exists.
 */
package analytics;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

import logging.Logger;

import app.util2.DeviceInfo;
import app.util3.AppContext;

/**
 * 文件管理器 <p>
 *
 */
public class FileManager {
    /**
     * Authority for FileProvider URIs: the package name followed by ".fileProvider".
     * FileProvider.getUriForFile throws IllegalArgumentException unless a provider with this exact
     * authority is declared.
     */
    public static final String FILE_PROVIDER_AUTHORITY = DeviceInfo.getAppPackageName() + ".fileProvider";

    public static File getRootDir() {
        return AppContext.getInstance().getContext().getDir("root", Context.MODE_PRIVATE);
    }

    public static File getExternalDir() {
        return AppContext.getInstance().getContext().getExternalFilesDir(null);
    }

    public static String getAibaDir() {
        File rootDir = getRootDir();
        File file = new File(rootDir, "aiya");
        if (!file.exists()) {
            Logger.info("FileManager", "create File(aiya) result(" + file.mkdirs() + ")");
        }
        return file.getAbsolutePath();
    }

    public static String getAudioDir() {
        File rootDir = getExternalDir();
        File file = new File(rootDir, "audio");
        if (!file.exists()) {
            Logger.info("FileManager", "create File(audio) result(" + file.mkdirs() + ")");
        }
        return file.getAbsolutePath();
    }

    /**
     * Unlike the other getters, the image and picture getters return the File itself rather than
     * its absolute path.
     */
    public static File getImageDir() {
        File rootDir = getExternalDir();
        File file = new File(rootDir, "image");
        if (!file.exists()) {
            Logger.info("FileManager", "create File(image) result(" + file.mkdirs() + ")");
        }
        return file;
    }

    public static File getPictureDir() {
        File rootDir = getExternalDir();
        File file = new File(rootDir, "picture");
        if (!file.exists()) {
            Logger.info("FileManager", "create File(picture) result(" + file.mkdirs() + ")");
        }
        return file;
    }

    public static String getPictureFilePath() {
        // The file is named after the current millisecond. For example, at time 1700000000000 the
        // result is <picture dir>/picture_1700000000000.jpg, so two calls in the same millisecond
        // give the same path.
        return getPictureDir().getAbsolutePath() + "/picture_" + System.currentTimeMillis() + ".jpg";
    }

    public static Uri createPictureUri() {
        File pictureFile = new File(getPictureFilePath());
        Uri pictureUri = null;

        try {
            // createNewFile returns false when the file already exists, which leaves the URI null.
            // An IOException is logged and also yields null.
            if (pictureFile.createNewFile()) {
                Context context = AppContext.getInstance().getContext();
                boolean hasN = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
                pictureUri = hasN
                        ? FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, pictureFile)
                        : Uri.fromFile(pictureFile);
            }
        } catch (IOException e) {
            Logger.error("FileManager", "generatePictureUri failed -> " + e.getMessage());
        }
        return pictureUri;
    }

    public static String getSvgaDir() {
        File rootDir = getExternalDir();
        File file = new File(rootDir, "svga");
        if (!file.exists()) {
            Logger.info("FileManager", "create File(svga) result(" + file.mkdirs() + ")");
        }
        return file.getAbsolutePath();
    }

    public static String getVideoDir() {
        File rootDir = getExternalDir();
        File file = new File(rootDir, "video");
        if (!file.exists()) {
            Logger.info("FileManager", "create File(video) result(" + file.mkdirs() + ")");
        }
        return file.getAbsolutePath();
    }

    public static String getChatUserDir() {
        File rootDir = getExternalDir();
        File file = new File(rootDir, "chat_user");
        if (!file.exists()) {
            Logger.info("FileManager", "create File(chat_user) result(" + file.mkdirs() + ")");
        }
        return file.getAbsolutePath();
    }

    public static String getMatchDir() {
        File rootDir = getExternalDir();
        File file = new File(rootDir, "match");
        if (!file.exists()) {
            Logger.info("FileManager", "create File(match) result(" + file.mkdirs() + ")");
        }
        return file.getAbsolutePath();
    }
}
