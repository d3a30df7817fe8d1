/*
 * Keeps one shared ad state that decides which splash ad, if any, to hand to an OnShowAdListener
 * at startup. loadAd first reads the cached static ad for the current client side and preloads its
 * image, then fetches the config for the stored role. The response is turned into a static ad list
 * by config2Ad and merged into the cache by replaceData, and its first openLogoV2 entry is
 * downloaded as a GIF and cached separately. registerShowAdListener then calls showAd, which
 * prefers a GIF inside its time window over the first static ad and otherwise reports
 * noNeedShowAd. Popup, system tip and AR entries of the config are handed to their own singletons.
 */
package com.midavik.android.common.instance;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.midavik.android.common.ar.ARDataManager;
import com.midavik.android.common.http.ApiUtils;
import com.midavik.android.common.http.MidaVikCallBack;
import com.midavik.android.common.http.FileCallBack;
import com.midavik.android.common.listener.OnShowAdListener;
import com.midavik.android.common.utils.ACacheUtil;
import com.midavik.android.common.utils.FileUtil;
import com.midavik.android.common.utils.LogUtil;
import com.midavik.android.common.utils.SPUtil;
import com.midavik.android.m.bean.MidavikAdBean;
import com.midavik.android.m.json.MidavikAdJson;
import com.midavik.android.m.json.ConfigJson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 获取配置，从配置信息中提取Ad相关的
 * 获取广告，如果广告里存再GIF就下载再显示
 * 如果两者都有，优先显示GIF
 */
public class ShowAdInstance {
    /**
     * Receives showAd or noNeedShowAd; cleared by unregisterShowAdListener, and each callback site
     * checks it for null first.
     */
    private OnShowAdListener onShowAdListener;
    private static ShowAdInstance instance;
    /**
     * Gate read by showAd: set true by loadDataFromCache, recomputed from the cached GIF ad if the
     * cached image fails to load, and set false once a static ad is shown, so later showAd calls
     * report noNeedShowAd until loadAd or setShouldShowAd opens it again.
     */
    boolean shouldShowAd;
    /**
     * Current static ad list: filled from cache by loadDataFromCache, swapped by replaceData, and
     * its first entry's countLimit is decremented in place by showAd.
     */
    private MidavikAdJson midavikAdJson = null;
    /**
     * Last config parsed in loadAd; null until a request succeeds, and returned as is by
     * getConfigJson.
     */
    ConfigJson configJson = null;

    private ShowAdInstance() {

    }

    public static ShowAdInstance getInstance() {
        if (instance == null) {
            instance = new ShowAdInstance();
        }
        return instance;
    }

    public void registerShowAdListener(OnShowAdListener onShowAdListener) {
        this.onShowAdListener = onShowAdListener;
        // A stored user id counts as logged in; without one the listener is told at once that no
        // ad is needed and the cached ads are not consulted.
        String userId = SPUtil.getUId();
        if (!TextUtils.isEmpty(userId)) {//已经登录了开机连接
            showAd();
        } else {
            if (onShowAdListener != null) {
                onShowAdListener.noNeedShowAd();
            }
        }
    }


    public void unregisterShowAdListener() {
        this.onShowAdListener = null;
    }

    public ConfigJson getConfigJson() {
        return configJson;
    }

