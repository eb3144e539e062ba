/*
 * Static file helpers that share one 8192-byte copy loop, which getRealPathFromUri and the zip
 * methods stream through. A path lookup tries a file uri first, then the media store's DATA
 * column, then a copy in the cache folder. Folder size and deletion walk the tree recursively. The
 * save and read methods handle whole files at once.
 */
package app.util3;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import logging.Logger;

/**
 * File helpers: paths of picked media, folder sizes, text files and zip archives.
 */
public class FileUtil {
    private static final String TAG = "FileUtil";

    /**
     * The file path behind a picked or cropped uri. A content uri without a file path on disk is
     * copied into the cache folder first.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (context == null || uri == null) return null;
        // A file uri, or one with no scheme, is taken as a plain path as it stands.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // The DATA path is used only when it is present and the file exists on disk;
                // otherwise the lookup falls through to copying.
                if (index >= 0 && cursor.getString(index) != null && new File(cursor.getString(index)).exists()) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            Logger.w(TAG, "getRealPathFromUri query failed -> " + e.getMessage());
        }
        // The timestamp prefix keeps repeated picks of the same uri from landing on one cache
        // file.
        File copy = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + uri.getLastPathSegment());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) return null;
            copy(in, out);
            return copy.getAbsolutePath();
        } catch (IOException e) {
            Logger.e(TAG, "getRealPathFromUri copy failed -> " + e.getMessage());
            return null;
        }
    }

    public static void deleteFolder(String path) {
        if (path != null) delete(new File(path));
    }

    private static void delete(File file) {
        // listFiles returns null for a plain file, so recursion stops there; children go first
        // because File.delete fails on a non-empty folder.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }

    /** Bytes of all files under the folder. */
    public static long getFolderSize(File folder) {
        if (folder == null || !folder.exists()) return 0;
        // A plain file counts its own length, so getFolderSize also works on a single file.
        if (folder.isFile()) return folder.length();
        long size = 0;
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) size += getFolderSize(child);
        }
        return size;
    }

    /** 1536 gives "1.50KB", 0 gives "0B". */
    public static String formatFileSize(long size) {
        if (size < 1024) return size + "B";
        // Each step divides by a power of 1024: 1048576 gives "1.00MB" and 1073741824 gives
        // "1.00GB".
        if (size < 1024L * 1024) return String.format(Locale.US, "%.2fKB", size / 1024d);
        if (size < 1024L * 1024 * 1024) return String.format(Locale.US, "%.2fMB", size / (1024d * 1024));
        return String.format(Locale.US, "%.2fGB", size / (1024d * 1024 * 1024));
    }

    /** Returns false, with no file left at path, when the bitmap could not be saved. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // A false result from compress becomes an IOException, so the same catch deletes the
            // file and returns false.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) throw new IOException("compress returned false");
            return true;
        } catch (IOException e) {
            Logger.e(TAG, "saveBitmap failed -> " + e.getMessage());
            file.delete();
            return false;
        }
    }

    public static void saveString(File file, String text) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static String readFileToString(String path, String charset) throws IOException {
        File file = new File(path);
        // The buffer is sized once from the file length; the loop reads until the buffer is full
        // or the stream ends, since one read may return fewer bytes.
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
        }
        // Charset.forName throws an unchecked exception for an unsupported or malformed charset
        // name.
        return new String(bytes, Charset.forName(charset));
    }

    /** Packs the files, each under its own name, into one zip; deleteSource removes them after. */
    public static boolean compressFiles(List<String> paths, String zipPath, boolean deleteSource) throws IOException {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipPath))) {
            // Entries are named by file name only, so two paths with the same name make
            // ZipOutputStream throw a ZipException for the duplicate entry.
            for (String path : paths) addEntry(zip, new File(path));
        }
        // Sources are deleted only after the zip stream has closed without an exception.
        if (deleteSource) {
            for (String path : paths) new File(path).delete();
        }
        return new File(zipPath).exists();
    }

    public static void zipFile(String zipPath, File file) throws IOException {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipPath))) {
            addEntry(zip, file);
        }
    }

    private static void addEntry(ZipOutputStream zip, File file) throws IOException {
        zip.putNextEntry(new ZipEntry(file.getName()));
        try (InputStream in = new FileInputStream(file)) {
            copy(in, zip);
        }
        zip.closeEntry();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
    }
}
