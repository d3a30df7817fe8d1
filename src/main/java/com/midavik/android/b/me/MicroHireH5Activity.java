package com.midavik.android.b.me;

import com.midavik.android.common.webview.BaseH5Activity;

/**
 * 微招聘页：打开 extra "url" 指向的招聘者H5主页
 */
public class MicroHireH5Activity extends BaseH5Activity {
}
