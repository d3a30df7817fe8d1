/*
 * Stores the app's settings, login and profile values, first-run flags and one-shot markers in a
 * single private SharedPreferences file, exposed as static typed getters and setters. Every named
 * accessor goes through the generic put and get methods, which fetch the preferences with getSP()
 * and commit each write on its own. Most pairs fix a key and sometimes a default. A few keys are
 * built at call time by appending the current user id from UserInstance, or a caller's point id,
 * so one logical value gets a separate slot per user or per point. The class holds only key
 * constants, so any caller using the same key string reads what another wrote.
 */
package com.midavik.android.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.midavik.android.common.instance.UserInstance;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.util.Set;

/**
 * All values live in one private SharedPreferences file named "MidaVik". Each key constant is the
 * name stored on disk, so renaming a value (not the Java field) orphans whatever was saved under
 * the old name.
 */
public class SPUtil {

    /**
     * Used as a prefix by getBAutoSend and putBAutoSend, which append the current user id, so
     * those two methods never touch the bare "B_AUTOSEND" key.
     */
    public static final String B_AUTOSEND = "B_AUTOSEND";

    /**
     * Private and written only by setBContactFloat, which stores true, so no method here can turn
     * this flag back to false once it is set.
     */
    private static final String B_CONTACT_FLOAT_VIEW = "b_contact_float_view";
    public static final String C_COMPANY_BLUR = "C_COMPANY_BLUR";
    public static final String C_DAITOU_GUIDE = "C_DAITOU_GUIDE";
    public static final String C_USERNAME = "c_username";
    public static final String B_USERNAME = "b_username";
    public static final String FIRST_C_SHOW_IM = "first_c_show_im";
    public static final String USERMOBILE = "userMobile";
    public static final String AR_SWITCH = "ar_switch";
    public static final String COMPANY = "company";
    private static final String B_DOWNLOAD_CV = "b_download_cv";
    public static final String MESSAGEFRAGMENT = "messageFragment";
    public static final String TALKFLAG = "talkFlag";
    /**
     * Stored under "uphotoPath", which is a separate entry from KEY_PHOTO_PATH's "photoPath".
     * getuPhotoPath and getPhotoPath therefore read different values.
     */
    public static final String PHOTOPATH = "uphotoPath";
    public static final String CVCOUNT = "cvcount";
    public static final String PPS = "PPS";
    public static final String POSITION = "position";
    public static final String COMPANYID = "companyId";
    public static final String JOBID = "jobId";
    public static final String WEBVIEW = "webView";
    public static final String COMID = "comId";
    public static final String UID = "uId";
    public static final String FROM_LOGIN = "from_login";
    public static final String HAS_COMPLETE_CV = "hasCompleteCv";
    public static final String TO_FULL_CVID = "tofullcvid";
    public static final String HAS_FULL_CV = "hasFullCv";
    public static final String B_INTELLIGENT_SWITCH = "b_intelligent_switch";
    public static final String AUTOTALKFLAG = "autoTalkFlag";
    public static final String UNAME = "uName";
    public static final String COM_IS_DB_COPYED = "COM_IS_DB_COPYED";

    public static final String BPS = "bps";

    /**
     * Relies on ServiceProvider.getApplication() being set before the first call; otherwise this throws a
     * NullPointerException. The preferences object is fetched again on every call rather than
     * cached here.
     */
    private static SharedPreferences getSP() {
        // MODE_PRIVATE keeps the file readable by this app only. The platform keeps one in-memory
        // instance per file name within a process, so after the first load these repeated lookups
        // share the same loaded values.
        return ServiceProvider.getApplication().getSharedPreferences("MidaVik", Context.MODE_PRIVATE);
    }

    /**
     * Each put opens its own editor and commits at once. commit writes to disk synchronously on
     * the calling thread and its boolean result is discarded here, so callers get no signal when a
     * write fails. Two puts in a row are two separate commits, not one atomic update.
     */
    public static void putBoolean(String key, boolean value) {
        getSP().edit().putBoolean(key, value).commit();
    }

    public static void putInt(String key, int value) {
        getSP().edit().putInt(key, value).commit();
    }

    public static void putFloat(String key, float value) {
        getSP().edit().putFloat(key, value).commit();
    }

    public static void putLong(String key, long value) {
        getSP().edit().putLong(key, value).commit();
    }

    public static void putString(String key, String value) {
        // With SharedPreferences, putting a null string removes the key, after which
        // getString(key) falls back to "" again.
        getSP().edit().putString(key, value).commit();
    }

    public static void putStringSet(String key, Set<String> value) {
        getSP().edit().putStringSet(key, value).commit();
    }

    /**
     * The default applies only when the key is absent. If a key was stored with another type, for
     * example an int written through putInt and then read through getBoolean, SharedPreferences
     * throws ClassCastException rather than returning the default.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return getSP().getBoolean(key, defaultValue);
    }

    /**
     * The one-argument readers supply fixed defaults: false for booleans, 0 for int, float and
     * long, "" for strings and null for string sets. A missing key therefore looks the same as a
     * stored false, zero or empty value.
     */
    public static boolean getBoolean(String key) {
        return getSP().getBoolean(key, false);
    }

