/*
 * Small java.io helpers for the app cache, file checks, writing, reading, copying and recursive
 * deletion. The write and copy helpers create missing parent directories first. Failures come back
 * as false or null after the stack trace is printed, and streams are closed through CloseUtils in
 * finally blocks, after success and failure alike.
 */
package com.dortefen.client_core.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtil {

    private FileUtil() {
    }

    // 外部缓存目录，不可用时为内部缓存目录
    public static String getAppCacheDir(Context context) {
        // The external cache directory is null when external storage is not available.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static long getFileSize(String path) {
        // File.length gives 0 for a missing file, so a 0 does not prove the file exists.
        return new File(path).length();
    }

    public static boolean createParentDir(File file) {
        File parent = file.getParentFile();
        // True when there is no parent, when it already exists, or when mkdirs created it.
        return parent == null || parent.exists() || parent.mkdirs();
    }

    public static boolean createNewFileAndParentDir(File file) {
        // The result is not checked; a parent that is still missing surfaces as the IOException
        // from createNewFile.
        createParentDir(file);
        try {
            // An existing file counts as success and is left untouched.
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean writeBytesToFile(File file, byte[] bytes) {
        createParentDir(file);
        OutputStream out = null;
        try {
            // Opening the stream truncates an existing file, so its old contents are replaced.
            out = new FileOutputStream(file);
            out.write(bytes);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            CloseUtils.closeQuietly(out);
        }
    }

    public static String readFileToString(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return InputStreamUtils.InputStreamTOString(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            CloseUtils.closeQuietly(in);
        }
    }

    public static boolean copyFile(File from, File to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            createParentDir(to);
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            // Works in 8 KB chunks; the count from each read limits the write, since the last read
            // usually fills only part of the buffer.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            CloseUtils.closeQuietly(in, out);
        }
    }

    // 删除文件或目录（含子文件）
    public static boolean deleteFileDir(File file) {
        // A null or missing file counts as already deleted.
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Children go first because File.delete fails on a non-empty directory; their
                    // results are not checked, but any child left behind makes the final delete
                    // return false.
                    deleteFileDir(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean deleteDir(String path) {
        // A null path counts as success.
        return path == null || deleteFileDir(new File(path));
    }
}
