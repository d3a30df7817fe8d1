/*
 * Carries one mutable text value, which starts empty.
 */
package com.midavik.android.m.c.search.bean

// 搜索模块里的单个词条
class Item {
    var text = ""
}
