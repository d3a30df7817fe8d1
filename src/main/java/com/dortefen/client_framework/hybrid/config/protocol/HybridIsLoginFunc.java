/*
 * Answers a page's login query by sending a state number through callbackWeb; the args are parsed
 * into an empty Params and not used otherwise.
 */
package com.dortefen.client_framework.hybrid.config.protocol;

import com.dortefen.client_framework.user.login.helper.LoginHelper;
import com.dortefen.hrg.hybrid.core.AbstractWebInvokeParser;
import com.dortefen.hrg.hybrid.core.WebContext;
import com.dortefen.hrg.utils.json.JsonUtils;

import org.json.JSONObject;

public class HybridIsLoginFunc extends AbstractWebInvokeParser<HybridIsLoginFunc.Params> {
    /**
     * Starts at 0 and is set to 1 when LoginHelper reports a login.
     */
    private int states = 0;

    public HybridIsLoginFunc(WebContext webContext) {
        super(webContext);
    }

    @Override
    public HybridIsLoginFunc.Params parse(JSONObject args) {
        return JsonUtils.fromJson(args.toString(), HybridIsLoginFunc.Params.class);
    }

    @Override
    public boolean invoke(final WebContext webContext, final HybridIsLoginFunc.Params params) {
        if (LoginHelper.hasLogin()) {
            states = 1;
        }
        // The number itself is the payload sent to the page.
        callbackWeb(states);
        return true;
    }

    public class Params {
    }
}
