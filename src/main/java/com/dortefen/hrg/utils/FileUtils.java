/*
 * Helpers over java.io.File for recursive delete, directory move, parent-directory creation and
 * size reporting. The String overloads return false for an empty path, or null for an empty path
 * in the MD5 helpers, before building a File. Every deleting method, and the mover through it,
 * goes through the recursive deleteFileDir.
 */
package com.dortefen.hrg.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;

public class FileUtils {
    private static final String TAG = "FileUtils";


    public static boolean deleteFileDir(String path) {
        if (TextUtils.isEmpty(path))
            return false;
        else
            return deleteFileDir(new File(path));
    }

    /**
     * Depth-first delete that stops at the first child that fails, leaving later siblings and the
     * directory itself in place. A path that does not exist counts as success.
     */
    public static boolean deleteFileDir(File file) {
        if (!file.exists()) {
            return true;
        } else {
            if (file.isDirectory()) {
                String[] children = file.list();
                if (children != null) {
                    String[] names = children;
                    int count = children.length;

                    for (int index = 0; index < count; ++index) {
                        String child = names[index];
                        if (!deleteFileDir(new File(file, child))) {
                            return false;
                        }
                    }
                }
            }

            return file.delete();
        }
    }

    public static boolean forceMoveDirectoryToDirectory(String from, String to) throws FileNotFoundException {
        return !TextUtils.isEmpty(from) && !TextUtils.isEmpty(to) ? forceMoveDirectoryToDirectory(new File(from), new File(to)) : false;
    }

    /**
     * Any existing destDir is removed first and src is then renamed onto that path, so src
     * replaces destDir rather than ending up inside it. The return value is the renameTo result
     * alone.
     */
    public static boolean forceMoveDirectoryToDirectory(File src, File destDir) throws FileNotFoundException {
        if (src.exists() && src.isDirectory()) {
            if (destDir.exists()) {
                deleteFileDir(destDir);
            }

            return src.renameTo(destDir);
        } else {
            throw new FileNotFoundException(src.getName() + " is not a directory");
        }
    }

    public static boolean createNewFileAndParentDir(String path) {
        if (TextUtils.isEmpty(path))
            return false;
        else
            return createNewFileAndParentDir(new File(path));
    }

    /**
     * An existing file counts as success and is left untouched. Only a missing file is created
     * after its parent directories.
     */
    public static boolean createNewFileAndParentDir(File file) {
        boolean result = createParentDir(file);
        if (result && !file.exists()) {
            try {
                result = file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                result = false;
            }
        }
        return result;
    }

    public static boolean createParentDir(String name) {
        if (TextUtils.isEmpty(name))
            return false;
        else
            return createParentDir(new File(name));
    }

    /**
     * Returns true when the file already exists or its parent already exists (or is absent), so
     * mkdirs runs only when the parent is missing.
     */
    public static boolean createParentDir(File file) {
        if (!file.exists()) {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists())
                return parent.mkdirs();
        }
        return true;
    }

    /**
     * Sums file lengths recursively. A directory whose listing returns null contributes 0.
     */
    public static long getFolderSize(File file) {
        long size = 0;
        if (file.isDirectory()) {
            File[] content = file.listFiles();
            if (content == null)
                return 0;
            for (File f : content) {
                size += f.isDirectory() ? getFolderSize(f) : f.length();
            }
        } else
            size = file.length();
        return size;
    }

    /**
     * The units are whole-number divisions before the BigDecimal step, so the two decimals are
     * always .00. For example, 1536 bytes gives kSize 1 and "1.00KB", and anything under 1024
     * bytes gives "0.00KB".
     */
    public static String getFormatSize(long size) {
        long kSize = size / 1024;
        long mSize = kSize / 1024;
        long gSize = mSize / 1024;
        long tSize = gSize / 1024;
        if (mSize < 1) {
            BigDecimal b = new BigDecimal(Long.toString(kSize));
            return b.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        } else if (gSize < 1) {
            BigDecimal b = new BigDecimal(Long.toString(mSize));
            return b.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        } else if (tSize < 1) {
            BigDecimal b = new BigDecimal(Long.toString(gSize));
            return b.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        } else {
            // Here the long is passed straight to BigDecimal rather than through Long.toString,
            // which produces the same value.
            BigDecimal b = new BigDecimal(tSize);
            return b.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
        }
    }

    public static boolean exits(File file) {
        return file != null && file.exists();
    }

    public static boolean exits(String path) {
        return exits(new File(path));
    }

    /**
     * Create a directory if it doesn't exist, otherwise do nothing.
     *
     * @param dir The directory.
     * @return {@code true}: exists or creates successfully<br>{@code false}: otherwise
     */
    public static boolean createOrExistsDir(final File dir) {
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }
}
