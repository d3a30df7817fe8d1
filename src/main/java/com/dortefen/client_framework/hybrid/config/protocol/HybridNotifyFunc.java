/*
 * Relays a page notification to native listeners. A message whose key is on the allowlist is
 * posted on RxBus as a SimpleEvent that carries the key and its data; other keys are only logged.
 */
package com.dortefen.client_framework.hybrid.config.protocol;

import com.google.gson.annotations.JsonAdapter;
import com.dortefen.client_core.rx.module.bus.RxBus;
import com.dortefen.client_core.rx.module.bus.event.SimpleEvent;
import com.dortefen.hrg.hybrid.core.AbstractWebInvokeParser;
import com.dortefen.hrg.hybrid.core.WebContext;
import com.dortefen.hrg.utils.json.JsonUtils;
import com.dortefen.hrg.utils.json.StringAdapter;
import com.dortefen.hrg.utils.log.Logger;

import java.util.HashSet;

import org.json.JSONObject;

public class HybridNotifyFunc extends AbstractWebInvokeParser<HybridNotifyFunc.Data> {

    /**
     * These are the keys that may be forwarded; lookups are exact string matches.
     */
    private static final HashSet<String> whiteList;

    static {
        whiteList = new HashSet<>();
        whiteList.add("targetJobModify");           //求职意向变更
        whiteList.add("recommend_switch_change");   //我要被招开关状态变更
    }

    public HybridNotifyFunc(WebContext webContext) {
        super(webContext);
    }

    @Override
    public Data parse(JSONObject args) {
        return JsonUtils.fromJson(args.toString(), Data.class);
    }

    @Override
    public boolean invoke(final WebContext webContext, final Data params) {
        Logger.d("HybridNotifyFunc","data = " + JsonUtils.toJson(params));
        // Null params, or a key outside the set, posts nothing.
        if(params != null && whiteList.contains(params.key)){
            SimpleEvent<String> simpleEvent = new SimpleEvent<String>(params.key,params.data);
            RxBus.getInstance().postEvent(simpleEvent);
        }

        // Returns false in every case, whether or not an event was posted.
        return false;
    }

    public static class Data {
        String key;

        /**
         * data is read through StringAdapter, so the event carries it as a String.
         */
        @JsonAdapter(StringAdapter.class)
        String data;
    }
}
