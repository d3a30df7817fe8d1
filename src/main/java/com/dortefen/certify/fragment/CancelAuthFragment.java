/*
 * Lets the user cancel their real-name certification after giving a reason and proving identity,
 * either by a face check or by a name and ID-number form. Auth details arrive as a JSON string
 * under argument "q". showAuth stores the name and ID number and enables the authorize button.
 * Pressing it requires a cancelReason, taken from the radio group or the free-text box. If the
 * stored info passes face, face() requests a face session, FaceHelper runs it, and
 * mFaceResultListener then queries the final state through requestResult. Otherwise the user
 * chooses between face and the form, which posts a NetworkReinforce-packed body through its own
 * HTTP client. Both paths end in showResult, which opens a result fragment carrying the details.
 */
package com.dortefen.certify.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dortefen.certify.CertifyApp;
import com.dortefen.certify.CertifyItem;
import com.dortefen.certify.ErrorCode;
import com.dortefen.certify.R;
import com.dortefen.certify.WubaAgent;
import com.dortefen.certify.logic.FaceErrorCallback;
import com.dortefen.certify.logic.FaceHelper;
import com.dortefen.certify.logic.SuccessCallback;
import com.dortefen.certify.model.AuthInfo;
import com.dortefen.certify.model.AuthResult;
import com.dortefen.certify.model.CertifyBean;
import com.dortefen.certify.model.FaceModel;
import com.dortefen.certify.network.ApiResultHandler;
import com.dortefen.certify.thrid.jsondec.TypeToken;
import com.dortefen.certify.thrid.parsefull.ParseFull;
import com.dortefen.certify.thrid.parsefull.impl.DialogNetDisplay;
import com.dortefen.certify.thrid.parsefull.impl.JsonNetParse;
import com.dortefen.certify.util.PermissionUtils;
import com.dortefen.certify.widget.CertifyTextView;
import com.dortefen.xxzl.common.kolkie.PermissionApplyResultCallback;
import com.dortefen.xxzl.common.utils.BusinessPermissionApply;
import com.dortefen.xxzl.common.utils.NetworkReinforce;
import com.dortefen.xxzl.common.utils.NetworkReinforceUtil;
import com.dortefen.xxzl.security.XzNSPackResult;
import com.dortefen.xxzl.xznet.Call;
import com.dortefen.xxzl.xznet.Callback;
import com.dortefen.xxzl.xznet.MultipartBody;
import com.dortefen.xxzl.xznet.XZHttpClient;
import com.dortefen.xxzl.xznet.XZRequest;
import com.dortefen.xxzl.xznet.XZResponse;

