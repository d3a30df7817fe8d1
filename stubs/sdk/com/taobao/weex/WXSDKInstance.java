/*
 * Stand-in for Weex's (old API, not served) WXSDKInstance. Rendering a page makes an empty root view on
 * the main thread and reports it created and rendered to the listener; a page with no template is reported
 * as an exception. Nothing of the page's script runs.
 */
package com.taobao.weex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.taobao.weex.common.WXRenderStrategy;

import java.util.Map;

public class WXSDKInstance {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IWXRenderListener renderListener;
    private FrameLayout rootView;
    private boolean destroyed;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        renderListener = listener;
    }

    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData,
                       final WXRenderStrategy flag) {
        final boolean empty = TextUtils.isEmpty(template);
        handler.post(new Runnable() {
            @Override
            public void run() {
                IWXRenderListener listener = renderListener;
                if (destroyed || listener == null) {
                    return;
                }
                if (empty) {
                    listener.onException(WXSDKInstance.this, "wx_create_instance_error", "template is empty");
                    return;
                }
                rootView = new FrameLayout(context);
                listener.onViewCreated(WXSDKInstance.this, rootView);
                listener.onRenderSuccess(WXSDKInstance.this, rootView.getWidth(), rootView.getHeight());
            }
        });
    }

    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData,
                            WXRenderStrategy flag) {
        render(pageName, url, options, jsonInitData, flag);
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
        destroy();
    }

    public void destroy() {
        destroyed = true;
        renderListener = null;
        rootView = null;
    }
}
