/*
 * Downloads the patch described by a HotfixInfo into a temporary file in the patch folder. The
 * file is accepted only if its MD5 equals info.md5 and the rename to the final patch file
 * succeeds. On success, onPatchLoadSucceed receives the final file. A non-200 reply, an exception,
 * a checksum mismatch or a failed rename deletes the temporary file and calls onPatchLoadFailed.
 */
package com.dortefen.hrg.hotfix.tinker.request;

import android.text.TextUtils;

import com.dortefen.hrg.hotfix.HotfixManager;
import com.dortefen.hrg.utils.MD5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载补丁到临时文件，md5校验通过后改名为补丁文件
 */
public class DownloadPatchRunnable implements Runnable {

    /**
     * Set true for the whole run and cleared in finally, before either callback fires.
     */
    public static volatile boolean isDownloading = false;

    private final HotfixInfo info;

    public DownloadPatchRunnable(HotfixInfo info) {
        this.info = info;
    }

    @Override
    public void run() {
        isDownloading = true;
        // With a null info, getPatchFile gives null and reading info.url throws inside the try
        // block; the error is logged and the run ends in onPatchLoadFailed.
        File patchFile = HotfixInfoUtils.getPatchFile(info);
        File tmpFile = new File(HotfixInfoUtils.getPatchDir(), HotfixManager.HOTFIX_PATCH_TMP_FILE_NAME);
        boolean ok = false;
        try {
            // Creates the patch folder if needed. Its result is not checked, so a failure shows up
            // when the output stream opens.
            tmpFile.getParentFile().mkdirs();
            HttpURLConnection conn = (HttpURLConnection) new URL(info.url).openConnection();
            conn.setConnectTimeout(15000);
            // The 30-second limit applies to each blocking read, not to the whole download.
            conn.setReadTimeout(30000);
            try {
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream in = conn.getInputStream();
                    try {
                        OutputStream out = new FileOutputStream(tmpFile);
                        try {
                            byte[] buf = new byte[8192];
                            int len;
                            while ((len = in.read(buf)) != -1) {
                                out.write(buf, 0, len);
                            }
                        } finally {
                            // Nested finally blocks close the file and then the network stream,
                            // even when a write fails partway through.
                            out.close();
                        }
                    } finally {
                        in.close();
                    }
                    // The && short-circuits, so the rename is attempted only after the checksum
                    // matches; a corrupt download never takes the patch file's place.
                    ok = TextUtils.equals(MD5Utils.getFileMD5(tmpFile), info.md5) && tmpFile.renameTo(patchFile);
                }
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            HotfixManager.log("补丁下载失败：" + e);
        } finally {
            isDownloading = false;
        }
        if (ok) {
            HotfixManager.log("补丁下载完成");
            HotfixManager.onPatchLoadSucceed(patchFile);
        } else {
            // Deleting a temporary file that is missing or already renamed just returns false.
            tmpFile.delete();
            HotfixManager.onPatchLoadFailed();
        }
    }
}
