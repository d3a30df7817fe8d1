/*
 * Keeps one shared instance, and getInstance ignores its argument. preparePamars adds the session
 * identifiers held by CertifyApp and the SDK version to a request. prepareQueryPamars adds a
 * FaceModel's order fields for a result query. startFace picks the FaceCaller for the model and
 * relays its result.
 */
package com.dortefen.certify.logic;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dortefen.certify.CertifyApp;
import com.dortefen.certify.ErrorCode;
import com.dortefen.certify.logic.face.FaceCaller;
import com.dortefen.certify.logic.face.FaceCallerListener;
import com.dortefen.certify.model.FaceModel;
import com.dortefen.certify.thrid.parsefull.ParseFull;

/**
 * Adds the session's parameters to certify requests and runs the face SDK the server chose.
 */
public class FaceHelper {
    private static final FaceHelper instance = new FaceHelper();
    private Activity activity;
    /**
     * Holds the caller of the latest startFace, which the next call replaces.
     */
    private FaceCaller caller;

    public interface FaceResultListener {
        void onFaceVerify(int state, FaceModel faceModel);
    }

    public static FaceHelper getInstance(Activity activity) {
        return instance;
    }

    /**
     * Each value is read from CertifyApp at call time, so the request carries whatever the session
     * holds then.
     */
    public ParseFull.ParseBuilder preparePamars(ParseFull.ParseBuilder builder, Context context) {
        CertifyApp app = CertifyApp.getInstance();
        return builder.addParams("appId", app.appId)
                .addParams("userId", app.userId)
                .addParams("pageId", app.pageId)
                .addParams("deviceId", app.deviceId)
                .addParams("smartId", app.smartId)
                .addParams("cid", app.cid)
                .addParams("cerV", CertifyApp.getVersion());
    }

    public ParseFull.ParseBuilder prepareQueryPamars(ParseFull.ParseBuilder builder, FaceModel model) {
        return builder.addParams("orderId", model.getOrderId())
                .addParams("faceType", model.getFaceType())
                .addParams("bizNo", model.getBizNO());
    }

    /**
     * The listener gets the SDK's code with the model, its "msg" set to the SDK's message. A face
     * type no caller knows ends with faceauth_error at once.
     */
    public void startFace(Fragment fragment, final FaceModel model, final FaceResultListener listener) {
        caller = FaceCaller.initFaceCaller(model, fragment.getActivity());
        if (caller == null) {
            // "msg" is put on both paths, so the listener can always read the message from the
            // model.
            model.put("msg", ErrorCode.faceauth_error.getMsg());
            listener.onFaceVerify(ErrorCode.faceauth_error.getCode(), model);
            return;
        }
        // The listener is set before start, so even a result reported during start reaches it.
        caller.setListener(new FaceCallerListener() {
            @Override
            public void onResult(int code, String result) {
                // The SDK's text overwrites any earlier "msg" in the model.
                model.put("msg", result);
                listener.onFaceVerify(code, model);
            }
        });
        caller.start(model);
    }
}
