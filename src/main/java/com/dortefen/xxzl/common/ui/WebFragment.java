/*
 * Shows a web page in a WebView bound to a BridgeEngine, whose PluginDispatcher is built from the
 * hosting KolkieActivity's Engine. Resume, pause and destroy are forwarded to the dispatcher as
 * named events, back presses go to its core, and activity results and result-starting requests
 * pass through it. startPage opens another page as a new WebFragment carrying the page name in its
 * arguments, and the dispatcher reaches this fragment only through a weak wrapper.
 */
package com.dortefen.xxzl.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.dortefen.xxzl.common.KolkieActivity;
import com.dortefen.xxzl.common.R;
import com.dortefen.xxzl.common.kolkie.BridgeEngine;
import com.dortefen.xxzl.common.kolkie.IActivityCallback;
import com.dortefen.xxzl.common.kolkie.PageInterface;
import com.dortefen.xxzl.common.kolkie.PluginDispatcher;
import com.dortefen.xxzl.common.kolkie.plugin.KolkieCore;
import com.dortefen.xxzl.common.utils.LogWritter;
import com.dortefen.xxzl.common.utils.WebViewUtil;

import java.lang.ref.WeakReference;

public class WebFragment extends BaseFragment2 implements PageInterface {

    private WebView webView;
    private BridgeEngine bridgeEngine;

    private PluginDispatcher dispatcher;

    private Button reloadButton;

    public WebFragment() {
    }

    /**
     * Bound to the looper of the thread that creates the fragment; message 100 carries a URL
     * string to load.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 100) {

                webView.loadUrl((String) msg.obj);
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    public void loadUrl(String url) {
        LogWritter.d("HybridUI", url);

        // Posting rather than loading directly defers the load to a later turn of the handler's
        // looper, so onCreateView must have set webView before the message is handled.
        Message msg = new Message();
        msg.what = 100;
        msg.obj = url;
        handler.sendMessage(msg);

        LogWritter.d("HybridUI", "load workspace");
    }

    @Override
    public boolean handleBackPressed() {
        KolkieCore core = dispatcher.getCore();
        // With no core, or when the core declines, false lets the activity take its default back
        // action.
        return core != null && core.onBack();
    }

    @Override
    public BridgeEngine getBridgeEngine() {
        return bridgeEngine;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        dispatcher.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (enter) {
            // Only entering uses the custom animation; exits keep the default.
            return AnimationUtils.loadAnimation(getContext(), R.anim.kolkie);
        }

        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogWritter.d("HybridUI", "onCreateView");
        View root = inflater.inflate(R.layout.xa_web, container, false);

        webView = (WebView) root.findViewById(R.id.xa_web);
        reloadButton = (Button) root.findViewById(R.id.bt_web_reload);

        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reload runs only when WebViewUtil.isFastClick returns true.
                if(WebViewUtil.isFastClick()) {
                    webView.reload();
                }

            }
        });
        webView.getSettings().setSavePassword(false);
        // The dispatcher gets only a weak wrapper of this fragment, and the cast requires the host
        // to be a KolkieActivity whose engine is already set.
        dispatcher = new PluginDispatcher(((KolkieActivity) getActivity()).getEngine(), new WeakPageInterface(new WeakReference<>(this)));
        bridgeEngine = new BridgeEngine(dispatcher);
        bridgeEngine.bind(webView);

        // A page name in the arguments, as set by startPage, is loaded only on first creation; the
        // fragment added by KolkieActivity has no arguments and gets its URL through loadUrl.
        if (savedInstanceState == null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                String page = bundle.getString("HybridUI");
                webView.loadUrl(((KolkieActivity) getActivity()).getEngine().getUrl(page));
            }
        }
        webView.setVisibility(View.INVISIBLE);
        return root;
    }

    @Override
    public void onDestroy() {
        // The destroy event is sent before bridgeEngine.release is called, so the bridge is still
        // bound while plugins handle it.
        dispatcher.dispatchEvent("onDestroy", null);
        super.onDestroy();
        bridgeEngine.release();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatcher.dispatchEvent("onPause", null);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogWritter.d("HybridUI", "onResume");
        dispatcher.dispatchEvent("onResume", null);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, IActivityCallback callback) {
        dispatcher.startActivityForResult(intent, requestCode, callback);
    }

    @Override
    public void startPage(String page) {
        WebFragment fragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("HybridUI", page);

        // The tag includes the current time in milliseconds so that it varies from page to page.
        addFragment(fragment, "web" + System.currentTimeMillis(), bundle);
    }

    private static class WeakPageInterface implements PageInterface {
        private final WeakReference<WebFragment> pageRef;

        private WeakPageInterface(WeakReference<WebFragment> pageRef) {
            this.pageRef = pageRef;
        }

        @Override
        public BridgeEngine getBridgeEngine() {
            // Returns null once the fragment has been collected; the other methods do nothing in
            // that case.
            return pageRef.get() == null ? null : pageRef.get().bridgeEngine;
        }

        @Override
        public Fragment getFragment() {
            return pageRef.get();
        }

        @Override
        public void startActivityForResult(Intent intent, int requestCode, IActivityCallback callback) {
            if (pageRef.get() == null) {
                return;
            }
            pageRef.get().startActivityForResult(intent, requestCode, callback);
        }

        @Override
        public void startPage(String page) {
            if (pageRef.get() == null) {
                return;
            }
            pageRef.get().startPage(page);
        }
    }
}
