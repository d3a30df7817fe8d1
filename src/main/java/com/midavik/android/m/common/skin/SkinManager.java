/*
 * Downloads, verifies, unpacks and loads a skin package that restyles the three bottom tabs and
 * the home and mine headers. downloadSkin first saves the request in ZStore and then runs a
 * DownloadWorker on the network executor. When the download finishes, finishDownload checks the
 * zip's md5, clears other files from the storage folder and unzips into a folder named after the
 * md5. If the skin is active, the folder is parsed and the result is handed to the callback on the
 * main thread. Later, getAllSkinData reads the saved request back and caches the parsed result in
 * two static fields keyed by md5. The getJobTab* helpers overlay that result onto the caller's
 * default tab arrays.
 */
package com.midavik.android.m.common.skin;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;

import com.midavik.android.m.common.skin.utils.SkinParseUtils;
import com.midavik.android.m.common.skin.utils.SkinUtils;
import com.midavik.android.m.common.skin.vo.SkinAllResourceVo;
import com.midavik.android.m.common.skin.vo.SkinRequestVo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dortefen.client.download.DownloadWorker;
import com.dortefen.client_core.executor.AppExecutors;
import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.client_core.utils.FileUtil;
import com.dortefen.hrg.platform.store.ZStore;
import com.dortefen.hrg.utils.MD5Utils;

import java.io.File;

public class SkinManager {

    /**
     * Once loaded, kept here and returned by getAllSkinData without reading the files again
     * while the stored md5 stays the same.
     */
    private static SkinAllResourceVo response;

    /**
     * The md5 of the package that response was loaded from.
     */
    private static String responseMd5;

    /***
     * 皮肤资源包解压后文件
     */
    public static File getSkinDir(String md5, String fileName) {
        // Builds "<data dir>/skin/<md5>/<fileName>", for example "/data/skin/abc/x", and returns
        // the File only if that path already exists, otherwise null.
        String path = String.format("%s%s%s%s%s%s%s",
                Environment.getDataDirectory().getAbsolutePath(),
                File.separator,
                "skin",
                File.separator,
                md5,
                File.separator,
                fileName);
        File skinDir = new File(path);
        if (skinDir.exists()) {
            return skinDir;
        }
        return null;
    }

    public static File getSkinJson(String md5, String fileName) {
        // A missing skin folder gives null here, and the overload below turns that into a null
        // result.
        File skinDir = getSkinDir(md5, fileName);
        return getSkinJson(skinDir);
    }

    public static File getSkinJson(File skinDir) {
        // Only direct children are scanned for the descriptor name; nested folders are not
        // searched.
        if (skinDir != null && skinDir.isDirectory()) {
            for (File childFile : skinDir.listFiles()) {
                if (SkinTabConfig.SKIN_JSON.equals(childFile.getName())) return childFile;
            }
        }
        return null;
    }

    /***
     * 下载皮肤包
     */
    public static void downloadSkin(final SkinRequestVo lastskinRequestVo,
                                    final SkinRequestVo currentskinRequestVo,
                                    final ISkinResponseCallBack callBack) {

        // Without a current request or a callback there is nothing to download or report, so the
        // method returns silently.
        if (currentskinRequestVo == null || callBack == null) return;

        final String downloadUrl = currentskinRequestVo.getSourceUrl();

        final String md5 = currentskinRequestVo.getMd5();
        final String dir = SkinTabConfig.SKIN_STORAGE_PATH;

        // Both values are required: the URL is fetched, and the md5 names the zip file, the unzip
        // folder and the integrity check.
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(md5)) return;

        // Skips the network when the previous request has the same md5 and time window and its
        // folder is still on disk.
        boolean isDownload = isDownLoadSkinData(lastskinRequestVo, currentskinRequestVo);
        Logger.dn(String.format("skin isDownload:%s", ":" + isDownload));
        if (!isDownload) return;

        // The request is saved before the download starts. Until the md5 folder exists,
        // tabSkinJudge stays false for it, so getAllSkinData returns null and no half-written skin
        // is shown.
        setSkinJsonResource(currentskinRequestVo);

