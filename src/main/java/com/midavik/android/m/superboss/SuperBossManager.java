/*
 * Picks the Super Boss UI adapter from cached, date-bounded configurations and keeps that cache in
 * step with the server list. On construction and in reloadAdapter, load chooses the active cached
 * entry, rehashes its zip against the stored md5, decodes the zip's images and builds an adapter.
 * It falls back to GeneralUiAdatper when any of these steps fails. checkDownload merges server
 * entries into the cache, prunes entries the server dropped, downloads zips still lacking local
 * data and posts the list back for saving. The static downloading flag and currentStatus are
 * shared by all instances and read by needReload.
 */
package com.midavik.android.m.superboss;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.ResponseFileHelper;
import com.midavik.android.common.utils.ACacheUtil;
import com.midavik.android.common.utils.FileUtil;
import com.midavik.android.m.bean.SuperBossDb;
import com.midavik.android.m.bean.SuperOwnerBean;
import com.midavik.android.m.main.ChrApplication;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 超级BOSS功能管理类
 */
public class SuperBossManager {

    // zip本地缓存根目录
    public static final String SUPER_ROOT_DIRECTORY = "/superboss/";
    // 配置文件名称
    public static final String SUPER_CONFIG_NAME = "config";
    // 当前状态， 即能否使用
    public static SuperBossStatus currentStatus = SuperBossStatus.NOTHING;
    // BOSS《功能开启》状态
    private boolean superBossOn;
    // UI适配器
    private UiAdapter uiAdapter;
    private Activity context;
    // 下载状态，如果当前正在下载，则不能下载
    static volatile boolean downloading;

    public SuperBossManager(Activity context) {
        this.context = context;
        load();
    }

    // 当前UI适配器
    public UiAdapter getUiAdapter() {
        return uiAdapter;
    }

    /**
     * Rebuilds only when there is no adapter yet or the current one allows it through canReChange;
     * GeneralUiAdatper always does, so a fallback UI is rebuilt on every call.
     */
    public UiAdapter reloadAdapter() {
        if (uiAdapter == null || uiAdapter.canReChange()) {
            load();
        }
        return uiAdapter;
    }

    public void load() {
        // 获取正在使用的配置信息
        SuperBossDb superBossDb = getZipMessageJson();
        loadResource(superBossDb);
    }

    /**
     * 从本地缓存中读取当前生效的配置信息
     *
     * @return
     */
    private SuperBossDb getZipMessageJson() {
        List<SuperBossDb> list = ACacheUtil.getSuperBossDbList();
        long currDate = System.currentTimeMillis();
        SuperBossDb using = null;
        if (list != null) {
            for (SuperBossDb db : list) {
                // 日期超出范围，或者日期值无效
                if (currDate < db.startTime || currDate > db.endTime || currDate == 0) {
                    continue;
                }
                // 优先最后开始日期的配置
                if (using != null && using.startTime >= db.startTime) {
                    // Because the test is >=, the earlier entry is kept on equal start times; for
                    // example, active entries starting at 100 and 200 end with the 200 one chosen,
                    // whatever their order.
                    continue;
                }
                using = db;
            }
        }
        return using;
    }