    public static int getInt(String key, int defaultValue) {
        return getSP().getInt(key, defaultValue);
    }

    public static int getInt(String key) {
        return getSP().getInt(key, 0);
    }

    public static float getFloat(String key, float defaultValue) {
        return getSP().getFloat(key, defaultValue);
    }

    public static float getFloat(String key) {
        // The int literal 0 is widened to 0.0f to match the float parameter.
        return getSP().getFloat(key, 0);
    }

    public static long getLong(String key, long defaultValue) {
        return getSP().getLong(key, defaultValue);
    }

    public static long getLong(String key) {
        return getSP().getLong(key, 0);
    }

    public static String getString(String key, String defaultValue) {
        return getSP().getString(key, defaultValue);
    }

    public static String getString(String key) {
        // A missing key yields "", so callers of this overload and of every named String getter
        // below test for emptiness rather than null.
        return getSP().getString(key, "");
    }

    public static Set<String> getStringSet(String key, Set<String> defaultValue) {
        return getSP().getStringSet(key, defaultValue);
    }

    public static Set<String> getStringSet(String key) {
        // The null default means callers must null-check the result before iterating it.
        return getSP().getStringSet(key, null);
    }

    // 在线职位id
    public static final String ONLINE_JOBID = "onlinejobid";

    public static void putOnlineJobid(String value) {
        putString(ONLINE_JOBID, value);
    }

    public static String getOnlineJobid() {
        return getString(ONLINE_JOBID);
    }

    public static final String TEMPTINKERPATCHVERSION = "temptinkerpatchversion";

    /**
     * The temporary and the regular patch version are two independent int keys, and each reads 0
     * until it is first written.
     */
    public static void putTempTinkerPatchVersion(int value) {
        putInt(TEMPTINKERPATCHVERSION, value);
    }

    public static int getTempTinkerPatchVersion() {
        return getInt(TEMPTINKERPATCHVERSION);
    }

    public static final String TINKERPATCHVERSION = "tinkerpatchversion";

    public static void putTinkerPatchVersion(int value) {
        putInt(TINKERPATCHVERSION, value);
    }

    public static int getTinkerPatchVersion() {
        return getInt(TINKERPATCHVERSION);
    }


    // 在线职位名
    public static final String ONLINE_JOBNAME = "onlinejobname";

    public static void putOnlineJobname(String value) {
        putString(ONLINE_JOBNAME, value);
    }

    public static String getOnlineJobname() {
        return getString(ONLINE_JOBNAME);
    }


    // 版本号
    public static final String KEY_VERSION_CODE = "versionCode";

    /**
     * This is a String under "versionCode", apart from getVersion's int under "version". Reading
     * either key through the other type's accessor would throw ClassCastException.
     */
    public static String getVersionCode() {
        return getString(KEY_VERSION_CODE);
    }


    public static void putVersionCode(String value) {
        putString(KEY_VERSION_CODE, value);
    }

    // 版本
    public static final String KEY_VERSION_NAME = "versionName";

    public static String getVersionName() {
        return getString(KEY_VERSION_NAME);
    }


    public static void putVersionName(String value) {
        putString(KEY_VERSION_NAME, value);
    }

    // 刷新时间
    public static final String KEY_REFTIME = "rt";

    /**
     * The key is the short name "rt" and the value is kept as a string, so its format is whatever
     * callers wrote. A missing entry reads "".
     */
    public static String getRefTime() {
        return getString(KEY_REFTIME);
    }

    public static void putRefTime(String value) {
        putString(KEY_REFTIME, value);
    }


    public static final String KEY_IMEIKEY = "imeikey";

    public static String getImeikey() {
        return getString(KEY_IMEIKEY);
    }

    public static void putImeikey(String value) {
        putString(KEY_IMEIKEY, value);
    }


    public static final String KEY_PARAM_JOBID = "param_jobId";

    public static String getParamJobId() {
        return getString(KEY_PARAM_JOBID);
    }

    public static void putParamJobId(String value) {
        putString(KEY_PARAM_JOBID, value);
    }


    public static final String KEY_PARAM_COMID = "param_comId";

    public static String getParamComId() {
        return getString(KEY_PARAM_COMID);
    }

    public static void putParamComId(String value) {
        putString(KEY_PARAM_COMID, value);
    }


    // 纬度
    public static final String KEY_LAT = "lat";

    /**
     * Latitude and longitude are kept as strings under "lat" and "lon". An unset position reads ""
     * rather than 0, so callers must handle the empty case before parsing a number.
     */
    public static String getLat() {
        return getString(KEY_LAT);
    }

    public static void putLat(String value) {
        putString(KEY_LAT, value);
    }

    // 薪资
    public static final String KEY_LOWPROGRESS = "lowprogress";

    /**
     * The low and high values are independent string keys. Nothing here keeps low at or below
     * high, and either one may be "" while the other is set.
     */
    public static String getLowProgress() {
        return getString(KEY_LOWPROGRESS);
    }

    public static void putLowProgress(String value) {
        putString(KEY_LOWPROGRESS, value);
    }

    // 薪资
    public static final String KEY_HIGHPROGRESS = "highprogress";

    public static String getHighProgress() {
        return getString(KEY_HIGHPROGRESS);
    }

