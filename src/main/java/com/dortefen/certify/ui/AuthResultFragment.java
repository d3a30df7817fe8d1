/*
 * Shows the outcome of a public-account verification step, chosen by the integer "code" argument:
 * 0 gives the success state, 1 a failure with a visible retry button, and any other value a
 * failure with the button hidden. The "q" argument is shown as the failure reason when present.
 * Tapping the button either fetches the previously filled account data from the fillInfo endpoint
 * and opens BankCardFragment2 prefilled with it, or goes back, depending on the "try" argument,
 * which defaults to true when absent.
 */
package com.dortefen.certify.ui;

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
import com.dortefen.certify.face.ApiCallback;
import com.dortefen.certify.face.BankCardInfo;
import com.dortefen.certify.face.HttpRequest;
import com.dortefen.certify.face.ListResult;
import com.dortefen.certify.face.TypeReference;
import com.dortefen.certify.thrid.parsefull.impl.ContextErrorHandler;
import com.dortefen.certify.thrid.parsefull.impl.JsonResponseParser;

import okhttp3.HttpUrl;

public class AuthResultFragment extends BaseCertifyFragment implements View.OnClickListener {
    private ImageView iconView;
    private TextView promptView;
    private TextView actionButton;
    private TextView reasonView;
    /**
     * Page label sent with every WubaAgent analytics event from this screen.
     */
    private String pageName="public";
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstance){
        View view=inflater.inflate(R.layout.certify_zhima_result,container,false);
        iconView = (ImageView) view.findViewById(R.id.result_icon);
        promptView = (TextView) view.findViewById(R.id.result_prompt);
        actionButton = (TextView) view.findViewById(R.id.result_button);
        reasonView = (TextView) view.findViewById(R.id.result_reson);
        actionButton.setOnClickListener(this);
        // Here "q" carries the failure reason text; it may be null, in which case showFailure
        // leaves the reason view in its layout state.
        String url=getArguments().getString("q");
        int code=getArguments().getInt("code");
       if(code==0){
            showSuccess();
        }
        else if(code==1){
            showFailure(url, true);
        }
        else{
           showFailure(url, false);
       }

        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle("对公账号认证");
    }
    private void showSuccess(){
        promptView.setText(R.string.certify_success);
        iconView.setImageResource(R.drawable.certify_zhima_success);
        actionButton.setText(R.string.certify_success);
        actionButton.setVisibility(View.VISIBLE);
    }

    private void showFailure(String reason, boolean retry) {
        promptView.setText(R.string.certify_failed);
        if(reason!=null){
            reasonView.setText(reason);
            reasonView.setVisibility(View.VISIBLE);
        }
        iconView.setImageResource(R.drawable.certify_lisence_error);
        // The tag marks the button as being in retry mode; onClick logs the authagain event only
        // when a tag is set, so a click on the success screen is not logged.
        actionButton.setTag(11);
        actionButton.setText(R.string.certify_retry);
        actionButton.setVisibility(retry ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (actionButton.getTag() != null) {
            WubaAgent.getInstance().onAction(pageName, "button", "authagain");
        }
        // BankCardFragment2 opens this screen with try=false, so failures there lead back to the
        // form; without the argument the default true refetches the saved info instead.
        if(getArguments().getBoolean("try",true)) {
            requestFillInfo();
        }else{
            getActivity().onBackPressed();
        }
    }

    private void requestFillInfo(){
        HttpRequest.Builder builder=new HttpRequest.Builder(getContext());
        builder.url(HttpUrl.parse("https://authcenter.company.example/authcenter/"+CertifyItem.PUBACCOUNT.getPath()+"/fillInfo"));
        // The time parameter carries the current millisecond clock, so each request has a distinct
        // query string.
        builder.get()
                .param("time", String.valueOf(System.currentTimeMillis()))
                .get()
                .parser(new JsonResponseParser(new TypeReference<ListResult<BankCardInfo>>() {
                }))
                .errorHandler(new ContextErrorHandler(getContext()))
                .callback(new ApiCallback(getContext()) {
                    @Override
                    protected void onSuccess(ListResult<?> result) {
                        // Only the first element of the list result is used; its toString text
                        // becomes the "q" argument, which BankCardFragment2 parses with
                        // JSONObject, so the form is prefilled only if that text is a JSON object.
                        BankCardInfo info = (BankCardInfo) result.getData(0);
                        openBankCard(info.toString());
                    }
                });
        HttpRequest request=builder.build();
        request.enqueue(CertifyApp.getInstance().getHttpClient());
    }

    private void openBankCard(String info) {
        Bundle arguments=new Bundle();
        arguments.putString("q",info);
        BankCardFragment2 process=new BankCardFragment2();
        process.setArguments(arguments);
        showFragment(process,null);

    }


}
