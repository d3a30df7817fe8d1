/*
 * An empty class with no fields or methods.
 */
package com.midavik.android.common.webview;

public class UrlBackStack {

}