    public static void putHighProgress(String value) {
        putString(KEY_HIGHPROGRESS, value);
    }

    // 经度
    public static final String KEY_LON = "lon";

    public static String getLon() {
        return getString(KEY_LON);
    }

    public static void putLon(String value) {
        putString(KEY_LON, value);
    }

    // 城市编码
    public static final String KEY_CITYCODE = "cityCode";

    public static String getCityCode() {
        return getString(KEY_CITYCODE);
    }

    public static void putCityCode(String value) {
        putString(KEY_CITYCODE, value);
    }

    // C端用户头像
    public static final String KEY_CUSER_PHOTO = "cuser_photo";

    public static String getCuserPhoto() {
        return getString(KEY_CUSER_PHOTO);
    }

    public static void putCuserPhoto(String value) {
        putString(KEY_CUSER_PHOTO, value);
    }


    // 角色
    public static final String KEY_ROLE = "role";

    /**
     * The role is a free string that reads "" when it has never been stored. No value set is
     * enforced here.
     */
    public static String getRole() {
        return getString(KEY_ROLE);
    }

    public static void putRole(String value) {
        putString(KEY_ROLE, value);
    }

    // B端公司信息是否由用户完善（按用户区分）
    public static final String B_COMPANY_COMPLETE_BY_USER = "B_COMPANY_COMPLETE_BY_USER";

    public static boolean getBCompanyCompleteByUser() {
        // The key is the constant followed directly by the user id, with no separator: user id 42
        // gives "B_COMPANY_COMPLETE_BY_USER42". The id is read at call time, so after a user
        // switch the previous user's value is not visible, and a user with no entry reads false.
        return getBoolean(B_COMPANY_COMPLETE_BY_USER + UserInstance.getUserInstance().getuId());
    }

    public static void putBCompanyCompleteByUser(boolean value) {
        putBoolean(B_COMPANY_COMPLETE_BY_USER + UserInstance.getUserInstance().getuId(), value);
    }

    // b端主界面登录
    public static final String PARAM_KEY_B_MAIN_LOGIN = "PARAM_KEY_B_MAIN_LOGIN";

    /**
     * Unlike the first-time flags below, this login flag uses the one-argument reader and defaults
     * to false.
     */
    public static boolean getParamkeyBMainLogin() {
        return getBoolean(PARAM_KEY_B_MAIN_LOGIN);
    }

    public static void putParamkeyBMainLogin(boolean value) {
        putBoolean(PARAM_KEY_B_MAIN_LOGIN, value);
    }

    // 第一次招聘（暂停）/（开启）
    public static final String IS_FIRST_STOP_JOB_KEY = "is_first_stop_job";

    public static boolean getIsFirstStopJobKey() {
        // Defaults to true, so the "first" state holds until something stores false. A fresh
        // install, or cleared app data, starts this flow over.
        return getBoolean(IS_FIRST_STOP_JOB_KEY, true);
    }

    public static void putIsFirstStopJobKey(boolean value) {
        putBoolean(IS_FIRST_STOP_JOB_KEY, value);
    }

    // 是否第一次沟通
    public static final String IS_FIRST_COMMUNICATE = "is_first_communicate";

    public static boolean getIsFirstCommunicate() {
        return getBoolean(IS_FIRST_COMMUNICATE, true);
    }

    public static void putIsFirstCommunicate(boolean value) {
        putBoolean(IS_FIRST_COMMUNICATE, value);
    }

    // 是否第一次进程序
    public static final String PARAM_KEY_ISFIRSTINSTALL = "isFirstInstall";

    /**
     * Also defaults to true, so any device with no stored value is treated as a first install
     * until putParamkeyIsFirstInstall(false) runs.
     */
    public static boolean getParamkeyIsFirstInstall() {
        return getBoolean(PARAM_KEY_ISFIRSTINSTALL, true);
    }

    public static void putParamkeyIsFirstInstall(boolean value) {
        putBoolean(PARAM_KEY_ISFIRSTINSTALL, value);
    }

    // b 端 是否有发布职位
    public static final String KEY_HASJOB = "hasJob";

    public static boolean getKeyHasJob() {
        // Defaults to true, so a B-side user with no stored value counts as having a published job
        // until false is written.
        return getBoolean(KEY_HASJOB, true);
    }

    public static void putKeyHasJob(boolean value) {
        putBoolean(KEY_HASJOB, value);
    }


    // c端主界面登录
    public static final String PARAM_KEY_C_MAIN_LOGIN = "PARAM_KEY_C_MAIN_LOGIN";

    public static boolean getParamkeyCMainLogin() {
        return getBoolean(PARAM_KEY_C_MAIN_LOGIN);
    }

    public static void putParamkeyCMainLogin(boolean value) {
        putBoolean(PARAM_KEY_C_MAIN_LOGIN, value);
    }


    // 订阅相关
    public static final String ISFIRSTENTERSUBSCRIPT = "isFirstEnterSubscript";

    public static boolean getIsFirstEnterSubscript() {
        return getBoolean(ISFIRSTENTERSUBSCRIPT, true);
    }

    public static void putIsFirstEnterSubscript(boolean value) {
        putBoolean(ISFIRSTENTERSUBSCRIPT, value);
    }


