/*
 * Contract exposing a page's name plus a map of extra string parameters.
 */
package com.dortefen.client_framework.zlog.path;

import java.util.Map;

/**
 * 页面的名称及扩展参数
 */
public interface IPage {
    String pageName();

    Map<String, String> pageExt();
}
