/*
 * Starts an XZFace request for the params' aliyunOrderNo with the agreement page shown, and maps
 * its audit result to notifyResult.
 */
package com.dortefen.certify.face;

import android.app.Activity;

import com.dortefen.certify.ErrorCode;
import com.dortefen.xxzl.face.FaceListener;
import com.dortefen.xxzl.face.FaceResult;
import com.dortefen.xxzl.face.XZFace;

public class XzFaceCaller extends FaceCaller {
    public XzFaceCaller(Activity activity) {
        super(activity);
    }

    @Override
    public void onStart(CertifyParams params) {
        if (getActivity() == null) return;
        XZFace.FaceRequest faceRequest = new XZFace.FaceRequest(getActivity())
                .setOrderId(params.getAliyunOrderNo())
                .showAgreementPage(true);

        faceRequest.setListener(new FaceListener() {

            @Override
            public void onAuditResult(FaceResult result) {
                // Code 0 becomes ErrorCode.SUCCESS and code 1 becomes ErrorCode.CANCEL, both
                // keeping the result message; any other code, such as 7, passes through unchanged.
                if (result.getCode() == 0) {
                    notifyResult(ErrorCode.SUCCESS.getCode(), result.getMsg());
                } else if (result.getCode() == 1) {
                    notifyResult(ErrorCode.CANCEL.getCode(), result.getMsg());
                } else {
                    notifyResult(result.getCode(), result.getMsg());
                }
            }

        }).start();
    }
}
