/*
 * Extracts a zip archive into a target directory through a single shared instance. Entries whose
 * names contain "../" are skipped, and the parent directory is created for each entry. Before any
 * bytes are written for a file entry, its canonical path must lie under the target directory, or
 * an IOException aborts the whole extraction.
 */
package app.util2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kotlin.text.StringsKt;

public final class ZipUtil {
    public static final ZipUtil INSTANCE = new ZipUtil();

    private ZipUtil() {
    }

    // 解压后的文件必须位于目标目录之内
    private final void checkEntryPath(File file, String dstDir) throws IOException {
        String dstDirCanonicalPath = new File(dstDir).getCanonicalPath();
        String outputFileCanonicalPath = file.getCanonicalPath();
        if (!StringsKt.startsWith(outputFileCanonicalPath, dstDirCanonicalPath, false)) {
            throw new IOException("Found Zip Path Traversal Vulnerability with " + dstDirCanonicalPath);
        }
    }

    /**
     * zip解压
     *
     * @param zipFilePath zip源文件
     * @param unzipPath 解压后的目标路径
     * @throws IOException IOException
     */
    public final void unzip(String zipFilePath, String unzipPath) throws IOException {
        File file = new File(zipFilePath);
        // A missing archive returns silently, so callers cannot tell it from an empty archive.
        if (!file.exists()) {
            return;
        }
        // 开始解压
        // 保证文件路径以分隔符结尾
        String sep = File.separator;
        // The trailing separator lets entry names be appended by plain concatenation: "out" with
        // entry "a/b.txt" becomes "out/a/b.txt".
        if (!StringsKt.endsWith(unzipPath, sep, false)) {
            unzipPath = unzipPath + sep;
        }
        // 压缩文件
        try (ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(file))) {
            ZipEntry zipEntry;
            String szName;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                szName = zipEntry.getName();
                //如果包含../就不进行解压
                if (StringsKt.contains(szName, "../", false)) {
                    continue;
                }
                File folder = new File(unzipPath + szName);
                File folderParent = folder.getParentFile();
                if (folderParent != null && !folderParent.exists()) {
                    folderParent.mkdir();
                }
                // Directory entries are created but never passed through checkEntryPath; only file
                // entries are checked.
                if (zipEntry.isDirectory()) {
                    if (!folder.exists()) {
                        folder.mkdir();//创建文件夹
                    }
                } else {
                    if (!folder.exists()) {
                        folder.createNewFile();
                    }
                    // A throw here propagates out of unzip and stops extraction; files already
                    // written by earlier entries stay on disk.
                    checkEntryPath(folder, unzipPath);
                    // 将压缩文件内容写入到这个文件中
                    try (FileOutputStream fos = new FileOutputStream(folder)) {
                        int count;
                        byte[] buffer = new byte[1024];
                        // 开始写文件
                        while ((count = zipInputStream.read(buffer)) > 0) {
                            fos.write(buffer, 0, count);
                        }
                        fos.flush();
                    }
                }
            }
        }
    }
}
