/*
 * Supplies the bridge that faces the page. It provides a protocol parser that reads each message
 * as JSON with sessionId, cmd and args fields, the shared action-to-parser map from HybridMgr, and
 * the name of the page function that receives responses. The parser keeps the parsed object
 * between calls, so initProtocol must run before any parse method, and recycle clears the object
 * afterwards.
 */
package com.dortefen.client_framework.hybrid.config;

import com.dortefen.client_framework.hybrid.HybridMgr;
import com.dortefen.hrg.hybrid.api.AbsJavascriptInterface;
import com.dortefen.hrg.hybrid.api.interf.IWebInvokeParser;
import com.dortefen.hrg.hybrid.api.interf.IWebProtocolParser;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YCJavascriptInterface<T> extends AbsJavascriptInterface<T> {
    private final String SESSIONID = "sessionId";
    private final String CMD = "cmd";
    private final String ARGS = "args";

    private final String CALLBACK_FUNC_NAME = "onChrAppResponse";

    @Override
    public IWebProtocolParser getProtocolParser() {
        return new IWebProtocolParser() {
            // Every parse method of this parser instance reads this object; it is null before
            // initProtocol and after recycle.
            JSONObject json;

            @Override
            public JSONObject initProtocol(String str) {
                try {
                    json = new JSONObject(str);
                } catch (JSONException e) {

                }
                return json;
            }

            @Override
            public String parseSessionId() {
                return json.optString(SESSIONID);
            }

            @Override
            public String parseAction() {
                return json.optString(CMD);
            }

            @Override
            public JSONObject parseDataStr() {
                // optJSONObject gives null when args is missing or is not a JSON object.
                return json.optJSONObject(ARGS);
            }

            @Override
            public void recycle() {
                json = null;
            }

        };
    }

    @Override
    public Map<String, Class<? extends IWebInvokeParser>> getInvokeParserMap() {
        return HybridMgr.getInstance().getWebInvokeParserHashMap();
    }

    @Override
    public String callbackFunParams() {
        return CALLBACK_FUNC_NAME;
    }
}
