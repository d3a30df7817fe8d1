package com.midavik.android.common.ar.view;

import com.midavik.android.common.webview.BaseH5Activity;

/**
 * AR活动详情：H5页打开活动的 url（extras：activityId、url）
 */
public class ARActivityDetailActivity extends BaseH5Activity {
}
