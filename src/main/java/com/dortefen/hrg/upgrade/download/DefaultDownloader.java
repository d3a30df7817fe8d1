/*
 * Downloads an APK through the system DownloadManager, checks it against an MD5 hash and can open
 * the package installer on it. A singleton tracks one current job in mCurrentDownloadEntity.
 * download() first reuses a cached file whose hash matches. Otherwise it refuses to enqueue while
 * the current job is running or pending, enqueues into a ".download" temp file, registers the
 * completion receiver and can start a two-second progress poller. On the matching completion
 * broadcast, the receiver stops the poller, checks the hash, renames the temp file to the final
 * APK, notifies the listener, clears the current job under mLock and unregisters itself.
 */
package com.dortefen.hrg.upgrade.download;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.dortefen.hrg.upgrade.ErrorEnum;
import com.dortefen.hrg.upgrade.UpgradeConfig;
import com.dortefen.hrg.upgrade.UpgradeException;
import com.dortefen.hrg.utils.CloseUtils;
import com.dortefen.hrg.utils.MD5Utils;
import com.dortefen.permission.PermissionCheckerProxy;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DefaultDownloader implements IDownloader {

    private static final String TAG = "DefaultDownloader";
    /**
     * Shared progress poller. startProgress creates it lazily, and the completion receiver shuts
     * it down and nulls it, so the next download that shows progress gets a fresh single-thread
     * scheduler.
     */
    private static volatile ScheduledExecutorService executor;

    /**
     * One enqueued job: the DownloadManager id, the source URL, the final apk path, the temp path
     * the system writes to, the expected MD5 and the config. The listener is held only weakly, so
     * a pending download does not keep it reachable.
     */
    public static class DownloadEntity {
        private final Long downloadId;
        private final String downloadUrl;
        private final File apk;
        private final File temp;
        private final String md5;
        private final WeakReference<IDownloaderStatusChangeListener> listener;
        private final UpgradeConfig upgradeConfig;

        public DownloadEntity(long downloadId,
                              UpgradeConfig upgradeConfig,
                              String downloadUrl,
                              String md5,
                              File apk,
                              File temp,
                              WeakReference<IDownloaderStatusChangeListener> listener) {
            this.downloadId = downloadId;
            this.upgradeConfig = upgradeConfig;
            this.downloadUrl = downloadUrl;
            this.md5 = md5;
            this.apk = apk;
            this.temp = temp;
            this.listener = listener;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            DownloadEntity entity = (DownloadEntity) o;
            // Equality and hash use only the URL, so two entities for the same URL with different
            // ids compare equal.
            return Objects.equals(downloadUrl, entity.downloadUrl);
        }

        @Override
        public int hashCode() {
            return Objects.hash(downloadUrl);
        }

        @Override
        public String toString() {
            return "DownloadEntity{" +
                    "downloadId=" + downloadId +
                    ", downloadUrl='" + downloadUrl + '\'' +
                    ", apk=" + apk +
                    ", temp=" + temp +
                    '}';
        }
    }


    // region static variables
    private static DownloadManager mDownloadManager;

    private static final int MSG_STATUS_PROGRESS = 100;
    /**
     * Runs on the main looper, so onProgress always reaches the listener on the UI thread
     * whichever thread posted. arg1 carries bytes downloaded so far and arg2 carries total bytes.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper()) {
        @SuppressLint("InefficientWeakReferenceUsage")
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_STATUS_PROGRESS:
                    DownloadEntity data = (DownloadEntity) msg.obj;
                    if (data.listener != null && data.listener.get() != null) {
                        Log.d(TAG, "download progress---------" + data.downloadId + ": " + msg.arg1 + "/" + msg.arg2);
                        // The percentage is computed in float and truncated, so 512000 of 2048000
                        // gives 25. A total of zero or -1 (unknown size or a failed query) reports
                        // 0 instead of dividing.
                        data.listener.get().onProgress(msg.arg2 <= 0 ? 0 : (int) (((float) msg.arg1 / msg.arg2) * 100));
                    }
                    break;
            }
        }
    };
    // endregion

    // region objects
    private final Context mContext;
    private final Object mLock = new Object();
    /**
     * Volatile because download(), the receiver and the poller thread all read it. Null means no
     * job is in flight.
     */
    private volatile DownloadEntity mCurrentDownloadEntity = null;

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * makes that one-time creation thread-safe.
     */
    private static class Holder {
        private static final DefaultDownloader mIns = new DefaultDownloader();
    }

    public static DefaultDownloader getInstance() {
        return DefaultDownloader.Holder.mIns;
    }

    private DefaultDownloader() {
        // The static mDownloadManager is set only here, so query() works only once the singleton
        // exists.
        this.mContext = ServiceProvider.getApplication();
        mDownloadManager = (DownloadManager) ServiceProvider.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Registered once per enqueued download and unregistered in its own finally block after the
     * first matching completion.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @SuppressLint("InefficientWeakReferenceUsage")
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                long extraDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // Completions for other ids are ignored while a job is tracked. With no job
                // tracked, the inner id check fails and only the cleanup in finally runs.
                if (mCurrentDownloadEntity != null && mCurrentDownloadEntity.downloadId != extraDownloadId) return;

                // Polling stops before the result is handled, so no more progress is posted for
                // this job.
                if (DefaultDownloader.executor != null) {
                    DefaultDownloader.executor.shutdown();
                    DefaultDownloader.executor = null;
                }

                try {

                    if (mCurrentDownloadEntity != null && mCurrentDownloadEntity.downloadId == extraDownloadId) {
                        Log.d(TAG, "download complete! " + mCurrentDownloadEntity);

                        // Returns without any listener callback, but finally still clears the job
                        // and unregisters.
                        if (mCurrentDownloadEntity.temp == null) return;
                        if (mCurrentDownloadEntity.temp.exists()) {

                            // The hash check is skipped when there is no config, when the config
                            // says to skip it, or when no expected hash was given. Otherwise the
                            // temp file's hash must equal the expected string exactly.
                            if (mCurrentDownloadEntity.upgradeConfig == null
                                    || mCurrentDownloadEntity.upgradeConfig.isSkipMd5()
                                    || TextUtils.isEmpty(mCurrentDownloadEntity.md5)
                                    || TextUtils.equals(MD5Utils.getFileMD5(mCurrentDownloadEntity.temp), mCurrentDownloadEntity.md5)) {
                                // Moves "<hash>.apk.download" onto "<hash>.apk". If the rename
                                // fails, it is reported as a download error.
                                if (mCurrentDownloadEntity.temp.renameTo(mCurrentDownloadEntity.apk)) {

                                    if (mCurrentDownloadEntity.listener.get() != null) {
                                        mCurrentDownloadEntity.listener.get().onStatusSuccess(Uri.fromFile(mCurrentDownloadEntity.apk));
                                    }

                                    if (mCurrentDownloadEntity.upgradeConfig.isAutoInstall()) {
                                        Log.d(TAG, "auto install! apk = " + mCurrentDownloadEntity.apk.getAbsolutePath());
                                        installAPK(mCurrentDownloadEntity.apk);
                                    }
                                } else {
                                    if (mCurrentDownloadEntity.listener.get() != null) {
                                        Log.d(TAG, "download failed! rename apk error!");
                                        mCurrentDownloadEntity.listener.get().onStatusFailed(new UpgradeException(ErrorEnum.ERROR_DOWNLOAD_ERROR));
                                    }
                                }
                                // The finally cleanup still runs after this return.
                                return;
                            } else {
                                // On a mismatch the temp file is left in place, and the next
                                // download() deletes it before enqueueing again.
                                Log.d(TAG, "install failed. md5 check error!");
                                if (mCurrentDownloadEntity.listener.get() != null) {
                                    mCurrentDownloadEntity.listener.get().onStatusFailed(new UpgradeException(ErrorEnum.ERROR_DOWNLOAD_MD5_CHECK_ERROR));
                                }
                            }

                        } else if (mCurrentDownloadEntity.listener.get() != null) {
                            Log.d(TAG, "download failed! temp file not found!");
                            mCurrentDownloadEntity.listener.get().onStatusFailed(new UpgradeException(ErrorEnum.ERROR_DOWNLOAD_ERROR));
                        }
                    }

                } finally {
                    // Cleared under mLock so a ProgressTask run, which holds the same lock, never
                    // reads the entity halfway through. After this the next download() can
                    // enqueue.
                    synchronized (mLock) {
                        mCurrentDownloadEntity = null;
                    }
                    mContext.unregisterReceiver(receiver);
                }
            }
        }
    };
    // endregion

    // region utils


    public static void installAPK(File apk) {
        // The file is chmod-ed first so the installer can read it from the app's cache.
        setPermission(apk.getAbsolutePath());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the activity is started from the application context, not an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 7.0 及以上通过 FileProvider 提供 uri
            try {
                Uri uri = FileProvider.getUriForFile(
                        ServiceProvider.getApplication(), ServiceProvider.getApplication().getPackageName() + ".fileProvider", apk);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri,   //设置文件源
                        "application/vnd.android.package-archive");  //设置文件类型
            } catch (Exception e) {
                Log.d(TAG, e.getMessage());
            }
        } else {
            intent.setDataAndType(Uri.fromFile(apk),   //设置文件源
                    "application/vnd.android.package-archive");  //设置文件类型
        }
        ServiceProvider.getApplication().startActivity(intent);
    }

    private String getFileName(String downloadUrl) {
        // The same URL always maps to the same file name, which is what lets download() find and
        // reuse an earlier file.
        return MD5Utils.Md5(downloadUrl) + ".apk";
    }

    /**
     * The cache root is the first external cache dir on N and above, the external cache dir on
     * older versions, or internal cache when isSDCardAvailable is false. The resulting path is
     * <root>/<folder>/<cacheFile>.
     */
    private static File getCacheFile(String folder, String cacheFile) {
        File file;
        if (isSDCardAvailable()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                File[] files = ContextCompat.getExternalCacheDirs(ServiceProvider.getApplication());
                if (files.length > 0) {
                    file = new File(files[0], folder + "/" + cacheFile);
                } else {
                    file = new File(ServiceProvider.getApplication().getExternalCacheDir(), folder + "/" + cacheFile);
                }
            } else {
                file = new File(ServiceProvider.getApplication().getExternalCacheDir(), folder + "/" + cacheFile);
            }
        } else {
            file = new File(ServiceProvider.getApplication().getCacheDir(), folder + "/" + cacheFile);
        }
        // Creates the folder if needed. The mkdirs result is not checked.
        file.getParentFile().mkdirs();
        return file;
    }

    private static void setPermission(String absolutePath) {
        String command = "chmod 777 " + absolutePath;
        Runtime runtime = Runtime.getRuntime();
        try {
            // exec only launches the process. Its exit status is not awaited, and only a failure
            // to launch is logged.
            runtime.exec(command);
        } catch (IOException e) {
            Log.w(TAG, e.getMessage());
        }
    }

    private static boolean isHasWritePermission() {
        return PermissionCheckerProxy.checkSelfPermission(ServiceProvider.getApplication(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isSDCardAvailable() {
        boolean result = true;
        // Below API 29, external storage counts only if WRITE_EXTERNAL_STORAGE is granted.
        // Otherwise it counts when mounted or when it is not removable.
        if (Build.VERSION.SDK_INT < 29 && !isHasWritePermission()) {
            result = false;
        } else {
            result = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                    || !Environment.isExternalStorageRemovable();
        }
        return result;
    }
    // endregion

    private static long[] getBytesAndStatus(long downloadId) {
        // Index 0 holds bytes so far, 1 the total and 2 the status. The defaults -1, -1, 0 remain
        // when there is no row or the query throws, and the handler turns a -1 total into 0%.
        long[] bytesAndStatus = new long[]{-1, -1, 0};
        Cursor cursor = null;
        try {
            cursor = query(downloadId);
            if (cursor != null && cursor.moveToFirst()) {
                bytesAndStatus[0] = cursor.getLong(cursor.getColumnIndexOrThrow(
                        DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = cursor.getLong(cursor.getColumnIndexOrThrow(
                        DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = cursor.getLong(cursor.getColumnIndex(
                        DownloadManager.COLUMN_STATUS));
            }
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
        } finally {
            CloseUtils.close(cursor);
        }
        return bytesAndStatus;
    }

    /**
     * Returns a cursor the caller must close. Both callers close it through CloseUtils in finally.
     */
    private static Cursor query(long id) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
        return mDownloadManager.query(query);
    }

    /**
     * Returns the job's DownloadManager STATUS_* value, or -1 when there is no row or the query
     * throws.
     */
    private int queryStatus(long downloadId) {
        Cursor cursor = null;
        try {
            cursor = query(downloadId);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CloseUtils.close(cursor);
        }
        return -1;
    }

    // region download functions


    @Override
    public void download(@Nullable UpgradeConfig config,
                         String downloadUrl,
                         String md5,
                         IDownloaderStatusChangeListener listener) throws UpgradeException {
        // A null or empty URL fails at once with a URL error and nothing is enqueued.
        if (TextUtils.isEmpty(downloadUrl)) {
            if (listener != null) {
                listener.onStatusFailed(new UpgradeException(ErrorEnum.ERROR_DOWNLOAD_URL_ERROR));
            }
            return;
        }



        Uri uri = Uri.parse(downloadUrl);
        String protocol = uri.getScheme();
        // Only http and https are accepted, matching the schemes DownloadManager.Request allows.
        if (protocol == null || !(protocol.equals("http") || protocol.equals("https"))) {
            if (listener != null) {
                listener.onStatusFailed(new UpgradeException(ErrorEnum.ERROR_DOWNLOAD_URL_ERROR));
            }
            return;
        }





        if (config == null) {
            // Builder defaults stand in for a null config, so later config calls need no null
            // checks.
            config = new UpgradeConfig.Builder().build();
        }
        String folder = "download";

        File cacheFile = getCacheFile(folder, getFileName(downloadUrl));
        if (cacheFile == null) {
            if (listener != null) {
                listener.onStatusFailed(new UpgradeException(ErrorEnum.ERROR_DOWNLOAD_PATH_ERROR));
            }
            return;
        }

        //如果文件存在
        if (cacheFile.exists()) {
            // md5校验
            if (!TextUtils.isEmpty(md5)) {
                // An existing file is reused only when an expected hash is given and matches. It
                // then reports success, optionally installs, and leaves the current job untouched.
                // In every other case the file is deleted below.
                String fileMD5 = MD5Utils.getFileMD5(cacheFile);
                Log.d(TAG, "file already exists，check md5!");
                if (TextUtils.equals(fileMD5, md5)) {
                    Log.d(TAG, "md5 checked success! download complete!");
                    if (config.isAutoInstall()) {
                        Log.d(TAG, "auto install! apk = " + cacheFile.getAbsolutePath());
                        installAPK(cacheFile);
                    }
                    if (listener != null) {
                        listener.onStatusSuccess(Uri.fromFile(cacheFile));
                    }
                    return;
                } else {
                    Log.d(TAG, "md5 checked error!");
                }
            }

            // md5 校验失败，或者没有校验md5，则删除文件并重新下载
            cacheFile.delete();
        }



        // 如果正在下载，则不重复下载
        if (mCurrentDownloadEntity != null) {

            // If the tracked job is still running or pending, the listener is told and the new
            // request is dropped, even if its URL differs. Any other status, including -1, lets
            // the old job be removed and replaced.
            int status = queryStatus(mCurrentDownloadEntity.downloadId);
            if (status == DownloadManager.STATUS_RUNNING) {
                if (listener != null) {
                    listener.onStatusRunning();
                }
                return;
            } else if (status == DownloadManager.STATUS_PENDING) {
                if (listener != null) {
                    listener.onStatusPending();
                }
                return;
            }
            // DownloadManager.remove also deletes that job's downloaded file.
            mDownloadManager.remove(mCurrentDownloadEntity.downloadId);

        }

        // 如果之前有下载中断的缓存文件，删除后重新下载
        File tempDownloadFile = new File(cacheFile.getAbsolutePath() + ".download");
        // A partial file left by an interrupted job is deleted so the system writes a fresh one.
        if (tempDownloadFile.exists()) {
            tempDownloadFile.delete();
        }




        DownloadManager.Request request = new DownloadManager.Request(uri);

        // 在通知栏显示下载进度
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // 设置允许下载的网络类型
        request.setAllowedNetworkTypes(config.netType());
        // 不允许漫游
        request.setAllowedOverRoaming(false);
        // 设置下载文件标题
        request.setTitle(TextUtils.isEmpty(config.downLoadTitle()) ? "" : config.downLoadTitle());
        // 设置下载文件描述（通知栏第二行）
        request.setDescription(config.downloadDes());
        // 在Downloads UI这个应用里面显示
        request.setVisibleInDownloadsUi(true);
        // 设置下载文件的目录路径，文件名是跟downloadUrl相关的
        request.setDestinationUri(Uri.fromFile(tempDownloadFile));
        // This id comes back as EXTRA_DOWNLOAD_ID in the completion broadcast, and the receiver
        // matches jobs by it.
        long downloadId = mDownloadManager.enqueue(request);

        // Only a weak reference to the listener is kept, so the caller must hold it strongly to
        // receive callbacks.
        mCurrentDownloadEntity = new DownloadEntity(downloadId, config, downloadUrl, md5, cacheFile, tempDownloadFile, new WeakReference<>(listener));

        if (listener != null) {
            listener.onStatusRunning();
        }

        // Registered after the entity is set, so the receiver's id check already sees the new job.
        mContext.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        if (config.showProgress()) {
            startProgress();
        }
    }

    /**
     * Each run reads the current job's byte counts and posts them to MAIN_HANDLER. It holds mLock
     * so the receiver cannot clear the job mid-run.
     */
    private class ProgressTask implements Runnable {

        @Override
        public void run() {
            synchronized (mLock) {
                if (mCurrentDownloadEntity != null) {
                    long downloadId = mCurrentDownloadEntity.downloadId;
                    long[] bytesAndStatus = getBytesAndStatus(downloadId);
                    Log.d(TAG, "download progress-" + mCurrentDownloadEntity.downloadId + ": " + bytesAndStatus[0] + "/" + bytesAndStatus[1]);
                    int bytesDownloaded = 0;
                    int bytesTotal = 0;
                    // Message args are ints, so a total above Integer.MAX_VALUE is divided by 100
                    // along with the downloaded count, which keeps the ratio. For example,
                    // 3000000000 becomes 30000000.
                    if (bytesAndStatus[1] > Integer.MAX_VALUE) {
                        bytesAndStatus[1] /= 100;
                        bytesAndStatus[0] /= 100;
                    }
                    bytesDownloaded = (int) bytesAndStatus[0];
                    bytesTotal = (int) bytesAndStatus[1];
                    // The entity travels in msg.obj, so the handler notifies this job's listener
                    // even if the current job changes before delivery.
                    MAIN_HANDLER.obtainMessage(MSG_STATUS_PROGRESS, bytesDownloaded, bytesTotal, mCurrentDownloadEntity).sendToTarget();
                }
            }
        }
    }

    /**
     * Reuses a live executor if there is one. The first poll runs after one second and then every
     * two seconds until the receiver shuts the executor down.
     */
    private void startProgress() {
        if (executor == null) {
            executor = Executors.newScheduledThreadPool(1);
        }

        executor.scheduleAtFixedRate(new ProgressTask(),
                1, 2, TimeUnit.SECONDS);

    }


    // endregion
}
