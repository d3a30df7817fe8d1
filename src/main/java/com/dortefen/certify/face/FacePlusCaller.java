/*
 * Runs a check through the "FacePlus" plugin with the params' faceppToken and maps its result to
 * notifyResult. A cancel becomes ErrorCode.CANCEL, and any other result keeps the plugin's own
 * code.
 */
package com.dortefen.certify.face;

import android.app.Activity;

import com.dortefen.certify.ErrorCode;
import com.dortefen.certify.out.ICertifyPlugin;
import com.dortefen.xxzl.logger.Logger;

public class FacePlusCaller extends FaceCaller {
    public FacePlusCaller(Activity activity) {
        super(activity);
    }

    @Override
    public void onStart(final CertifyParams params) {
        if (getActivity() == null) {
            Logger.e("Certify", "Activity null");
            return;
        }
        ICertifyPlugin plugin = ICertifyPlugin.getPlugin(getActivity(), "FacePlus");
        plugin.startAction("start", params.getFaceppToken(), new ICertifyPlugin.CallBack() {
            @Override
            public void onResult(ICertifyPlugin.R r) {
                Logger.d("FacePlusApi", "onResult: " + r.getCode());
                if (r.isCancel()) {
                    notifyResult(ErrorCode.CANCEL.getCode(), (String) r.get("msg"));
                } else {
                    String faceppImageData = (String) r.get("data");
                    // The image data goes into the same params object before notifying, so the
                    // listener can read "faceppImageData" from it when it gets the result.
                    params.put("faceppImageData", faceppImageData);
                    notifyResult(r.getCode(), (String) r.get("msg"));
                }
            }
        });
    }
}
