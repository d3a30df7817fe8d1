/*
 * Lists device models, by Build.MODEL, that do not support hardware acceleration for WebViews. A
 * model counts as unsupported when its name is a key, whatever its Boolean value.
 */
package com.midavik.android.common.webview;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * 不支持WebView硬件加速的机型
 */
public class WebHardWareFilter {

    public static Map<String,Boolean> unSupportHardWare=new HashMap<String,Boolean>(){{

        put("Redmi Note 3",true);
    }};

    public static boolean unSupportedHardWare(){
        if(unSupportHardWare!=null){
          // Exact, case-sensitive match against the device's model name.
          return   unSupportHardWare.containsKey(Build.MODEL);
        }
        return false;
    }

}
