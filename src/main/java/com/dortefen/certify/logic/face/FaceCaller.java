/*
 * Base class for face-verification providers: a static registry maps a face type string to an
 * implementation class, which initFaceCaller builds reflectively with the activity. Subclasses
 * implement onStart and report through notifyResult, which calls the listener and then drops the
 * weak activity reference, so one caller serves one run. start rejects a destroyed activity with
 * 404 and records the start time that isRunning uses.
 */
package com.dortefen.certify.logic.face;

import android.app.Activity;

import com.dortefen.certify.model.FaceModel;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.HashMap;

public abstract class FaceCaller {

    /**
     * Keys are compared with FaceModel.getFaceType values; an unknown type makes initFaceCaller
     * return null.
     */
    private static HashMap<String, Class<? extends FaceCaller>> supportSDK = new HashMap<>();

    static {
        supportSDK.put("tencent", TencentImp.class);
        supportSDK.put("aliyun", AliFaceImp.class);
        supportSDK.put("wubasafe", WuBaFaceImp.class);
        supportSDK.put("faceapp", FacePlusFaceImp.class);
    }

    /**
     * Held weakly so a pending verification does not keep a destroyed activity alive; a null from
     * get means the page is gone.
     */
    private final WeakReference<Activity> mActivity;

    private FaceCallerListener listener;

    private long startTime;

    public FaceCaller(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public final void setListener(FaceCallerListener listener) {
        this.listener = listener;
    }

    protected void notifyResult(int code, String result) {
        if (listener != null) {
            listener.onResult(code, result);
        }
        mActivity.clear();
    }

    protected Activity getActivity() {
        return mActivity.get();
    }

    public final void start(FaceModel model) {
        if (getActivity() == null) {
            notifyResult(404, "页面已经销毁");
            return;
        }
        startTime = System.currentTimeMillis();
        onStart(model);
    }

   public boolean isRunning() {
        if (getActivity() == null) {
            return false;
        }
        // For example, started at 1000 ms and queried at 2500 ms gives 1500, which is below 2000,
        // so it is running; queried at 3000 ms it is not.
        return System.currentTimeMillis() - startTime < 2000;
       // 启动后两秒内认为是正在运行
   }

    /**
     * Unlike notifyResult, this sends no result; with the listener dropped, later callbacks reach
     * no one.
     */
    public void release() {
        mActivity.clear();
        listener = null;
    }

    public abstract void onStart(FaceModel model);

    public static FaceCaller initFaceCaller(FaceModel model, Activity activity) {
        String sdk = model.getFaceType();
        Class<? extends FaceCaller> clazz = supportSDK.get(sdk);
        if (clazz == null){
            return null;
        }
        Class[] args = {Activity.class};
        try {
            // Each registered class needs a public constructor that takes exactly an Activity;
            // otherwise the exception is printed and null is returned.
            Constructor constructor = clazz.getConstructor(args);
            return (FaceCaller)constructor.newInstance(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
