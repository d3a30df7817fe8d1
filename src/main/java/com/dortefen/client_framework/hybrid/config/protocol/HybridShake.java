/*
 * Lets a web page listen for device shakes. invoke registers this parser for activity lifecycle
 * events, builds a SensorManagerHelper on the parser's own context, and sends an empty
 * CallbackParams to the web side whenever the helper's shake listener fires. The helper is kept in
 * sensorHelper so that lifeCycle can stop it when the activity reaches onDestroy.
 */
package com.dortefen.client_framework.hybrid.config.protocol;

import android.content.Intent;
import android.util.Log;

import com.dortefen.client_core.utils.SensorManagerHelper;
import com.dortefen.hrg.hybrid.api.life.LifeType;
import com.dortefen.hrg.hybrid.core.AbstractWebInvokeParser;
import com.dortefen.hrg.hybrid.core.WebContext;
import com.dortefen.hrg.utils.json.JsonUtils;
import com.dortefen.hrg.utils.log.Logger;

import org.json.JSONObject;

public class HybridShake extends AbstractWebInvokeParser<HybridShake.Params> {

   public class Params {
    }

    public class CallbackParams {
    }

    /**
     * Null until the first invoke, and each invoke replaces it with a new helper.
     */
    SensorManagerHelper sensorHelper;

    public HybridShake(WebContext webContext) {
        super(webContext);
    }

    @Override
    public Params parse(JSONObject data) {
        // 参数类包含在Protocol内(P掉不要的参数)
        return JsonUtils.fromJson(data.toString(), Params.class);
    }

    @Override
    public boolean invoke(WebContext context, Params params) {
        // 注册activity生命周期回调
        registerOnActivityLifeListener(context, this);

        sensorHelper = new SensorManagerHelper(getContext());
        sensorHelper.setOnShakeListener(() -> {
            Logger.e("shake_tester", "摇一摇开始了");

            // The callback carries no fields, so the web side only learns that a shake happened.
            callbackWeb(new CallbackParams());
        });
        return true;
    }

    @Override
    public void onActivityResult(WebContext context, int requestCode, int resultCode, Intent data) {
        // 回调返回数据
        super.onActivityResult(context, requestCode, resultCode, data);

    }

    @Override
    public void lifeCycle(LifeType lifeType) {
        Log.d("HybridShake", "lifeCycle: " + lifeType);
        if (LifeType.onDestroy.equals(lifeType)) {
            // Guards against onDestroy arriving when invoke never ran.
            if (sensorHelper != null) {
                sensorHelper.stop();
            }
        }
    }

}
