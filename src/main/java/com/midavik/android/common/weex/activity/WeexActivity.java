/*
 * Shows a Weex page with a common title bar and a network-error view. After the layout is set,
 * both widgets are added to the inherited mWeexHelper before load is called.
 */
package com.midavik.android.common.weex.activity;

import android.os.Bundle;

import com.midavik.android.common.weex.view.widget.CommonTitle;
import com.midavik.android.common.weex.view.widget.NetErrorView;
import com.midavik.android.m.R;

/**
 * Weex 页面（extras：url 模块文件或 http 地址，param JSON 参数）：标题栏、网络错误页、Weex 画布
 */
public class WeexActivity extends WXActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weex);
        mWeexHelper.addWidgets(new CommonTitle(R.id.weex_title), new NetErrorView(R.id.weex_error_stub));
        mWeexHelper.load();
    }
}
