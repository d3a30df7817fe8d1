package com.midavik.android.common.pushpoint.pbi;

import android.view.View;

import com.growingio.android.sdk.instrumentation.Instrumented;

public interface PBIOnClickInterface extends View.OnClickListener {
    @Override
    @Instrumented
    void onClick(View v);
}
