/*
 * Lets a user cancel their real-name verification: they pick a preset reason or type one, and the
 * button then starts a face check or opens a feedback form. Person data arrives as JSON in the "q"
 * argument; without a name and ID number a dialog appears and the screen goes back. The face path
 * gets the camera permission, posts name, ID number and reason to obtain verify params, runs face
 * verification through ConfigLoader, then asks the server for the auth state. That state decides
 * between a success and a failure result screen, whose arguments carry the user's details and
 * reason.
 */
package com.dortefen.certify.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dortefen.certify.CertifyApp;
import com.dortefen.certify.CertifyItem;
import com.dortefen.certify.ErrorCode;
import com.dortefen.certify.R;
import com.dortefen.certify.WubaAgent;
import com.dortefen.certify.face.ApiCallback;
import com.dortefen.certify.face.AuthStatus;
import com.dortefen.certify.face.CertifyParams;
import com.dortefen.certify.face.ConfigLoader;
import com.dortefen.certify.face.HttpRequest;
import com.dortefen.certify.face.ListResult;
import com.dortefen.certify.face.PermissionUtils2;
import com.dortefen.certify.face.PersonInfo;
import com.dortefen.certify.face.TypeReference;
import com.dortefen.certify.face.VideoAppealFragment;
import com.dortefen.certify.face.SuccessFragment;
import com.dortefen.certify.thrid.parsefull.impl.ContextErrorHandler;
import com.dortefen.certify.thrid.parsefull.impl.JsonResponseParser;
import com.dortefen.xxzl.common.kolkie.PermissionApplyResultCallback;
import com.dortefen.xxzl.common.utils.BusinessPermissionApply;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelAuthFragment extends BaseCertifyFragment implements View.OnClickListener {
    /**
     * Used for the facePass choice in onClick; realName and idNumber copy its name and ID number
     * once they are known to be present.
     */
    private PersonInfo userInfo;
    private TextView authButton;
    private HttpRequest cancelRequest;

    private EditText reasonInput;
    private RadioGroup reasonGroup;

    private String realName;
    private String idNumber;
    /**
     * Holds a preset radio label or the trimmed typed text; while it is null or empty, submitting
     * shows a prompt instead.
     */
    private String cancelReason;


    /**
     * Receives the face verification outcome: a user cancel is ignored and the form stays as it
     * was; any other status sets the result code, 0 for success, and still asks the server for the
     * final auth state.
     */
    private ConfigLoader.FaceVerifyCallback faceVerifyCallback = new ConfigLoader.FaceVerifyCallback() {

        @Override
        public void onFaceVerify(int status, CertifyParams params) {

            if (status == ErrorCode.CANCEL.getCode()) {
                return;
            }
            setResultCode(status == ErrorCode.SUCCESS.getCode() ? 0 : status);
            checkFaceAuthState(params);
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.certify_fragment_cancel, container, false);

        root.findViewById(R.id.authorize_button).setOnClickListener(this);

        final TextView countView =
                (TextView) root.findViewById(R.id.cer_txt_count);


        reasonInput = (EditText) root.findViewById(R.id.cer_edt1);
        final View inputLayout = root.findViewById(R.id.cer_input);

        reasonGroup = (RadioGroup) root.findViewById(R.id.cer_rg);
        reasonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The free-text box shows only for the last option; picking it takes whatever was
                // already typed, and every other option takes its button label as the reason.
                inputLayout.setVisibility(checkedId == R.id.cer_rd_4 ? View.VISIBLE : View.GONE);
                if (checkedId == R.id.cer_rd_4) {
                    cancelReason = reasonInput.getText().toString();
                } else {
                    RadioButton btn = (RadioButton) group.findViewById(checkedId);
                    cancelReason = btn.getText().toString();
                }
            }
        });
        reasonInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typed text counts only while the free-text option is checked; the counter shows
                // the raw length with spaces, e.g. "12/100字", while the stored reason is trimmed.
                if (reasonGroup.getCheckedRadioButtonId() == R.id.cer_rd_4) {
                    cancelReason = s.toString().trim();
                    countView.setText(String.format("%s/100字", s.length()));
                }
            }
        });
        authButton = (TextView) root.findViewById(R.id.authorize_button);
        authButton.setOnClickListener(this);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        prefillFromArguments();
        getActivity().setTitle("取消实名认证");


        WubaAgent.getInstance().onAction("cancelAuth", "show", "fillin");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelRequest = null;
    }


    /**
     * Argument "q" holds the person record as JSON; a missing bundle or empty string returns early
     * and malformed JSON is ignored.
     */
    private void prefillFromArguments() {
        if (getArguments() == null) {
            return;
        }
        String json = getArguments().getString("q");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            onUserInfoLoaded(new PersonInfo(jsonObject));
        } catch (JSONException e) {
            // 解析失败时忽略
        }
    }

    private void onUserInfoLoaded(PersonInfo userInfo) {
        this.userInfo = userInfo;
        // A missing or incomplete record is fatal here: the dialog's button presses Back to leave
        // the screen. userInfo is stored before the check, so it may hold such a record.
        if (userInfo == null ||
                TextUtils.isEmpty(userInfo.getName()) ||
                TextUtils.isEmpty(userInfo.getIdNo())) {

            showDialog("请求失败",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().onBackPressed();
                        }

                    });
            return;
        }
        realName = userInfo.getName();
        idNumber = userInfo.getIdNo();
        // The submit button is enabled only after valid identity data has been loaded.
        authButton.setEnabled(true);

    }

    @Override
    public void onClick(View v) {
        // Logged on every tap, before the reason is checked.
        WubaAgent.getInstance().onAction("cancelAuth", "button", "otherAuth");
        if (!TextUtils.isEmpty(cancelReason)) {
            // Users who have not passed face verification go through the camera and face flow;
            // those who have are sent to the feedback form with operation "2" and the reason.
            if (!userInfo.facePass()) {
                startCancelAuth();
            } else {
                openFeedback(realName, idNumber, "", CertifyItem.ZHIMA.getId(), "2", cancelReason);
            }
        } else {
            // The prompt depends on the selection: an empty typed reason asks for text, anything
            // else asks the user to pick a reason.
            showMessage(reasonGroup.getCheckedRadioButtonId() == R.id.cer_rd_4 ? "请填写原因" : "请选择取消原因");
        }
    }

    private void startCancelAuth() {
        // Two permission paths: when the business permission flow is on, the request waits for its
        // callback and is sent only if the camera is granted; otherwise the permission check is
        // started and the request is sent right away.
        boolean kolkie = BusinessPermissionApply.permissionApplyEnabled();
        if (kolkie) {
            CameraPermissionCallback callback = new CameraPermissionCallback();
            String[] permissions = new String[]{Manifest.permission.CAMERA};
            BusinessPermissionApply.applyPermission(getActivity(), permissions, callback);
        } else {
            PermissionUtils2.checkPermissions(this, new String[]{Manifest.permission.CAMERA}, 13);
            // faceAuthType 5 is the same value used when the auth state is queried after
            // verification.
            HttpRequest.Builder builder = new HttpRequest.Builder(getContext())
                    .url(HttpUrl.parse("https://authcenter.example/authcenter/" + CertifyItem.ZHIMA.getPath() + "/auth"))
                    .param("name", realName)
                    .param("identityCard", idNumber)
                    .param("cancelReason", cancelReason)
                    .param("faceAuthType", String.valueOf(5));
            ConfigLoader.with(getActivity()).addCommonParams(builder, getContext()).post()
                    .parser(new JsonResponseParser(new TypeReference<ListResult<CertifyParams>>() {}))
                    .errorHandler(new ContextErrorHandler(getContext()))
                    .callback(new ApiCallback(getContext()) {
                        @Override
                        protected void onSuccess(ListResult<?> data) {
                            // The first data item holds the verify params handed to face
                            // verification; its outcome comes back through faceVerifyCallback.
                            CertifyParams params = (CertifyParams) data.getData(0);
                            ConfigLoader.with(getActivity()).startFaceVerify(CancelAuthFragment.this, params, faceVerifyCallback);
                        }

                        @Override
                        protected void onFailure(int status, String message) {
                            // The user stays on the form with the server message, and the result
                            // code becomes the failing status.
                            showMessage(message);
                            setResultCode(status);
                        }
                    });
            cancelRequest = builder.build();
            cancelRequest.enqueue(CertifyApp.getInstance().getHttpClient());
        }
    }

    /**
     * Builds the same auth request as the direct path, but only once the camera is granted; a
     * denial does nothing and the user stays on the form.
     */
    public class CameraPermissionCallback implements PermissionApplyResultCallback {

        @Override
        public void permissionApplyResult(boolean isGranted) {
            if (isGranted) {
                HttpRequest.Builder builder = new HttpRequest.Builder(getContext())
                        .url(HttpUrl.parse("https://authcenter.example/authcenter/" + CertifyItem.ZHIMA.getPath() + "/auth"))
                        .param("name", realName)
                        .param("identityCard", idNumber)
                        .param("cancelReason", cancelReason)
                        .param("faceAuthType", String.valueOf(5));
                ConfigLoader.with(getActivity()).addCommonParams(builder, getContext()).post()
                        .parser(new JsonResponseParser(new TypeReference<ListResult<CertifyParams>>() {}))
                        .errorHandler(new ContextErrorHandler(getContext()))
                        .callback(new ApiCallback(getContext()) {
                            @Override
                            protected void onSuccess(ListResult<?> data) {
                                CertifyParams params = (CertifyParams) data.getData(0);
                                ConfigLoader.with(getActivity()).startFaceVerify(CancelAuthFragment.this, params, faceVerifyCallback);
                            }

                            @Override
                            protected void onFailure(int status, String message) {
                                showMessage(message);
                                setResultCode(status);
                            }
                        });
                cancelRequest = builder.build();
                cancelRequest.enqueue(CertifyApp.getInstance().getHttpClient());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 1 is ignored; when request 23000 returns from the face page, the activity's
        // back stack is popped to the entry with id 0, and flags 0 keeps that entry.
        if (resultCode == 1) {
            return;
        }
        // 人脸认证页返回
        if (requestCode == 23000) {
            getActivity().getSupportFragmentManager().popBackStack(0, 0);
        }
    }


    private void checkFaceAuthState(final CertifyParams certifyParams) {
        HttpRequest.Builder builder = new HttpRequest.Builder(getContext())
                .url(HttpUrl.parse("https://authcenter.example/authcenter/faceauth/getAuthState"))
                .param("faceAuthType", "5")
                .param("aliyunOrderNo", certifyParams.getAliyunOrderNo())
                .parser(new JsonResponseParser(new TypeReference<ListResult<AuthStatus>>() {}))
                .callback(new ApiCallback(getContext()) {
                    @Override
                    protected void onSuccess(ListResult<?> data) {
                        AuthStatus status = (AuthStatus) data.getData(0);
                        // ZHIMA is given status 1 on every successful response, before the
                        // returned state is checked.
                        CertifyItem.ZHIMA.setStatus(1);

                        // Only a state of 1 counts as success; a null state or any other value
                        // fails, and the video appeal option is offered only when the doubt flag
                        // is 1.
                        if (status == null || status.getStatus() != 1) {
                            showCancelResult(ErrorCode.faceauth_error.getCode(),
                                    status != null && status.doubt() == 1);
                        } else {
                            showCancelResult(ErrorCode.SUCCESS.getCode(), false);
                        }
                    }

                    @Override
                    protected void onFailure(int status, String message) {
                        // A failed state query is treated as a face auth failure, with no appeal
                        // offered.
                        showCancelResult(ErrorCode.faceauth_error.getCode(), false);
                    }
                });

        // Adds values taken from the verify params to the builder before it is built and sent.
        ConfigLoader.with(getActivity()).addVerifyParams(builder, certifyParams);

        cancelRequest = builder.build();
        cancelRequest.enqueue(CertifyApp.getInstance().getHttpClient());
    }

    private void showCancelResult(int errorCode, boolean doubt) {
        setResultCode(errorCode);

        // Success shows the confirmation pointing at SuccessFragment; failure shows a retry screen
        // pointing at VideoAppealFragment, with the appeal label only when doubt is set.
        Fragment fragment = (errorCode == ErrorCode.SUCCESS.getCode())
                ? ErrorResultFragment.newInstance2(
                "已取消实名认证",
                "取消实名认证成功",
                "",
                R.drawable.certify_zhima_success,
                SuccessFragment.class.getName(),
                "",
                "cancelAuth")
                : ErrorResultFragment.newInstance2(
                "取消实名认证失败",
                "重试",
                doubt ? "视频申诉" : "",
                R.drawable.certify_lisence_error,
                VideoAppealFragment.class.getName(),
                null,
                "cancelAuth");
        // Adds to the bundle the result fragment was created with: tuid and authtype copied from
        // this fragment's own arguments, plus the name, operation "2", reason and ID number
        // collected here.
        final Bundle args = fragment.getArguments();
        args.putString("tuid", getArguments().getString("tuid"));
        args.putString("authtype", getArguments().getString("authtype"));
        args.putString("name", realName); //用户姓名
        args.putString("feedopt", "2"); // 操作类型
        args.putString("cancelReason", cancelReason);  // 取消原因
        args.putString("identityCard", idNumber);  //身份证号码

        showFragment(fragment, "result");
    }

}
