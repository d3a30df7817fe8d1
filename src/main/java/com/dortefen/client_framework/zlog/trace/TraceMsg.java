/*
 * Models one tracking event as a Gson-serializable bean and turns it, or a list of such events,
 * into an encrypted Base64 string for upload. Callers get an instance only through Builder: the
 * constructor stores page info and the three type strings, then build() or buildFire() fills
 * timestamp, uuid, user, channel, version, city, build and page fields from app-wide services and
 * sets the superclass trace type. toEncrypt serializes with TraceMsgJsonTools, which drops every
 * field whose name starts with an underscore, and passes the JSON to SecureTools for AES
 * encryption.
 */
package com.dortefen.client_framework.zlog.trace;

import android.app.Application;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dortefen.client_core.utils.UUIDUtils;
import com.dortefen.client_core.utils.encrypt.AESUtils;
import com.dortefen.client_framework.env.Env;
import com.dortefen.client_framework.location.LocationManager;
import com.dortefen.client_framework.user.UserCenter;
import com.dortefen.client_framework.utils.AndroidUtil;
import com.dortefen.client_framework.utils.secret.BusinessKeyUtils;
import com.dortefen.client_framework.zlog.page.PageInfo;
import com.dortefen.hrg.utils.AndroidUtils;
import com.dortefen.hrg.utils.StringUtils;
import com.dortefen.wand.spi.android.ServiceProvider;
import com.dortefen.zp.zlogcommtrace.ZpCommTraceMsg;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TraceMsg extends ZpCommTraceMsg {

    /**
     * Values for sourcetype; every message starts as the app value unless setSourcetype replaces
     * it.
     */
    public static final String SOURCE_TYPE_WEB = "ycweb";
    public static final String SOURCE_TYPE_APP = "ycapp";

    /**
     * Page name Builder uses when no PageInfo is given or its name is empty.
     */
    private static final String OTHER_PAGE_NAME = "unknow-android";

    /**
     * Fields start as empty strings rather than null so Gson, which omits null fields by default,
     * still writes each key.
     */
    private String pagestring = "";
    private String pagetype = "";
    private String actiontype = "";
    private String eventtype = "";
    private String strategy = "";
    private String tjfrom = "";
    private Map<String, String> extjson = new HashMap<>();
    private String uuid = "";
    private String timestamp = "";
    private String userid = "";
    private String channelid = "";
    private String version = "";
    private String cxtjson = "";
    private String city = "";
    private String buildid = "";
    private String sourcetype = SOURCE_TYPE_APP;

    /**
     * The leading underscore makes the serializer's exclusion strategy skip this field, so page
     * info never reaches the JSON; only its name survives, copied into pagestring by Builder.
     */
    private PageInfo _pageInfo;

    /**
     * Private so instances come only from Builder; fields not set here keep their defaults until
     * autoComplete runs.
     */
    private TraceMsg(PageInfo pageInfo, String pageType, String actionType, String eventType) {
        this._pageInfo = pageInfo;
        pagetype = pageType;
        actiontype = actionType;
        eventtype = eventType;
    }

    public PageInfo get_pageInfo() {
        return _pageInfo;
    }

    public void set_pageInfo(PageInfo pageInfo) {
        this._pageInfo = pageInfo;
    }

    public String getPagestring() {
        return pagestring;
    }

    public void setPagestring(String pagestring) {
        this.pagestring = pagestring;
    }

    public String getPagetype() {
        return pagetype;
    }

    public void setPagetype(String pagetype) {
        this.pagetype = pagetype;
    }

    public String getActiontype() {
        return actiontype;
    }

    public void setActiontype(String actiontype) {
        this.actiontype = actiontype;
    }

    public String getEventtype() {
        return eventtype;
    }

    public void setEventtype(String eventtype) {
        this.eventtype = eventtype;
    }

    public String getStrategy() {
        return strategy;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public String getTjfrom() {
        return tjfrom;
    }

    public void setTjfrom(String tjfrom) {
        this.tjfrom = tjfrom;
    }

    public Map<String, String> getExtjson() {
        return extjson;
    }

    /**
     * Mutates the caller's map by adding build_type as "true" or "false" from Env.isDebug(); the
     * default map created at construction never gets this key, and a null argument is stored as
     * null with no key added.
     */
    public void setExtjson(Map<String, String> extjson) {
        if (extjson != null) {
            extjson.put("build_type", String.valueOf(Env.isDebug()));
        }
        this.extjson = extjson;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCxtjson() {
        return cxtjson;
    }

    public void setCxtjson(String cxtjson) {
        this.cxtjson = cxtjson;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getBuildid() {
        return buildid;
    }

    public void setBuildid(String buildid) {
        this.buildid = buildid;
    }

    public String getSourcetype() {
        return sourcetype;
    }

    public void setSourcetype(String sourcetype) {
        this.sourcetype = sourcetype;
    }

    @Override
    public String toString() {
        return "TraceMsg{" +
                "pagestring='" + pagestring + '\'' +
                ", pagetype='" + pagetype + '\'' +
                ", actiontype='" + actiontype + '\'' +
                ", eventtype='" + eventtype + '\'' +
                ", strategy='" + strategy + '\'' +
                ", tjfrom='" + tjfrom + '\'' +
                ", extjson='" + extjson + '\'' +
                ", uuid='" + uuid + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", userid='" + userid + '\'' +
                ", channelid='" + channelid + '\'' +
                ", version='" + version + '\'' +
                ", cxtjson='" + cxtjson + '\'' +
                ", city='" + city + '\'' +
                ", buildid='" + buildid + '\'' +
                ", sourcetype='" + sourcetype + '\'' +
                '}';
    }

    /**
     * Log form of the message; identical to toString, so it includes the extjson map but not page
     * info.
     */
    @Override
    public String toStringMsg() {
        return toString();
    }

    /**
     * Serializes this message to JSON and encrypts it; because SecureTools swallows encryption
     * errors, a failure yields an empty string rather than an exception.
     */
    @Override
    public String toEncrypt() throws Exception {
        String json = TraceMsgJsonTools.build(this);
        return TraceMsg.SecureTools.encrypt(json);
    }

    /**
     * Encrypts the whole list as one JSON array; this instance itself is included only if it is an
     * element of msgList.
     */
    @Override
    public <T extends ZpCommTraceMsg> String toEncrypt(List<T> msgList) throws Exception {
        String json = TraceMsgJsonTools.buildArray(msgList);
        return TraceMsg.SecureTools.encrypt(json);
    }

    public static Builder builder(PageInfo pageInfo, String pageType, String actionType, String eventType) {
        return new Builder(pageInfo, pageType, actionType, eventType);
    }

    public static class SecureTools {

        /**
         * Returns "" for null or empty input and also when encryption throws, since the exception
         * is only printed; otherwise the AES ciphertext of the default-charset bytes, Base64
         * encoded. A fresh AESUtils is keyed on each call.
         */
        public static String encrypt(String s) {
            if (TextUtils.isEmpty(s)) {
                return "";
            }

            String encodeString = "";
            AESUtils aesUtils = new AESUtils();
            String secretPassword = BusinessKeyUtils.getIMAESKeyFromJava();
            try {
                aesUtils.encryptKey(secretPassword);
                byte[] encodeBytes = aesUtils.encrypt(s.getBytes());

                // NO_WRAP keeps the Base64 output on one line with no trailing newline.
                encodeString = Base64.encodeToString(encodeBytes, Base64.NO_WRAP);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return encodeString;
        }
    }

    public static class TraceMsgJsonTools {

        /**
         * Single shared Gson instance; the strategy filters by field name only and never skips a
         * whole class.
         */
        private static final Gson gson = new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        return f.getName().startsWith("_");
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .create();

        /**
         * A null message gives an empty string, which SecureTools.encrypt in turn maps to an empty
         * string.
         */
        public static <T extends ZpCommTraceMsg> String build(T msg) {
            if (msg == null) {
                return "";
            }
            return gson.toJson(msg);
        }

        public static <T extends ZpCommTraceMsg> String buildArray(List<T> msgs) {
            // Passing an explicit list type gives Gson the generic element type that erasure
            // removes from msgs at runtime.
            Type listType = new TypeToken<List<ZpCommTraceMsg>>() {
            }.getType();
            return gson.toJson(msgs, listType);
        }
    }

    public static class Builder {

        /**
         * Each Builder wraps exactly one TraceMsg; calling build() again reruns autoComplete on
         * that same object, refreshing its timestamp and uuid and returning the same reference.
         */
        private final TraceMsg msg;

        public Builder(PageInfo pageInfo, String pageType, String actionType, String eventType) {
            msg = new TraceMsg(pageInfo, pageType, actionType, eventType);
        }

        /**
         * Overwrites the context fields on every build; strategy, tjfrom, extjson, cxtjson and
         * sourcetype are not touched here and must be set on the returned message.
         */
        private void autoComplete() {
            Application application = ServiceProvider.getApplication();
            msg.timestamp = String.valueOf(System.currentTimeMillis());
            msg.uuid = UUIDUtils.get16UUID();
            final long uid = UserCenter.getUid();
            // A user id of -101 is written as an empty string; any other value, including 0, is
            // written in decimal, e.g. 12345 becomes "12345".
            msg.userid = -101L == uid ? "" : String.valueOf(uid);
            msg.channelid = StringUtils.getSafeEmptyStr(AndroidUtil.getChannel(application));
            msg.version = StringUtils.getSafeEmptyStr(AndroidUtils.getVersionName());
            msg.city = StringUtils.getSafeEmptyStr(LocationManager.getInstance().getLocationData().getFullpath());
            msg.buildid = StringUtils.getSafeEmptyStr(Env.getIciBuildNumber());
            msg.pagestring = StringUtils.getSafeEmptyStr(getPageName());
        }

        private String getPageName() {
            // A PageInfo named "Home" gives "Home"; a null PageInfo or an empty name gives
            // OTHER_PAGE_NAME.
            if (msg._pageInfo != null && !StringUtils.isEmpty(msg._pageInfo.getPageName())) {
                return msg._pageInfo.getPageName();
            }
            return OTHER_PAGE_NAME;
        }

        /**
         * The two build methods differ only in the superclass trace type they set: 0 here, 1 in
         * buildFire.
         */
        public TraceMsg build() {
            autoComplete();
            msg.setTraceType(0);
            return msg;
        }

        public TraceMsg buildFire() {
            autoComplete();
            msg.setTraceType(1);
            return msg;
        }

    }
}
