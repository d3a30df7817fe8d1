/*
 * Per-action handler: parse turns the JSON payload into a typed value, then invoke acts on it with
 * the WebContext.
 */
package com.dortefen.hrg.hybrid.api.interf;

import com.dortefen.hrg.hybrid.core.WebContext;

import org.json.JSONObject;

/**
 * Javascript 协议解析器
 *
 */

public interface IWebInvokeParser<T> {

    T parse(JSONObject params);

    boolean invoke(WebContext ctx, T params);

}
