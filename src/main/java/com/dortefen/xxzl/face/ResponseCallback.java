/*
 * Adapts an asynchronous HTTP result to a NetworkPlugin callback: failures are sent with 500 and
 * the exception message, successes with 200 and the body text.
 */
package com.dortefen.xxzl.face;

import com.dortefen.xxzl.common.kolkie.CallBackFunction;
import com.dortefen.xxzl.face.plugin.NetworkPlugin;
import com.dortefen.xxzl.xznet.Call;
import com.dortefen.xxzl.xznet.Callback;
import com.dortefen.xxzl.xznet.XZResponse;

import java.io.IOException;

public class ResponseCallback implements Callback {

    public final NetworkPlugin responder;
    public final CallBackFunction callBackFunction;

    public ResponseCallback(NetworkPlugin responder, CallBackFunction callBackFunction) {
        this.responder = responder;
        this.callBackFunction = callBackFunction;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        responder.callBack(callBackFunction, 500, e.getMessage());
    }

    @Override
    public void onResponse(Call call, XZResponse response) throws IOException {
        // The body is read fully into a string, and 200 is passed whatever the response's own
        // code. If reading throws, the IOException leaves this method and no callback is sent from
        // here.
        String str = response.body().string();
        responder.callBack(callBackFunction, 200, str);
    }
}
