package com.dortefen.certify.face;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Builds the arguments of a no-UI certification from the url's query and the caller's bundle.
 */
public class BundleBuilder {
    /**
     * The caller's values win over the url's. Null when there is nothing to start with.
     */
    public static Bundle build(String url, Bundle args) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri.isHierarchical()) {
                for (String key : uri.getQueryParameterNames()) {
                    bundle.putString(key, uri.getQueryParameter(key));
                }
            }
        }
        if (args != null) {
            bundle.putAll(args);
        }
        return bundle.isEmpty() ? null : bundle;
    }

    public static int dpToPx(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
