package com.dortefen.hrg.hybrid.api.activityresult.interf;

import android.content.Intent;

import com.dortefen.hrg.hybrid.core.WebContext;

/**
 * @description: H5业务自行处理ActivityResult实现，调用IActivityResultRegister集中处理
 **/
public interface IActivityResultHandler {

    /**
     * H5业务自行处理ActivityResult实现，调用IActivityResultRegister集中处理
     */
    void onActivityResult(WebContext context, int requestCode, int resultCode, Intent data);
}
