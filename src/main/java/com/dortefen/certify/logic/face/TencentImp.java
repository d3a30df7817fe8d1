/*
 * Runs Tencent Cloud face verification. It first makes sure the local model files are present,
 * opening a download page when they are not, then logs in to the SDK and starts verification. SDK
 * outcomes are mapped to result codes and passed to notifyResult: success, cancel, numeric SDK
 * codes or a fallback format error. The download and the SDK both call back asynchronously, so
 * each stage checks the weakly held activity again.
 */
package com.dortefen.certify.logic.face;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;
import com.dortefen.certify.CertifyActivity;
import com.dortefen.certify.ErrorCode;
import com.dortefen.certify.face.ComponentUpdater;
import com.dortefen.certify.model.FaceModel;
import com.dortefen.certify.ui.ComponentDownloadFragment;

import java.io.File;

/**
 * description : 腾讯云
 */
public class TencentImp extends FaceCaller{

    public TencentImp(Activity activity) {
        super(activity);
    }

    @Override
    public void onStart(final FaceModel faceModel) {
        Activity activity = getActivity();
        if (activity == null){
            return;
        }

        // The same model path is checked here and later passed to the SDK as ytModelLoc.
        File file = new File(ComponentUpdater.getModelPath(activity));
        if (!ComponentDownloadFragment.isModelReady(file)) {
            // The listener is kept in a static field of the download fragment until that page
            // reports; a failed download ends the run with 403.
            ComponentDownloadFragment.activeListener = new ComponentDownloadFragment.DownloadListener() {
                @Override
                public void onDownloadFinished(boolean isSucceed) {
                    if (isSucceed){
                        startInner(faceModel);
                    } else {
                        notifyResult(403,"下载失败");
                    }
                }
            };
            // CertifyActivity is launched with a custom-scheme URI whose parts select the download
            // page to show.
            Intent intent = new Intent(getActivity(), CertifyActivity.class);
            Uri.Builder builder = new Uri.Builder() ;
            builder.scheme("wubacer") ;
            builder.path("main.com");
            // The URI fragment carries ComponentDownloadFragment's simple name, so renaming that class
            // changes this URI.
            builder.fragment(ComponentDownloadFragment.class.getSimpleName()) ;
            intent.setData(builder.build()) ;
            activity.startActivity(intent);
        } else {
            startInner(faceModel);
        }
    }


    /**
     * Returns without calling notifyResult if the activity was collected while downloading, so the
     * listener gets nothing in that case.
     */
    private void startInner(final FaceModel faceModel) {
        if (getActivity() == null) {
            return;
        }

        Bundle inputParams = new Bundle();
        // Every SDK input comes from the server-provided FaceModel, except the mode, which is
        // fixed to GRADE.
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(faceModel.getFaceId(), faceModel.getAgreementNo(), faceModel.getApiAppId(),faceModel.getApiAppVersion(),faceModel.getApiNonce(), faceModel.getApiUserId(),faceModel.getApiSign(), FaceVerifyStatus.Mode.GRADE,faceModel.getKeyLicence());
        // 是否开启打印log true为开启，false为不开启
        inputParams.putBoolean("isEnableLog",false);
        inputParams.putSerializable("inputData", inputData);
        //是否展示成功界面 true为展示
        inputParams.putBoolean("showSuccessPage",false);
        //是否展示失败界面 true为展示
        inputParams.putBoolean("showFailPage",false);
        // With the SDK's own success and failure pages off, the outcome reaches this code only
        // through the result listener below.
        inputParams.putBoolean("videoUpload",true);
        inputParams.putString("ytModelLoc", ComponentUpdater.getModelPath(getActivity()));
        // Login is asynchronous, and verification starts only from loginListener.onLoginSuccess.
        WbCloudFaceVerifySdk.getInstance().initSdk(getActivity(), inputParams, loginListener);
    }

    /**
     * Created as a field initializer, so it exists before any onStart call and its callbacks
     * report through this caller.
     */
    private final WbCloudFaceVerifyLoginListener loginListener = new WbCloudFaceVerifyLoginListener() {
        @Override
        public void onLoginSuccess() {
            if (getActivity() == null){
                notifyResult(404,"页面已经销毁");
                return;
            }
            WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(getActivity(), new WbCloudFaceVerifyResultListener() {
                @Override
                public void onFinish(WbFaceVerifyResult result) {
                    if(result == null) {
                        notifyResult(ErrorCode.tencent_error.getCode(),ErrorCode.tencent_error.getMsg());
                        return;
                    }
                    if(result.isSuccess()) {
                        notifyResult(ErrorCode.SUCCESS.getCode(),ErrorCode.SUCCESS.getMsg());
                    } else {
                        WbFaceError error = result.getError();
                        // The SDK error code "41000" is mapped to ErrorCode.CANCEL, keeping the
                        // SDK's description.
                        if (error != null && error.getCode().equals("41000")) {
                            notifyResult(ErrorCode.CANCEL.getCode(),error.getDesc());
                        } else if (error != null && TextUtils.isDigitsOnly(error.getCode())){
                            // Other all-digit codes become the result code directly; for example,
                            // "12345" becomes 12345.
                            notifyResult(Integer.parseInt(error.getCode()),error.getDesc());
                        } else{
                            // A missing error or a non-numeric code falls back to
                            // tencent_format_error with a fixed message.
                            notifyResult(ErrorCode.tencent_format_error.getCode(),"腾讯认证失败");
                        }
                    }
                }
            });
        }

        @Override
        public void onLoginFailed(WbFaceError error) {
            if (error == null){
                notifyResult(ErrorCode.tencent_error.getCode(),ErrorCode.tencent_error.getMsg());
            }else {
                // Starts from the format-error code and keeps it if parsing fails; for example,
                // code "A1" yields tencent_format_error's code along with the SDK description.
                int tcode = ErrorCode.tencent_format_error.getCode();
                try {
                    tcode = Integer.parseInt(error.getCode());
                } catch (Exception ignored) {
                }
                notifyResult(tcode,error.getDesc());
            }
        }
    };
}
