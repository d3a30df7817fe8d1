/*
 * Checks a downloaded archive against its expected MD5 and, if they match, extracts it into an
 * output directory, reporting progress to a listener. The listener also acts as a run flag: when
 * it is null, extraction returns before the next entry.
 */
package com.dortefen.xxzl.face;

import com.dortefen.xxzl.deviceid.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ComponentVerifier {

    public ComponentUpdater.UpdateListener listener;
    public ComponentSpec spec;

    /**
     * Immutable description of one component: download URL, expected MD5 in hex, folder for the
     * archive and folder to extract into.
     */
    public static class ComponentSpec {

        public final String url;
        public final String md5;
        public final File downloadDir;
        public final File unzipDir;

        public ComponentSpec(String url, String md5, File downloadDir, File unzipDir) {
            this.url = url;
            this.md5 = md5;
            this.downloadDir = downloadDir;
            this.unzipDir = unzipDir;
        }
    }

    public ComponentVerifier(ComponentSpec spec) {
        this.spec = spec;
    }

    public final void verifyAndUnzip(String zipPath, String outputDir) throws IOException {

        File file = new File(zipPath);
        // If the algorithm is unavailable or the file can't be opened, md5Str stays null, and a
        // read error leaves it empty. Neither matches a 32-digit expected hash, so the -4 path
        // follows.
        String md5Str = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            InputStream is = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int read = 0;
            md5Str = "";
            try {
                while ((read = is.read(buffer)) > 0) {
                    md.update(buffer, 0, read);
                }
                byte[] md5 = md.digest();
                BigInteger bi = new BigInteger(1, md5);
                // Signum 1 treats the digest as unsigned. toString(16) drops leading zeros, so
                // %32s pads with spaces that become '0', e.g. a digest starting 0x0a gives "0a…"
                // rather than "a…".
                md5Str = String.format("%32s", bi.toString(16)).replace(' ', '0');
            } catch (IOException ex) {

            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        } catch (NoSuchAlgorithmException e) {
        } catch (FileNotFoundException e) {
        }
        LogUtil.d(md5Str);

        LogUtil.d("request msd5 = " + spec.md5);
        // The comparison ignores case. A mismatch reports -4 and returns without extracting or
        // throwing.
        if (!spec.md5.equalsIgnoreCase(md5Str)) {
            if (null != listener) {
                listener.onProgress(-4, "文件校验失败");
            }
            return;
        }
        ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipPath));
        try {
        ZipEntry zipEntry;
        String szName;
        int finish = 0;
        while ((zipEntry = zipInputStream.getNextEntry()) != null) {
            if (null == listener) {
                return;
            }

            szName = zipEntry.getName();
            // Entry names containing "../" are skipped, so paths that climb out of outputDir that
            // way are not written.
            if (szName.contains("../")) {
                continue;
            }

            // Directory entry names end in '/', and this is trimmed before the folder is created.
            if (zipEntry.isDirectory()) {
                //获取部件的文件夹名
                szName = szName.substring(0, szName.length() - 1);
                File folder = new File(StringBuilderUtil.newBuilder(outputDir).append(File.separator).append(szName).toString());
                folder.mkdirs();
            } else {

                File entryFile = new File(StringBuilderUtil.newBuilder(outputDir).append(File.separator).append(szName).toString());
                if (!entryFile.getParentFile().exists()) {
                    entryFile.getParentFile().mkdirs();
                }
                // An existing file is deleted and written again from the entry.
                if (entryFile.exists()) {
                    entryFile.delete();
                }
                //获取文件的输出流
                FileOutputStream out = new FileOutputStream(entryFile);
                try {
                int len;
                byte[] buffer = new byte[1024];
                //读取（字节）字节到缓冲区
                while ((len = zipInputStream.read(buffer)) != -1) {
                    //从缓冲区（0）位置写入（字节）字节
                    out.write(buffer, 0, len);
                    out.flush();
                }
                } finally {
                    out.close();
                }
                // Each file adds 5, capped at 40, and is reported with an offset of 50: the first
                // file reports 55, and the eighth and later report 90. Extraction stays within
                // 55–90 until the final 100.
                finish += 5;
                finish = Math.min(40, finish);
                LogUtil.d("解压=" + finish);
                if (null != listener) {
                    listener.onProgress(finish + 50, "正在解压组件...");
                }
            }
        }

        } finally {
            zipInputStream.close();
        }
        // Sent once every entry has been read.
        if (null != listener) {
            listener.onProgress(100, "解压完成");
        }

    }
}
