/*
 * Base for login-flow screens that show a page in a LoginWebView, with a title bar, a loading view
 * and a no-network error panel. onCreate builds the views and registers two callbacks. onMatchPage
 * then supplies the URL and title and either posts a load or shows the error panel. The web view
 * reports back through dispatchError and dispatchFinish, which switch between the page and the
 * error panel; the retry button loads or reloads. A successful login event or password reset
 * finishes the screen, and onDestroy tears down the web view and removes both callbacks.
 */
package com.dortefen.loginsdk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dortefen.client_core.utils.NetworkDetection;
import com.dortefen.hrg.utils.AndroidUtils;
import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.actionlog.LoginActionLog;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.external.SimpleLoginCallback;
import com.dortefen.loginsdk.internal.LoginEventCallback;
import com.dortefen.loginsdk.internal.LoginEventRegistry;
import com.dortefen.loginsdk.log.LOGGER;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.UserCenter;
import com.dortefen.loginsdk.views.base.RequestLoadingView;
import com.dortefen.loginsdk.webview.LoginWebView;
import com.dortefen.loginsdk.webview.WebPageHelper;

/**
 * 封装webview中特有功能的BaseFragmentActivity
 * 
 */
public abstract class LoginBaseWebActivity extends LoginBaseFragmentActivity implements View.OnClickListener,WebPageHelper.WebPageCallback,IWebPageAction {
    private static final String TAG = "LoginBaseWebActivity";
    public static final String TITLE = "TITLE";
    public static final String URL = "URL";
    
    protected String mTitle;
    protected  String mUrl;
    protected LoginWebView mLoginWebView;
    protected RequestLoadingView mLoadingView;
    
    protected TextView mTitleText;
    protected ImageButton mTitleLeftBtn;

    Button mWebErrorBtn;

    private RelativeLayout mWebErrorLayout;

    private LoginEventCallback mLoginEventCallback = new LoginEventCallback() {
        @Override
        public void onLoginEvent(boolean success, String usedLoginMode, PassportCommonBean commonBean) {
            super.onLoginEvent(success, usedLoginMode, commonBean);
            // Closes the screen after any successful login event. The isFinishing and isDestroyed
            // checks skip screens that are already closing.
            if (success && !isFinishing() && !isDestroyed()) {
                finish();
            }
        }
    };

    private SimpleLoginCallback mSimpleLoginCallback = new SimpleLoginCallback() {
        @Override
        public void onResetPasswordFinished(boolean success, String errMsg) {
            super.onResetPasswordFinished(success, errMsg);
            // Closes the screen once a password reset succeeds, with the same lifecycle checks as
            // the login callback.
            if (success && !isFinishing() && !isDestroyed()) {
                finish();
            }
        }
    };
    
