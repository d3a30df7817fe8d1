/*
 * Configures the app's web view. It reuses one chrome client built from the activity and the
 * view's progress bar, hands out a new YCWebClient on each request, and adds the
 * YCJavascriptInterface bridge under the name chrApplication. It also sets cookies for a fixed
 * list of domains and appends a marker to the user agent. For each cookie domain it writes an
 * encryption flag cookie first, then one cookie for each common header parameter.
 */
package com.dortefen.client_framework.hybrid.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.dortefen.client_framework.hybrid.config.webchromeclient.RichWebChromeClientFactory;
import com.dortefen.client_framework.hybrid.ui.webview.ProgressWebView;
import com.dortefen.client_framework.hybrid.ui.webview.YCWebClient;
import com.dortefen.client_framework.rx.retrofit.CommonHeaderHelper;
import com.dortefen.client_framework.rx.retrofit.HeaderEncryptManager;
import com.dortefen.client_framework.rx.retrofit.secure.EncrptyInterceptorModel;
import com.dortefen.hrg.hybrid.api.AbsWebChromeClient;
import com.dortefen.hrg.hybrid.api.AbsWebConfig;
import com.dortefen.hrg.hybrid.api.interf.IJavascriptInterface;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YCWebConfig extends AbsWebConfig {
    private final ProgressWebView proWebView;
    private final AbsWebChromeClient webChromeClient;
    /**
     * The placeholders are key, value and domain, in that order; the value and the path are
     * written inside double quotes.
     */
    private final String COOKIE_VALUE_FORMAT = "%s=\"%s\"; domain=%s; path=\"/\"";

    /**
     * These are the domains that receive the cookies; an empty entry is skipped.
     */
    private final List<String> cookieUrls = new ArrayList<String>() {
        private static final long serialVersionUID = 7458253714451594126L;

        {
            add("jobs-portal.example");
            add("classifieds.example");
        }
    };

    public YCWebConfig(Activity activity, ProgressWebView webView) {
        proWebView = webView;
        // The chrome client is built once here, so getWebChromeClient returns the same instance on
        // every call.
        webChromeClient = RichWebChromeClientFactory.createWebChromeClient(activity, webView.getProgressbar());
    }

    @Override
    public AbsWebChromeClient getWebChromeClient(Context context) {
        return webChromeClient;
    }

    @Override
    public WebViewClient getWebViewClient(Context context) {
        return new YCWebClient(context);
    }

    @Override
    public Map<String, IJavascriptInterface> getJavascriptInterfaces() {
        // Starting from the base class's interfaces means the added entry extends that map rather
        // than replacing it.
        Map<String, IJavascriptInterface> map = super.getJavascriptInterfaces();
        //常规扩展javascript api的方式
        {
            map.put("chrApplication", new YCJavascriptInterface<>());
        }
        return map;

    }

    @Override
    public void initWebViewSettings(WebSettings webSettings) {
        super.initWebViewSettings(webSettings);
    }

    @Override
    public void initWebViewCookies(CookieManager cookieManager) {
        super.initWebViewCookies(cookieManager);
        //添加对免加解密的支持
        Application app = ServiceProvider.getApplication();

        for (String url : cookieUrls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            // The flag is 1 when HeaderEncryptManager reports that encryption is on and 0
            // otherwise; it is computed again for each domain.
            String encryptValue = String.valueOf(HeaderEncryptManager.INSTANCE.isEncrypt() ? 1 : 0);
            cookieManager.setCookie(url, getCookieValueFormat(EncrptyInterceptorModel.CENCRYPT, encryptValue, url));
            // Each header parameter from CommonHeaderHelper becomes its own cookie on the same
            // domain, set after the encryption flag cookie.
            for (Map.Entry<String, String> entry : CommonHeaderHelper.getParamMap(app).entrySet()) {
                cookieManager.setCookie(url, getCookieValueFormat(entry.getKey(), entry.getValue(), url));
            }
        }

    }

    /**
     * Returns an empty string when the key or the domain is empty. Otherwise, key k, value 1 and
     * domain jobs-portal.example give k="1"; domain=jobs-portal.example; path="/".
     */
    private String getCookieValueFormat(String key, String value, String domain) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(domain)) {
            return "";
        }
        return String.format(COOKIE_VALUE_FORMAT, key, value, domain);
    }

    @Override
    public String getWebViewUserAgentString(String urlUa) {
        StringBuilder builder;
        // An empty incoming agent yields just YCZP, while a value such as Mozilla/5.0 becomes
        // Mozilla/5.0 YCZP.
        if (TextUtils.isEmpty(urlUa)) {
            builder = new StringBuilder("YCZP");
        } else {
            builder = new StringBuilder(urlUa);
            builder.append(" ").append("YCZP");
        }
        return builder.toString();
    }


}
