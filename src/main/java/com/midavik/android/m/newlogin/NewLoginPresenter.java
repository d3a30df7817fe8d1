/*
 * Presenter for the login screen's WeChat path. wxLogin logs a client event and starts WeChat
 * authorisation if the app is installed and supported, otherwise it shows a message. thirdLogin
 * passes nickname, unionId, sex and openId to UserInstance, shows progress and routes the outcome
 * to the view. After onDestory clears the view, each method and callback returns without acting.
 */
package com.midavik.android.m.newlogin;

import com.midavik.android.common.instance.UserInstance;
import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.m.extralib.WXAuthLogin;
import com.midavik.android.m.main.ChrApplication;

public class NewLoginPresenter {

    NewLoginView newLoginView;

    /**
     * The shared user singleton, stored here when thirdLogin runs.
     */
    private UserInstance userInstance;

    public NewLoginPresenter(NewLoginView newLoginView) {
        this.newLoginView = newLoginView;
    }

    public void onDestory(){
        newLoginView = null;
    }


    public void wxLogin(){
        if(newLoginView != null){
            //事件分析
            LegoUtil.writeClientLog("normlogin","wx");
            // If this check fails, only the message is shown and no authorisation starts.
            if(WXAuthLogin.getInstance(ChrApplication.mContext).isWXAppInstalledAndSupported()){
                WXAuthLogin.getInstance(ChrApplication.mContext).weiXinLogin();
            }else{
                newLoginView.loginShowMsg("微信客户端未安装，请确认");
            }
        }
    }

    public void thirdLogin(String nickname, String unionId, String sex, String openId){
        if(newLoginView != null){
            //微信登录
            userInstance = UserInstance.getUserInstance();
            userInstance.thirdLogin(nickname,unionId,sex, openId);
            newLoginView.startProcess();
            userInstance.setOnLoginListener(new UserInstance.OnLoginListener() {

                @Override
                public void onLoginFailure(String data) {
                    // The view is null once onDestory has run, so a late failure is dropped
                    // silently.
                    if(newLoginView != null){
                        newLoginView.finishProcess();
                        newLoginView.loginShowMsg(data);
                    }
                }

                @Override
                public void onLoginSuccess(int data) {
                    if(newLoginView != null){
                        newLoginView.finishProcess();
                        // A result of -1 opens resume creation and 0 reports success. Any other
                        // value only hides the progress indicator.
                        switch (data){
                            case -1:
                                newLoginView.startCreateresumeActivity();
                                break;
                            case 0:
                                newLoginView.thirdLoginSuccess();
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        }
    }

}
