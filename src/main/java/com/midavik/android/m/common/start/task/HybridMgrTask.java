/*
 * Startup task that registers, by action name, the handler classes HybridMgr uses when web pages
 * invoke native features. These cover page transitions, the title bar and back navigation,
 * tracing, image upload and saving, job and city pickers, identity checks, and notifications. They
 * also cover challenge results, mini-program launch, shake, share, the status bar, and login
 * state. Each call binds one string key to one handler class, and create runs every registration
 * before returning true.
 */
package com.midavik.android.m.common.start.task;

import android.content.Context;

import com.midavik.android.m.c.im.hybird.HybridCertifyFunc;
import com.dortefen.client_framework.hybrid.HybridMgr;
import com.dortefen.client_framework.hybrid.config.protocol.CityPicker;
import com.dortefen.client_framework.hybrid.config.protocol.HybridChallengeFunc;
import com.dortefen.client_framework.hybrid.config.protocol.HybridDeviceEventFunc;
import com.dortefen.client_framework.hybrid.config.protocol.HybridGoBackFunc;
import com.dortefen.client_framework.hybrid.config.protocol.HybridIsLoginFunc;
import com.dortefen.client_framework.hybrid.config.protocol.HybridLaunchMiniProgram;
import com.dortefen.client_framework.hybrid.config.protocol.HybridLoginFunc;
import com.dortefen.client_framework.hybrid.config.protocol.HybridNotifyFunc;
import com.dortefen.client_framework.hybrid.config.protocol.HybridSetExtendBtnFunc;
import com.dortefen.client_framework.hybrid.config.protocol.HybridSetTitleFunc;
import com.dortefen.client_framework.hybrid.config.protocol.HybridShake;
import com.dortefen.client_framework.hybrid.config.protocol.HybridShare;
import com.dortefen.client_framework.hybrid.config.protocol.HybridShowHeadBarFunc;
import com.dortefen.client_framework.hybrid.config.protocol.HybridStatusBarLightMode;
import com.dortefen.client_framework.hybrid.config.protocol.HybridStorePicture;
import com.dortefen.client_framework.hybrid.config.protocol.JobPicker;
import com.dortefen.client_framework.hybrid.config.protocol.PageTransFunc;
import com.dortefen.client_framework.hybrid.config.protocol.WebTraceFunc;
import com.dortefen.client_framework.hybrid.config.protocol.image.HybridUploadImgFunc;
import com.dortefen.hrg.zstartup.BaseInitTask;

public class HybridMgrTask extends BaseInitTask {
    @Override
    public Boolean create(Context context) {
        initHybridAction();
        return true;
    }

    private void initHybridAction() {
        //页面切换
        HybridMgr.registerWebInvokeParser("pagetrans", PageTransFunc.class);
        HybridMgr.registerWebInvokeParser("device_event", HybridDeviceEventFunc.class);
        HybridMgr.registerWebInvokeParser("set_title", HybridSetTitleFunc.class);
        HybridMgr.registerWebInvokeParser("extend_btn", HybridSetExtendBtnFunc.class);
        // The key "toggle_title_panel" maps to HybridShowHeadBarFunc; key and class names differ
        // here, so search by key when tracing a call.
        HybridMgr.registerWebInvokeParser("toggle_title_panel", HybridShowHeadBarFunc.class);
        HybridMgr.registerWebInvokeParser("goback", HybridGoBackFunc.class);
        //埋点
        HybridMgr.registerWebInvokeParser("set_weblog", WebTraceFunc.class);

        //上传图片
        HybridMgr.registerWebInvokeParser("upload_img", HybridUploadImgFunc.class);
        //系统组件
        HybridMgr.registerWebInvokeParser("job_picker", JobPicker.class);
        HybridMgr.registerWebInvokeParser("city_picker", CityPicker.class);
        //实人验证
        HybridMgr.registerWebInvokeParser("startCertify", HybridCertifyFunc.class);
        HybridMgr.registerWebInvokeParser("notify", HybridNotifyFunc.class);
        //简历验证通知
        HybridMgr.registerWebInvokeParser("job_challenge_result", HybridChallengeFunc.class);
        //小程序
        HybridMgr.registerWebInvokeParser("turnup_mp", HybridLaunchMiniProgram.class);
        HybridMgr.registerWebInvokeParser("shake", HybridShake.class);
        HybridMgr.registerWebInvokeParser("share", HybridShare.class);
        HybridMgr.registerWebInvokeParser("save_img", HybridStorePicture.class);
        HybridMgr.registerWebInvokeParser("set_status_bar", HybridStatusBarLightMode.class);
        // "login" and "is_login" below are separate keys bound to separate classes, one for
        // logging in and one for reporting login state.
        HybridMgr.registerWebInvokeParser("login", HybridLoginFunc.class);
        //获取h5登录状态
        HybridMgr.registerWebInvokeParser("is_login", HybridIsLoginFunc.class);
    }

}