        DownloadWorker worker = new DownloadWorker();
        worker.setDownloadUrl(downloadUrl);
        worker.setDownloadDir(dir);
        // The zip sits next to the unpacked folders under the same md5 name; finishDownload later
        // deletes everything in the folder except this file.
        worker.setDownloadName(md5 + ".zip");
        worker.setOnDownLoadListener(new DownloadWorker.OnDownLoadListener() {
            @Override
            public void onStart(String url, String path) {

            }

            @Override
            public void onProgressChanged(String url, String path, int progress) {

            }

            @Override
            public void onFinished(String url, String path) {
                // The unzip target is SKIN_STORAGE_PATH + md5 + "/", the same folder that
                // isExistTabResource and getSkinBean look up. The boolean result is not checked;
                // tabSkinJudge below decides whether anything is delivered.
                finishDownload(dir, md5, path, dir + md5 + File.separator);
                if (tabSkinJudge(currentskinRequestVo)) {
                    // Parsing and bitmap decoding happen here, and only the finished result is
                    // posted to the main thread.
                    final SkinAllResourceVo response = getSkinBean(dir + File.separator + md5);
                    AppExecutors.getInstance().mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            // getSkinBean returns null when the descriptor is missing or fails to
                            // parse, and then the callback is not called.
                            if(response != null){
                                callBack.loadDataSucceed(response);
                            }
                        }
                    });
                }
            }

            @Override
            public void onCanceled(String url, String path) {

            }
        });
        // Runs the worker asynchronously, so downloadSkin returns before the file arrives.
        AppExecutors.getInstance().networkIO().execute(worker);
    }

    /***
     * 下载完以后去处理文件，解压缩等操作
     * @param dir 文件夹名称
     * @param md5 md5值
     * @param path 文件路径
     */
    public static boolean finishDownload(String dir, String md5, String path, String finalPath) {
        Logger.dn(String.format("finishDownload:%s--%s--%s", dir, md5, path));

        File sourceFile = new File(path);
        // No file at the reported path means the download produced nothing, so nothing is deleted
        // or unzipped.
        if (!sourceFile.exists()) return false;

        String fileMD5 = MD5Utils.getFileMD5(sourceFile);
        // On an md5 mismatch every file in the storage folder is removed, including the bad zip
        // and any earlier unpacked skins, and false is returned. On a match every entry except
        // this zip is removed, and then the zip is unpacked.
        if (!md5.equals(fileMD5)) {
            Logger.dn(String.format("finishDownload:%s", "md5 is not same"));
            //MD5 不一致，删除这个文件夹下所有的文件
            deleteSkinAllFile(dir, path, true);
            return false;
        }
        //删除当前主题文件夹下不是本次的主题资源包文件
        deleteSkinAllFile(dir, path, false);
        //解压缩
        return SkinUtils.unZip(path, finalPath);
    }

    /***
     * 删除这个文件夹下所有的文件
     * @param dir 主题存储的文件夹路径
     */
    private static void deleteSkinAllFile(String dir, String sourceFilePath, boolean deleteThisFile) {
        // Each entry in the folder, file or subfolder, is handed to FileUtil.deleteFileDir; if dir
        // is not a directory, nothing happens.
        File dirFile = new File(dir);
        if (dirFile.isDirectory()) {
            for (File file : dirFile.listFiles()) {
                if (deleteThisFile) {
                    FileUtil.deleteFileDir(file);
                } else {
                    // This is a plain string comparison with the absolute path, so the zip
                    // survives only when sourceFilePath is given in the same absolute form.
                    if (!sourceFilePath.equals(file.getAbsolutePath())) {
                        FileUtil.deleteFileDir(file);
                    }
                }
            }
        }
    }

    /***
     * 获取自定义主题json文件
     */
    public static SkinAllResourceVo getAllSkinData() {

        // The saved request is the source of truth here; the static cache alone is never trusted
        // without it.
        SkinRequestVo skinRequestVo = getSkinJsonResource();

        // A missing request, an empty md5, a time outside the window or a missing folder all give
        // null, even if a response is still cached.
        if (tabSkinJudge(skinRequestVo)) {
            File file = new File(SkinTabConfig.SKIN_STORAGE_PATH);
            //获取内存缓存的数据(主要是为了内存中显示图片，不需要再通过IO读取了)
            if (response == null || !skinRequestVo.getMd5().equals(responseMd5)) {
                // The cache is reloaded whenever the saved md5 differs from the cached one. For
                // example, if "abc" is cached and the saved request now says "def", the "def"
                // folder is parsed and responseMd5 becomes "def".
                response = getSkinBean(file.getAbsolutePath() + File.separator + skinRequestVo.getMd5());
                responseMd5 = skinRequestVo.getMd5();
            }
            // When parsing failed this can be null, and then the next call tries to read the files
            // again.
            return response;

        }

        return null;
    }

    public static SkinAllResourceVo getSkinBean(String path) {
        Logger.dn(String.format("getSkinBean:%s", path));

        try {

            File file = new File(path);
            SkinAllResourceVo beans = null;
            // A path that is not a directory, or a directory without the descriptor, gives null
            // rather than an empty object.
            if (file.isDirectory()) {
                File skinFile = getSkinJson(file);
                Logger.dn(String.format("skinFile:%s", skinFile));
                if (skinFile != null) {
                    String docStr = FileUtil.readFileToString(skinFile);

                    // Only fields marked with @Expose in SkinAllResourceVo are read from the JSON.
                    Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

                    beans = gson.fromJson(docStr, SkinAllResourceVo.class);

                    // Image and color fields are filled in from the folder after deserialization,
                    // so callers get drawables that are ready to use.
                    SkinParseUtils.initSkinBean(beans, file);
                }
            }

            return beans;
        } catch (Exception e) {
            Logger.dn(String.format("getSkinBean:%s", "Exception:" + e));
            return null;
        }
    }

    /***
     * 判断当前tab栏是否有皮肤
     */
    public static boolean tabSkinJudge(SkinRequestVo skinRequestVo) {
        if (skinRequestVo == null) return false;

        if (TextUtils.isEmpty(skinRequestVo.getMd5())) return false;

        long startTime = skinRequestVo.getStartTime();
        long endTime = skinRequestVo.getEndTime();

        // The start and end times are compared in seconds, and both bounds are exclusive. With
        // start=1000 and end=2000, a current time of 1000 or 2000 gives false, and 1500 gives
        // true.
        long currentTime = System.currentTimeMillis() / 1000;

        if (currentTime > startTime && currentTime < endTime) {
            // 判断tab的图片是否存在
            if (isExistTabResource(skinRequestVo.getMd5())) {
                Logger.dn(String.format("tabSkinJudge:%s", skinRequestVo.getMd5()));
                return true;
            }
        }

        return false;
    }

    /***
     * 判断皮肤图片是否存在
     */
    public static boolean isExistTabResource(String md5) {
        try {

            // Only the existence of the md5 folder is checked, not the descriptor or any single
            // image inside it.
            File file = new File(SkinTabConfig.SKIN_STORAGE_PATH, md5);
            Logger.dn(String.format("isExistTabResource:%s", file.getAbsolutePath()));

            if (!file.exists()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /***
     * 设置本地Json
     * @param vo
     */
    public static void setSkinJsonResource(SkinRequestVo vo) {
        try {
            // The whole request is serialized so that getSkinJsonResource can later restore md5,
            // URL and time window; failures are only logged.
            Gson gson = new Gson();
            String skinjson = gson.toJson(vo);
            ZStore.getDef().putString(SkinTabConfig.SKIN_JSON_THEME_KEY, skinjson);
        } catch (Exception e) {
            Logger.dn(String.format("setSkinJsonResource:%s", "Exception " + e.toString()));
        }

    }

    /***
     * 获取本地SkinRequestVo
     */
    public static SkinRequestVo getSkinJsonResource() {
        try {
            Gson gson = new Gson();
            String json = ZStore.getDef().getString(SkinTabConfig.SKIN_JSON_THEME_KEY, null);
            // Returns null when nothing has been saved yet, and also when the stored JSON can't be
            // parsed, because the exception is swallowed.
            if (json != null) {
                return gson.fromJson(json, new TypeToken<SkinRequestVo>() {
                }.getType());
            }
        } catch (Exception e) {
        }

        return null;
    }

    /***
     * 是否需要下载皮肤
     */
    public static boolean isDownLoadSkinData(SkinRequestVo lastSkinRequestVo, SkinRequestVo currentSkinRequestVo) {

        // With no previous request, the download always goes ahead.
        if (lastSkinRequestVo == null) {
            return true;
        }

        // A current request without an md5 can't be named or verified, so it never triggers a
        // download.
        if (currentSkinRequestVo == null || TextUtils.isEmpty(currentSkinRequestVo.getMd5())) {
            return false;
        }

        if (!currentSkinRequestVo.getMd5().equals(lastSkinRequestVo.getMd5())) {
            return true;
        }

        //本地皮肤图片丢失
        if (!isExistTabResource(currentSkinRequestVo.getMd5())) {
            // The md5 folder is missing, for example because the data was cleared, so the same
            // package is fetched again.
            return true;
        }

        // A changed time window also triggers a new download with the same md5, mainly so that the
        // new window gets saved by downloadSkin.
        if (lastSkinRequestVo.getStartTime() != currentSkinRequestVo.getStartTime()
                || lastSkinRequestVo.getEndTime() != currentSkinRequestVo.getEndTime()) {
            return true;
        }

        return false;
    }


    /***
     * 给Activity皮肤使用的文本
     */
    public static String[] getJobTabTexts(SkinAllResourceVo response, String[] mTabTitle) {
        // Works only on arrays of exactly three entries, in the order home, message, mine. Slots
        // the skin doesn't set keep the caller's defaults, and the same array is changed in place
        // and returned.
        if (mTabTitle != null && mTabTitle.length == 3 && response != null) {

            if (response.tabHome != null && response.tabHome.text != null) {
                mTabTitle[0] = response.tabHome.text;
            }

            if (response.tabMsg != null && response.tabMsg.text != null) {
                mTabTitle[1] = response.tabMsg.text;
            }

            if (response.tabMine != null && response.tabMine.text != null) {
                mTabTitle[2] = response.tabMine.text;
            }
        }

        return mTabTitle;
    }


    /***
     * 给Activity皮肤使用的文本图片
     */
    public static Drawable[] getJobTabIcons(SkinAllResourceVo response, Drawable[] mTabIcon) {
        // Same three-slot rule as the texts. A tab's drawable is set by SkinParseUtils only when
        // its images decoded, so missing images leave the default icon.
        if (mTabIcon != null && mTabIcon.length == 3 && response != null) {

            if (response.tabHome != null && response.tabHome.drawable != null) {
                mTabIcon[0] = response.tabHome.drawable;
            }

            if (response.tabMsg != null && response.tabMsg.drawable != null) {
                mTabIcon[1] = response.tabMsg.drawable;
            }

            if (response.tabMine != null && response.tabMine.drawable != null) {
                mTabIcon[2] = response.tabMine.drawable;
            }
        }

        return mTabIcon;
    }

    /***
     * 给Activity皮肤使用的文本颜色
     */
    public static ColorStateList[] getJobTabTextColor(SkinAllResourceVo resourceVo, ColorStateList[] mTabTitleColor) {

        // Same three-slot rule; a tab has a colorStateList only when both of its color strings
        // were present.
        if (mTabTitleColor != null && mTabTitleColor.length == 3 && resourceVo != null) {

            if (resourceVo.tabHome != null && resourceVo.tabHome.colorStateList != null) {
                mTabTitleColor[0] = resourceVo.tabHome.colorStateList;
            }

            if (resourceVo.tabMsg != null && resourceVo.tabMsg.colorStateList != null) {
                mTabTitleColor[1] = resourceVo.tabMsg.colorStateList;
            }

            if (resourceVo.tabMine != null && resourceVo.tabMine.colorStateList != null) {
                mTabTitleColor[2] = resourceVo.tabMine.colorStateList;
            }
        }

        return mTabTitleColor;
    }
}
