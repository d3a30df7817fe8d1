/*
 * Sets up the Weex engine once: it builds an InitConfig with the custom image adapter and
 * initializes the engine with the Application from ServiceProvider. It then registers three
 * modules and two components under the string names that pages use. Any exception is printed and
 * swallowed, so a failure partway through silently skips the registrations after it.
 */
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
                    .setImgAdapter(new WeexImageAdapter()).build();
            WXSDKEngine.initialize(ServiceProvider.getApplication(), config);
            // 注册Modal
            WXSDKEngine.registerModule("chr-modal", CommonModal.class);
            WXSDKEngine.registerModule("chr-network", NetWorkModal.class);
            WXSDKEngine.registerModule("chr-controller", ViewControllerModal.class);
            // 注册自定义组件
            WXSDKEngine.registerComponent(new SimpleComponentHolder(RefreshView.class, new RefreshView.Ceator()), false,
                    "refreshview");
            WXSDKEngine.registerComponent(new SimpleComponentHolder(ResCircleView.class, new ResCircleView.Ceator()), false,
                    "circletextview");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
