/*
 * Generic failure screen whose title, icon, reason text and up to two extra buttons all come from
 * the arguments built by newInstance2. Button behaviour is delegated to an AuthResultHandler
 * subclass named by the "callback" argument; onCreateView creates it by reflection and attaches it
 * to this fragment. Without a handler, the retry and feedback buttons go back. The finish button
 * closes the activity whether or not a handler exists, and back presses are passed to the handler.
 */
package com.dortefen.certify.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortefen.certify.R;
import com.dortefen.certify.face.AuthResultHandler;

public class ErrorResultFragment extends BaseCertifyFragment implements View.OnClickListener {
    private ImageView iconView;
    private TextView promptView;
    private TextView tryAgainButton;
    private TextView feedbackButton;
    private TextView finishButton;
    /**
     * Null when the class name is missing or the class cannot be loaded, cast or instantiated;
     * every use below checks for null.
     */
    private AuthResultHandler callback;
    /**
     * @param pageTitle  title
     * @param buttonStr 按钮名称
     * @param otherStr 反馈按钮名称
     * @param imgId 图标id
     * @param callbackClass 回调类名字字符串
     * @param reason 失败原因
     * @param pageNameValue 页面名称
     * @return ErrorResultFragment
     */
    public static ErrorResultFragment newInstance2(String pageTitle,String buttonStr,String otherStr,
                                                  int imgId,String callbackClass,String reason,String pageNameValue){
        // The values are kept in the arguments Bundle so they survive fragment recreation;
        // onCreateView reads them back under the same keys.
        ErrorResultFragment fragment=new ErrorResultFragment();
        Bundle arguments=new Bundle();
        arguments.putString("title",pageTitle);
        arguments.putString("tryAgain",buttonStr);
        arguments.putString("otherAuth",otherStr);
        arguments.putString("callback",callbackClass);
        arguments.putString("reason",reason);
        arguments.putInt("img",imgId);
        arguments.putString("page", pageNameValue);

        fragment.setArguments(arguments);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View view=inflater.inflate(R.layout.certify_error_result, container, false);

        iconView = (ImageView) view.findViewById(R.id.result_icon);
        promptView = (TextView) view.findViewById(R.id.result_prompt);
        tryAgainButton = (TextView) view.findViewById(R.id.result_button);
        TextView reasonV = (TextView) view.findViewById(R.id.result_reson);
        feedbackButton=(TextView) view.findViewById(R.id.btn_feedback);
        finishButton=(TextView) view.findViewById(R.id.btn_finish);
        finishButton.setOnClickListener(this);
        tryAgainButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
        String title=getArguments().getString("title");
        String otherAuth=getArguments().getString("otherAuth");
        String tryAgain=getArguments().getString("tryAgain");
        String resoonStr=getArguments().getString("reason");
        int imgId=getArguments().getInt("img");
        // imgId is used directly as a drawable resource id and is 0 when the argument is missing.
        iconView.setImageResource(imgId);
        promptView.setText(title);

        // Retry, feedback and reason views are shown only for non-empty strings; otherwise they
        // keep their visibility from the layout.
        if(!TextUtils.isEmpty(tryAgain)) {
            tryAgainButton.setVisibility(View.VISIBLE);
            tryAgainButton.setText(tryAgain);
        }

        if(!TextUtils.isEmpty(otherAuth)){
            feedbackButton.setVisibility(View.VISIBLE);
            feedbackButton.setText(otherAuth);
        }
        if(!TextUtils.isEmpty(resoonStr)){
            reasonV.setVisibility(View.VISIBLE);
            reasonV.setText(resoonStr);
        }
        bindCallback();
        return view;
    }
    private void bindCallback(){
        // A null name makes Class.forName throw, and a class that is not an AuthResultHandler
        // fails in asSubclass. Both are caught below and leave callback null. newInstance needs an
        // accessible no-argument constructor.
        String className=getArguments().getString("callback");
        Class<?> clazz=null;
        try {
            clazz = Class.forName(className);
            Class<? extends AuthResultHandler> authHandlerClass=clazz.asSubclass(AuthResultHandler.class);
            AuthResultHandler handler=authHandlerClass.newInstance();
            // callback is assigned before attach, so it stays set even if attach throws.
            callback=handler;
            handler.attach(this);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onClick(View clickView) {
        // Any click that is neither finish nor feedback is treated as try-again, which is how
        // tryAgainButton is handled.
        if(clickView==finishButton){
            getActivity().finish();
        }
        else if(clickView==feedbackButton){
            if(callback!=null){
                callback.onOtherAuth();
            }else{
                getActivity().onBackPressed();
            }
        }else{
            if(callback!=null){
                callback.onTryAgain();
            }else{
                getActivity().onBackPressed();
            }
        }
    }
    @Override
    public boolean onBackPressed(){
        // With no handler, the back press is reported as not handled.
        return callback!=null&&callback.onBackPressed();
    }
}
