/*
 * Turns a raw call from web content into a native action. The params string goes through a
 * protocol parser that yields a session statement, an action name and a JSON payload. The action
 * then selects a handler class from a map, and that class is built by reflection with a
 * WebContext. Its parse and invoke methods then run in that order. The protocol parser and the map
 * come from the subclass on first use and are cached in fields for later calls.
 */
package com.dortefen.hrg.hybrid.api;

import android.text.TextUtils;
import android.util.Log;

import com.dortefen.hrg.hybrid.api.interf.IJavascriptInterface;
import com.dortefen.hrg.hybrid.api.interf.IWebInvokeParser;
import com.dortefen.hrg.hybrid.api.interf.IWebProtocolParser;
import com.dortefen.hrg.hybrid.core.RichWebView;
import com.dortefen.hrg.hybrid.core.WebContext;

import java.lang.reflect.Constructor;
import java.util.Map;

import org.json.JSONObject;

public abstract class AbsJavascriptInterface<T> implements IJavascriptInterface {

    private final String TAG = "DefJavascriptInterface";

    // 协议解析器
    private IWebProtocolParser<T> protocolParser;
    // JS调用Native API映射Map
    private Map<String, Class<? extends IWebInvokeParser>> invokeParserMap;

    public AbsJavascriptInterface() {
    }

    /**
     * 获取协议参数statement的回调值
     */
    public abstract String callbackFunParams();

    /**
     * 协议内容处理器
     */
    public abstract IWebProtocolParser<T> getProtocolParser();

    /**
     * 协议和解析器Map
     */
    public abstract Map<String, Class<? extends IWebInvokeParser>> getInvokeParserMap();

    @Override
    public boolean sessionWebInvoke(final RichWebView richWebView, String params) {
        // The parser is cached only when the subclass returns one, so a null result makes every
        // later call ask again.
        if (protocolParser == null) protocolParser = getProtocolParser();
        String statement = null; // JS协议语句
        String action = null; // JS协议Action
        JSONObject data = null; // JS协议参数

        if (protocolParser != null) {
            // The order matters because parsers keep state: initProtocol loads the string, the
            // three parse calls read from it, and recycle runs last. With no parser, action stays
            // null and the method returns false.
            protocolParser.initProtocol(params);
            statement = protocolParser.parseSessionId();
            action = protocolParser.parseAction();
            data = protocolParser.parseDataStr();
            protocolParser.recycle();
        }

        if (invokeParserMap == null) invokeParserMap = getInvokeParserMap();

        // An empty action, a missing map or an unknown action falls through to false. For example,
        // action "share" with no "share" key returns false.
        if (!TextUtils.isEmpty(action) && invokeParserMap != null && invokeParserMap.containsKey(action)) {
            Class<? extends IWebInvokeParser> aClass = invokeParserMap.get(action);
            if (aClass != null) {
                Constructor<?> constructor;
                try {
                    // getConstructor finds only a public constructor taking exactly one
                    // WebContext. A handler class without one throws NoSuchMethodException, which
                    // is caught below and gives false.
                    constructor = aClass.getConstructor(WebContext.class);
                    constructor.setAccessible(true);
                    WebContext webContext = new WebContext(this, richWebView, statement);
                    IWebInvokeParser invokeParser;
                    invokeParser = (IWebInvokeParser) constructor.newInstance(webContext);
                    // A payload that parsed to null is replaced by an empty JSONObject, so parse
                    // never receives null from here.
                    Object t = invokeParser.parse(data == null ? new JSONObject() : data);
                    invokeParser.invoke(webContext, t);
                    // This returns true once invoke has run, whatever boolean invoke itself
                    // returned.
                    return true;
                } catch (Exception e) {
                    // Any exception from lookup, construction, parse or invoke is logged with the
                    // action name and reported as false.
                    Log.e(TAG, "sessionWebInvoke failed for action: " + action, e);
                    return false;
                }
            }
        }
        return false;
    }

}
