/*
 * Click handler that refreshes an image-code picture. Each tap asks the image loader to load the
 * server image for the captured mobile number into the captured ImageView, with caching turned
 * off.
 */
package com.midavik.android.common.utils;

import android.view.View;
import android.widget.ImageView;

import com.midavik.android.m.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dortefen.wmda.autobury.WmdaAgent;

final class DialogUtil$21 implements View.OnClickListener {

    final String mobile;
    final ImageView iamge_edit_image;

    DialogUtil$21(final String mobile, final ImageView iamge_edit_image) {
        this.mobile = mobile;
        this.iamge_edit_image = iamge_edit_image;
    }

    @Override
    @Instrumented
    public void onClick(final View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        WmdaAgent.onViewClick(view);
        // reload the image code without caching
        ImageLoader.getInstance().displayImage("https://app.jobsite.example/createCv/getCvImgCode?mobile=" + this.mobile, this.iamge_edit_image, BitmapUtil.buildDisplayImageOptionsWithNoCache(R.drawable.image_code_place_holder, R.drawable.image_code_place_holder, R.drawable.image_code_place_holder));
        NBSEventTraceEngine.onClickEventExit();
    }
}
