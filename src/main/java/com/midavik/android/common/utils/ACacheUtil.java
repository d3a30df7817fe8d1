/*
 * Wraps ACache in static typed getters and setters so callers never handle keys. Each method
 * fetches the cache for the application from ServiceProvider, then reads, writes or removes one
 * entry. Fixed-key entries use the constants below. Per-user entries build their key from the
 * current uid in UserInstance, so a change of user changes which entry is read. Getters cast
 * whatever ACache returns to the expected type; only the relay and resend message getters check
 * the type first and return null when it does not match. Some data has separate B and C keys,
 * chosen either by which method the caller uses or by the currently selected client.
 */
package com.midavik.android.common.utils;

import com.midavik.android.b.recommend.SearchCityBean;
import com.midavik.android.common.im.message.IMReSendMessage4B;
import com.midavik.android.common.im.message.IMReSendMessage4C;
import com.midavik.android.common.im.message.relay.RelayMessageBean;
import com.midavik.android.common.instance.SelectClientInstance;
import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.model.BaseModel;
import com.midavik.android.common.model.SecondModel;
import com.midavik.android.common.weex.update.AssetsLocalModel;
import com.midavik.android.common.weex.update.FileUpdateModel;
import com.midavik.android.m.bean.LocationBeanV2;
import com.midavik.android.m.bean.SuperBossDb;
import com.midavik.android.m.json.MidavikAdJson;
import com.midavik.android.m.json.ConfigJson;
import com.midavik.android.m.json.LocationIpJson;
import com.dortefen.wand.spi.android.ServiceProvider;
import com.midavik.android.m.model.container.FindContainer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 缓存工具类
 */
public class ACacheUtil {

    /**
     * 广告缓存
     */
    private static final String KEY_C_CHINAHRADJSON = "C_MidavikAdJson";
    /**
     * B-side ad entry, kept apart from the C key so each client reads only its own ad JSON.
     */
    private static final String KEY_B_CHINAHRADJSON = "B_MidavikAdJson";

    private static final String KEY_LOCATIONIPJSON = "LocationIpJson";
    private static final String KEY_UPDATEHOSTSTR = "UpdateHostStr";
    /**
     * 猜你会问
     */
    private static final String KEY_C_QUICKANSWER = "c_quickanswer";
    private static final String KEY_B_QUICKANSWER = "b_quickanswer";

    /**
     * 上次搜索的城市
     */
    private static final String KEY_B_CHOOSECITY = "b_choosecitys";

    /**
     * 历史搜索城市
     */
    private static final String KEY_B_HISTORYCITYS = "b_historycitys";


    /**
     * 搜索上次选择结果-二级界面
     */
    private static final String KEY_B_POSTJOBSECOND_SHINING = "b_postjob_second_shining";
    private static final String KEY_B_POSTJOBSECOND_SELECTSHINING = "b_postjob_second_selectshining";

    /**
     * 开屏广告GIF缓存(只保留最新1 条记录)
     */
    private static final String KEY_C_CHINAHRGIFAD = "C_MidavikGifAd";
    /**
     * B-side GIF key; getMidavikGifAd and putMidavikGifAd choose between this and the C key
     * according to the selected client.
     */
    private static final String KEY_B_CHINAHRGIFAD = "B_MidavikGifAd";
    private static final String KEY_C_FINDCONTAINER = "C_FINDCONTAINER";

    private static final String KEY_C_ACTIVE_POPUP = "c_active_popup";
    private static final String KEY_B_ACTIVE_POPUP = "b_active_popup";

    private static final String KEY_C_SUPER_BOSS = "KEY_C_SUPER_BOSS";
    private static final String KEY_FILE_UPDATE = "KEY_FILE_UPDATE";
    private static final String KEY_WEEX_ASSETS_UPDATE = "KEY_WEEX_ASSETS_UPDATE";
    private static final String KEY_LOCATION_V2 = "KEY_LOCATION_V2";

