package com.dortefen.certify.face;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dortefen.certify.CertifyApp;
import com.dortefen.certify.ErrorCode;

/**
 * Adds the session's parameters to certify requests and runs the face SDK the server chose.
 */
public class ConfigLoader {
    private static final ConfigLoader instance = new ConfigLoader();
    private Activity activity;
    private CertifyParams params;
    private FaceCaller caller;

    public interface FaceVerifyCallback {
        void onFaceVerify(int errorCode, CertifyParams result);
    }

    public static ConfigLoader with(Activity activity) {
        if (activity != null) {
            instance.activity = activity;
        }
        return instance;
    }

    /**
     * The params of the last face verification started.
     */
    public CertifyParams getParams() {
        return params;
    }

    public HttpRequest.Builder addCommonParams(HttpRequest.Builder builder, Context context) {
        CertifyApp app = CertifyApp.getInstance();
        return builder.param("appId", app.appId)
                .param("userId", app.userId)
                .param("pageId", app.pageId)
                .param("deviceId", app.deviceId)
                .param("smartId", app.smartId)
                .param("cid", app.cid)
                .param("cerV", CertifyApp.getVersion());
    }

    public HttpRequest.Builder addVerifyParams(HttpRequest.Builder builder, CertifyParams params) {
        return builder.param("orderId", params.getOrderId())
                .param("faceType", params.getFaceType())
                .param("bizNo", params.getBizNO());
    }

    /**
     * The callback gets the SDK's code with the params, their "msg" set to the SDK's message. A
     * face type no caller knows ends with faceauth_error at once.
     */
    public void startFaceVerify(Fragment fragment, final CertifyParams params, final FaceVerifyCallback callback) {
        this.params = params;
        caller = FaceCaller.initFaceCaller(params, fragment.getActivity());
        if (caller == null) {
            params.put("msg", ErrorCode.faceauth_error.getMsg());
            callback.onFaceVerify(ErrorCode.faceauth_error.getCode(), params);
            return;
        }
        caller.setListener(new FaceResultListener() {
            @Override
            public void onResult(int code, String msg) {
                params.put("msg", msg);
                callback.onFaceVerify(code, params);
            }
        });
        caller.start(params);
    }
}
