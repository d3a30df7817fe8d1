package com.dortefen.hrg.utils;

import android.net.Uri;

/**
 * Uri工具
 */
public class UriUtil {

    public static Uri parseUriOrNull(String uriAsString) {
        return uriAsString != null ? Uri.parse(uriAsString) : null;
    }
}