import java.io.IOException;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelAuthFragment extends AbsCertifyFragment implements View.OnClickListener {
    /**
     * Set only by showAuth from the auth info. Both fields are sent with the face request and
     * copied into the result arguments.
     */
    private String idCard;
    private String name;

    private TextView authorizeButton;
    private RadioGroup radioGroup;


    private RelativeLayout rlFragmentCancelFace;
    private RelativeLayout rlFragmentIdentityCard;
    private LinearLayout selectiveAuthenticate;
    private LinearLayout nameIdentityCardVerify;
    private CertifyTextView confirmButton;
    private EditText etFragmentCancelName, etFragmentCancelIdentityCard,creditEdit;
    private AuthInfo mAuthInfo;
    private ParseFull mParseFull;
    /**
     * Empty means no reason has been chosen yet. It holds either the checked radio button's label
     * or the trimmed free text.
     */
    private String cancelReason;
    private NetworkReinforce networkReinforce;
    /**
     * Used only by the name and ID verification. The face requests go through the app-wide client
     * instead.
     */
    private final XZHttpClient mXZHttpClient = new XZHttpClient();
    /**
     * A cancelled face check is ignored entirely. Any other state is recorded, with SUCCESS mapped
     * to 0, and the server is then asked for the final state even when the check failed.
     */
    private FaceHelper.FaceResultListener mFaceResultListener = new FaceHelper.FaceResultListener() {
        @Override
        public void onFaceVerify(int state, FaceModel faceModel) {
            if (state != ErrorCode.CANCEL.getCode()) {
                setCertifyResult(state == ErrorCode.SUCCESS.getCode() ? 0 : state);
                requestResult(faceModel);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.certify_fragment_cancel, container, false);
        view.findViewById(R.id.authorize_button).setOnClickListener(this);

        final TextView txtValue = (TextView) view.findViewById(R.id.cer_txt_count);
        creditEdit = (EditText) view.findViewById(R.id.cer_edt1);
        selectiveAuthenticate = view.findViewById(R.id.ll_fragment_cancel_selective_authenticate);
        rlFragmentCancelFace = view.findViewById(R.id.rl_fragment_cancel_face);
        rlFragmentIdentityCard = view.findViewById(R.id.rl_fragment_identity_card);
        nameIdentityCardVerify = view.findViewById(R.id.ll_fragment_cancel_all_identity_card);
        confirmButton = view.findViewById(R.id.ct_fragment_cancel_confirm);
        etFragmentCancelName = view.findViewById(R.id.et_fragment_cancel_name);
        etFragmentCancelIdentityCard = view.findViewById(R.id.et_fragment_cancel_identity_card);
        final View con = view.findViewById(R.id.cer_input);
        radioGroup = (RadioGroup) view.findViewById(R.id.cer_rg);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                // cer_rd_4 is the free-text option, so the input area is shown only while it is
                // checked.
                con.setVisibility(checkedId == R.id.cer_rd_4 ? View.VISIBLE : View.GONE);
                if (checkedId == R.id.cer_rd_4) {
                    // On switching to free text, the box's current text is taken untrimmed. Later
                    // edits replace it with a trimmed copy.
                    cancelReason = creditEdit.getText().toString();
                } else {
                    cancelReason = ((RadioButton) radioGroup.findViewById(checkedId)).getText().toString();
                }
            }

        });
        creditEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits count only while free text is selected. The counter shows the untrimmed
                // length: for "  ab" it reads 4 while cancelReason becomes "ab".
                if (radioGroup.getCheckedRadioButtonId() == R.id.cer_rd_4) {
                    cancelReason = s.toString().trim();
                    txtValue.setText(String.format("%s/100字", s.length()));
                }
            }

        });

        rlFragmentCancelFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                face();
            }
        });
        rlFragmentIdentityCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the reason choices and the method chooser and shows the name and ID form
                // in their place.
                radioGroup.setVisibility(View.GONE);
                selectiveAuthenticate.setVisibility(View.GONE);
                nameIdentityCardVerify.setVisibility(View.VISIBLE);
            }
        });
        confirmButton.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If either field is empty, nothing happens and no message is shown.
                if (etFragmentCancelName.getText().toString().equals("") || etFragmentCancelIdentityCard.getText().toString().equals(""))
                    return;
                identityCardNameVerification(etFragmentCancelName.getText().toString(), etFragmentCancelIdentityCard.getText().toString());
            }
        }));
        authorizeButton = (TextView) view.findViewById(R.id.authorize_button);
        authorizeButton.setOnClickListener(this);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the auth info from the arguments before the title is set and the show event is
        // reported.
        requestId();
        getActivity().setTitle("取消实名认证");
        WubaAgent.getInstance().onAction("cancelAuth", "show", "fillin");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the stored request reference so it is not held past the view.
        mParseFull = null;
    }

    private void requestId() {
        // Missing arguments, a missing "q", or JSON that fails to parse (caught below) all leave
        // mAuthInfo unset and showAuth uncalled.
        if (getArguments() == null) return;

        String unSerializeString = getArguments().getString("q");
        if (TextUtils.isEmpty(unSerializeString)) return;
        try {
            showAuth(new AuthInfo(new JSONObject(unSerializeString)));
        } catch (JSONException e) {

        }
    }


    /**
     * Stores the info first, even when invalid. A missing name or ID number brings up an alert
     * whose button navigates back.
     */
    private void showAuth(AuthInfo mAuthInfo) {
        this.mAuthInfo = mAuthInfo;
        if (mAuthInfo == null || TextUtils.isEmpty(mAuthInfo.getName()) || TextUtils.isEmpty(mAuthInfo.getIdNo())) {
            showAlert("请求失败", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getActivity().onBackPressed();
                }
            });
        } else {
            name = mAuthInfo.getName();
            idCard = mAuthInfo.getIdNo();

            authorizeButton.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        // The button event is reported before validation, so it is logged even when no reason has
        // been given.
        WubaAgent.getInstance().onAction("cancelAuth", "button", "otherAuth");
        if (TextUtils.isEmpty(cancelReason)) {
            // The prompt depends on the selection: with free text checked, the user is asked to
            // write a reason; otherwise, to pick one.
            showAlert(radioGroup.getCheckedRadioButtonId() == R.id.cer_rd_4 ? "请填写原因" : "请选择取消原因");
            return;
        }
        // If the stored info passes face, the face check starts directly. Otherwise the reasons
        // are hidden and the method chooser is shown.
        if (mAuthInfo.facePass()) {
            face();
        } else {
            radioGroup.setVisibility(View.GONE);
            selectiveAuthenticate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With business permission apply enabled, the request waits for PermissionApplyResult to
     * report a grant. In the other branch, the camera check (request code 13) is issued and the
     * request is built straight away. Both branches send faceAuthType 5, the same type
     * requestResult queries with.
     */
    private void face() {
        // 开启业务权限申请时先申请相机权限，结果回调里再发起人脸认证
        if (BusinessPermissionApply.permissionApplyEnabled()) {
            PermissionApplyResult applyResult = new PermissionApplyResult();
            String[] permissions = new String[]{Manifest.permission.CAMERA};
            BusinessPermissionApply.applyPermission(getActivity(), permissions, applyResult);
        } else {
            PermissionUtils.checkPermission(this, new String[]{Manifest.permission.CAMERA}, 13);
            ParseFull.ParseBuilder builder = new ParseFull.ParseBuilder(getContext())
                    .url(HttpUrl.parse("https://authcenter.service.example/authcenter/" + CertifyItem.ZHIMA.getPath() + "/auth"))
                    .addParams("name", name)
                    .addParams("identityCard", idCard)
                    .addParams("cancelReason", cancelReason)
                    .addParams("faceAuthType", String.valueOf(5));
            FaceHelper.getInstance(getActivity()).preparePamars(builder, getContext())
                    .post()
                    .addNetParser(new JsonNetParse(new TypeToken<CertifyBean<FaceModel>>() {
                    }))
                    .displayer(new DialogNetDisplay(getContext()))
                    .resultHandler(new ApiResultHandler(getContext()) {
                        @Override
                        protected void onSuccess(CertifyBean<?> bean) {
                            // Only the first data entry is used as the face session passed to
                            // FaceHelper.
                            FaceModel faceModel = (FaceModel) bean.getData(0);
                            FaceHelper.getInstance(getActivity()).startFace(CancelAuthFragment.this, faceModel, mFaceResultListener);
                        }

                        @Override
                        protected void onError(int errorCode, String errorMsg) {
                            showAlert(errorMsg);
                            // The server's error code is recorded as the certify result after the
                            // alert is shown.
                            setCertifyResult(errorCode);
                        }
                    });
            mParseFull = builder.build();
            mParseFull.execute(CertifyApp.getInstance().getHttpClient());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only for request code 23000 with a result code other than 1. The stack is popped back to
        // the entry with id 0, and because flags are 0 that entry itself stays.
        if (resultCode != 1 && requestCode == 23000) {
            getActivity().getSupportFragmentManager().popBackStack(0, 0);
        }
    }

    /**
     * Queries the outcome of the face session using the order number carried by faceModel. The
     * fragment's request reference is replaced with this query.
     */
    private void requestResult(FaceModel faceModel) {
        ParseFull.ParseBuilder builder = new ParseFull.ParseBuilder(getContext())
                .url(HttpUrl.parse("https://authcenter.service.example/authcenter/faceauth/getAuthState"))
                .addParams("faceAuthType", "5")
                .addParams("aliyunOrderNo", faceModel.getAliyunOrderNo())
                .addNetParser(new JsonNetParse(new TypeToken<CertifyBean<AuthResult>>() {
                }))
                .resultHandler(new ApiResultHandler(getContext()) {
                    @Override
                    protected void onSuccess(CertifyBean<?> bean) {
                        AuthResult result = (AuthResult) bean.getData(0);

                        // The item's status is set to 1 on any successful reply. Success still
                        // needs result status 1; for example, status 0 with doubt 1 gives
                        // faceauth_error with the appeal option.
                        CertifyItem.ZHIMA.setStatus(1);
                        showResult(result != null && result.getStatus() == 1
                                ? ErrorCode.SUCCESS.getCode() : ErrorCode.faceauth_error.getCode(), result != null && result.doubt() == 1);
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg) {
                        // Any error is shown as a face failure without the appeal option.
                        showResult(ErrorCode.faceauth_error.getCode(), false);
                    }
                });
        FaceHelper.getInstance(getActivity()).prepareQueryPamars(builder, faceModel);
        mParseFull = builder.build();

        mParseFull.execute(CertifyApp.getInstance().getHttpClient());
    }

    private void showResult(int code, boolean canAppeal) {
        setCertifyResult(code);
        // Success and failure differ in texts, image and callback class. The second label is the
        // video-appeal text only when canAppeal is true, and empty otherwise.
        Fragment target = code == ErrorCode.SUCCESS.getCode() ?
                ErrorResultFragment.newInstance("已取消实名认证", "取消实名认证成功",
                        "", R.drawable.certify_zhima_success, SuccessCallback.class.getName(), "", "cancelAuth")
                : ErrorResultFragment.newInstance("取消实名认证失败", "重试",
                canAppeal ? "视频申诉" : "", R.drawable.certify_lisence_error, FaceErrorCallback.class.getName(), null, "cancelAuth");
        // This relies on newInstance having set arguments on the target, and on this fragment
        // having arguments to copy "tuid" and "authtype" from.
        Bundle bundle = target.getArguments();
        bundle.putString("tuid", getArguments().getString("tuid"));
        bundle.putString("authtype", getArguments().getString("authtype"));
        bundle.putString("name", name);
        bundle.putString("feedopt", "2");
        bundle.putString("cancelReason", cancelReason);
        bundle.putString("identityCard", idCard);
        // Pushes the result screen under the tag "result".
        trans2Fragment(target, "result");
    }


    /*身份证姓名校验*/
    public void identityCardNameVerification(String name, String idCard) {
        // The session cookie is built from the app's PPU value.
        String cookie = "PPU=" + CertifyApp.getInstance().getPPU();
        final JSONObject data = new JSONObject();
        try {
            data.put("name", name);
            // The whole ID number entered is sent under the key idCardSuffix.
            data.put("idCardSuffix", idCard);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        networkReinforce = new NetworkReinforce("YOUR_NETWORK_REINFORCE_KEY", "");
        // Only an errCode of 0 turns the packed data into a network string. Otherwise the form
        // field is posted empty.
        XzNSPackResult packResult = networkReinforce.packData(null, data);
        String signData = "";
        if (packResult.errCode == 0) {
            signData = NetworkReinforceUtil.oPackDataToNetData(packResult.data);
        }
        MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("encryption", signData).build();
        XZRequest request = new XZRequest.Builder().url("https://authcenter.service.example/authcenter/cancelAuth/cancelByErYaoSu")
                .addHeader("xxzl-npt", "1")
                .header("Cookie", cookie)
                .post(requestBody).build();
        // Enqueued callbacks run off the main thread, so every UI update below is posted back to
        // it.
        mXZHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // If the fragment is no longer attached to an activity, the network error is
                // dropped silently.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showAlert("网络错误，请重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, XZResponse response) throws IOException {
                String body = response.body().string();
                // These defaults stay if the body is not JSON or lacks the fields. Only a code of
                // 0 counts as success; anything else shows the server's msg or the default text.
                int code = 1;
                String cancelErrorMsg = "网络错误";
                try {
                    JSONObject temp = new JSONObject(body);
                    cancelErrorMsg = temp.optString("msg", cancelErrorMsg);
                    code = temp.optInt("code", code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (code == 0) {
                    // Success is shown through a main-looper Handler, so it does not depend on an
                    // attached activity.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            showResult(ErrorCode.SUCCESS.getCode(), false);
                        }
                    });
                } else if (getActivity() != null) {
                    final String finalCancelErrorMsg = cancelErrorMsg;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showAlert(finalCancelErrorMsg);
                        }
                    });

                } else {
                    // Without an activity, a failed reply is reported as a system error instead of
                    // an alert.
                    showResult(ErrorCode.system_error.getCode(), false);
                }


            }
        });
    }

    /*申请权限结果回调，成功后发起人脸认证*/
    public class PermissionApplyResult implements PermissionApplyResultCallback {
        /**
         * On a grant, the same face request is sent as in face()'s other branch. A denial does
         * nothing.
         */
        @Override
        public void permissionApplyResult(boolean result) {
            if (result) {
                ParseFull.ParseBuilder builder = new ParseFull.ParseBuilder(getContext())
                        .url(HttpUrl.parse("https://authcenter.service.example/authcenter/" + CertifyItem.ZHIMA.getPath() + "/auth"))
                        .addParams("name", name)
                        .addParams("identityCard", idCard)
                        .addParams("cancelReason", cancelReason)
                        .addParams("faceAuthType", String.valueOf(5));
                FaceHelper.getInstance(getActivity()).preparePamars(builder, getContext())
                        .post()
                        .addNetParser(new JsonNetParse(new TypeToken<CertifyBean<FaceModel>>() {
                        }))
                        .displayer(new DialogNetDisplay(getContext()))
                        .resultHandler(new ApiResultHandler(getContext()) {
                            @Override
                            protected void onSuccess(CertifyBean<?> bean) {
                                // The first data entry becomes the face session. Its result comes
                                // back through the shared mFaceResultListener.
                                FaceModel faceModel = (FaceModel) bean.getData(0);
                                FaceHelper.getInstance(getActivity()).startFace(CancelAuthFragment.this, faceModel, mFaceResultListener);
                            }

                            @Override
                            protected void onError(int errorCode, String errorMsg) {
                                showAlert(errorMsg);
                                setCertifyResult(errorCode);
                            }
                        });
                // Replaces the stored request reference, like face() does.
                mParseFull = builder.build();
                mParseFull.execute(CertifyApp.getInstance().getHttpClient());
            }
        }
    }
}