    // 数据库是否已拷贝
    public static boolean getComIsDbCopyed() {
        // Defaults to true, so an install that never wrote this flag reports the copy as already
        // done. Only an explicit putComIsDbCopyed(false) makes it read false.
        return getBoolean(COM_IS_DB_COPYED, true);
    }

    public static void putComIsDbCopyed(boolean value) {
        putBoolean(COM_IS_DB_COPYED, value);
    }

    // 记录点的状态
    public static final String POINT = "POINT_";

    /**
     * The key is "POINT_" plus the caller's id: pointId "7" gives "POINT_7". Each id has its own
     * int slot that reads 0 until set. A null pointId becomes the key "POINT_null" by Java string
     * concatenation.
     */
    public static int getPointType(String pointId) {
        return getInt(POINT + pointId);
    }

    public static void putPointType(String pointId, int value) {
        putInt(POINT + pointId, value);
    }

    // B企业注册的第几步标记
    public static final String PARAM_KYE_B_REGIST_STEP = "PARAM_KYE_B_REGIST_STEP";

    public static int getParamKeyBRegistStep() {
        // The -1 default lets callers tell "no step saved yet" apart from a saved step 0.
        return getInt(PARAM_KYE_B_REGIST_STEP, -1);
    }

    public static void putParamKeyBRegistStep(int keyInt) {
        putInt(PARAM_KYE_B_REGIST_STEP, keyInt);
    }

    // 上次崩溃时间
    public static final String CRASHTIME = "crashTime";

    public static long getCrashTime() {
        // Reads 0 when no crash time has been saved, and the value is stored as a long.
        return getLong(CRASHTIME);
    }

    public static void putCrashTime(long value) {
        putLong(CRASHTIME, value);
    }


    // 子城市名字
    public static final String SUBCITYNAME = "subCityName";

    public static String getSubCityName() {
        return getString(SUBCITYNAME);
    }

    public static void putSubCityName(String value) {
        putString(SUBCITYNAME, value);
    }

    // 临时职位名
    public static final String TEMPJOBNAME = "tempJobName";

    public static String getTempJobName() {
        return getString(TEMPJOBNAME);
    }

    public static void putTempJobName(String value) {
        putString(TEMPJOBNAME, value);
    }


    // 城市名字
    public static final String CITYNAME = "cityName";

    public static String getCityName() {
        return getString(CITYNAME);
    }

    public static void putCityName(String value) {
        putString(CITYNAME, value);
    }

    // 城市id
    public static final String CITYID = "cityId";

    public static String getCityId() {
        return getString(CITYID);
    }

    public static void putCityId(String value) {
        putString(CITYID, value);
    }

    // 职位全名
    public static final String JOBNAME = "jobName";

    public static String getJobName() {
        return getString(JOBNAME);
    }

    public static void putJobName(String value) {
        putString(JOBNAME, value);
    }

    // 薪资文字描述
    public static final String SALARYNAME = "salaryName";

    public static String getSalaryName() {
        return getString(SALARYNAME);
    }

    public static void putSalaryName(String value) {
        putString(SALARYNAME, value);
    }

    // 薪资编码
    public static final String SALARY = "salary";

    public static String getSalary() {
        return getString(SALARY);
    }

    public static void putSalary(String value) {
        putString(SALARY, value);
    }

    // 是否显示过闪屏
    public static final String KEY_ISSPLASHED = "isSplashed";
    /**
     * Defaults to true, so with no stored value the splash counts as already shown.
     */
    public static boolean getIsSplashed() {
        return getBoolean(KEY_ISSPLASHED, true);
    }

    public static void putIsSplashed(boolean key) {
        putBoolean(KEY_ISSPLASHED, key);
    }

    // 推送勾选状态
    public static final String KEY_XGCHECKSTATE = "XGCheckState";
    /**
     * The check state defaults to true until false is stored.
     */
    public static boolean getXGCheckState() {
        return getBoolean(KEY_XGCHECKSTATE, true);
    }

    public static void putXGCheckState(boolean key) {
        putBoolean(KEY_XGCHECKSTATE, key);
    }

    // c端是否第一次聊天
    public static final String KEY_ISFIRSTCLIENTCHAT = "isFirstClientChat";
    public static boolean getIsFirstClientChat() {
        return getBoolean(KEY_ISFIRSTCLIENTCHAT, true);
    }

    public static void putIsFirstClientChat(boolean key) {
        putBoolean(KEY_ISFIRSTCLIENTCHAT, key);
    }
    // 是否全选
    public static boolean getIfSelectAll() {
        // The key is the literal "result_ifchooseall" with no constant, so any other code sharing
        // this value must repeat the exact string.
        return getBoolean("result_ifchooseall");
    }

    public static void putIfSelectAll(boolean key) {
        putBoolean("result_ifchooseall", key);
    }

    // 大行业id
    public static final String INDUSTRYID = "industryId";

    public static String getIndustryId() {
        return getString(INDUSTRYID);
    }

    public static void putIndustryId(String value) {
        putString(INDUSTRYID, value);
    }

    // 大行业名字
    public static final String INDUSTRYNAME = "industryName";

