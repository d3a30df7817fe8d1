/*
 * Sends a tracking event on behalf of a web page. parse maps the JSON onto TraceData by field
 * name, and invoke feeds its page, action and event types, tjfrom, strategy and the extjson map
 * into an ActionTrace builder tagged "ycweb" before calling trace.
 */
package com.dortefen.client_framework.hybrid.config.protocol;

import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.zlog.page.PageInfo;
import com.dortefen.hrg.hybrid.core.AbstractWebInvokeParser;
import com.dortefen.hrg.hybrid.core.WebContext;
import com.dortefen.hrg.utils.json.JsonUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 页面打点
 */
public class WebTraceFunc extends AbstractWebInvokeParser<WebTraceFunc.TraceData> {

    public static class TraceData {
        String pagetype;
        String actiontype;
        String eventtype;
        /**
         * Extra key-value pairs that are added to the event as parameters.
         */
        Map<String, String> extjson;

        String tjfrom;
        String strategy;

    }

    public WebTraceFunc(WebContext webContext) {
        super(webContext);
    }

    @Override
    public TraceData parse(JSONObject data) {
        return JsonUtils.fromJson(data.toString(), TraceData.class);
    }

    @Override
    public boolean invoke(WebContext context, TraceData traceData) {
        // Only a null payload is rejected; fields missing inside it reach the builder as null.
        if (traceData == null) {
            return false;
        } else {
            // PageInfo comes from getContext(), not from the context argument.
            ActionTrace.Builder builder = new ActionTrace.Builder(PageInfo.get(getContext()), "ycweb")
                    .pageType(traceData.pagetype)
                    .actionType(traceData.actiontype)
                    .eventType(traceData.eventtype)
                    .tjfrom(traceData.tjfrom)
                    .strategy(traceData.strategy);

            builder.appendParams(traceData.extjson);

            builder.trace();
        }
        return true;
    }

}
