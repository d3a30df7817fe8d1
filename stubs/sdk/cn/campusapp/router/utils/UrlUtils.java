/* Stand-in for AndRouter's UrlUtils (not served): the parts of a route url. */
package cn.campusapp.router.utils;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UrlUtils {
    public static List<String> getPathSegments(String url) {
        if (url == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Uri.parse(url).getPathSegments());
    }

    public static String getScheme(String url) {
        return url == null ? null : Uri.parse(url).getScheme();
    }

    public static String getHost(String url) {
        return url == null ? null : Uri.parse(url).getHost();
    }

    public static HashMap<String, String> getParameters(String url) {
        HashMap<String, String> parameters = new HashMap<>();
        if (url == null) {
            return parameters;
        }
        Uri uri = Uri.parse(url);
        if (uri.isHierarchical()) {
            for (String key : uri.getQueryParameterNames()) {
                parameters.put(key, uri.getQueryParameter(key));
            }
        }
        return parameters;
    }
}
