/*
 * Starts the wubasafe face check the same way as the Aliyun caller: it registers a static result
 * callback, then opens the relay activity with the face type and the Aliyun order number from the
 * model.
 */
package com.dortefen.certify.logic.face;

import android.app.Activity;
import android.content.Intent;

import com.dortefen.certify.logic.dynamic.DynamicDataCallback;
import com.dortefen.certify.logic.dynamic.DynamicEvenbus;
import com.dortefen.certify.logic.dynamic.DynamicMiddleActivity;
import com.dortefen.certify.model.FaceModel;

public class WuBaFaceImp extends FaceCaller {

    private static final String TAG = "ALI";

    public WuBaFaceImp(Activity activity) {
        super(activity);
    }

    @Override
    public void onStart(FaceModel faceModel) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // 注册回调
        DynamicEvenbus.DynamicDataCallback = new DynamicDataCallback() {
            @Override
            public void faceData(int code, String msg) {
                // Shares the static callback field with AliFaceImp, so whichever caller assigned
                // it last receives the next result.
                notifyResult(code, msg);
            }
        };
        Intent intent = new Intent(getActivity(), DynamicMiddleActivity.class);
        intent.putExtra("FaceType", "wubasafe");
        // Only the order number is passed here, not the Aliyun token that AliFaceImp sends.
        intent.putExtra("AliyunOrderNo", faceModel.getAliyunOrderNo());
        getActivity().startActivity(intent);
    }
}
