/*
 * Runs one package update on a worker thread: the file at the task's url is streamed into
 * model.zip in the cache dir, its MD5 is compared with the task's, and the archive is unpacked
 * into the target dir. Progress and a label go to the listener from this thread, so a listener
 * that touches views must switch threads itself. destroy stops the download loop and silences
 * later reports, and the zip is deleted however run ends.
 */
package com.dortefen.certify.face;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads, checks and unpacks the face model package on its own thread. Progress: 0-90 while
 * downloading, 100 when unpacked, -1 on failure.
 */
public class ComponentUpdater extends Thread {
    private final OkHttpClient client = new OkHttpClient();
    private FileDownloader.DownloadTask task;
    /**
     * volatile because destroy and setListener are called from a different thread than run.
     */
    private volatile UpdateListener listener;
    private volatile boolean destroyed;

    public interface UpdateListener {
        void onUpdate(int progress, String label);
    }

    public ComponentUpdater(Context context) {
        super("certify-model");
    }

    public static String getModelPath(Context context) {
        return new File(context.getFilesDir(), "certify/model").getAbsolutePath();
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Must be set before start, since run reads the task's fields at once.
     */
    public void setTask(FileDownloader.DownloadTask task) {
        this.task = task;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    private void report(int progress, String label) {
        // Copied into a local so a concurrent destroy cannot null the listener between the check
        // and the call.
        UpdateListener l = listener;
        if (l != null && !destroyed) {
            l.onUpdate(progress, label);
        }
    }

    @Override
    public void run() {
        File zip = new File(task.cacheDir, "model.zip");
        try (Response response = client.newCall(new Request.Builder().url(task.url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                report(-1, "下载失败");
                return;
            }
            long total = response.body().contentLength();
            long read = 0;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(zip)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1 && !destroyed) {
                    out.write(buffer, 0, n);
                    read += n;
                    if (total > 0) {
                        // Scaled to 0-90 in long arithmetic: for example, 500 of 1000 bytes gives
                        // 500*90/1000 = 45. With an unknown length (-1), no progress is sent.
                        report((int) (read * 90 / total), "下载中");
                    }
                }
            }
            if (!task.md5.equalsIgnoreCase(FileDownloader.md5(zip))) {
                report(-1, "校验失败");
                return;
            }
            // Any IOException from here on, including an entry rejected by unzip, ends in the
            // failure report below.
            unzip(zip, task.targetDir);
            report(100, "完成");
        } catch (IOException e) {
            report(-1, "下载失败");
        } finally {
            zip.delete();
        }
    }

    private static void unzip(File zip, File dir) throws IOException {
        dir.mkdirs();
        try (ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zip))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                // Each entry's canonical path must lie under the target dir, so a name such as
                // ../x aborts the whole unpack.
                if (!out.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    throw new IOException("Entry outside target dir: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