    public static MidavikAdJson getCMidavikAdJson() {
        return (MidavikAdJson) ACache.get(ServiceProvider.getApplication()).getAsObject(KEY_C_CHINAHRADJSON);
    }

    /**
     * saveTime is passed straight to ACache as the lifetime of this entry; puts that take no time
     * use the two-argument ACache put instead.
     */
    public static void putCMidavikAdJson(MidavikAdJson midavikAdJson, int saveTime) {
        ACache.get(ServiceProvider.getApplication()).put(KEY_C_CHINAHRADJSON, midavikAdJson, saveTime);
    }

    /**
     * 获取c端存的缓存gif图片
     */
    public static ConfigJson.DataBean.OpenLogoBean getMidavikC_GifAd() {
        return (ConfigJson.DataBean.OpenLogoBean) ACache.get(ServiceProvider.getApplication()).getAsObject(KEY_C_CHINAHRGIFAD);
    }

    /**
     * C端缓存gif图片，当前不做任何存储
     */
    public static void putMidavikC_GifAd(ConfigJson.DataBean.OpenLogoBean gifAd, int saveTime) {
    }

    /**
     * 获取当前客户端的缓存gif图片
     */
    public static ConfigJson.DataBean.OpenLogoBean getMidavikGifAd() {
        // The C key is used when isSelectJobClient() is true and the B key otherwise, so the same
        // call can return different entries after the client selection changes.
        if (SelectClientInstance.getSelectClientInstance().isSelectJobClient()) {
            return (ConfigJson.DataBean.OpenLogoBean) ACache.get(ServiceProvider.getApplication()).getAsObject(KEY_C_CHINAHRGIFAD);
        } else {
            return (ConfigJson.DataBean.OpenLogoBean) ACache.get(ServiceProvider.getApplication()).getAsObject(KEY_B_CHINAHRGIFAD);
        }
    }

    /**
     * 存当前客户端的缓存gif图片
     */
    public static void putMidavikGifAd(ConfigJson.DataBean.OpenLogoBean gifAd, int saveTime) {
        // Makes the same key choice as getMidavikGifAd, so a write followed by a read under an
        // unchanged client selection hits the same entry.
        if (SelectClientInstance.getSelectClientInstance().isSelectJobClient()) {
            ACache.get(ServiceProvider.getApplication()).put(KEY_C_CHINAHRGIFAD, gifAd, saveTime);
        } else {
            ACache.get(ServiceProvider.getApplication()).put(KEY_B_CHINAHRGIFAD, gifAd, saveTime);
        }
    }

    public static MidavikAdJson getBMidavikAdJson() {
        return (MidavikAdJson) ACache.get(ServiceProvider.getApplication()).getAsObject(KEY_B_CHINAHRADJSON);
    }

    public static void putBMidavikAdJson(MidavikAdJson midavikAdJson, int saveTime) {
        ACache.get(ServiceProvider.getApplication()).put(KEY_B_CHINAHRADJSON, midavikAdJson, saveTime);
    }

    public static void removeCMidavikAdJson() {
        ACache.get(ServiceProvider.getApplication()).remove(KEY_C_CHINAHRADJSON);
    }

    public static void removeBMidavikAdJson() {
        ACache.get(ServiceProvider.getApplication()).remove(KEY_B_CHINAHRADJSON);
    }

    public static LocationIpJson getLocationIpJson() {
        return (LocationIpJson) ACache.get(ServiceProvider.getApplication()).getAsObject(KEY_LOCATIONIPJSON);
    }

    public static void putLocationIpJson(LocationIpJson midavikAdJson) {
        ACache.get(ServiceProvider.getApplication()).put(KEY_LOCATIONIPJSON, midavikAdJson);
    }

    public static void putUpdateHostStr(String updatestr) {
        ACache.get(ServiceProvider.getApplication()).put(KEY_UPDATEHOSTSTR, updatestr);
    }

