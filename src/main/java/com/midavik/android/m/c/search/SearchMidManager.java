/*
 * Defines one public string constant naming the search history key.
 */
package com.midavik.android.m.c.search;

public class SearchMidManager {
    public static final String KEY_SEARCH_HISTORY = "search_history";
}