    public static String getIndustryName() {
        return getString(INDUSTRYNAME);
    }

    public static void putIndustryName(String value) {
        putString(INDUSTRYNAME, value);
    }

    // c 端委托部分未接收到的职位推荐数（按用户区分）
    public static final String KEY_DELIVERYFEEDBACK_COUNT = "deliveryfeedback_count";
    public static int getDeliveryfeedbackCount() {
        // The key joins the constant, "_" and the user id, for example
        // "deliveryfeedback_count_42", so each user's count is kept apart and starts at 0. The
        // B_COMPANY_COMPLETE_BY_USER key uses no separator, so the two naming schemes differ.
        return getInt(KEY_DELIVERYFEEDBACK_COUNT + "_" + UserInstance.getUserInstance().getuId());
    }

    public static void putDeliveryfeedbackCount(int key) {
        putInt(KEY_DELIVERYFEEDBACK_COUNT + "_" + UserInstance.getUserInstance().getuId(), key);
    }

    // c 端企业邀请部分未接收到面试数（按用户区分）
    public static final String KEY_ENTERPRISEINVITE_COUNT = "enterpriseinvite_count";

    /**
     * Built like the delivery feedback count: "enterpriseinvite_count_" plus the current user id,
     * reading 0 for a user with no entry.
     */
    public static int getEnterpriseinviteCount() {
        return getInt(KEY_ENTERPRISEINVITE_COUNT + "_" + UserInstance.getUserInstance().getuId());
    }

    public static void putEnterpriseinviteCount(int key) {
        putInt(KEY_ENTERPRISEINVITE_COUNT + "_" + UserInstance.getUserInstance().getuId(), key);
    }

    public static final String KEY_DELIVERYFEEDBACK_NEWEST = "deliveryfeedback_newest";

    /**
     * Unlike the per-user counts above, this key carries no user id. One value is shared by every
     * account on the device.
     */
    public static String getDeliveryfeedbackNewest() {
        return getString(KEY_DELIVERYFEEDBACK_NEWEST);
    }

    public static void putDeliveryfeedbackNewest(String key) {
        putString(KEY_DELIVERYFEEDBACK_NEWEST, key);
    }

    public static final String KEY_ENTERPRISEINVITE_NEWEST = "enterpriseinvite_newest";

    public static String getEnterpriseinviteNewest() {
        return getString(KEY_ENTERPRISEINVITE_NEWEST);
    }

    public static void putEnterpriseinviteNewest(String key) {
        putString(KEY_ENTERPRISEINVITE_NEWEST, key);
    }

    public static final String KEY_DELIVERY_NEWEST = "delivery_newest";
    public static String getDeliveryNewest() {
        return getString(KEY_DELIVERY_NEWEST);
    }

    public static void putDeliveryNewest(String key) {
        putString(KEY_DELIVERY_NEWEST, key);
    }
    // key值为对应的功能名称+newest或者onclick
    public static final String KEY_DELIVERY_ONCLICK = "delivery_onclick";
    /**
     * The explicit false matches what the one-argument getBoolean would return. It pairs with
     * getDeliveryNewest under the newest/onclick key scheme.
     */
    public static boolean getDeliveryOnclick() {
        return getBoolean(KEY_DELIVERY_ONCLICK, false);
    }

    public static void putDeliveryOnclick(boolean key) {
        putBoolean(KEY_DELIVERY_ONCLICK, key);
    }

    public static final String KEY_ATTENTION_NEWEST = "attention_newest";
    public static String getAttentionNewest() {
        return getString(KEY_ATTENTION_NEWEST);
    }

    public static void putAttentionNewest(String key) {
        putString(KEY_ATTENTION_NEWEST, key);
    }
    public static final String KEY_ATTENTION_ONCLICK = "attention_onclick";
    public static boolean getAttentionOnclick() {
        return getBoolean(KEY_ATTENTION_ONCLICK, false);
    }

    public static void putAttentionOnclick(boolean key) {
        putBoolean(KEY_ATTENTION_ONCLICK, key);
    }

    /**
     * The on-disk name is "uniqInterested", not anything derived from the constant's name.
     * Renaming the string would orphan saved values, while renaming the field would not.
     */
    public static final String KEY_ATTENTION_ID = "uniqInterested";

    public static String getUniqInterested() {
        return getString(KEY_ATTENTION_ID);
    }

    public static void putUniqInterested(String key) {
        putString(KEY_ATTENTION_ID, key);
    }

    // 图片路径
    public static final String KEY_PHOTO_PATH = "photoPath";
    public static String getPhotoPath() {
        return getString(KEY_PHOTO_PATH);
    }

    public static void putPhotoPath(String key) {
        putString(KEY_PHOTO_PATH, key);
    }

    // APP版本号
    public static final String KEY_VERSION = "version";

    public static int getVersion() {
        return getInt(KEY_VERSION);
    }

    public static void putVersion(int key) {
        putInt(KEY_VERSION, key);
    }


    public static final String KEY_POSTJOBSECOND_CONTACT = "POSTJOBSECOND_CONTACT";

    public static String getPostjobsecondContact() {
        return getString(KEY_POSTJOBSECOND_CONTACT);
    }

