/*
 * Switches the status bar style from a web call. The "mode" value "light" or "dark" selects the
 * flag passed to StatusBarUtil.StatusBarLightMode for the current activity, while a missing mode
 * or activity leaves the bar unchanged.
 */
package com.dortefen.client_framework.hybrid.config.protocol;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.dortefen.client_framework.utils.StatusBarUtil;
import com.dortefen.hrg.hybrid.core.AbstractWebInvokeParser;
import com.dortefen.hrg.hybrid.core.WebContext;
import com.dortefen.hrg.utils.json.JsonUtils;

import org.json.JSONObject;

public class HybridStatusBarLightMode extends AbstractWebInvokeParser<HybridStatusBarLightMode.Params> {

    /**
     * 白底
     */
    private String DARK = "dark";
    /**
     * 黑底
     */
    private String LIGHT = "light";

    public class Params {
        @SerializedName("color")
        String color; //需要设置的颜色
        @SerializedName("mode")
        String mode; //主题 dark light
    }

    public HybridStatusBarLightMode(WebContext webContext) {
        super(webContext);
    }

    @Override
    public Params parse(JSONObject data) {
        return JsonUtils.fromJson(data.toString(), Params.class);
    }

    @Override
    public boolean invoke(WebContext webContext, Params data) {
        // Every path returns true, so the page cannot tell whether the style was applied.
        if (data == null || TextUtils.isEmpty(data.mode)) {
            return true;
        }
        if (webContext == null || webContext.getActivity() == null) {
            return true;
        }
        // Matching is case-sensitive: "light" passes false and "dark" passes true, while any other
        // value such as "Light" changes nothing.
        if (LIGHT.equals(data.mode)) {
            StatusBarUtil.StatusBarLightMode(webContext.getActivity(), false);
        }
        if (DARK.equals(data.mode)) {
            StatusBarUtil.StatusBarLightMode(webContext.getActivity(), true);
        }

        return true;
    }

}
