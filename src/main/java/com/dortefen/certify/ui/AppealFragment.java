/*
 * Runs a face appeal: the person's name and ID number come from a JSON argument, and a button
 * press posts them with the order and routing arguments to get the parameters that start face
 * verification through ConfigLoader. When verification returns with anything other than a cancel,
 * a second request asks for the auth state, and that answer picks a success or failure result
 * screen shown in place of this one. Both requests are held in mRequest, which always points at
 * the latest one and is cleared when the view goes away. name and identityCard stay null unless
 * both arrive non-empty, and are handed on to the result screen.
 */
package com.dortefen.certify.ui;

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
import com.dortefen.certify.face.ApiCallback;
import com.dortefen.certify.face.AuthStatus;
import com.dortefen.certify.face.CertifyParams;
import com.dortefen.certify.face.ConfigLoader;
import com.dortefen.certify.face.ConfigLoader.FaceVerifyCallback;
import com.dortefen.certify.face.HttpRequest;
import com.dortefen.certify.face.ListResult;
import com.dortefen.certify.face.PermissionUtils2;
import com.dortefen.certify.face.PersonInfo;
import com.dortefen.certify.face.SuccessFragment;
import com.dortefen.certify.face.TypeReference;
import com.dortefen.certify.face.VideoAppealFragment;
import com.dortefen.certify.thrid.parsefull.impl.ContextErrorHandler;
import com.dortefen.certify.thrid.parsefull.impl.JsonResponseParser;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人脸申诉
 */
public class AppealFragment extends BaseCertifyFragment implements View.OnClickListener {