    public void loadAd() {
        // Must run before the request: replaceData compares the fetched ad against the
        // midavikAdJson loaded here, and showAd can use it while the request is pending.
        loadDataFromCache();
        String role = SPUtil.getRole();
        ApiUtils.getAppConfigService().getConfigData(role).enqueue(new MidaVikCallBack<String>() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response) {
                configJson = JSON.parseObject(response.body(), ConfigJson.class);
                MidavikAdJson midavikJson = config2Ad(configJson);
                LogUtil.i("lz", "onSuccess");
                replaceData(midavikJson);
                // Preloads only the first ad's image, and only while its timeLimit in milliseconds
                // is still ahead, so an expired ad starts no image download.
                if (midavikJson.data != null && midavikJson.data.size() > 0) {
                    if (System.currentTimeMillis() < midavikJson.data.get(0).timeLimit) {
                        ImageLoader.getInstance().loadImage(midavikJson.data.get(0).purl, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                super.onLoadingComplete(imageUri, view, loadedImage);
                            }
                        });
                    }
                }
                // The GIF is fetched and cached only for a logged-in user, matching
                // registerShowAdListener, which shows nothing without a user id.
                String userId = SPUtil.getUId();
                if (!TextUtils.isEmpty(userId)) {
                    List<ConfigJson.DataBean.OpenLogoBean> openLogoBeanList =
                            configJson.data.openLogoV2;
                    if (openLogoBeanList != null && !openLogoBeanList.isEmpty()) {//传递gif再显示
                        ConfigJson.DataBean.OpenLogoBean openLogoBean =
                                openLogoBeanList.get(0);
                        downLoadGif(openLogoBean.purl);
                        // Seconds left until timeLimit, e.g. a limit 120000 ms ahead gives 120; it
                        // is passed along with the GIF entry and is negative once the limit has
                        // passed.
                        int gifTime = 0;
                        try {
                            gifTime =
                                    (int) ((openLogoBean.timeLimit - System.currentTimeMillis()) / 1000L);
                        } catch (Exception e) {

                        }
                        ACacheUtil.putMidavikGifAd(openLogoBean, gifTime);
                    }
                }
                // Each list is passed on only when non-empty, so an empty list in a new config
                // leaves the receiver's earlier data in place.
                if (!configJson.data.activityPopup.isEmpty()) {
                    ShowActiviePopupInstance.getInstance().setActivityPopupBean(configJson.data.activityPopup);
                }
                if (!configJson.data.systemTip.isEmpty()) {
                    ShowSystemTipInstance.getInstance().setSystemTipBeanList(configJson.data.systemTip);
                }
                // 添加AR数据
                if (!configJson.data.arList.isEmpty()) {
                    ARDataManager.getInstance().addARList(configJson.data.arList);
                }
            }

            @Override
            public void onFail(Call<String> call, Throwable throwable) {
                // Only logged; whatever loadDataFromCache put in midavikAdJson stays in use.
                LogUtil.i("lz", "onFail");
            }
        });
    }

    /**
     * Saves the GIF at purl into a fixed cache directory unless a file of the same name is already
     * there; when it starts a download it also deletes every other file in that directory.
     */
    public void downLoadGif(String purl) {
        if (!TextUtils.isEmpty(purl)) {
            int idx = purl.lastIndexOf("/");
            // The file name is the text after the last '/', e.g. "a/b/c.gif" gives "c.gif"; with
            // no '/', idx is -1 and the whole string is used.
            String fileName = purl.substring(idx + 1, purl.length());
            String local = FileUtil.sdNormalPath + "/chradgif/" + fileName;
            File file = new File(local);
            File parentFile = file.getParentFile();
            // The directory must exist before the download writes into it and before the cleanup
            // below lists it.
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            if (file == null || !file.exists()) {
                // FileCallBack is given the local path; its hooks here only log or do nothing, so
                // the download's outcome changes no state of this class.
                FileCallBack<ResponseBody> fileCallBack = new FileCallBack<ResponseBody>(local) {

                    @Override
                    public void onSuccess(File file) {
                        LogUtil.i("lz", "onSuccess");
                    }

                    @Override
                    public void onProgress(long progress, long total) {
                    }

                    @Override
                    public void onFail(Call<ResponseBody> call, Throwable t) {

                    }
                };
                ApiUtils.getDownloadApkService(fileCallBack).downloadApk(purl).enqueue(fileCallBack);

                // Runs right after the download is queued, not after it finishes: every file whose
                // name differs from the new one is deleted, so older GIFs do not pile up.
                File parentFileSub = file.getParentFile();
                File[] fileArray = parentFileSub.listFiles();
                if (fileArray != null && fileArray.length > 0) {
                    for (File cachedFile : fileArray) {
                        if (!TextUtils.equals(cachedFile.getName(), fileName)) {
                            cachedFile.delete();
                        }
                    }
                }
            }
        }
    }


    /**
     * Reads getCMidavikAdJson when the job client is selected and getBMidavikAdJson otherwise, and
     * reopens the gate by setting shouldShowAd true.
     */
    private void loadDataFromCache() {
        shouldShowAd = true;
        if (SelectClientInstance.getSelectClientInstance().isSelectJobClient()) {
            midavikAdJson = ACacheUtil.getCMidavikAdJson();
        } else {
            midavikAdJson = ACacheUtil.getBMidavikAdJson();
        }
        if (null != midavikAdJson) {
            List<MidavikAdBean> adList =
                    midavikAdJson.data;
            if (adList != null && !adList.isEmpty()) {
                // If the first ad's image cannot be loaded, the gate stays open only when a cached
                // GIF ad is inside its time window, since showAd can then show the GIF instead.
                ImageLoader.getInstance().loadImage(adList.get(0).purl, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                        ConfigJson.DataBean.OpenLogoBean openLogoBean =
                                ACacheUtil.getMidavikGifAd();
                        if (null != openLogoBean && checkStartEndTime(openLogoBean.startTime,
                                openLogoBean.timeLimit)) {
                            shouldShowAd = true;

                        } else {
                            shouldShowAd = false;
                        }

                    }
                });
            }
        }
    }

    /**
     * 替换之前的数据。
     *
     * @param newMidavikAdJson
     */
    final void replaceData(MidavikAdJson newMidavikAdJson) {
        // Seconds from now until the new first ad's timeLimit, e.g. 300000 ms ahead gives 300; if
        // data is null or empty the access throws, the exception is swallowed and adTime stays 0.
        int adTime = 0;
        try {
            long timeLimit = newMidavikAdJson.data.get(0).timeLimit;
            adTime = (int) ((timeLimit - System.currentTimeMillis()) / 1000L);
        } catch (Exception e) {

        }
        if (midavikAdJson != null) {
            List<MidavikAdBean> adList =
                    midavikAdJson.data;
            if (adList != null && !adList.isEmpty()) {
                // When old and new lists are both non-empty, their first ids decide; a matching id
                // keeps the old object, so the countLimit that showAd decremented and cached is
                // not reset by the server copy.
                if (newMidavikAdJson != null && null != newMidavikAdJson.data &&
                        newMidavikAdJson.data.size() > 0 && adList.size() > 0) {
                    if (!TextUtils.isEmpty(newMidavikAdJson.data.get(0).id) && newMidavikAdJson.data.get(0).id.equals(adList.get(0).id)) {
                        // Only the cached copy is removed; the in-memory midavikAdJson stays as it
                        // is.
                        if (adTime < 0) {//id 相同并且时间已经过期了，删除缓存。
                            if (SelectClientInstance.getSelectClientInstance().isSelectJobClient()) {
                                ACacheUtil.removeCMidavikAdJson();
                            } else {
                                ACacheUtil.removeBMidavikAdJson();
                            }
                        }
                    } else {
                        // A different or empty id replaces the old ad and caches it with adTime
                        // seconds; an old non-empty list is kept whenever the new list is empty.
                        this.midavikAdJson = newMidavikAdJson;
                        if (SelectClientInstance.getSelectClientInstance().isSelectJobClient()) {
                            ACacheUtil.putCMidavikAdJson(this.midavikAdJson, adTime);
                        } else {
                            ACacheUtil.putBMidavikAdJson(this.midavikAdJson, adTime);
                        }
                    }
                }
            }
        } else {
            // With nothing loaded, the new ad is taken only when adTime is positive, so an expired
            // ad or the 0 from a failed lookup leaves midavikAdJson null.
            if (adTime > 0) {
                this.midavikAdJson = newMidavikAdJson;
                if (SelectClientInstance.getSelectClientInstance().isSelectJobClient()) {
                    ACacheUtil.putCMidavikAdJson(this.midavikAdJson, adTime);
                } else {
                    ACacheUtil.putBMidavikAdJson(this.midavikAdJson, adTime);
                }
            }
        }

    }

    public void setShouldShowAd(boolean shouldShowAd) {
        this.shouldShowAd = shouldShowAd;
    }

    /**
     * Half-open window in milliseconds: start=1000, end=2000 gives true at 1000 and false at 2000.
     */
    final boolean checkStartEndTime(long startTime, long endTime) {
        long currentTime = System.currentTimeMillis();
        return startTime <= currentTime && currentTime < endTime;
    }


    /**
     * Priority is a cached GIF inside its window, then the first static ad if its countLimit is
     * above 0 and it is inside its window; every other path ends in noNeedShowAd when a listener
     * is set.
     */
    private void showAd() {
        if (shouldShowAd) {
            ConfigJson.DataBean.OpenLogoBean openLogoBean =
                    ACacheUtil.getMidavikGifAd();
            // Showing the GIF neither closes the gate nor touches countLimit, so it can be shown
            // again on the next call.
            if (null != openLogoBean && onShowAdListener != null && checkStartEndTime(openLogoBean.startTime, openLogoBean.timeLimit)) {
                onShowAdListener.showAd(openLogoBean.purl, openLogoBean.turl, openLogoBean.flag);
            } else {
                if (null != midavikAdJson) {
                    List<MidavikAdBean> midavikAdBeanList =
                            midavikAdJson.data;
                    if (midavikAdBeanList != null && !midavikAdBeanList.isEmpty()) {
                        MidavikAdBean midavikAdBean = midavikAdBeanList.get(0);
                        if (midavikAdBean.countLimit > 0) {
                            String purl = midavikAdBean.purl;
                            String turl = midavikAdBean.turl;
                            int flag = midavikAdBean.flag;
                            long currentTime = System.currentTimeMillis();
                            if (onShowAdListener != null && checkStartEndTime(midavikAdBean.startTime, midavikAdBean.timeLimit)) {
                                onShowAdListener.showAd(purl, turl, flag);
                                // After a static ad is shown the gate closes and the count drops
                                // by one, e.g. countLimit 3 becomes 2; the whole list is then
                                // re-cached with the seconds left until timeLimit so the cache
                                // holds the lower count.
                                shouldShowAd = false;
                                midavikAdBean.countLimit -= 1;

                                int adTime = (int) ((midavikAdBean.timeLimit - System.currentTimeMillis()) / 1000L);
                                if (SelectClientInstance.getSelectClientInstance().isSelectJobClient()) {
                                    ACacheUtil.putCMidavikAdJson(midavikAdJson, adTime);
                                } else {
                                    ACacheUtil.putBMidavikAdJson(midavikAdJson, adTime);
                                }
                            } else if (onShowAdListener != null) {
                                onShowAdListener.noNeedShowAd();
                            }

                        } else {
                            if (onShowAdListener != null) {
                                onShowAdListener.noNeedShowAd();
                            }
                        }
                    } else {
                        if (onShowAdListener != null) {
                            onShowAdListener.noNeedShowAd();
                        }
                    }
                }else {
                    if (onShowAdListener != null) {
                        onShowAdListener.noNeedShowAd();
                    }
                }
            }
        } else {
            if (onShowAdListener != null) {
                onShowAdListener.noNeedShowAd();
            }
        }
    }

    /**
     * Copies code, msg and rt, then turns each openLogo entry into a MidavikAdBean field by field
     * in list order; a null data or empty openLogo adds no entries. openLogoV2 is not read here;
     * loadAd handles it as the GIF.
     */
    final MidavikAdJson config2Ad(ConfigJson configJson) {
        MidavikAdJson adJson = new MidavikAdJson();
        adJson.commonJson.code = configJson.code;
        adJson.commonJson.msg = configJson.msg;
        adJson.commonJson.rt = configJson.rt;
        ConfigJson.DataBean dataBean = configJson.data;
        if (dataBean != null && dataBean.openLogo != null && !dataBean.openLogo.isEmpty()) {
            int count = dataBean.openLogo.size();
            for (int i = 0; i < count; i++) {
                MidavikAdBean midavikAdBean = new MidavikAdBean();
                ConfigJson.DataBean.OpenLogoBean openLogoBean = dataBean.openLogo.get(i);
                midavikAdBean.countLimit = openLogoBean.countLimit;
                midavikAdBean.flag = openLogoBean.flag;
                midavikAdBean.id = openLogoBean.id;
                midavikAdBean.purl = openLogoBean.purl;
                midavikAdBean.role = openLogoBean.role;
                try {
                    midavikAdBean.startTime = openLogoBean.startTime;
                    midavikAdBean.timeLimit = openLogoBean.timeLimit;
                } catch (Exception e) {

                }
                midavikAdBean.turl = openLogoBean.turl;
                adJson.data.add(midavikAdBean);
            }
        }
        return adJson;
    }
}
