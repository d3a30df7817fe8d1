/*
 * Reports results to the stored callback as a JSON string.
 */
package com.dortefen.xxzl.face;

import com.dortefen.xxzl.common.kolkie.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class CallbackResponder {
    public CallBackFunction callback;
    public CallbackResponder(CallBackFunction f){
        callback = f;
    }

    /**
     * 返回结果
     */
    public void sendResult(final int code, final String message, final JSONObject result) {
        // Builds code and message, plus result only when non-null; a JSONException is printed and
        // the object built so far is still sent.
        final JSONObject ret = new JSONObject();
        try {
            ret.put("code", code);
            ret.put("message", message);
            if (result != null) {
                ret.put("result", result);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onCallBack(ret.toString());
    }
}
