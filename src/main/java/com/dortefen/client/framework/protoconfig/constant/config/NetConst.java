/*
 * Lists the string keys for network request metadata: app identity, session, device identifiers,
 * location, version, network status and screen details. Most keys are lowercase and hyphenated,
 * but PPU and status_bar_height keep their own spelling, so each must be matched exactly.
 */
package com.dortefen.client.framework.protoconfig.constant.config;

public interface NetConst {
    String APP_CODE = "app-code";
    String SESSION_ID = "session-id";
    String USER_AGENT = "user-agent";
    String XXZL_SID = "xxzl-sid";
    String ZP_LSPM = "zp-lspm";
    String XXZL_CID = "xxzl-cid";

    String XXZL_SMARTID = "xxzl-smartid";
    String ZP_FOLLOWID = "zp-followid";
    String CHANNEL_ID = "channel-id";
    String ICI_BUILD = "ici-build";
    String UID = "uid";
    String IDFA = "idfa";
    String LON = "lon";
    String LAT = "lat";
    String OAID = "oaid";
    String ANDROIDID = "androidid";
    String OPENUDID = "openudid";
    String OPENADID = "openadid";
    String MAC = "mac";
    String VERSION_NAME = "version";
    String VERSION_CODE = "version-code";
    String NET_STATUS = "net-status";
    String BRAND = "brand";
    String BG_TYPE = "bgtype";
    String RESOLUTION = "resolution";
    String MODEL = "model";
    String OS_VERSION = "os-version";
    String PPU = "PPU";
    String OS = "os";
    String FULLPATH = "fullpath";
    String STATUS_BAR_HEIGHT = "status_bar_height";
    String IMEI = "imei";
    /**
     * Unlike the entries above, this holds a value rather than a key name.
     */
    String OS_ANDROID = "2";
}
