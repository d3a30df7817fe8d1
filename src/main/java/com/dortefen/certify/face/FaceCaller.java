/*
 * Picks a face verification subclass from the params' face type and gives its onStart one entry
 * point and one result path. The owner sets a listener and calls start. notifyResult passes the
 * code on and then drops the weakly held activity, so each caller reports one result.
 */
package com.dortefen.certify.face;

import android.app.Activity;

import com.dortefen.xxzl.logger.Logger;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.HashMap;

public abstract class FaceCaller {
    private FaceResultListener listener;
    private static HashMap<String, Class<? extends FaceCaller>> faceTypes;
    private final WeakReference<Activity> activityRef;
    private long startTime;

    static {
        // Keys match CertifyParams.getFaceType values, and its "zhima" default has no entry.
        faceTypes = new HashMap<>();
        faceTypes.put("tencent", TencentFaceCaller.class);
        faceTypes.put("aliyun", AliyunFaceCaller.class);
        faceTypes.put("wubasafe", XzFaceCaller.class);
        faceTypes.put("faceapp", FacePlusCaller.class);
    }

    public FaceCaller(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public final void setListener(FaceResultListener listener) {
        this.listener = listener;
    }

    protected void notifyResult(int code, String msg) {
        if (listener != null) {
            listener.onResult(code, msg);
        }
        // After this, isRunning is false and a later start reports 404.
        activityRef.clear();
    }

    protected Activity getActivity() {
        return activityRef.get();
    }

    public final void start(CertifyParams params) {
        if (getActivity() == null) {
            Logger.e("Certify", "tencent activity null");
            notifyResult(404 , "页面已经销毁");
            return;
        }

        startTime = System.currentTimeMillis();
        onStart(params);
    }

    public boolean isRunning() {
        Activity activity = getActivity();
        if (activity == null) return false;

        // True only within 2000 ms of the last start; for example, 1500 ms after start gives true
        // and 2500 ms gives false.
        return System.currentTimeMillis() - startTime < 2000;
    }

    public abstract void onStart(CertifyParams params);

    public void release(){
        activityRef.clear();
        listener = null;
    }

    public static FaceCaller initFaceCaller(CertifyParams params, Activity activity) {
        String faceType = params.getFaceType();
        Logger.d("Certify", "openFace: face type " + faceType);
        Class faceCaller = faceTypes.get(faceType);
        if (faceCaller == null) return null;

        Class param = Activity.class;
        try {
            // Needs a public constructor taking exactly Activity; any failure is printed and null
            // is returned.
            Constructor<? extends FaceCaller> constructor = faceCaller.getConstructor(param);
            return constructor.newInstance(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
