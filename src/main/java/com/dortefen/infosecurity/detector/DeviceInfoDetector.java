/*
 * Reads identifying device properties: fixed Build fields, plus telephony values that need the
 * phone service. The device ID and IMSI also need READ_PHONE_STATE. Each telephony getter starts
 * from an empty string. It returns that string when the service is missing or when the call throws
 * SecurityException; for the operator name, any Exception. Callers can use
 * hasReadPhoneStatePermission to check the permission before asking.
 */
package com.dortefen.infosecurity.detector;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.dortefen.permission.TelephonyManagerProxy;

/**
 * 侦测设备信息
 */
public class DeviceInfoDetector {
    private Context mContext;
    public DeviceInfoDetector(Context context){
        mContext = context;
    }
    public String getBrand() {
        return android.os.Build.BRAND;
    }
    
    public String getDevice() {
        return android.os.Build.DEVICE;
    }
    
    public String getDeviceId() {
        String deviceId = "";
        TelephonyManager tManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if(tManager == null){
            return deviceId;
        }
        try {
            // Only a SecurityException is caught. Any other exception from the proxy reaches the
            // caller. A denied permission therefore yields "".
            deviceId = TelephonyManagerProxy.getDeviceId(tManager);
        }catch (SecurityException ignore){}
        return deviceId;
    }
    
    

    /**
     * 获取SIM卡的IMSI码，可能返回null
     */
    public String getImsi() {
        String imsi = "";
        TelephonyManager tManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if(tManager == null){
            return imsi;
        }
        try {
            imsi = TelephonyManagerProxy.getSubscriberId(tManager);
        }catch (SecurityException ignore){}
        return imsi;
    }
    
    public String getProvidersName() {
        String providersName = "";
        TelephonyManager tManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if(tManager == null){
            return providersName;
        }
        try {
            // Any exception is swallowed here, and the empty string is returned.
            providersName = tManager.getNetworkOperatorName();
        }catch (Exception ignore){}
        return providersName;
    }
    
    public String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }
    
    public String getModel() {
        return android.os.Build.MODEL;
    }
    
    public String getManufacturer() {
        return android.os.Build.MANUFACTURER;
    }
    
    
    public String getHardware() {
        return android.os.Build.HARDWARE;
    }
    
    public String getProduct() {
        return android.os.Build.PRODUCT;
    }
    
    public String getFingerprint() {
        return android.os.Build.FINGERPRINT;
    }
    
    public String getTags() {
        return android.os.Build.TAGS;
    }

    public boolean hasReadPhoneStatePermission(){
        // Compares the current grant state with PERMISSION_GRANTED. Only a granted permission
        // returns true.
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
