package com.midavik.android.common.weex;

import android.app.Application;

import com.midavik.android.common.weex.adapter.WeexImageAdapter;
import com.midavik.android.common.weex.component.RefreshView;
import com.midavik.android.common.weex.component.ResCircleView;
import com.midavik.android.common.weex.module.CommonModal;
import com.midavik.android.common.weex.module.NetWorkModal;
import com.midavik.android.common.weex.module.ViewControllerModal;
import com.dortefen.wand.spi.android.ServiceProvider;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.ui.SimpleComponentHolder;

public class WeexConfig {
    public static void init() {
        try {
            InitConfig config = new InitConfig.Builder()
                    .a(new WeexImageAdapter()).a();
            WXSDKEngine.a((Application) ServiceProvider.getApplication(), config);
            // 注册Modal
            WXSDKEngine.a("chr-modal", CommonModal.class);
            WXSDKEngine.a("chr-network", NetWorkModal.class);
            WXSDKEngine.a("chr-controller", ViewControllerModal.class);
            // 注册自定义组件
            WXSDKEngine.a(new SimpleComponentHolder(RefreshView.class, new RefreshView.Ceator()), false,
                    "refreshview");
            WXSDKEngine.a(new SimpleComponentHolder(ResCircleView.class, new ResCircleView.Ceator()), false,
                    "circletextview");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