    /**
     * Set together in applyPersonInfo or not at all; sent as request params and copied into the
     * result screen's arguments.
     */
    private String name;
    private String identityCard;
    /**
     * Replaced by each new request, so only the most recent one is referenced.
     */
    private HttpRequest mRequest;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Camera access is asked for at creation, ahead of the face check that onClick starts; the
        // outcome is not checked here.
        PermissionUtils2.checkPermissions(this, new String[]{Manifest.permission.CAMERA}, 13);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.certify_shensu_confirm, container, false);
        root.findViewById(R.id.btn_ok).setOnClickListener(this);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read once the view exists, so the person data is in place before the
        // button can fire onClick.
        parseArguments();
        getActivity().setTitle("人脸申诉");
        WubaAgent.getInstance().onAction("bodyAppeal","show","fillin");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRequest = null;
    }

    private void parseArguments() {
        if (getArguments() == null)
            return;
        // "q" holds a JSON object as a string; missing or empty leaves name and identityCard null.
        String s = getArguments().getString("q");
        if (TextUtils.isEmpty(s))
            return;
        // Malformed JSON is swallowed and the fields simply stay null.
        try {
            JSONObject jsonObject = new JSONObject(s);
            PersonInfo info = new PersonInfo(jsonObject);
            applyPersonInfo(info);
        } catch (JSONException ignored) {
        }
    }

    private void applyPersonInfo(PersonInfo info) {
        // Both values must be non-empty; if either is missing, neither field is overwritten, so a
        // partial record never mixes with earlier values.
        if (info == null || TextUtils.isEmpty(info.getName())
                || TextUtils.isEmpty(info.getIdentityCard())){
            return;
        }
        name = info.getName();
        identityCard = info.getIdentityCard();

    }

    @Override
    public void onClick(View view) {
        WubaAgent.getInstance().onAction("bodyAppeal","button","fillinsubmit");

        // orderId falls back to an empty string when absent; face auth type is sent as "2"; tuid,
        // authtype and feedopt are passed through as given.
        HttpRequest.Builder builder = new HttpRequest.Builder(getContext())
                .url(HttpUrl.parse("https://auth.example/authcenter/" + CertifyItem.ZHIMA.getPath() + "/auth"))
                .param("orderId", getArguments().getString("orderId", ""))
                .param("name", name)
                .param("identityCard", identityCard)
                .param("faceAuthType", String.valueOf(2))
                .param("tuid", getArguments().getString("tuid"))
                .param("authtype", getArguments().getString("authtype"))
                .param("feedopt", getArguments().getString("feedopt"));
        // Common params are added to the builder before post, parser and callback are chained; the
        // reply is parsed as a list of CertifyParams.
        ConfigLoader.with(getActivity()).addCommonParams(builder, getContext())
                .post()
                .parser(new JsonResponseParser(
                        new TypeReference<ListResult<CertifyParams>>() {
                        }))
                .errorHandler(new ContextErrorHandler(getContext()))
                .callback(new ApiCallback(getContext()) {
                    @Override
                    protected void onSuccess(ListResult<?> res) {
                        // Only the first list item is used; it is handed to startFaceVerify
                        // together with mFaceVerifyCallback, which receives the verification
                        // outcome.
                        CertifyParams result = (CertifyParams) res.getData(0);
                        ConfigLoader.with(AppealFragment.this.getActivity()).startFaceVerify(AppealFragment.this, result, mFaceVerifyCallback);
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        // On failure the message is shown and the code kept as the result; no face
                        // check is started.
                        AppealFragment.this.showMessage(msg);
                        AppealFragment.this.setResultCode(code);
                    }
                });

        mRequest = builder.build();
        mRequest.enqueue(CertifyApp.getInstance().getHttpClient());
    }



    private FaceVerifyCallback mFaceVerifyCallback = new FaceVerifyCallback() {
        @Override
        public void onFaceVerify(int errorCode, CertifyParams result) {
            // A cancel ends the flow with no further request; any other code, success or error,
            // goes on to query the auth state with the returned params.
            if (errorCode != ErrorCode.CANCEL.getCode()) {
                onFaceVerified(result);
            }
        }
    };

    private void onFaceVerified(final CertifyParams result) {
        // The order number from the verification result is sent with orderId; ConfigLoader's
        // verify params are added further down, before build.
        HttpRequest.Builder builder = new HttpRequest.Builder(getContext())
                .url(HttpUrl.parse("https://auth.example/authcenter/" + CertifyItem.ZHIMA.getPath() +
                        "/getAuthState"))
                .param("orderId", getArguments().getString("orderId", ""))
                .param("aliyunOrderNo",result.getAliyunOrderNo())
                .parser(new JsonResponseParser(new TypeReference<ListResult<AuthStatus>>() {}))
                .errorHandler(new ContextErrorHandler(getContext()))
                .callback(new ApiCallback(getContext()) {

                    @Override
                    protected void onSuccess(ListResult<?> res) {
                        AuthStatus result = (AuthStatus) res.getData(0);
                        // The item's status is set to 1 whatever the auth state turns out to be.
                        CertifyItem.ZHIMA.setStatus(1);
                        // Status 1 is a pass; any other status or a null item is a failure, where
                        // doubt() == 1 offers video appeal and a null item falls back to a fixed
                        // network-failure text.
                        if (result != null && result.getStatus() == 1) {
                            showResult(ErrorCode.SUCCESS.getCode(), false, "");
                        }
                        else
                            showResult(ErrorCode.faceauth_error.getCode(), result!=null && result.doubt() == 1, result!=null? result.getWord():"网络请求失败");
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        // A request failure shows the failure screen without the video appeal
                        // option, carrying the callback's message.
                        showResult(ErrorCode.faceauth_error.getCode(), false, msg);
                    }
                });

        ConfigLoader.with(getActivity()).addVerifyParams(builder, result);

        mRequest = builder.build();
        mRequest.enqueue(CertifyApp.getInstance().getHttpClient());

    }

    /**
     * Stores the code, then builds the result screen: success leads to SuccessFragment, failure
     * offers a retry plus, when showVideo is true, a "视频申诉" label linked to VideoAppealFragment.
     * For example showResult(faceauth_error, false, msg) gives an empty video label and shows msg.
     */
    private void showResult(int errorCode, boolean showVideo, String msg){
        setResultCode(errorCode);
        Fragment resultFragment = null;
        if (errorCode == ErrorCode.SUCCESS.getCode()) {
            resultFragment = ErrorResultFragment.newInstance2("认证成功", "完成认证", "", R.drawable.certify_zhima_success, SuccessFragment.class.getName(), "", "bodyAppeal");
        } else {
            resultFragment = ErrorResultFragment.newInstance2("认证未通过!", "重新认证",
                    showVideo ? "视频申诉" : "",
                    R.drawable.certify_lisence_error,
                    VideoAppealFragment.class.getName(), msg, "bodyAppeal");
        }
        // The extras go into the bundle newInstance2 already set up, so this relies on that bundle
        // being non-null.
        Bundle args = resultFragment.getArguments();
        args.putString("authtype", getArguments().getString("authtype"));
        args.putString("tuid", getArguments().getString("tuid"));
        args.putString("name", name);

        // feedopt is fixed to "0" for the next screen instead of copying this screen's value.
        args.putString("feedopt", "0");
        args.putString("identityCard", identityCard);

        showFragment(resultFragment, "result");
    }
}
