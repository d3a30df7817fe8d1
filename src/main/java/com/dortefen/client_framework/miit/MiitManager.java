/*
 * Obtains the device OAID through MdidSdkHelper and keeps it both in memory and in ZStore. init
 * first fills mOAID from the stored value, then starts the SDK, which reports back through
 * OnSupport on this same object. OnSupport persists a non-empty OAID and sets mOAID to whatever
 * the supplier returned. Devices below Android 7.1 are skipped entirely, and Samsung devices on
 * Android 10 or later keep only the stored value. isSamSung checks build properties first and then
 * a storage device name read from sysfs.
 */
package com.dortefen.client_framework.miit;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.dortefen.hrg.platform.store.ZStore;
import com.dortefen.hrg.utils.log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;

public class MiitManager implements IIdentifierListener {
    private static MiitManager mMiitManager;
    private final String TAG = "MiitManager";
    private boolean enable = true;
    private static final String MSA_OAID_KEY = "MSA_OAID";
    private String mOAID;

    private MiitManager() {
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public static MiitManager getInstance() {
        if (mMiitManager == null) {
            synchronized (MiitManager.class) {
                if (mMiitManager == null) {
                    mMiitManager = new MiitManager();
                }
            }
        }
        return mMiitManager;
    }

    /**
     * Returns null until init passes the version check; after that it holds at least the stored
     * value, which defaults to empty.
     */
    public String getOAID() {
        Log.d(TAG, "getOAID() called: " + mOAID);
        return mOAID;
    }

    private String getOAIDFromLocalStore() {
        String localOaid = ZStore.getDef().getString(MSA_OAID_KEY, "");
        Logger.d(TAG, "getOAIDFromLocalStore() called localOaid: " + localOaid);
        return localOaid;
    }

    private void saveOAIDToLocal(String oaid) {
        ZStore.getDef().putString(MSA_OAID_KEY, oaid);
    }

    public void init(Context cxt) {
        //Android 7.1及以上系统，才获取oaid
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }
        // The stored OAID is loaded only when none is held, so getOAID has a value even when the
        // SDK call is skipped or fails.
        if (TextUtils.isEmpty(mOAID)) {
            mOAID = getOAIDFromLocalStore();
        }
        int nres = 0;
        try {
            //Android10及以上并且是三星手机,暂不调用
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && isSamSung()) {
                return;
            }
            // Any exception from SDK initialisation is caught and logged, leaving nres at 0 and
            // mOAID at its stored value.
            nres = CallFromReflect(cxt.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(getClass().getSimpleName(), "return value: " + nres);
    }

    private int CallFromReflect(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // A null supplier is ignored, so the previous mOAID stays.
        if (_supplier == null) {
            return;
        }
        String oaid = _supplier.getOAID();
        String vaid = _supplier.getVAID();
        String aaid = _supplier.getAAID();
        String supplierDetailString = "support: " + (isSupport ? "true" : "false") + "\n"
                + "OAID: " + oaid + "\n"
                + "VAID: " + vaid + "\n"
                + "AAID: " + aaid + "\n";

        // Only a non-empty OAID is saved, so a blank answer does not erase the stored value,
        // though mOAID still takes the blank answer until the next init reloads it.
        if (!TextUtils.isEmpty(oaid)) {
            saveOAIDToLocal(oaid);
        }
        mOAID = oaid;
        Logger.d(TAG, "OnSupport() called with: mOAID = [" + mOAID + "]");
        Log.d(TAG, supplierDetailString);
    }

    public static boolean isSamSung() {
        // Lower-cased brand, manufacturer, model, product and codename are searched for "samsung",
        // and manufacturer, model and product also for "三星".
        boolean isSamsung = Build.BRAND.toLowerCase().contains("samsung")
                || Build.MANUFACTURER.toLowerCase().contains("samsung")
                || Build.MANUFACTURER.toLowerCase().contains("三星")
                || Build.MODEL.toLowerCase().contains("samsung") ||
                Build.MODEL.toLowerCase().contains("三星")
                || Build.PRODUCT.toLowerCase().contains("samsung")
                || Build.PRODUCT.toLowerCase().contains("三星")
                || Build.VERSION.CODENAME.toLowerCase().contains("samsung");
        // The sysfs name file is read only when the build properties give no match.
        if (!isSamsung) {
            String devideName = getDevideName();
            isSamsung = !TextUtils.isEmpty(devideName)
                    && (devideName.contains("samsung") || devideName.contains("三星"));
        }

        return isSamsung;
    }

    //硬件相关信息
    public static String getDevideName() {
        String devideName = "";
        try {
            StringBuilder deviceinfo = new StringBuilder("");
            // Only the first line of the block device name file is read; a missing file or a read
            // error gives the empty string.
            if (new File("/sys/block/mmcblk0/device/name").exists()) {
                BufferedReader reader = new BufferedReader(new FileReader("/sys/block/mmcblk0/device/name"));
                String name = reader.readLine();
                if (name != null) {
                    deviceinfo.append(name);
                }
                devideName = deviceinfo.toString();
                reader.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return devideName;
    }

}
