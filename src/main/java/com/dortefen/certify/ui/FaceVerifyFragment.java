/*
 * Runs face verification for a session prepared earlier and reports the outcome back through the
 * hosting activity. Once permissions allow, it starts the check through ConfigLoader with the
 * CertifyParams held in CertifySession; on success it may first upload the face image, then posts
 * the resulting image URL (or an empty one) to the auth-state endpoint. Every outcome ends in
 * finishWithResult, which sets the result and finishes the activity, or, while the fragment has no
 * activity, retries after 500 ms or on the next resume, whichever comes first. mRequest holds the
 * latest auth-state request and mPendingTask the pending finish.
 */
package com.dortefen.certify.ui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.dortefen.certify.CertifyApp;
import com.dortefen.certify.CertifyItem;
import com.dortefen.certify.ErrorCode;
import com.dortefen.certify.R;
import com.dortefen.certify.WubaAgent;
import com.dortefen.certify.out.TraceTime;
import com.dortefen.certify.face.ApiCallback;
import com.dortefen.certify.face.AuthStatus;
import com.dortefen.certify.face.CertifyParams;
import com.dortefen.certify.face.ConfigLoader;
import com.dortefen.certify.face.ConfigLoader.FaceVerifyCallback;
import com.dortefen.certify.face.HttpRequest;
import com.dortefen.certify.face.ListResult;
import com.dortefen.certify.face.PermissionUtils2;
import com.dortefen.certify.face.TypeReference;
import com.dortefen.certify.face.CertifySession;
import com.dortefen.certify.thrid.parsefull.impl.ContextErrorHandler;
import com.dortefen.certify.thrid.parsefull.impl.JsonResponseParser;
import com.dortefen.certify.thrid.parsefull.impl.RawStringParser;
import com.dortefen.certify.thrid.parsefull.impl.ResponseCallback;
import com.dortefen.xxzl.logger.Logger;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.json.JSONObject;

/**
 * 人脸识别：识别成功后上传图片到WOS，再查询认证结果
 */
public class FaceVerifyFragment extends BaseCertifyFragment implements View.OnClickListener{

