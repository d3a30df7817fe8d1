/*
 * Key names for web page parameters: the URL, the title and a hide-title flag.
 */
package com.dortefen.client_framework.hybrid.util;

public interface WebSchemeConst {
    /**
     * url链接
     */
    String URL = "url";
    String TITLE = "title";
    String HIDE_TITLE = "hideTitle";
}
