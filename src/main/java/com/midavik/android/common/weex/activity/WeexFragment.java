/*
 * Adds nothing to WXFragment and gives it this name.
 */
package com.midavik.android.common.weex.activity;

public class WeexFragment extends WXFragment {
}