    private Activity mActivity;
    private HttpRequest mRequest;
    /**
     * Set only by finishWithResult while detached; run either by the delayed main-thread post or
     * by onResume.
     */
    private Runnable mPendingTask;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.certify_face_id, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WubaAgent.getInstance().onAction("bodyface","show","fillin");
        // A true return starts the check at once; otherwise the flow waits for
        // onRequestPermissionsResult.
        boolean granted = PermissionUtils2.checkPermissions(this,
                new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE},
                32);
        if (granted) {
            onClick(view);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera decides here, whatever the request code; denied storage permissions do
        // not stop the check.
        int cameraPermission = ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA);
        if (cameraPermission == PackageManager.PERMISSION_DENIED) {
            finishWithResult(ErrorCode.NO_PERMISSION.getCode(), "相机权限未打开");
        } else
            onClick(getView());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRequest = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a resume that comes before the delayed post fires; the task's own null check
        // keeps the two runs from finishing twice.
        if (mPendingTask != null) {
            mPendingTask.run();
        }
    }

    @Override
    public void onClick(View view) {
        WubaAgent.getInstance().onAction("bodyface","button","fillinsubmit");

        // Any non-zero session error code ends the flow with the session's code and message before
        // any face check.
        if(CertifySession
                                .getInstance().getErrorCode()!=0){
            finishWithResult(CertifySession
                                             .getInstance().getErrorCode(),
                                     CertifySession
                                             .getInstance().getErrorMsg()
                            );
            return;
        }


        // Without params from the earlier session step there is nothing to verify, so the flow
        // ends with faceauth_error.
        if (CertifySession
                .getInstance().getCertifyParams() == null) {
            Logger.i("FacePlusApi", "唤醒人脸 但是没有调用第一步");
            //唤醒人脸 但是没有调用第一步.
            finishWithResult(ErrorCode.faceauth_error.getCode(), ErrorCode.faceauth_error.getMsg());
            return;
        }

        ConfigLoader.with(getActivity()).startFaceVerify(this, CertifySession
                .getInstance().getCertifyParams(), mFaceVerifyCallback);
    }

    private FaceVerifyCallback mFaceVerifyCallback = new FaceVerifyCallback() {
        @Override
        public void onFaceVerify(int errorCode, CertifyParams result) {
            // Three outcomes: cancel finishes with the cancel code, success goes on to the upload,
            // and any other code finishes with that code and the message from result.
            if(errorCode != ErrorCode.CANCEL.getCode())
            {
                if (errorCode == ErrorCode.SUCCESS.getCode()) {
                    onFaceVerified(result);
                } else {
                    finishWithResult(errorCode, result.getMsg());
                }
            }else {
                finishWithResult(ErrorCode.CANCEL.getCode(), ErrorCode.CANCEL.getMsg());
            }
        }
    };

    /**
     * @param result 人脸验证成功 这一步 上传WOS.
     */
    private void onFaceVerified(final CertifyParams result) {
        // The image name comes from the session and is used as both the last path segment and the
        // file name of the upload.
        uploadFaceImage(result, CertifySession.getInstance().getImageName());
    }

    /**
     * @param result
     * @param imageUrl 上传后的图片地址，用于查询认证状态.
     */
    private void checkAuthState(final CertifyParams result, String imageUrl) {
        Logger.i("FacePlusApi", "获取请求 orderid", result.getOrderId());
        // Posts the uploaded image URL and the verification order number; ConfigLoader adds the
        // verify params below, before build.
        HttpRequest.Builder builder = new HttpRequest.Builder(getContext())
                .url(HttpUrl.parse("https://auth.example/authcenter/" + CertifyItem.ZHIMA.getPath() +
                        "/getAuthState"))
                .post()
                .param("faceppImageUrl", imageUrl)
                .param("aliyunOrderNo",result.getAliyunOrderNo())
                .parser(new JsonResponseParser(new TypeReference<ListResult<AuthStatus>>() {}))
                .errorHandler(new ContextErrorHandler(getContext()))
                .callback(new ApiCallback(getContext()) {

                    @Override
                    protected void onSuccess(ListResult<?> res) {
                        // Stage_5 is recorded when the auth-state answer arrives, after Stage_4 at
                        // the upload response.
                        TraceTime.getInstance().addPage("Stage_5");

                        AuthStatus result = (AuthStatus) res.getData(0);
                        if(result!=null)
                            Logger.i("FacePlusApi", "请求成功", result.toString());
                        // Status 1 finishes as success; any other status finishes with
                        // faceauth_error and the server's word, and a null item with a fixed
                        // network-failure text.
                        if(result!=null && result.getStatus() == 1)
                            finishWithResult(ErrorCode.SUCCESS.getCode(), ErrorCode.SUCCESS.getMsg());
                        else
                            finishWithResult(ErrorCode.faceauth_error.getCode(),
                                    result!=null?result.getWord():"网络请求失败");

                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        // Transport or parse failures pass the callback's code and message
                        // straight through as the result.
                        FaceVerifyFragment.this.finishWithResult(code, msg);
                        Logger.i("FacePlusApi", "请求失败", msg);

                    }
                });

        ConfigLoader.with(getActivity()).addVerifyParams(builder, result);

        mRequest = builder.build();
        mRequest.enqueue(CertifyApp.getInstance().getHttpClient());
    }

    /**
     * @param params
     * @param imageName 上传WOS.
     */
    private void uploadFaceImage(final CertifyParams params, String imageName){
        // Only this one face type uploads the image first; every other type queries the auth state
        // at once with an empty image URL.
        if (params.getFaceType().equals("facepp")) {
            // The file body is the bytes of the image-data string in params, encoded with the
            // platform default charset, and the token string from params is sent as the
            // Authorization header.
            HttpRequest httpRequest = new HttpRequest.Builder(getContext())
                    .url(HttpUrl.parse("https://wos.example/YOUR_APP_ID/faceppwostest/" + imageName))
                    .post()
                    .header("Authorization", params.optString("faceppWosToken"))
                    .param("op","upload")
                    .file("filecontent", "application/octet-stream", imageName, new BufferedInputStream(new ByteArrayInputStream(params.optString("faceppImageData").getBytes())))
                    .parser(new RawStringParser())
                    .errorHandler(new ContextErrorHandler(getContext()))
                    .callback(new ResponseCallback() {
                        @Override
                        public void onResponse(HttpRequest req, HttpRequest.HttpResponse resp) {
                            TraceTime.getInstance().addPage("Stage_4");
                            // Only HTTP 200 is parsed; any other status ends with NET_ERROR.
                            if (resp.code == 200) {
                                String sRet = (String)resp.body;
                                Logger.i("FacePlusApi", "WOS result", sRet);
                                try {
                                    JSONObject json = new JSONObject(sRet);
                                    // A JSON code of 0 passes data.url on; a non-zero code
                                    // finishes with that code and message; a missing data object
                                    // throws inside the try and ends as JSON_ERROR.
                                    if (json.optInt("code") == 0)
                                        checkAuthState(params, json.optJSONObject("data").optString("url"));
                                    else
                                        finishWithResult(json.optInt("code"), json.optString("message"));
                                } catch (Exception e) {
                                    finishWithResult(ErrorCode.JSON_ERROR.getCode(),
                                                     ErrorCode.JSON_ERROR.getMsg());
                                }
                            } else {
                                finishWithResult(ErrorCode.NET_ERROR.getCode(), ErrorCode.NET_ERROR.getMsg());
                            }
                        }
                    })
                    .build();
            // The upload is enqueued on a separately created client and is not kept in mRequest.
            httpRequest.enqueue(new OkHttpClient());
        } else {
            checkAuthState(params, "");
        }
    }

    // 页面尚未附着到Activity时，延迟后重试
    private void finishWithResult(final int code, final String msg) {
        // With an activity present, the result is set and the activity finished at once.
        if (getActivity() != null) {
            setResult(code, msg);
            getActivity().finish();
        } else {
             // Replaces any earlier pending task, so only the latest code and message are
             // delivered.
             mPendingTask = new Runnable() {
                @Override
                public void run() {
                    // Whichever run comes first nulls the field and finishes, so the other run
                    // finds null and does nothing; a retry that finish posts stays pending.
                    if (mPendingTask != null) {
                        mPendingTask = null;
                        finishWithResult(code, msg);
                    }
                }
            };

            // Posted to the main thread after 500 ms; if still detached then, the call sets up a
            // new task and tries again 500 ms later.
            new Handler(Looper.getMainLooper()).postDelayed(mPendingTask, 500);
        }
    }
}
