/*
 * Handles a web page's certification request: parse turns the incoming JSON into an Auth holding
 * auth_code and url, and invoke passes both to YCAuthenticationHelper.startCertify. The outcome
 * comes back later through an AuthCallback, which packs code and msg into a map and hands it to
 * callbackWeb. The page gets no reply when url is empty or when the host activity is not a
 * FragmentActivity.
 */
package com.midavik.android.m.c.im.hybird;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.midavik.android.m.common.authentication.AuthCallback;
import com.midavik.android.m.common.authentication.YCAuthenticationHelper;
import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.hrg.hybrid.core.AbstractWebInvokeParser;
import com.dortefen.hrg.hybrid.core.WebContext;
import com.dortefen.hrg.utils.json.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HybridCertifyFunc extends AbstractWebInvokeParser<HybridCertifyFunc.Auth> {

    private final String TAG = "HybridCertifyFunc";

    public HybridCertifyFunc(WebContext webContext) {
        super(webContext);
    }

    @Override
    public Auth parse(JSONObject jsonObject) {
        Logger.d("CERTIFY", jsonObject.toString());
        return JsonUtils.fromJson(jsonObject.toString(), Auth.class);
    }

    @Override
    public boolean invoke(WebContext webContext, Auth data) {
        // An empty or missing url skips certification entirely, but invoke still returns true.
        if (!TextUtils.isEmpty(data.url)) {
            AuthCallback authCallback = (code, msg) -> {
                Map<String, Object> map = new HashMap<>();
                // The code is sent to the page as a string, so a code of 0 arrives as "0".
                map.put("code", String.valueOf(code));
                map.put("msg",msg);
                Logger.d(TAG,"invoke() called with: context = [" + webContext + "], data = [" + data + "]");
                this.callbackWeb(map);
            };
            // Certification starts only when the host is a FragmentActivity; otherwise
            // authCallback is never used.
            if (webContext.getActivity() instanceof FragmentActivity){
                YCAuthenticationHelper.startCertify((FragmentActivity) webContext.getActivity(), data.auth_code, data.url, null, authCallback);
            }

        }
        return true;
    }

    @Override
    public void onActivityResult(WebContext webContext, int requestCode, int resultCode, Intent data) {

    }

    /**
     * Filled by parse from the page's JSON; both fields go straight into startCertify.
     */
    protected static class Auth {
        public String auth_code;
        public String url;
    }

}
