/*
 * Sends analytics events to LegoClientLog when Switch.LEGO is on and to PushPointUtil on every
 * call. It also sets up the LegoClientLog client with saved location, device and channel values,
 * then asks it to send periodically.
 */
package com.midavik.android.common.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.midavik.android.common.pushpoint.PushPointUtil;
import com.midavik.android.m.constant.Switch;
import com.dortefen.wand.spi.android.ServiceProvider;
import com.alnolin.clientlog.LegoClientLog;

public class LegoUtil {

    /**
     * 日志
     *
     * @param clientstr     自定义参数
     * @param userBehaivour 事件名称（点击、浏览、提交）
     */
    public static final void writeClientLog(String clientstr, String userBehaivour) {
        // Only the LegoClientLog upload depends on the switch; the push point and the LEGO_LOG
        // debug line run for every call.
        if (Switch.LEGO) {
            LegoClientLog.logActionSimple(ServiceProvider.getApplication(), clientstr, userBehaivour);
        }

        PushPointUtil.pushBasePointer(clientstr, userBehaivour);
        LogUtil.e("LEGO_LOG", clientstr + "_" + userBehaivour);
    }

    public static final void initLego() {
        String lat = SPUtil.getLat();
        String lon = SPUtil.getLon();
        String cityId = SPUtil.getCityCode();

        String channelid;
        try {
            ApplicationInfo info = ServiceProvider.getApplication().getPackageManager().getApplicationInfo(ServiceProvider.getApplication().getPackageName(), PackageManager.GET_META_DATA);
            // The channel comes from the manifest meta-data key LegoChannel. A missing or empty
            // value, or a failed package lookup, falls back to "3".
            channelid = info.metaData.getString("LegoChannel");
            channelid = channelid == null ? "" : channelid;
            if (TextUtils.isEmpty(channelid))
                channelid = "3";
        } catch (PackageManager.NameNotFoundException e) {
            channelid = "3";
            e.printStackTrace();
        }
        LegoClientLog.getInstance(ServiceProvider.getApplication()).saveClientParams("midavik", DeviceUtil.getIMEI(ServiceProvider.getApplication()), "1", channelid, DeviceUtil.getVersionName(ServiceProvider.getApplication()), lat, lon, cityId, null);

        // Periodic sending is requested only after the client parameters above have been saved.
        LegoClientLog.requestPeriodicSend(ServiceProvider.getApplication());
    }

}
