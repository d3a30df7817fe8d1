/*
 * Static file helpers for recursive listing and deletion, stream copying, sizes in bytes, KB or
 * MB, directory creation and unique name generation. Failures come back as null, false or 0, or as
 * printed stack traces; none of these helpers throw.
 */
package com.dortefen.zlog.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * file tools
 *
 *
 */
public final class FileUtils {
    /**
     * Returns only regular files, flattened from all nested subdirectories; directories themselves
     * are never included. Returns null when dir is null or not a directory, and an empty list for
     * an empty directory.
     */
    public static List<File> listFiles(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return null;
        }
        List<File> listFiles = new ArrayList<File>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    List<File> tmp = listFiles(f);
                    if (tmp != null) {
                        listFiles.addAll(tmp);
                    }
                } else {
                    listFiles.add(f);
                }
            }
        }
        return listFiles;
    }

    /**
     * delete file
     *
     * @param path
     */
    public static boolean remove(String path) {
        if (TextUtils.isEmpty(path))
            return false;
        return remove(new File(path));
    }

    /**
     * delete file
     *
     * @param f
     */
    public static boolean remove(File f) {
        if (f == null || !f.exists()) {
            return false;
        }
        // Children are removed depth-first so each directory is empty by the time its own delete
        // runs. The return value reflects only the top-level delete.
        if (f.isFile()) {
            return f.delete();
        } else if (f.isDirectory()) {
            File[] fs = f.listFiles();
            if (fs != null && fs.length > 0) {
                for (File _f : fs) {
                    remove(_f);
                }
            }
            return f.delete();
        }
        return f.delete();
    }

    /**
     * copy file
     *
     * @param from
     * @param to
     */
    public static void copy(File from, File to) {
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new FileInputStream(from);
            os = new FileOutputStream(to);
            byte[] b = new byte[1024];
            int n = 0;
            while ((n = is.read(b)) > 0) {
                os.write(b, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isFileExists(File file) {
        return (file != null && file.isFile() && file.exists());
    }

    /**
     * Size in bytes as a double; 0 for null, missing files and directories.
     */
    public static double getFileSize(File file) {
        if (!isFileExists(file)) {
            return 0;
        }
        return file.length();
    }

    public static double getFileSizeKB(File file) {
        // Example: 2048 bytes gives 2.0 KB, and 1,048,576 bytes gives 1.0 MB through
        // getFileSizeMB.
        return getFileSize(file) / 1024.0;
    }

    public static double getFileSizeMB(File file) {
        return getFileSizeKB(file) / 1024.0;
    }

    public static void mkDirsIfNot(File file) {
        if (file == null) {
            return;
        }
        if (!file.exists()) {
            file.mkdirs();
        } else if (file.isFile()) {
            file.mkdirs();
        }
    }

    /**
     * Produces a 17-digit millisecond timestamp followed by the first 16 hex characters of a
     * random UUID with its dashes removed, 33 characters in all.
     */
    public static String generateUniqueFileName() {
        return DateUtils.getCurTimeMsStr()
                + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }
}
