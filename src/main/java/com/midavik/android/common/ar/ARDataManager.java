/*
 * Builds the AR scanner's recognition targets from the configured activities and keeps them in one
 * lazily created instance. addARList stores a new list, raises red-point flags for ids it has not
 * seen before, saves the ids and calls initData. initData keeps only shown, currently running
 * activities and fills three index-aligned lists with id, local image path and video URL. It then
 * derives the separator-joined strings for the native loader and the targets JSON, which it writes
 * to a file.
 */
package com.midavik.android.common.ar;

import android.text.TextUtils;

import com.midavik.android.b.recommend.RecommendFragment;
import com.midavik.android.common.ar.utils.ARFileUtils;
import com.midavik.android.common.ar.utils.ARPictureUtils;
import com.midavik.android.common.ar.view.ARIdentifyActivity;
import com.midavik.android.common.utils.FileCache;
import com.midavik.android.m.find.FindFragment;
import com.midavik.android.m.json.ConfigJson;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ARDataManager implements Serializable{

    private static ARDataManager ourInstance = null;

    public String ARPictureDir;//图片存储

    /**
     * Number of activities that passed initData's filter; it bounds every loop over the three
     * target lists, so those lists must hold at least this many entries.
     */
    public int activitySize;

    public List<ConfigJson.DataBean.ArListBean> arActivityList;//json 活动list

    public List<String> jNamesList; //本地图片名称list

    public List<String> jPictureList;

    public List<String> jVideoUrlsList; //视频UrlList

    public String targetJsonString;//识别目标的json字符串

    public String j2cNamesString;//圖片名合併字符串

    public String j2cVideoUrlsString;// 視頻地址合併字符串

    public String j2cSeparatorString;// 分隔符

    /**
     * Current scanner state, one of the Constants codes; starts at SCANING.
     */
    public int status;

    /**
     * Creates the instance and runs init once, on the first call.
     */
    public static ARDataManager getInstance() {
        if (ourInstance == null) {
            ourInstance = new ARDataManager();
            ourInstance.init();
        }
        return ourInstance;
    }


    private ARDataManager() {
    }





    //----------------------------------------------------数据处理---------------------------------------------------//


    public void addTargetPicture(String url) {
        String string = generate(url);
        // The path is derived from the URL alone, so it is listed even before the image load
        // started next has finished.
        jPictureList.add(ARPictureDir +string);
        ARPictureUtils.getInstance().savaPictureToAR(url);
    }

    public void addTargetName(String s) {
        jNamesList.add(s);
    }

    public String generate(String string){

        return string.replace("/","_");
    };

    private void init() {

        arActivityList = new ArrayList<>();

        activitySize = 0;


        jNamesList = new ArrayList<>();

        jPictureList = new ArrayList<>();

        jVideoUrlsList = new ArrayList<>();

        targetJsonString = "";

        j2cNamesString = "";

        j2cVideoUrlsString = "";

        j2cSeparatorString = "*******";

        status = Constants.SCANING;

        ARPictureDir = FileCache.getCacheFolder(ServiceProvider.getApplication(), "", 1);

    }

    public void initData() {
        activitySize = arActivityList.size();
        jNamesList.clear();
        jPictureList.clear();
        jVideoUrlsList.clear();
        targetJsonString = "";
        j2cNamesString = "";
        j2cVideoUrlsString = "";
        long l = System.currentTimeMillis() / 1000;

        for (ConfigJson.DataBean.ArListBean ar : arActivityList) {
            // Both time bounds are exclusive: with startTime 100 and endTime 200, an activity
            // counts at 150 but not at 100 or 200. The stored name is the activity id, not the
            // name field checked here.
            if (ar.showFlag == 1 && ar.endTime > l && l > ar.startTime && !TextUtils.isEmpty(ar.name) && !TextUtils.isEmpty(ar.activityImageUrl) && !TextUtils.isEmpty(ar.activityTargetUrl)) {

                addTargetName(ar.activityId);

                addTargetPicture(ar.activityImageUrl);//静态大图

                jVideoUrlsList.add(ar.activityTargetUrl);

            }
        }

        activitySize = jVideoUrlsList.size();


        combinej2cString();
        combinetargetJsonString();

        ARFileUtils.getInstance().saveTargetsJson2DataDir(ServiceProvider.getApplication(), ARDataManager.getInstance().targetJsonString);


    }

    public void addARList(List<ConfigJson.DataBean.ArListBean> arlist) {
        // Ids saved by the previous call; empty when the file does not exist yet, so then every
        // activity counts as new.
        List<String> allActivityFromSD = ARFileUtils.getInstance().getAllActivityFromSD();
        for (ConfigJson.DataBean.ArListBean a : arlist) {
            if (!allActivityFromSD.contains(a.activityId)) {
                this.setHasPoint();
            }
        }
        this.arActivityList = arlist;
        // Saving must follow the comparison above, because it overwrites the file being compared
        // against.
        ARFileUtils.getInstance().saveActivity2SD(getInstance());
        initData();
    }

    public void combinej2cString() {
        // Appends to the current values, so initData must clear both strings first. A separator
        // follows every entry, so ids "a" and "b" give "a*******b*******"; with no activities both
        // strings stay empty.
        for (int i = 0; i < activitySize; i++) {
            j2cNamesString += jNamesList.get(i) + j2cSeparatorString;

            j2cVideoUrlsString += jVideoUrlsList.get(i) + j2cSeparatorString;
        }


    }

    public void combinetargetJsonString() {

        // Two targets give {"images":[{...},{...}]} with a comma only between entries; zero
        // targets give {"images":[]}.
        targetJsonString = "{\"images\":[";
        String s;
        for (int i = 0; i < activitySize; i++) {

            s = "{\"image\":\"" + jPictureList.get(i) + "\",\"name\":\"" + jNamesList.get(i) + "\"}";

            if (i != activitySize - 1) {
                s = s + ",";
            }
            targetJsonString = targetJsonString + s;
        }
        targetJsonString = targetJsonString + "]}";


    }

    public boolean changeState(int status) {
        // Returns true only when the state actually changes, e.g. SCANING then PLAYING is true,
        // PLAYING twice is false.
        if (status == this.status) {
            return false;
        } else {
            this.status = status;
            return true;
        }
    }


    /**
     * Turns on the static red-point flags of the three screens; nothing here turns them off.
     */
    void setHasPoint()
    {
        FindFragment.hasRedPoint = true;
        ARIdentifyActivity.hasRedPoint = true;
        RecommendFragment.hasRedPoint = true;
    }
}
