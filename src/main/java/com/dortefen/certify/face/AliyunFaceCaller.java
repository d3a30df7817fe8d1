/*
 * Runs a face check through the RPVerify SDK and turns its single finish callback into one
 * notifyResult call on the FaceCaller base. The token comes from CertifyParams.getAliToken. A pass
 * maps to ErrorCode.SUCCESS, and every other outcome reports the SDK's own code when that code is
 * numeric.
 */
package com.dortefen.certify.face;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.dortefen.certify.ErrorCode;
import com.dortefen.xxzl.logger.Logger;

public class AliyunFaceCaller extends FaceCaller {
    public AliyunFaceCaller(Activity activity) {
        super(activity);
    }

    @Override
    public void onStart(final CertifyParams params) {
        if (getActivity() == null) return;
        RPVerify.init(getActivity());
        RPVerify.start(getActivity(), params.getAliToken(), new RPEventListener() {
            @Override
            public void onFinish(RPResult rpResult, String code, String msg) {
                Logger.w("ALI", "ali:" + code + msg);
                // Only RPResult.AUDIT_PASS counts as success, and every other result goes to the
                // code mapping below.
                if (rpResult == RPResult.AUDIT_PASS) {
                    notifyResult(ErrorCode.SUCCESS.getCode(), ErrorCode.SUCCESS.getMsg());
                } else {
                    // A numeric text code such as "3" is reported as the int 3 with the SDK
                    // message; any other code falls back to ErrorCode.tencent_format_error.
                    if (TextUtils.isDigitsOnly(code)) {
                        notifyResult(Integer.parseInt(code), msg);
                    } else {
                        notifyResult(ErrorCode.tencent_format_error.getCode(), msg);
                    }
                }
            }
        });
    }
}
