/*
 * Opens the native city chooser when a page asks for it and sends the chosen city back to the
 * page. invoke registers this parser for activity results under request code 100, then routes to
 * the chooser with the page's scene and sourceType. onActivityResult turns the returned city into
 * cityId and cityName and passes them to callbackWeb.
 */
package com.dortefen.client_framework.hybrid.config.protocol;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.annotations.SerializedName;
import com.dortefen.client.framework.protoconfig.job.vo.CityBean;
import com.dortefen.hrg.hybrid.core.AbstractWebInvokeParser;
import com.dortefen.hrg.hybrid.core.WebContext;
import com.dortefen.hrg.platform.api.router.ZRouterPacket;
import com.dortefen.hrg.platform.router.ZRouter;
import com.dortefen.hrg.utils.json.JsonUtils;
import com.dortefen.hrg.utils.log.Logger;

import org.json.JSONObject;

public class CityPicker extends AbstractWebInvokeParser<CityPicker.Params> {
    private static final int REQUEST_CODE = 100;

    public CityPicker(WebContext context) {
        super(context);
    }

    @Override
    public Params parse(JSONObject args) {
        return JsonUtils.fromJson(args.toString(), Params.class);
    }

    @Override
    public boolean invoke(final WebContext webContext, final Params params) {
        // The listener is registered before navigating so that the chooser's result, tagged with
        // REQUEST_CODE, comes back to onActivityResult.
        registerOnActivityResultListener(REQUEST_CODE, webContext, this);

        ZRouterPacket packet = new ZRouterPacket("/cjob/citychoose");
        packet.putParams("scene", params.scene);
        packet.putParams("sourceType", params.sourceType);
        ZRouter.navigation(webContext.getActivity(), packet, REQUEST_CODE);
        return true;
    }

    @Override
    public void onActivityResult(WebContext webContext, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(webContext, requestCode, resultCode, data);

        // Results that carry another request code, and cancelled choices, send nothing to the
        // page.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The chooser returns its selection as a serialized CityBean stored under the resultVo
            // key.
            CityBean cityBean = (CityBean) data.getSerializableExtra("resultVo");
            if (cityBean != null) {
                Logger.d("entity", cityBean.toString());
                CallbackParams callbackParams = new CallbackParams();
                // The numeric id is sent as text, so an id of 530 reaches the page as "530".
                callbackParams.cityId = String.valueOf(cityBean.getId());
                callbackParams.cityName = cityBean.getName();
                callbackWeb(callbackParams);
            }
        }
    }

    public static class CallbackParams {
        @SerializedName("cityId")
        String cityId;
        @SerializedName("cityName")
        String cityName;
    }

    public static class Params {
        @SerializedName("scene")
        String scene;
        @SerializedName("sourceType")
        String sourceType;

    }
}
