/*
 * Entry point for a face check. Callers build a FaceRequest with an activity, order id and
 * listener, then start() opens the Kolkie workspace or debug() opens FaceActivity directly. Both
 * paths initialise XZCore and keep the request's listener on the shared instance. Invalid requests
 * are answered at once with code 20001.
 */
package com.dortefen.xxzl.face;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dortefen.xxzl.common.Kolkie;
import com.dortefen.xxzl.core.XZCore;

public class XZFace {

    /**
     * Eager singleton; its listener is replaced by each request that starts.
     */
    public static final XZFace instance = new XZFace();
    public FaceListener listener;

    public static class FaceRequest {

        public Activity activity = null;
        public String orderId = null;
        public FaceListener listener = null;
        public boolean showResult = true;
        public boolean showAgreement = true;

        public void debug() {
            assert listener != null;
            // A missing activity or an empty or null orderId is reported as 20001 through the
            // listener, so the listener has to be set first.
            if (null != activity && !TextUtils.isEmpty(orderId)) {
                runActivity(instance, this);
            } else {
                listener.onAuditResult(new FaceResult(20001, "参数有误", null));
            }
        }
        public void start() {
            assert listener != null;
            if (null != activity && !TextUtils.isEmpty(orderId)) {
                runKolkie(instance, this);
            } else {
                listener.onAuditResult(new FaceResult(20001, "参数有误", null));
            }
        }

        public FaceRequest(Activity activity) {
            this.activity = activity;
        }

        public FaceRequest setListener(FaceListener listener) {
            this.listener = listener;
            return this;
        }

        public FaceRequest setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public FaceRequest showAgreementPage(boolean show) {
            showAgreement = show;
            return this;
        }

        public FaceRequest showResultPage(boolean show) {
            this.showResult = show;
            return this;
        }
    }


    public static void runActivity(XZFace instance, FaceRequest request) {
        instance.startFaceActivity(request);
    }

    public static void runKolkie(XZFace instance, FaceRequest request) {
        instance.startKolkie(request);
    }

    public final void startFaceActivity(FaceRequest request) {
        // The order id becomes the key that VideoEncoder uses to encrypt recorded frames.
        FaceImageUtils.aesKey = request.orderId;
        XZCore.instance.init(request.activity.getApplication());
        listener = request.listener;
        Intent intent = new Intent(request.activity, FaceActivity.class);
        int[] ints = new int[]{1, 2};
        intent.putExtra("as", ints);
        request.activity.startActivity(intent);
    }

    public final void startKolkie(FaceRequest request) {
        XZCore.instance.init(request.activity.getApplication());
        listener = request.listener;
        // Arguments form a query-style string, e.g. orderId=A1&showResult=true&agreement=false;
        // values are inserted as they are, without URL encoding.
        Intent intent = Kolkie.newBuilder(request.activity).workspace("xxzlface").args(String.format("orderId=%s&showResult=%s&agreement=%s", request.orderId, request.showResult,request.showAgreement)).build();
        request.activity.startActivity(intent);
    }

}
