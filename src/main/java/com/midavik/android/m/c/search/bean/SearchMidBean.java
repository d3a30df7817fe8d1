/*
 * Declares an empty Serializable type with no fields or behavior.
 */
package com.midavik.android.m.c.search.bean;

import java.io.Serializable;

public class SearchMidBean implements Serializable {
}