    public static void putPostjobsecondContact(String key) {
        putString(KEY_POSTJOBSECOND_CONTACT, key);
    }


    public static final String KEY_POSTJOBSECOND_MOBILE = "POSTJOBSECOND_MOBILE";

    public static String getPostjobsecondMobile() {
        return getString(KEY_POSTJOBSECOND_MOBILE);
    }

    public static void putPostjobsecondMobile(String key) {
        putString(KEY_POSTJOBSECOND_MOBILE, key);
    }

    public static final String KEY_POSTJOBSECOND_ISOPEN = "POSTJOBSECOND_ISOPEN";

    /**
     * Both POSTJOBSECOND booleans use the one-argument reader, so they read false until set.
     */
    public static boolean getPostjobsecondIsOpen() {
        return getBoolean(KEY_POSTJOBSECOND_ISOPEN);
    }

    public static void putPostjobsecondIsOpen(boolean key) {
        putBoolean(KEY_POSTJOBSECOND_ISOPEN, key);
    }


    public static final String KEY_POSTJOBSECOND_JOBINTRO = "POSTJOBSECOND_JOBINTRO";

    public static String getPostjobsecondJobIntro() {
        return getString(KEY_POSTJOBSECOND_JOBINTRO);
    }

    public static void putPostjobsecondJobIntro(String key) {
        putString(KEY_POSTJOBSECOND_JOBINTRO, key);
    }

    public static final String KEY_POSTJOBSECOND_ISNEEDMOBILE = "POSTJOBSECOND_ISNEEDMOBILE";

    public static boolean getPostjobsecondIsNeedMobile() {
        return getBoolean(KEY_POSTJOBSECOND_ISNEEDMOBILE);
    }

    public static void putPostjobsecondIsNeedMobile(boolean key) {
        putBoolean(KEY_POSTJOBSECOND_ISNEEDMOBILE, key);
    }

    public static final String KEY_POSTJOBSECOND_EMAIL = "POSTJOBSECOND_EMAIL";

    public static String getPostjobsecondEmail() {
        return getString(KEY_POSTJOBSECOND_EMAIL);
    }

    /**
     * Despite "Job" in its name, this writes the same key that getPostjobsecondEmail reads.
     */
    public static void putPostjobsecondJobEmail(String key) {
        putString(KEY_POSTJOBSECOND_EMAIL, key);
    }

    public static String getUName() {
        return getString(UNAME);
    }

    public static void putUName(String value) {
        putString(UNAME, value);
    }

    /**
     * Reads the stored "uId" string. The per-user keys in this class take the id from
     * UserInstance.getuId() instead, and nothing here ties the two together.
     */
    public static String getUId() {
        return getString(UID);
    }

    public static void putUId(String value) {
        putString(UID, value);
    }

    public static String getComId() {
        return getString(COMID);
    }

    public static void putComId(String value) {
        putString(COMID, value);
    }

    public static String getTalkFlag() {
        return getString(TALKFLAG);
    }

    public static void putTalkFlag(String value) {
        putString(TALKFLAG, value);
    }

    /**
     * PPS and BPS are plain string keys with "" as the absent value. The keys differ in case,
     * "PPS" versus "bps".
     */
    public static String getPPS() {
        return getString(PPS);
    }

    public static void putPPS(String value) {
        putString(PPS, value);
    }

    public static String getBps() {
        return getString(BPS);
    }

    public static void putBps(String value) {
        putString(BPS, value);
    }

    //C端手机号码
    public static String getUserMobile() {
        return getString(USERMOBILE);
    }

    public static void putUserMobile(String value) {
        putString(USERMOBILE, value);
    }

    // C端填写的邮箱
    public static final String C_EMAIL = "c_email";

    public static String getCUserEmail() {
        return getString(C_EMAIL);
    }

    public static void putCUserEmail(String key) {
        putString(C_EMAIL, key);
    }

    public static final String TOKEN = "token";

    public static String getToken() {
        return getString(TOKEN);
    }

    public static void putToken(String key) {
        putString(TOKEN, key);
    }

    // IM的token
    public static final String NEWIMTOKEN = "newimtoken";

    public static String getNewImToken() {
        return getString(NEWIMTOKEN);
    }

    public static void putNewImToken(String key) {
        putString(NEWIMTOKEN, key);
    }

    public static boolean getFROM_LOGIN() {
        // Defaults to true when never written.
        return getBoolean(FROM_LOGIN, true);
    }

    public static void putFROM_LOGIN(boolean value) {
        putBoolean(FROM_LOGIN, value);
    }

    public static boolean gethasCompleteCv() {
        // Defaults to true, while gethasFullCv below defaults to false. A user with no stored
        // values therefore reads as having a complete CV but not a full one.
        return getBoolean(HAS_COMPLETE_CV, true);
    }

    public static void puthasCompleteCv(boolean aBoolean) {
        putBoolean(HAS_COMPLETE_CV, aBoolean);
    }

    public static String getToFullCvid() {
        // Passes "" explicitly, which gives the same result as the one-argument getString.
        return getString(TO_FULL_CVID,"");
    }

    public static void putToFullCvid(String value) {
        putString(TO_FULL_CVID, value);
    }

    public static boolean gethasFullCv() {
        return getBoolean(HAS_FULL_CV);
    }