    private void initView(){
        mTitleLeftBtn = (ImageButton) findViewById(R.id.title_left_btn);
        mTitleLeftBtn.setOnClickListener(this);
        
        mLoadingView = (RequestLoadingView) findViewById(R.id.loginsdk_request_loading);
        mLoadingView.setOnButClickListener(null);
        // If the web view lookup or setup throws, the error is logged and setup goes on.
        // mLoginWebView may then be null or only partly configured.
        try {
            mLoginWebView = (LoginWebView) findViewById(R.id.loginsdk_webview);
            mLoginWebView.setRequestLoadingView(mLoadingView);
            mLoginWebView.requestFocus();
            mLoginWebView.setFocusableInTouchMode(true);
            mLoginWebView.setFocusable(true);
        } catch (Throwable e) {
            LOGGER.d(TAG, "webview发生异常！："+e.toString());
            e.printStackTrace();
        }
 
        mTitleText = (TextView) findViewById(R.id.title);

        mWebErrorLayout = (RelativeLayout) findViewById(R.id.loginsdk_weberror);
        // A click listener that does nothing still consumes the click, so taps on the error panel
        // don't pass through to views behind it.
        mWebErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拦截点击，不做处理
            }
        });

       mWebErrorBtn = (Button) findViewById(R.id.loginsdk_wb_retry);
       mWebErrorBtn.setOnClickListener(new View.OnClickListener() {
           
           @Override
           public void onClick(View v) {
               // When offline, a toast is shown and nothing is loaded.
               if (!NetworkDetection.isNetworkAvailable(LoginBaseWebActivity.this)) {
                   Toast.makeText(LoginBaseWebActivity.this, R.string.net_unavailable_exception_msg, Toast.LENGTH_SHORT).show();
                   return;
               }
               
               // If the web view has no URL yet, for example because the first load never started,
               // the stored mUrl is loaded in full. Otherwise the current page is reloaded.
               if (TextUtils.isEmpty(mLoginWebView.getUrl())) {
                   loadUrl();
               } else {
                   mLoginWebView.reload();
               }
               LoginActionLog.writeClientLog(LoginBaseWebActivity.this, "nonetwork", "reload");
           }
       });
    }
    
    private void loadUrl(){
        // The load is posted and runs later. By then the activity may be finishing, or
        // onDestroy may have cleared the webview, so both are checked again.
        AndroidUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!isDestroyed() && !isFinishing() && mLoginWebView != null){
                    // The callback is set on each load, so this activity receives the page's
                    // dispatchError and dispatchFinish.
                    mLoginWebView.setWebCallback(LoginBaseWebActivity.this);
                    LOGGER.d(TAG, "loadUrl:" + mUrl);
                    mLoginWebView.loadUrl(mUrl);
                }
            }
        }, 0);
    }
    
    @Override
    public void dispatchError() {
        if (isFinishing()) {
            return;
        }
        // The panel is shown only when offline. With the network up, an error leaves the page as
        // it is. Clearing focus first keeps the web view from holding input focus under the panel.
        if (!NetworkDetection.isNetworkAvailable(this)) {
            mLoginWebView.clearFocus();
            mWebErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 页面加载完成处理
     */
    @Override
    public void dispatchFinish(boolean statckEmpty) {
        if (isFinishing()) {
            return;
        }
        // With the network up, a true statckEmpty still shows the error panel and hides the web
        // view. A false value shows the page and hides the panel.
        if (statckEmpty || !NetworkDetection.isNetworkAvailable(this)) {
            // 发生错误
            if (mWebErrorLayout != null) {
                mLoginWebView.clearFocus();
                mWebErrorLayout.setVisibility(View.VISIBLE);
            }
            if (mLoginWebView != null) {
                mLoginWebView.setVisibility(View.GONE);
            }
        } else {
            if (mWebErrorLayout != null) {
                mWebErrorLayout.setVisibility(View.GONE);
            }
            if (mLoginWebView != null) {
                mLoginWebView.setVisibility(View.VISIBLE);
            }

        }
        // The page's own title is used only when onMatchPage gave no title, and only if that page
        // title is not empty.
        if (mLoginWebView != null && TextUtils.isEmpty(mTitle)) {
            if (!TextUtils.isEmpty(mLoginWebView.getTitle())) {
                setActivityTitle(mLoginWebView.getTitle());
            }
        }

    }
    
    @Override
    public void onClick(View v){
        if (v.getId() == R.id.title_left_btn) {
            // The back button closes the screen through the dialog transition helper. It clears
            // the pending jump exception on UserCenter before finishing.
            ActivityUtils.closeDialogAcitvityTrans(this);
            UserCenter.getUserInstance().setJumpToOtherException(null);
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.loginsdk_account_dangerlogin_webview);
        initView();
        LoginEventRegistry.register(mLoginEventCallback);
        LoginClient.register(mSimpleLoginCallback);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is removed from its parent before destroy so it is detached from the
        // window. The cast assumes the parent is a ViewGroup. Setting the field to null makes any
        // loadUrl runnable still pending skip its work.
        if (mLoginWebView != null) {
            ((ViewGroup) mLoginWebView.getParent()).removeView(mLoginWebView);
            mLoginWebView.destroy();
            mLoginWebView = null;
        }
      
        LoginEventRegistry.unregister(mLoginEventCallback);
        LoginClient.unregister(mSimpleLoginCallback);
    }

    public void onMatchPage(String url, String title) {
        mUrl = url;
        mTitle = title;
        // An empty title leaves the title bar unchanged, so dispatchFinish can fill it from the
        // page later.
        if(!TextUtils.isEmpty(mTitle)){
            setActivityTitle(mTitle);
        }
        // When offline, no load is attempted. mUrl is still stored, so the retry button can load
        // it later.
        if (NetworkDetection.isNetworkAvailable(this)) {
            loadUrl();
        }else{
            mLoginWebView.clearFocus();
            mWebErrorLayout.setVisibility(View.VISIBLE);
        }
        
    }
    
    @Override
    protected void hideSoftInput() {
    }

}
