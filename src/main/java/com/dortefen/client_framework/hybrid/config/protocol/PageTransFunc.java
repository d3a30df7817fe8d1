/*
 * Routes a web call to a native page: the "protocol" string is parsed as a Uri and handed to the
 * ZRouter API together with the parser's own context.
 */
package com.dortefen.client_framework.hybrid.config.protocol;

import android.net.Uri;

import com.dortefen.hrg.hybrid.core.AbstractWebInvokeParser;
import com.dortefen.hrg.hybrid.core.WebContext;
import com.dortefen.hrg.platform.router.ZRouter;
import com.dortefen.hrg.utils.StringUtils;
import com.dortefen.hrg.utils.json.JsonUtils;

import org.json.JSONObject;

public class PageTransFunc extends AbstractWebInvokeParser<PageTransFunc.RouteUrl> {

    public static class RouteUrl {
        String protocol;
    }

    public PageTransFunc(WebContext webContext) {
        super(webContext);
    }

    @Override
    public RouteUrl parse(JSONObject data) {
        return JsonUtils.fromJson(data.toString(), RouteUrl.class);
    }

    @Override
    public boolean invoke(WebContext webContext, RouteUrl data) {
        // A null payload or an empty protocol returns false and navigates nowhere; otherwise the
        // method returns true whatever the navigation does.
        if ((data != null) && !(StringUtils.isEmpty(data.protocol))) {
            ZRouter.getApi().navigation(getContext(), Uri.parse(data.protocol));
            return true;
        }
        return false;
    }
}