    public static void puthasFullCv(boolean b) {
        putBoolean(HAS_FULL_CV, b);
    }

    //在C端服务气泡标记是否已经显示过
    public static final String SHOW_SUBSCRIPT_TIP = "showsubscripttip";

    public static void putshowsubscripttip(boolean shown) {
        putBoolean(SHOW_SUBSCRIPT_TIP, shown);
    }

    public static boolean getshowsubscripttip() {
        // Defaults to true, so the tip reads as still due to show until putshowsubscripttip(false)
        // is stored. getshowresumetip works the same way.
        return getBoolean(SHOW_SUBSCRIPT_TIP, true);
    }

    public static final String SHOW_RESUME_TIP = "showresumetip";

    //在C端简历显示
    public static void putshowresumetip(boolean shown) {
        putBoolean(SHOW_RESUME_TIP, shown);
    }

    public static boolean getshowresumetip() {
        return getBoolean(SHOW_RESUME_TIP, true);
    }


    //存C端性别
    public static final String DENDER = "denger";

    public static String getGender() {
        return getString(DENDER);
    }

    public static void putGender(String value) {
        putString(DENDER, value);
    }

    public static boolean getAutoTalkFlag() {
        // Defaults to true, so automatic talk is on for anyone with no stored value.
        return getBoolean(AUTOTALKFLAG, true);
    }

    public static void putAutoTalkFlag(boolean value) {
        putBoolean(AUTOTALKFLAG, value);
    }

    public static String getCompany() {
        return getString(COMPANY);
    }

    public static void putCompany(String value) {
        putString(COMPANY, value);
    }


    public static boolean getIntelligentSwitch() {
        // Reads false until set, because it uses the one-argument getBoolean.
        return getBoolean(B_INTELLIGENT_SWITCH);
    }

    public static void putIntelligentSwitch(boolean value) {
        putBoolean(B_INTELLIGENT_SWITCH, value);
    }

    public static final String NICKNAME = "nickName";

    public static String getNickName() {
        return getString(NICKNAME);
    }

    public static void putNickName(String value) {
        putString(NICKNAME, value);
    }

    public static String getuPhotoPath() {
        return getString(PHOTOPATH);
    }

    public static void putuPhotoPath(String value) {
        putString(PHOTOPATH, value);
    }

    public static int getCvcount() {
        // Reads 0 until a count has been stored.
        return getInt(CVCOUNT);
    }

    public static void putCvcount(int value) {
        putInt(CVCOUNT, value);
    }

    public static String getPosition() {
        return getString(POSITION);
    }

    public static void putPosition(String value) {
        putString(POSITION, value);
    }

    public static String getCompanyId() {
        return getString(COMPANYID);
    }

    public static void putCompanyId(String value) {
        putString(COMPANYID, value);
    }

    public static String getJobId() {
        return getString(JOBID);
    }

    public static void putJobId(String value) {
        putString(JOBID, value);
    }

    public static String getWebView() {
        return getString(WEBVIEW);
    }

    public static void putWebView(String value) {
        putString(WEBVIEW, value);
    }

    public static String getMessageFragment() {
        return getString(MESSAGEFRAGMENT);
    }

    public static void putMessageFragment(String value) {
        putString(MESSAGEFRAGMENT, value);
    }

    public static final String DBTABLEVERSIONS = "dbTableVersions";


    /**
     * Stores one string under "dbTableVersions". Any structure inside that string is up to
     * callers.
     */
    public static void putTableVersion(String value) {
        putString(DBTABLEVERSIONS, value);
    }

    public static String getTableVersion() {
        return getString(DBTABLEVERSIONS);
    }


    public static final String AR_DATAMANAER = "arDataManager";

    public static void putArDatamanager(String value) {
        putString(AR_DATAMANAER, value);
    }

    public static String getArDatamanager() {
        return getString(AR_DATAMANAER);
    }


    public static void putARSwitch(boolean value) {
        putBoolean(AR_SWITCH, value);
    }

    public static boolean getARSwitch() {
        // Defaults to true, so the switch reads as on until false is stored.
        return getBoolean(AR_SWITCH, true);
    }


    // C端是否第一次聊天
    public static void putFirstIm(boolean value) {
        putBoolean(FIRST_C_SHOW_IM, value);
    }

    public static boolean getFirstIm() {
        // Defaults to true, like the other first-time flags.
        return getBoolean(FIRST_C_SHOW_IM, true);
    }


    //C端姓名
    public static String getCUsername() {
        return getString(C_USERNAME);
    }

    public static void putCUsername(String value) {
        putString(C_USERNAME, value);
    }

    //B端姓名
    public static String getBUsername() {
        return getString(B_USERNAME);
    }

    public static void putBUsername(String value) {
        putString(B_USERNAME, value);
    }

    public static void putBAutoSend(boolean autoSend) {
        // The key is "B_AUTOSEND" directly followed by the user id, for example "B_AUTOSEND42", so
        // each user has a separate setting that reads false until stored.
        putBoolean(B_AUTOSEND+UserInstance.getUserInstance().getuId(), autoSend);
    }

    public static boolean getBAutoSend() {
        return getBoolean(B_AUTOSEND+UserInstance.getUserInstance().getuId(), false);
    }

