// Stand-in for the Face++ (Megvii) liveness SDK plugin, which can't be had: "init" and "start"
// answer success at once; "start" gives empty image data.
package com.dortefen.certify.plugin;

import android.content.Context;

import com.dortefen.certify.out.ICertifyPlugin;

public class FacePlusPlugin implements ICertifyPlugin {
    public FacePlusPlugin(Context context) {
    }

    @Override
    public void startAction(String action, String token, CallBack callBack) {
        callBack.onResult(new R(0, "ok").put("data", ""));
    }
}