    public static String getUpdateHostStr() {
        return ACache.get(ServiceProvider.getApplication()).getAsString(KEY_UPDATEHOSTSTR);
    }

    public static void putCQuickAnswer(String updatestr) {
        // The key is the bare uid with no prefix or suffix, so each user has one quick-answer
        // entry.
        ACache.get(ServiceProvider.getApplication()).put(UserInstance.getUserInstance().getuId(), updatestr);
    }

    public static String getCQuickAnswer() {
        return ACache.get(ServiceProvider.getApplication()).getAsString(UserInstance.getUserInstance().getuId());
    }

    /**
     * Delegates to the C method, so both clients share one entry per user and a B write is
     * returned by getCQuickAnswer.
     */
    public static void putBQuickAnswer(String updatestr) {
        putCQuickAnswer(updatestr);
    }

    public static String getBQuickAnswer() {
        return getCQuickAnswer();
    }

    /**
     * The whole ArrayList is stored as one serialized object and replaces any earlier list under
     * this key.
     */
    public static void putResultChooseCity(ArrayList<SearchCityBean> item) {
        ACache.get(ServiceProvider.getApplication()).put(KEY_B_CHOOSECITY, item);
    }

    public static ArrayList<SearchCityBean> getResultChooseCity() {
        return (ArrayList<SearchCityBean>) ACache.get(ServiceProvider.getApplication()).getAsObject(KEY_B_CHOOSECITY);
    }

    public static void putResultHistoryCitys(ArrayList<SearchCityBean> item) {
        ACache.get(ServiceProvider.getApplication()).put(KEY_B_HISTORYCITYS, item);
    }

    public static ArrayList<SearchCityBean> getResultHistoryCitys() {
        return (ArrayList<SearchCityBean>) ACache.get(ServiceProvider.getApplication()).getAsObject(KEY_B_HISTORYCITYS);
    }

    public static void putPostJobSecondShining(SecondModel item) {
        ACache.get(ServiceProvider.getApplication()).put(KEY_B_POSTJOBSECOND_SHINING, item);
    }

    public static SecondModel getPostJobSecondShining() {
        return (SecondModel) ACache.get(ServiceProvider.getApplication()).getAsObject(KEY_B_POSTJOBSECOND_SHINING);
    }


    public static void putPostJobSecondSelectShining(List<BaseModel> item) {
        // List itself is not Serializable, so this cast is needed; the caller must pass a
        // serializable implementation such as ArrayList, otherwise a ClassCastException is thrown
        // here.
        ACache.get(ServiceProvider.getApplication()).put(KEY_B_POSTJOBSECOND_SELECTSHINING, (Serializable) item);
    }

    public static List<BaseModel> getPostJobSecondSelectShining() {
        return (List<BaseModel>) ACache.get(ServiceProvider.getApplication()).getAsObject(KEY_B_POSTJOBSECOND_SELECTSHINING);
    }

    public static void putFindContainer(FindContainer findContainer) {
        ACache.get(ServiceProvider.getApplication()).put(KEY_C_FINDCONTAINER, findContainer);
    }

    public static FindContainer getFindContainer() {
        return (FindContainer) ACache.get(ServiceProvider.getApplication()).getAsObject(KEY_C_FINDCONTAINER);
    }

    public static void putCActivePopup(ConfigJson.DataBean.ActivityPopupBean saveBean) {
        // Current time in whole seconds, the unit endTime is compared against.
        long currentTimeStamp = System.currentTimeMillis() / 1000;
        // Lifetime is the number of seconds left until endTime: an endTime 3600 seconds from now
        // gives saveTime 3600. If endTime has already passed, the value is zero or negative.
        int saveTime = saveBean.endTime - (int) currentTimeStamp;
        ACache.get(ServiceProvider.getApplication()).put(KEY_C_ACTIVE_POPUP, saveBean, saveTime);
    }

