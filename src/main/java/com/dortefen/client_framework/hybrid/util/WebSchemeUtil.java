/*
 * Extracts the target URL from a web page scheme string, and can hand that URL to the system
 * browser.
 */
package com.dortefen.client_framework.hybrid.util;

import android.net.Uri;
import android.text.TextUtils;

import com.dortefen.client_framework.hybrid.bean.WebParam;
import com.dortefen.client_framework.utils.OpenSystemBrowserUtils;
import com.dortefen.hrg.utils.json.JsonUtils;
import com.dortefen.wand.spi.android.ServiceProvider;

public class WebSchemeUtil {
    public static String getUrlFromScheme(String webPageScheme) {
        String url = "";
        if (!TextUtils.isEmpty(webPageScheme)) {
            Uri uri = Uri.parse(webPageScheme);
            // The scheme's "data" query parameter is parsed as JSON into WebParam; an empty
            // scheme, or data that parses to null, leaves the result as the empty string.
            WebParam info = JsonUtils.fromJson(uri.getQueryParameter("data"), WebParam.class);
            if (info != null) {
                url = info.getUrl();
            }
        }
        return url;
    }

    public static boolean openSystemBrowserWithScheme(String webPageScheme) {
        String url = getUrlFromScheme(webPageScheme);
        // Returns false without launching anything when no URL was extracted; true only means the
        // open was requested.
        if (!TextUtils.isEmpty(url)) {
            OpenSystemBrowserUtils.openSystemBrowser(ServiceProvider.getApplication(), url);
            return true;
        }
        return false;
    }
}
