/*
 * Runs a face check through WbCloudFaceVerifySdk, first making sure the local model file exists.
 * If that check fails, it opens CertifyActivity on ComponentDownloadFragment and waits for the
 * fragment's static listener. When the download succeeds, or the model is already present,
 * startVerify initialises the SDK with the params. The loginListener then starts the check after
 * login and turns login failures and check results into a single notifyResult call.
 */
package com.dortefen.certify.face;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.webank.facelight.api.WbCloudFaceVerifySdk;
import com.webank.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.webank.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.webank.facelight.api.result.WbFaceError;
import com.webank.facelight.api.result.WbFaceVerifyResult;
import com.webank.facelight.process.FaceVerifyStatus;
import com.dortefen.certify.CertifyActivity;
import com.dortefen.certify.ErrorCode;
import com.dortefen.certify.ui.ComponentDownloadFragment;
import com.dortefen.xxzl.logger.Logger;

import java.io.File;

public class TencentFaceCaller extends FaceCaller {
    public TencentFaceCaller(Activity activity) {
        super(activity);
    }

    @Override
    public void onStart(final CertifyParams params) {
        Activity activity = getActivity();
        if (activity == null) return;
        // Both this check and the "ytModelLoc" value given to the SDK in startVerify come from
        // ComponentUpdater.getModelPath(activity).
        if (!ComponentDownloadFragment.isModelReady(new File(ComponentUpdater.getModelPath(activity)))) {
            Logger.e("Certify", "file check failed");
            // activeListener is a static field, so it holds this caller and params until something
            // replaces it; a failed download reports 403.
            ComponentDownloadFragment.activeListener = new ComponentDownloadFragment.DownloadListener() {
                @Override
                public void onDownloadFinished(boolean success) {
                    if (success) {
                        Logger.d("Certify", "download success");
                        startVerify(params);
                    } else {
                        notifyResult(403, "下载失败");
                    }
                }
            };
            Intent intent = new Intent(getActivity(), CertifyActivity.class);
            Uri.Builder builder = new Uri.Builder();
            // The URI carries the "wubacer" scheme, the "main.com" path and the fragment class's
            // simple name, "ComponentDownloadFragment", as its fragment.
            builder.scheme("wubacer").path("main.com")
                    .fragment(ComponentDownloadFragment.class.getSimpleName());
            intent.setData(builder.build());
            activity.startActivity(intent);
        } else {
            Logger.d("Certify", "file check success");
            startVerify(params);
        }
    }

    /**
     * Built when the caller is constructed and handed to initSdk by startVerify. onLoginSuccess
     * checks getActivity again and reports 404 if the activity is gone.
     */
    private final WbCloudFaceVerifyLoginListener loginListener = new WbCloudFaceVerifyLoginListener() {
        @Override
        public void onLoginSuccess() {
            if (getActivity() == null) {
                Logger.e("Certify", "tencent activity null");
                notifyResult(404 , "页面已经销毁");
                return;
            }
            WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(getActivity(), new WbCloudFaceVerifyResultListener() {
                @Override
                public void onFinish(WbFaceVerifyResult result) {
                    // A null result is reported as ErrorCode.tencent_error.
                    if (result == null) {
                        notifyResult(ErrorCode.tencent_error.getCode(), ErrorCode.tencent_error.getMsg());
                        return;
                    }
                    if (result.isSuccess()) {
                        notifyResult(ErrorCode.SUCCESS.getCode(), ErrorCode.SUCCESS.getMsg());
                    } else {
                        WbFaceError error = result.getError();
                        // Error code "41000" is reported as ErrorCode.CANCEL with the SDK
                        // description.
                        if (error != null && error.getCode().equals("41000")) {
                            notifyResult(ErrorCode.CANCEL.getCode(), error.getDesc());

                        } else {
                            // A numeric code such as "123" is passed on as 123. A missing error or
                            // a non-numeric code gives ErrorCode.tencent_format_error with a fixed
                            // message.
                            if (error != null && TextUtils.isDigitsOnly(error.getCode())) {
                                notifyResult(Integer.parseInt(error.getCode()), error.getDesc());
                            } else {
                                notifyResult(ErrorCode.tencent_format_error.getCode(), "腾讯认证失败");
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onLoginFailed(WbFaceError error) {
            if (error == null) {
                notifyResult(ErrorCode.tencent_error.getCode(), ErrorCode.tencent_error.getMsg());
            } else {
                // This fallback stays when the code cannot be parsed as an int; the failure is
                // logged and the SDK description is still reported.
                int code = ErrorCode.tencent_format_error.getCode();
                try {
                    code = Integer.parseInt(error.getCode());
                } catch (Exception e) {
                    Logger.e("Face", "tencent login", e);
                }
                notifyResult(code, error.getDesc());
            }
        }
    };

    private void startVerify(final CertifyParams params) {
        if (getActivity() == null) return;
        Bundle bundle = new Bundle();
        // Every field comes from params, with FaceVerifyStatus.Mode.GRADE as the check mode.
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
                params.getFaceId(), params.getAgreementNo(), params.getApiAppId(), params.getApiAppVersion(),
                params.getApiNonce(), params.getApiUserId(), params.getApiSign(), FaceVerifyStatus.Mode.GRADE, params.getKeyLicence()
        );
        // These bundle flags turn off SDK logging and the SDK's own success and fail pages.
        bundle.putBoolean("isEnableLog", false);
        bundle.putSerializable("inputData", inputData);
        bundle.putBoolean("showSuccessPage", false);
        bundle.putBoolean("showFailPage", false);
        bundle.putString("ytModelLoc", ComponentUpdater.getModelPath(getActivity()));
        WbCloudFaceVerifySdk.getInstance().initSdk(getActivity(), bundle, loginListener);
    }
}
