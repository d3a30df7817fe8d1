/*
 * Lets the user run a face-verification appeal and then shows the outcome. The "q" argument holds
 * JSON, and its name and ID card number are stored in fields when the view is created. Tapping the
 * button posts an auth request, and the FaceModel that comes back is handed to
 * FaceHelper.startFace. When the face listener reports a state other than cancel, a state query
 * follows, and its answer replaces this screen with an ErrorResultFragment. mParseFull always
 * refers to the latest request and is cleared when the view is destroyed.
 */
package com.dortefen.certify.fragment;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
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

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceShensuFragment extends AbsCertifyFragment implements View.OnClickListener {
    private String name;
    private String idCard;
    private ParseFull mParseFull;
    /**
     * FaceHelper calls this after the face step. Every state except CANCEL, failures included,
     * leads to a server query, so the final verdict comes from the server and not from this state
     * code.
     */
    private FaceHelper.FaceResultListener mFaceResultListener = new FaceHelper.FaceResultListener() {
        @Override
        public void onFaceVerify(int state, FaceModel faceModel) {
            if (state != ErrorCode.CANCEL.getCode()) {
                // 获取认证结果
                requestResult(faceModel);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Request code 13 marks this camera permission request in any permission result callback.
        PermissionUtils.checkPermission(this,new String[]{Manifest.permission.CAMERA},13);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.certify_shensu_confirm, container, false);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requestId fills name and idCard. If it returns early they stay null, and onClick passes
        // them to addParams as they are.
        requestId();
        getActivity().setTitle("人脸申诉");
        WubaAgent.getInstance().onAction("bodyAppeal","show","fillin");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mParseFull = null;
    }

    private void requestId() {
        // Missing arguments, an empty "q", or malformed JSON (the exception is swallowed) each
        // leave name and idCard unset.
        if (getArguments() == null) {
            return;
        }
        String str = getArguments().getString("q");
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(str);
            AuthInfo authInfo = new AuthInfo(json);  //调用 AuthInfo 获取数据源
            showAuth(authInfo);
        } catch (JSONException e) {
        }
    }
    private void showAuth(AuthInfo authInfo) {
        // Both values must be non-empty, or neither is stored. This keeps the pair of fields from
        // ever being half filled.
        if (authInfo == null || TextUtils.isEmpty(authInfo.getName()) || TextUtils.isEmpty(authInfo.getIdentityCard())) {
            return;
        }
        name = authInfo.getName();
        idCard = authInfo.getIdentityCard();
    }

    @Override
    public void onClick(View v) {
        WubaAgent.getInstance().onAction("bodyAppeal","button","fillinsubmit");
        // faceAuthType is fixed at 2. orderId falls back to an empty string, while tuid, authtype
        // and feedopt are read without defaults and may be null.
        ParseFull.ParseBuilder parseBuilder = new ParseFull.ParseBuilder(getContext())
                .url(HttpUrl.parse("https://api.example/authcenter/" + CertifyItem.ZHIMA.getPath() + "/auth"))
                .addParams("orderId", getArguments().getString("orderId", ""))
                .addParams("name", name)
                .addParams("identityCard", idCard)
                .addParams("faceAuthType", String.valueOf(2))
                .addParams("tuid",getArguments().getString("tuid"))
                .addParams("authtype",getArguments().getString("authtype"))
                .addParams("feedopt",getArguments().getString("feedopt"));

        // preparePamars adds FaceHelper's own parameters to the same builder and returns it, so
        // the chain goes on with post, parser, displayer and handler.
        FaceHelper.getInstance(getActivity()).preparePamars(parseBuilder, getContext())
                .post()
                .addNetParser(new JsonNetParse(new TypeToken<CertifyBean<FaceModel>>() {
                }))
                .displayer(new DialogNetDisplay(getContext()))
                .resultHandler(new ApiResultHandler(getContext()) {
                    @Override
                    protected void onSuccess(CertifyBean<?> result) {
                        // The request can finish after the view is gone, and then neither the UI
                        // nor the face step should run.
                        if (getView() == null) {
                            return;
                        }
                        // The first data element is cast to FaceModel, matching the
                        // CertifyBean<FaceModel> TypeToken given to the parser.
                        FaceModel model = (FaceModel) result.getData(0);
                        FaceHelper.getInstance(getActivity()).startFace(FaceShensuFragment.this, model, mFaceResultListener);
                    }

                    @Override
                    protected void onError(int status, String message) {
                        if (getView() == null) {
                            return;
                        }
                        showAlert(message);
                        // The server's status is recorded as the certify result after the alert is
                        // shown.
                        setCertifyResult(status);
                    }
                });

        ParseFull parseFull = parseBuilder.build();
        mParseFull = parseFull;
        parseFull.execute(CertifyApp.getInstance().getHttpClient());

    }

    private void requestResult(FaceModel faceModel) {
        // The query sends the same orderId plus the aliyunOrderNo from the face step. Unlike the
        // auth request, this chain has no post() call.
        ParseFull.ParseBuilder parseBuilder = new ParseFull.ParseBuilder(getContext())
                .url(HttpUrl.parse("https://api.example/authcenter/" + CertifyItem.ZHIMA.getPath() + "/getAuthState"))
                .addParams("orderId", getArguments().getString("orderId", ""))
                .addParams("aliyunOrderNo", faceModel.getAliyunOrderNo())
                .addNetParser(new JsonNetParse(new TypeToken<CertifyBean<AuthResult>>() {
                }))
                .displayer(new DialogNetDisplay(getContext()))
                                .resultHandler(new ApiResultHandler(getContext()) {
                    @Override
                    protected void onSuccess(CertifyBean<?> result) {
                        if (getView() == null) {
                            return;
                        }
                        AuthResult authResult = (AuthResult) result.getData(0);
                        // ZHIMA's status is set to 1 whenever the query itself succeeds, whether
                        // or not verification passed.
                        CertifyItem.ZHIMA.setStatus(1);
                        // Only status 1 counts as passing. For a null result, doubt is false and
                        // the message falls back to the fixed network-failure text. Otherwise
                        // doubt()==1 turns on the appeal option and getWord() supplies the
                        // message.
                        if (authResult != null && authResult.getStatus() == 1) {
                            showResult(ErrorCode.SUCCESS.getCode(), false, "");
                        } else {
                            showResult(ErrorCode.faceauth_error.getCode(), authResult != null && authResult.doubt() == 1, authResult != null ? authResult.getWord() : "网络请求失败");
                        }

                    }

                    @Override
                    protected void onError(int status, String message) {
                        if (getView() == null) {
                            return;
                        }
                        showResult(ErrorCode.faceauth_error.getCode(), false, message);
                    }
                });

        // These parameters are added after the handler but before build(), so they still reach the
        // request.
        FaceHelper.getInstance(getActivity()).prepareQueryPamars(parseBuilder, faceModel);

        ParseFull parseFull = parseBuilder.build();
        mParseFull = parseFull;
        parseFull.execute(CertifyApp.getInstance().getHttpClient());
    }

    /**
     * The result is recorded before the screen changes. Both outcomes use the "bodyAppeal" tag,
     * and only the success branch uses SuccessCallback.
     */
    private void showResult(int status, boolean doubt, String errMsg) {
        setCertifyResult(status);
        Fragment resultFragment = null;
        if (status == ErrorCode.SUCCESS.getCode()) {
            resultFragment = ErrorResultFragment.newInstance("认证成功", "完成认证", "", R.drawable.certify_zhima_success, SuccessCallback.class.getName(), "", "bodyAppeal");
        } else {
            // The third text is non-empty only when doubt is true, which offers the video appeal
            // action.
            resultFragment = ErrorResultFragment.newInstance("认证未通过!", "重新认证", doubt ? "视频申诉" : "", R.drawable.certify_lisence_error, FaceErrorCallback.class.getName(), errMsg, "bodyAppeal");
        }
        // This relies on newInstance returning a fragment whose arguments bundle is non-null.
        Bundle arg = resultFragment.getArguments();
        arg.putString("authtype", getArguments().getString("authtype"));
        arg.putString("tuid",getArguments().getString("tuid"));
        arg.putString("name",name);
        // feedopt is always reset to "0" for the next screen, whatever value this fragment
        // received.
        arg.putString("feedopt","0");
        arg.putString("identityCard",idCard);
        trans2Fragment(resultFragment, "result");
    }

}
