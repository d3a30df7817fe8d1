/*
 * Stateful protocol reader. AbsJavascriptInterface calls initProtocol first, then reads session,
 * action and data, and calls recycle last.
 */
package com.dortefen.hrg.hybrid.api.interf;

import org.json.JSONObject;

/**
 * Javascript 协议处理类接口
 *
 */
public interface IWebProtocolParser<T> {
    JSONObject initProtocol(String params);

    String parseSessionId();

    String parseAction();

    JSONObject parseDataStr();

    void recycle();
}
