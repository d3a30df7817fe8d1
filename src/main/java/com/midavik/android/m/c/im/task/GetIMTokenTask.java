/*
 * Requests an IM token, parsed into IMToken. Its parameters are added in processParams rather than
 * in the constructor, so the current source and the device id are read when processParams runs,
 * not when the task is created.
 */
package com.midavik.android.m.c.im.task;

import com.midavik.android.m.c.im.core.IMSDKMgr;
import com.midavik.android.m.c.im.vo.IMToken;
import com.dortefen.client_framework.rx.task.BaseEncryptTask;
import com.dortefen.client_framework.utils.DeviceIdUtils;

public class GetIMTokenTask extends BaseEncryptTask<IMToken> {

    public GetIMTokenTask() {
        super("/im/gettoken", "https://seeker-api.example");
    }

    @Override
    protected void processParams() {
        // The source is whatever IMSDKMgr reports as current at this moment.
        addParams("source", IMSDKMgr.getCurrentSource());
        addParams("clientType", "app_nyc");
        addParams("appToken", DeviceIdUtils.getDeviceId());
        addParams("ttl", 7776000);
        addParams("isdebug", 1);
        addParams("appId", "YOUR_IM_APP_ID");
    }

}
