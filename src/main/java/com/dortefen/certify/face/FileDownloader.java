package com.dortefen.certify.face;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileDownloader {
    /**
     * A package to fetch into cacheDir, check against md5 and unpack into targetDir.
     */
    public static class DownloadTask {
        public String url;
        public File cacheDir;
        public File targetDir;
        public String md5;
    }

    /**
     * Lower-case hex MD5 of the file, or "" when it can't be read.
     */
    public static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }
}
