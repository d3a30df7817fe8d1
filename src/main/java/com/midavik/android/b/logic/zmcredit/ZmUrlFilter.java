/*
 * UrlFilter for ZmH5Activity that intercepts URLs containing the zmget callback address. If the
 * URL carries the params query, it is decoded and the token between the prefix and &sign= goes to
 * getZmScore. A missing params query, or an extraction that throws, leads to a cpost/sesamefail
 * log and the no-network layout.
 */
package com.midavik.android.b.logic.zmcredit;

import com.midavik.android.common.utils.LegoUtil;
import com.midavik.android.common.webview.UrlFilter;

import java.net.URLDecoder;

/**
 * 芝麻：过滤授权回调地址
 *
 * 实现功能：
 * 根据授权参数获取分数
 */

class ZmUrlFilter implements UrlFilter {
    final ZmH5Activity activity;

    ZmUrlFilter(ZmH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean filterUrl(String url) {
        boolean isFiltered = false;
        //如果是芝麻授权回调的页面
        if (url.contains("http://qy.recruit.example/bjob/zmget")) {
            // Any URL that matches the callback address is reported as handled, including the
            // failure branches below.
            isFiltered = true;
            if (url.contains("http://qy.recruit.example/bjob/zmget?params=")) {
                try {
                    url = URLDecoder.decode(url, "UTF-8");
                    int index = url.indexOf("&sign=");
                    // The token starts right after the prefix and runs up to &sign=. For example,
                    // a decoded prefix followed by abc&sign=xyz yields abc. If &sign= is absent,
                    // indexOf returns -1 and substring throws, which the catch below turns into
                    // the failure view.
                    String token = url.substring("http://qy.recruit.example/bjob/zmget?params=".length(), index);
                    activity.getZmScore(token);

                } catch (Exception e) {
                    LegoUtil.writeClientLog("cpost","sesamefail");
                    activity.webBaseContainer.getWebLayout().setNoNetLayoutVisibilty(true);

                }
            } else {
                LegoUtil.writeClientLog("cpost","sesamefail");
                activity.webBaseContainer.getWebLayout().setNoNetLayoutVisibilty(true);
            }
        }
        // Returns false for all other URLs, leaving them to the WebView's normal loading.
        return isFiltered;
    }
}