    /**
     * An adapter is built only if the zip exists, its md5 equals db.md5, at least one bitmap is
     * read and getConfig() is non-null; any failed check or exception ends at the general adapter.
     */
    private void loadResource(SuperBossDb db) {
        if (db != null) {
            try {
                File file = new File(db.zipLocal);
                if (file.exists()) {
                    if (TextUtils.equals(FileUtil.getMd5ForFile(file), db.md5)) {
                        Map<String, Bitmap> localBitmaps = readBitmapFromZip(file);
                        if (localBitmaps != null && localBitmaps.size() > 0) {
                            if (db.getConfig() != null) {
                                uiAdapter = UiAdapter.getInstance(context, db, localBitmaps);
                                return;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 如果当天没有配置文件、或者文件失效，则默认设置普通UI
        uiAdapter = new GeneralUiAdatper(context, null, null);
    }

    /**
     * 下载zip文件
     */
    public static void getZipMessage() {
        // Returns at once while a run is in progress. Otherwise the new thread sets downloading,
        // resets currentStatus to NOTHING and clears the flag in finally. needReload reports false
        // while the flag is set.
        if (downloading) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                SuperBossManager.downloading = true;
                try {
                    updateStatus(SuperBossStatus.NOTHING);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    SuperBossManager.downloading = false;
                }
            }
        }).start();
    }

    /**
     * 下载超级boss的zip包
     *
     * @param superBossDb
     */
    public static void downloadZip(List<SuperBossDb> ownerBeans, SuperBossDb superBossDb) {
        try {
            // execute() blocks until the response arrives, so this must run off the main thread,
            // as Android requires for network calls.
            Response<ResponseBody> downloadRespBody = ApiUtils.getQyDomainService().downloadSuperBossZip(superBossDb.zipPath).execute();
            // The file name is the text after the last slash, so a zipPath of a/b/boss.zip saves
            // as boss.zip; with no slash, lastIndexOf gives -1 and the whole path is kept.
            int i = superBossDb.zipPath.lastIndexOf("/");
            String zipName = superBossDb.zipPath.substring(i + 1,
                    superBossDb.zipPath.length());
            String filePath = SuperBossManager.getZipFilePath();
            File zipFile = ResponseFileHelper.saveFile(downloadRespBody, filePath, zipName);
            String afterDownMd5 = FileUtil.getMd5ForFile(zipFile);
            // Only a matching md5 fills zipLocal and zipConfig; on a mismatch both stay empty, so
            // the next checkDownload downloads this entry again.
            if (TextUtils.equals(afterDownMd5, superBossDb.md5)) {
                superBossDb.zipLocal = filePath + zipName;
                superBossDb.zipConfig = readConfigFromZip(zipFile);
            }
            updateStatus(SuperBossStatus.COMPLETE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取配置文件
     *
     * @param file
     * @throws Exception
     */
    public static String readConfigFromZip(File file) throws Exception {
        ZipFile zipFile = new ZipFile(file);
        Enumeration entries = zipFile.entries();
        StringBuilder sb = new StringBuilder();
        String name;
        int isConfig;
        BufferedReader br;
        ZipEntry entry;
        //遍历zip包下所有的entry
        for (; entries.hasMoreElements(); ) {
            entry = (ZipEntry) entries.nextElement();
            name = entry.getName();
            isConfig = name.indexOf(SUPER_CONFIG_NAME);
            if (!TextUtils.isEmpty(name) && isConfig != -1) {
                // getSize() is -1 when the zip records no size, so such entries are skipped as
                // well.
                if (!entry.isDirectory() && entry.getSize() > 0) {
                    br = new BufferedReader(new InputStreamReader(zipFile.getInputStream(entry)));
                    for (; ; ) {
                        String l = br.readLine();
                        if (l == null) {
                            break;
                        }
                        sb.append(l);
                    }
                    try {
                        br.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * 从zip包中读取图片，并按屏幕分辨率缩放
     *
     * @param file
     * @throws Exception
     */
    private Map<String, Bitmap> readBitmapFromZip(File file) throws Exception {
        Map<String, Bitmap> bitmaps = new HashMap<>();
        ZipFile zipFile = new ZipFile(file);
        Enumeration entries = zipFile.entries();
        ZipEntry entry;
        InputStream input;
        Bitmap bitmap;
        String name;
        int isPic;
        Rect rect = new Rect();
        BitmapFactory.Options opt = new BitmapFactory.Options();
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Images are treated as drawn for 480 dpi and scaled by densityDpi/480; for example, a
        // 300-pixel-wide image becomes 150 pixels on a 240 dpi screen.
        opt.inScaled = true;
        // 图片源分辨率
        opt.inDensity = 480;
        // 当前分辨率
        opt.inTargetDensity = dm.densityDpi;
        for (; entries.hasMoreElements(); ) {
            entry = (ZipEntry) entries.nextElement();
            name = entry.getName();
            isPic = name.indexOf(".");
            if (!TextUtils.isEmpty(name) && isPic != -1) {
                if (!entry.isDirectory() && entry.getSize() > 0) {
                    input = zipFile.getInputStream(entry);
                    try {
                        // Only decoding is guarded; failing to open an entry stream aborts the
                        // whole read, and loadResource catches that.
                        bitmap = NBSBitmapFactoryInstrumentation.decodeStream(input, rect, opt);
                        bitmaps.put(name, bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return bitmaps;
    }

    /**
     * 根据服务端返回的列表更新本地缓存，并下载缺失的zip包
     */
    static void checkDownload(List<SuperOwnerBean> ownerBeens) {
        // A null or empty server list returns before the cache is read, so nothing is pruned or
        // deleted in that case.
        if (ownerBeens == null || ownerBeens.size() == 0) {
            return;
        }
        // 原来的db
        List<SuperBossDb> dbList = ACacheUtil.getSuperBossDbList();
        if (dbList == null || dbList.size() == 0) {
            dbList = new ArrayList<>();
        }
        // One probe with only id set is reused for every lookup, so indexOf finds a cached entry
        // only if SuperBossDb equality matches on that id.
        SuperBossDb superBossDb = new SuperBossDb();
        for (SuperOwnerBean ownerBean : ownerBeens) {
            superBossDb.id = ownerBean.id;
            int index = dbList.indexOf(superBossDb);
            if (index < 0) {
                SuperBossDb _superBossDb = new SuperBossDb();
                _superBossDb.id = ownerBean.id;
                _superBossDb.endTime = ownerBean.endTime;
                _superBossDb.startTime = ownerBean.startTime;
                _superBossDb.zipPath = ownerBean.zipPath;
                _superBossDb.md5 = ownerBean.md5;
                if (!TextUtils.isEmpty(_superBossDb.md5)) {
                    _superBossDb.md5 = _superBossDb.md5.toLowerCase();
                }
                dbList.add(_superBossDb);
            } else {
                SuperBossDb _superBossDb = dbList.get(index);
                _superBossDb.endTime = ownerBean.endTime;
                _superBossDb.startTime = ownerBean.startTime;
                _superBossDb.md5 = ownerBean.md5;
                if (!TextUtils.isEmpty(_superBossDb.md5)) {
                    _superBossDb.md5 = _superBossDb.md5.toLowerCase();
                }
                // zipPath is refreshed and both fields are cleared only when the local data is
                // incomplete or its zip no longer matches the server's md5, which marks the entry
                // for download below.
                if (TextUtils.isEmpty(_superBossDb.zipLocal) || TextUtils.isEmpty(_superBossDb.zipConfig)
                        || !new File(_superBossDb.zipLocal).exists()
                        || !TextUtils.equals(FileUtil.getMd5ForFile(new File(_superBossDb.zipLocal)), _superBossDb.md5)) {
                    // 缺失下载和配置数据
                    _superBossDb.zipPath = ownerBean.zipPath;
                    _superBossDb.zipConfig = "";
                    _superBossDb.zipLocal = "";
                }
            }
        }
        // Pruning first keeps dropped entries from being downloaded or saved back; their local
        // zips are deleted.
        deleteUnUseFile(dbList, ownerBeens);

        for (SuperBossDb _db : dbList) {
            // Existing zips are not rehashed here, because md5 mismatches were already cleared
            // above; a new entry has an empty zipLocal and is downloaded.
            if (TextUtils.isEmpty(_db.zipLocal) || TextUtils.isEmpty(_db.zipConfig) || !new File(_db.zipLocal).exists()) {
                downloadZip(dbList, _db);
            }
        }
        // 存入缓存
        new Handler(Looper.getMainLooper()).post(new SaveSuperBossDbRunnable(dbList));
    }

    /**
     * 删除未使用的文件
     *
     * @param bossDbs
     * @param newOwnerBeans
     */
    private static void deleteUnUseFile(List<SuperBossDb> bossDbs, List<SuperOwnerBean> newOwnerBeans) {
        // Walks backwards so that remove(i) shifts only entries already visited. An entry is
        // dropped and its zip deleted when no server entry matches a probe carrying its id.
        if (bossDbs == null) {
            return;
        }
        SuperOwnerBean ownerBean = new SuperOwnerBean();
        SuperBossDb db;
        for (int i = bossDbs.size() - 1; i >= 0; i--) {
            db = bossDbs.get(i);
            ownerBean.id = db.id;
            // 在新的数据中未查询到，则说明删除
            if (newOwnerBeans.indexOf(ownerBean) < 0) {
                bossDbs.remove(i);
                FileUtil.deleteFile(new File(db.zipLocal));
            }
        }

    }

    public static String getZipFilePath() {
        // Zips go in a superboss folder under the internal files directory; the trailing slash
        // lets downloadZip append the file name directly.
        return ChrApplication.getContext().getFilesDir().toString() + SUPER_ROOT_DIRECTORY;
    }

    public static synchronized void updateStatus(SuperBossStatus status) {
        currentStatus = status;
    }

    /**
     * 如果zip下载数据出现了变化，则通知外部重新加载
     *
     * @return
     */
    public synchronized boolean needReload() {
        // True only when no getZipMessage run is active and the last status is COMPLETE, which
        // downloadZip sets after a download.
        return !SuperBossManager.downloading && (SuperBossManager.currentStatus == SuperBossStatus.COMPLETE);
    }

    public enum SuperBossStatus {
        NOTHING,        // 未初始化
        COMPLETE        // 加载完毕
    }
}
