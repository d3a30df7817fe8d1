/*
 * Keyword and action pair, marked Serializable so standard Java serialization can write it.
 */
package com.midavik.android.m.c.search.bean

import java.io.Serializable

class SearchWordBean : Serializable {
    var key = ""
    var action = ""
}
