/*
 * Shows the outcome of a company account step from its arguments: "code" 0 means success, 1 means
 * failure with a button, and any other value means failure without one. "q" carries the error
 * text. Pressing the button logs an event once a failure has been shown. It then either goes back
 * or fetches the saved details from fillInfo and opens CBankAuthFragment prefilled with them.
 */
package com.dortefen.certify.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortefen.certify.CertifyApp;
import com.dortefen.certify.CertifyItem;
import com.dortefen.certify.R;
import com.dortefen.certify.WubaAgent;
import com.dortefen.certify.model.CertifyBean;
import com.dortefen.certify.model.PubModel;
import com.dortefen.certify.network.ApiResultHandler;
import com.dortefen.certify.thrid.jsondec.TypeToken;
import com.dortefen.certify.thrid.parsefull.ParseFull;
import com.dortefen.certify.thrid.parsefull.impl.DialogNetDisplay;
import com.dortefen.certify.thrid.parsefull.impl.JsonNetParse;

import okhttp3.HttpUrl;

public class CBankCodeResultFragment extends AbsCertifyFragment implements View.OnClickListener {

    private ImageView mImgResult;
    private TextView mTxtResult;
    private TextView resultButton;
    private TextView mTxtReason;
    /**
     * Page key for the retry analytics event.
     */
    private String page = "public";

    public CBankCodeResultFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.certify_zhima_result, container, false);
        mImgResult = (ImageView) root.findViewById(R.id.result_icon);
        mTxtResult = (TextView) root.findViewById(R.id.result_prompt);
        resultButton = (TextView) root.findViewById(R.id.result_button);
        mTxtReason = (TextView) root.findViewById(R.id.result_reson);

        resultButton.setOnClickListener(this);


        String q = getArguments().getString("q");
        int code = getArguments().getInt("code");
        // getArguments must be non-null here; for example code 1 with q "bad name" shows "bad
        // name" under the failure title.
        if (code == 0) {
            showResult();
        } else if (code == 1) {
            showError(q, true);
        } else {
            showError(q, false);
        }

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle("对公账号认证");
    }

    private void showResult() {
        mTxtResult.setText(R.string.certify_success);
        mImgResult.setImageResource(R.drawable.certify_zhima_success);
        resultButton.setText(R.string.certify_success);
        resultButton.setVisibility(View.VISIBLE);
    }

    private void showError(String error, boolean backFill) {
        mTxtResult.setText(R.string.certify_failed);
        // A null message leaves the reason line hidden.
        if (error != null) {
            mTxtReason.setText(error);
            mTxtReason.setVisibility(View.VISIBLE);
        }
        mImgResult.setImageResource(R.drawable.certify_lisence_error);
        // The tag marks the failure state, and onClick logs the authagain event only when it is
        // set.
        resultButton.setTag(11);
        resultButton.setText(R.string.certify_retry);
        if (backFill) {
            resultButton.setVisibility(View.VISIBLE);
        } else {
            resultButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (resultButton.getTag() != null)
            WubaAgent.getInstance().onAction(page, "button", "authagain");

        // With no "try" argument this defaults to refetching; both callers here pass false, which
        // goes back instead.
        if (getArguments().getBoolean("try", true)) {
            tryAgin();
        } else {
            getActivity().onBackPressed();
        }
    }

    private void tryAgin() {
        ParseFull.ParseBuilder builder = new ParseFull.ParseBuilder(getContext())
                .url(HttpUrl.parse("https://authcenter.example/authcenter/" + CertifyItem.PUBACCOUNT.getPath() + "/fillInfo"));
        // The current time in milliseconds is sent as the time parameter, so each request URL
        // differs.
        builder.get().addParams("time", String.valueOf(System.currentTimeMillis()))
                .get()
                .addNetParser(new JsonNetParse<CertifyBean<PubModel>>(new TypeToken<CertifyBean<PubModel>>() {
                }))
                .displayer(new DialogNetDisplay(getContext()))
                .resultHandler(new ApiResultHandler(getContext()) {
                    @Override
                    protected void onSuccess(CertifyBean<?> bean) {
                        // The first data item is cast to PubModel.
                        PubModel pubModel = (PubModel) bean.getData(0);
                        // CBankAuthFragment.requestId parses this string with new JSONObject, so
                        // text that is not JSON leaves that form empty.
                        showAuth(pubModel.toString());
                    }
                });

        builder.build().execute(CertifyApp.getInstance().getHttpClient());
    }

    private void showAuth(String post) {
        CBankAuthFragment fragment = new CBankAuthFragment();
        Bundle bundle = new Bundle();
        bundle.putString("q", post);
        fragment.setArguments(bundle);
        trans2Fragment(fragment, null);
    }

}