    //用户订阅取消次数
    public static final String C_SUBSCRIPT_CANCLE = "C_SUBSCRIPT_CANCLE";

    public static int getSubscribeCancle() {
        // An explicit 0 default, so a user who never cancelled reads 0.
        return getInt(C_SUBSCRIPT_CANCLE, 0);
    }

    public static void putSubscribeCancle() {
        // Reads the current count, then writes that count plus one, as two separate preference
        // accesses. Starting from no entry, the first call stores 1 and the second stores 2. At
        // Integer.MAX_VALUE, adding one wraps to Integer.MIN_VALUE.
        putInt(C_SUBSCRIPT_CANCLE, (getSubscribeCancle() + 1));
    }

    //B端分享红点子
    public static final String FIRST_B_SHARE_ONCLICK = "first_b_share_onclick";

    public static void putBFirstShare(boolean isFirst) {
        putBoolean(FIRST_B_SHARE_ONCLICK, isFirst);
    }

    public static boolean getBFirstShare() {
        // Defaults to false, unlike most first-time flags above, so this one reads false until
        // putBFirstShare(true) is stored.
        return getBoolean(FIRST_B_SHARE_ONCLICK, false);
    }

    //修改手机号码
    public static final String C_SETTING_UPDATE_PHOENE = "C_SETTING_UPDATE_PHOENE";

    /**
     * Takes no argument and always stores true. With the getter defaulting to false, this pair
     * only moves the flag from false to true. Only a direct putBoolean with this key can store
     * false again. The argument-less setters below for privacy, testing, evaluation, resume and
     * guide markers work the same way.
     */
    public static void putCSettingUpdatePhone() {
        putBoolean(C_SETTING_UPDATE_PHOENE, true);
    }

    public static boolean getCSettingUpdatePhone() {
        return getBoolean(C_SETTING_UPDATE_PHOENE, false);
    }


    //隐私设置
    public static final String C_SETTING_PRIVACY_SETTING = "C_SETTING_PRIVACY_SETTING";

    public static void putCSettingPrivacySetting() {
        putBoolean(C_SETTING_PRIVACY_SETTING, true);
    }

    public static boolean getCSettingPrivacySetting() {
        return getBoolean(C_SETTING_PRIVACY_SETTING, false);
    }

    //我的测评
    public static final String C_ME_TESTING = "C_ME_TESTING";

    public static void putCMeTesting() {
        putBoolean(C_ME_TESTING, true);
    }

    public static boolean getCMeTesting() {
        return getBoolean(C_ME_TESTING, false);
    }


    //测评
    public static final String ME_EVAL = "ME_EVAL";
    public static boolean getCMeEvalRedPoint() {
        return getBoolean(ME_EVAL, false);
    }
    /**
     * Named "set" rather than "put", but it stores true the same way as the argument-less put
     * methods above.
     */
    public static void setCMeEvalRedPoint() {
        putBoolean(ME_EVAL, true);
    }

    //测评
    public static final String ME_EVAL_GUIDE = "ME_EVAL_GUIDE";
    public static void setCMeEvalGuide() {
        putBoolean(ME_EVAL_GUIDE, true);
    }
    public static boolean getCMeEvalGuide() {
        return getBoolean(ME_EVAL_GUIDE, false);
    }

    //我的简历
    public static final String C_ME_RESUME = "C_ME_RESUME";
    public static void setCMeResume() {
        putBoolean(C_ME_RESUME, true);
    }
    public static boolean getCMeResume() {
        return getBoolean(C_ME_RESUME, false);
    }

    //B端联系浮层
    public static void setBContactFloat() {
        // The only writer of the private B_CONTACT_FLOAT_VIEW key, so after it runs
        // getBContactFloat stays true unless the preference file is cleared.
        putBoolean(B_CONTACT_FLOAT_VIEW, true);
    }

    public static boolean getBContactFloat() {
        return getBoolean(B_CONTACT_FLOAT_VIEW, false);
    }

    //C端公司模糊
    public static void setClientCompanyBlur() {
        putBoolean(C_COMPANY_BLUR, true);
    }

    public static boolean getClientCompanyBlur() {
        return getBoolean(C_COMPANY_BLUR, false);
    }

    public static void setCDaiTouFloat() {
        putBoolean(C_DAITOU_GUIDE, true);
    }

    public static boolean getCDaiTouFloat() {
        return getBoolean(C_DAITOU_GUIDE, false);
    }


    public static final String C_DELVILER_HELP= "C_DELVILER_HELP";
    /**
     * Reads false until setDelvilerHelp stores true.
     */
    public static boolean getDelvilerHelp() {
        return getBoolean(C_DELVILER_HELP, false);
    }
    public static void setDelvilerHelp() {
        putBoolean(C_DELVILER_HELP, true);
    }


    public static void setChrSwitch(int status){
        // The key is the literal "chrSwitch" with no constant, so the getter and setter must keep
        // the same spelling.
        putInt("chrSwitch",status);
    }

    public static int getChrSwitch(){
        // An absent key reads 2, not 0. A stored 0 is therefore different from the never-set case.
        return getInt("chrSwitch",2);
    }

}
