/*
 * Routes activity results to handlers registered per request code. Each handler is stored with the
 * WebContext given at registration and receives it back on dispatch. Registration must happen
 * before the result arrives, and dispatch looks the handler up by request code alone.
 */
package com.dortefen.hrg.hybrid.api.activityresult.interf;

import android.content.Intent;

import com.dortefen.hrg.hybrid.core.WebContext;

import java.util.HashMap;
import java.util.Map;

/**
 * @description: 分发ActivityResult
 **/
public class ActivityResultHandler {

    // 统一处理ActivityResult回调，RequestCode-IActivityResultHandler
    final Map<Integer, ActivityResultWrapper> activityResultMap = new HashMap<>();

    public ActivityResultHandler() {

    }

    public void registerActivityResultListener(int requestCode,
                                               WebContext webContext,
                                               IActivityResultHandler iActivityResultHandler) {
        // Request codes of zero or below and null handlers are ignored. A second registration with
        // the same code replaces the first, and entries are never removed, so the same handler can
        // run again for a later result with that code.
        if (requestCode <= 0 || iActivityResultHandler == null) return;
        activityResultMap.put(requestCode, new ActivityResultWrapper(webContext, iActivityResultHandler));
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with an unregistered code is dropped silently.
        ActivityResultWrapper arw = activityResultMap.get(requestCode);
        if (arw == null || arw.handler == null) return;
        arw.handler.onActivityResult(arw.context, requestCode, resultCode, data);
    }

    /**
     * Pairs the WebContext captured at registration with its handler.
     */
    public class ActivityResultWrapper {

        WebContext context;
        IActivityResultHandler handler;

        public ActivityResultWrapper(WebContext context, IActivityResultHandler handler) {
            this.context = context;
            this.handler = handler;
        }
    }
}