    public static ConfigJson.DataBean.ActivityPopupBean getCActivePopup() {
        return (ConfigJson.DataBean.ActivityPopupBean) ACache.get(ServiceProvider.getApplication()).getAsObject(KEY_C_ACTIVE_POPUP);
    }

    /**
     * Same lifetime rule as putCActivePopup, stored under the B key instead.
     */
    public static void putBActivePopup(ConfigJson.DataBean.ActivityPopupBean saveBean) {
        long currentTimeStamp = System.currentTimeMillis() / 1000;
        int saveTime = saveBean.endTime - (int) currentTimeStamp;
        ACache.get(ServiceProvider.getApplication()).put(KEY_B_ACTIVE_POPUP, saveBean, saveTime);
    }

    public static ConfigJson.DataBean.ActivityPopupBean getBActivePopup() {
        return (ConfigJson.DataBean.ActivityPopupBean) ACache.get(ServiceProvider.getApplication()).getAsObject(KEY_B_ACTIVE_POPUP);
    }

    public static void putJobCollect(String positionId) {
        // The key joins position and user, so positionId "123" with uid "u1" gives "123-u1". The
        // value is the marker "1", kept for 60*60*24*3 = 259200, three days counted in seconds.
        ACache.get(ServiceProvider.getApplication()).put(positionId + "-" + UserInstance.getUserInstance().getuId(), "1",
                60 * 60 * 24 * 3);
    }

    /**
     * Returns the "1" marker written by putJobCollect for this position and the current user.
     */
    public static String getJobCollect(String positionId) {
        return ACache.get(ServiceProvider.getApplication()).getAsString(positionId + "-" + UserInstance.getUserInstance().getuId());
    }

    /**
     * 转发消息缓存
     */
    public static void putRelayMessage(List<RelayMessageBean> list) {
        // A null or empty list returns before writing, so an already stored list is kept rather
        // than cleared.
        if (list == null || list.isEmpty()) {
            return;
        }
        // Stores under uid + "_relaymessage", replacing the previous list as a whole rather than
        // appending to it.
        ACache.get(ServiceProvider.getApplication()).put(UserInstance.getUserInstance().getuId() + "_relaymessage", (Serializable) list);
    }

    public static List<RelayMessageBean> getRelayMessage() {
        Object objectRelayMessage = ACache.get(ServiceProvider.getApplication()).getAsObject(UserInstance.getUserInstance().getuId() + "_relaymessage");
        // Both a missing entry and a stored value that is not a List give null.
        if (objectRelayMessage == null || !(objectRelayMessage instanceof List)) {
            return null;
        }
        return (List<RelayMessageBean>) objectRelayMessage;
    }

    /**
     * IM重发消息缓存，追加到已有记录之后
     */
    public static void putCReSendMessage(ArrayList<IMReSendMessage4C> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        // Read, merge, then write: with [a, b] stored and [c] passed in, the stored list becomes
        // [a, b, c].
        ArrayList<IMReSendMessage4C> allList = getCReSendMessage();
        // The empty branch falls through to the final put, which stores the incoming list
        // unchanged.
        if (allList == null || allList.isEmpty()) {

        } else {
            // addAll changes the list just read from the cache, and that merged list is then
            // written back under the same per-user key.
            allList.addAll(list);
            ACache.get(ServiceProvider.getApplication()).put(UserInstance.getUserInstance().getuId() + "_resendmessage4c", allList);
            return;
        }

        // Reached only when no usable list was stored, so the incoming list becomes the whole
        // entry.
        ACache.get(ServiceProvider.getApplication()).put(UserInstance.getUserInstance().getuId() + "_resendmessage4c", list);
    }


    /**
     * Drops the entire per-user resend list in one step.
     */
    public static void removeCReSendMessage() {
        ACache.get(ServiceProvider.getApplication()).remove(UserInstance.getUserInstance().getuId() + "_resendmessage4c");
    }


