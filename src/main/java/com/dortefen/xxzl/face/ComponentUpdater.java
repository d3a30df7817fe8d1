/*
 * A background thread that downloads each queued component archive over HTTP, then has a
 * ComponentVerifier check its MD5 and unzip it. Progress flows from the verifier's
 * UpdateProgressListener through notifyProgress to this updater's listener. Downloading reports
 * 0–50, unzipping 50–100, and negative values mark failures. A negative report sets cancelled,
 * which stops the loop before the next task. The listener is read anew for each report, so
 * destroy() silences reports without stopping the thread.
 */
package com.dortefen.xxzl.face;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.dortefen.xxzl.xznet.Call;
import com.dortefen.xxzl.xznet.XZHttpClient;
import com.dortefen.xxzl.xznet.XZRequest;
import com.dortefen.xxzl.xznet.XZResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ComponentUpdater extends Thread {

    public ArrayList<ComponentVerifier.ComponentSpec> tasks = new ArrayList<>();

    public UpdateListener listener;

    /**
     * Volatile because progress callbacks set it while the download loop reads it.
     */
    public volatile boolean cancelled = false;

    public ComponentUpdater(Context context) {
    }

    /**
     * Static setter that also returns the value it stored.
     */
    public static boolean setCancelled(ComponentUpdater updater, boolean cancelled) {
        updater.cancelled = cancelled;
        return cancelled;
    }

    @Override
    public void run() {
        super.run();
        // With nothing to update, it reports 100 and returns without calling onFinish.
        if (tasks.isEmpty()) {
            UpdateListener current = listener;
            if (null != current) {
                current.onProgress(100, "更新完成");
            }
            return;
        }
        tasks.size();
        tasksLoop:
        for (ComponentVerifier.ComponentSpec spec : tasks) {
            // Checked only between tasks, so a failure skips the remaining components but does not
            // interrupt a download already in progress.
            if (cancelled) {
                return;
            }
            ComponentVerifier verifier = new ComponentVerifier(spec);
            verifier.listener = new UpdateProgressListener(this);

            String url = verifier.spec.url;
            Log.d("Download", "start download " + url);
            InputStream is = null;
            FileOutputStream os = null;

            // The archive is saved in downloadDir under the URL's last path segment, e.g.
            // .../v2/model.zip becomes downloadDir/model.zip. A stale file of that name is deleted
            // first.
            String path = Uri.parse(url).getLastPathSegment();
            File outFile = new File(verifier.spec.downloadDir, path);
            if (outFile.exists()) {
                outFile.delete();
            }
            if (null != verifier.listener) {
                verifier.listener.onProgress(1, "下载中");
            }
            XZRequest request = new XZRequest.Builder().url(url).build();
            Call call = new XZHttpClient().newCall(request);
            try {
                XZResponse response = call.execute();
                long contentLength = 0, currentLength = 0;
                byte[] buffer = new byte[2048];
                int size;
                try {
                    contentLength = response.body().contentLength();
                    is = response.body().source();
                    os = new FileOutputStream(outFile);
                    while (true) {
                        if ((size = is.read(buffer)) != -1) {
                            if (null == verifier.listener) {
                                continue tasksLoop;
                            }
                            currentLength += size;
                            os.write(buffer, 0, size);
                            // downloading reports 0-50, unzipping the rest
                            int percnt = contentLength > 0 ? (int) (currentLength * 50 / contentLength) : -1;
                            // Percent is currentLength*50/contentLength, e.g. 1000 of 4000 bytes
                            // gives 12; when the body's length is unknown, -1 is sent.
                            if (null != verifier.listener) {
                                verifier.listener.onProgress(percnt, "下载");
                            }
                        } else {
                            os.flush();
                            break;
                        }
                    }
                    try {
                        // Runs only after the whole body is written and flushed; an IOException
                        // from unzipping reports -1.
                        verifier.verifyAndUnzip(outFile.getAbsolutePath(), spec.unzipDir.getAbsolutePath());
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (null != verifier.listener) {
                            verifier.listener.onProgress(-1, "下载组件失败");
                        }
                    }
                } catch (IOException e) {
                    // -2 means reading the body or writing the archive failed.
                    if (null != verifier.listener) {
                        verifier.listener.onProgress(-2, "下载组件失败");
                    }
                } finally {
                    // Close errors are ignored so the loop moves on to the next task.
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (os != null) {
                            os.close();
                        }
                    } catch (IOException e) {
                    }
                }
            } catch (IOException e) {
                // -3 means the request itself failed, and the exception message is passed on.
                if (null != verifier.listener) {
                    verifier.listener.onProgress(-3, e.getMessage());
                }
            }
        }
        // Reached only when the loop ends without cancellation; a cancelled run returns earlier
        // and never calls onFinish.
        UpdateListener current = listener;
        if (null != current) {
            current.onFinish();
        }
    }

    /**
     * Static relay used by UpdateProgressListener; once destroy() has cleared the listener,
     * reports are dropped.
     */
    public static void notifyProgress(ComponentUpdater updater, int percentage, String msg) {
        UpdateListener current = updater.listener;
        if (null != current) {
            current.onProgress(percentage, msg);
        }
    }

    /**
     * Clears only the listener, so the thread keeps running.
     */
    public void destroy() {
        listener = null;
    }

    public interface UpdateListener {
        void onProgress(int percentage, String msg);

        void onFinish();
    }
}
