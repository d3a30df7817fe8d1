package com.dortefen.certify.logic.face;

import android.app.Activity;

import com.dortefen.certify.ErrorCode;
import com.dortefen.certify.model.FaceModel;
import com.dortefen.certify.out.ICertifyPlugin;

/**
 * Runs the "FacePlus" plugin with the order's Face++ token; the image data it returns is kept in
 * the model as "faceppImageData".
 */
public class FacePlusFaceImp extends FaceCaller {
    public FacePlusFaceImp(Activity activity) {
        super(activity);
    }

    @Override
    public void onStart(final FaceModel model) {
        if (getActivity() == null) {
            return;
        }
        ICertifyPlugin.getPlugin(getActivity(), "FacePlus").startAction("start", model.getFaceppToken(), new ICertifyPlugin.CallBack() {
            @Override
            public void onResult(ICertifyPlugin.R r) {
                if (r.isCancel()) {
                    notifyResult(ErrorCode.CANCEL.getCode(), (String) r.get("msg"));
                } else {
                    model.put("faceppImageData", r.get("data"));
                    notifyResult(r.getCode(), (String) r.get("msg"));
                }
            }
        });
    }
}
