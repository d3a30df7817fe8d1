/*
 * Implementations fill the map with event names and their DocInfo.
 */
package com.dortefen.zcm.annotation.datahelper;

import java.util.Map;

/**
 * 埋点说明文档：事件名到说明
 */
public interface IDocData {

    void load(Map<String, DocInfo> docs);
}