    public static ArrayList<IMReSendMessage4C> getCReSendMessage() {
        Object objectResend = ACache.get(ServiceProvider.getApplication()).getAsObject(UserInstance.getUserInstance().getuId() + "_resendmessage4c");
        // Null when absent or when the stored object is not an ArrayList, which lets
        // putCReSendMessage treat both cases as "nothing stored".
        if (objectResend == null || !(objectResend instanceof ArrayList)) {
            return null;
        }

        return (ArrayList<IMReSendMessage4C>) objectResend;
    }


    /**
     * Same append logic as putCReSendMessage, using the "_resendmessage4b" key and the B message
     * type.
     */
    public static void putBReSendMessage(ArrayList<IMReSendMessage4B> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        ArrayList<IMReSendMessage4B> allList = getBReSendMessage();
        if (allList == null || allList.isEmpty()) {

        } else {
            allList.addAll(list);
            ACache.get(ServiceProvider.getApplication()).put(UserInstance.getUserInstance().getuId() + "_resendmessage4b", allList);
            return;
        }

        ACache.get(ServiceProvider.getApplication()).put(UserInstance.getUserInstance().getuId() + "_resendmessage4b", list);
    }


    public static void removeBReSendMessage() {
        ACache.get(ServiceProvider.getApplication()).remove(UserInstance.getUserInstance().getuId() + "_resendmessage4b");
    }


    public static ArrayList<IMReSendMessage4B> getBReSendMessage() {
        Object objectResend = ACache.get(ServiceProvider.getApplication()).getAsObject(UserInstance.getUserInstance().getuId() + "_resendmessage4b");
        if (objectResend == null || !(objectResend instanceof ArrayList)) {
            return null;
        }

        return (ArrayList<IMReSendMessage4B>) objectResend;
    }


    public static List<SuperBossDb> getSuperBossDbList() {
        return (List<SuperBossDb>) ACache.get(ServiceProvider.getApplication()).getAsObject(KEY_C_SUPER_BOSS);
    }

    public static void saveSuperBossDbList(List<SuperBossDb> superBossDbList) {

        // Only an ArrayList instance is written; any other List type, or null, leaves the previous
        // entry unchanged.
        if (superBossDbList instanceof ArrayList) {

            ACache.get(ServiceProvider.getApplication()).put(KEY_C_SUPER_BOSS, (ArrayList<SuperBossDb>) superBossDbList);
        }
    }

    public static List<FileUpdateModel> getFileUpdateDbList() {
        return (List<FileUpdateModel>) ACache.get(ServiceProvider.getApplication()).getAsObject(KEY_FILE_UPDATE);
    }

    public static AssetsLocalModel getWeexAssetsFile() {
        return (AssetsLocalModel) ACache.get(ServiceProvider.getApplication()).getAsObject(KEY_WEEX_ASSETS_UPDATE);
    }

    public static void saveWeexAssetsFile(AssetsLocalModel assetsLocalModel) {
        ACache.get(ServiceProvider.getApplication()).put(KEY_WEEX_ASSETS_UPDATE, assetsLocalModel);
    }

    public static void saveFileUpdateDbList(List<FileUpdateModel> fileUpdateDbList) {

        // Same ArrayList-only rule as saveSuperBossDbList, so other List types and null are not
        // written.
        if (fileUpdateDbList instanceof ArrayList) {

            ACache.get(ServiceProvider.getApplication()).put(KEY_FILE_UPDATE, (ArrayList<FileUpdateModel>) fileUpdateDbList);
        }
    }

    public static void saveLocationV2(LocationBeanV2 location) {
        // A null location is ignored, so the last saved location stays readable.
        if (location != null) {
            ACache.get(ServiceProvider.getApplication()).put(KEY_LOCATION_V2, location);
        }
    }

    public static LocationBeanV2 getLocationV2() {
        return (LocationBeanV2) ACache.get(ServiceProvider.getApplication()).getAsObject(KEY_LOCATION_V2);
    }

}
