/*
 * Registration contract that H5 code calls with a request code, WebContext and handler before it
 * expects an activity result.
 */
package com.dortefen.hrg.hybrid.api.activityresult.interf;

import com.dortefen.hrg.hybrid.core.WebContext;

public interface IActivityResultRegister {

    /**
     * H5业务对onActivityResult进行处理之前必须调用此方法注册
     */
    void registerOnActivityResultListener(int requestCode, WebContext webContext, IActivityResultHandler handler);

}
