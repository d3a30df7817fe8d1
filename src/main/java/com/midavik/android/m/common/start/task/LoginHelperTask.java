package com.midavik.android.m.common.start.task;

import android.content.Context;

import com.dortefen.client_framework.user.login.helper.LoginHelper;
import com.dortefen.hrg.zstartup.BaseInitTask;

public class LoginHelperTask extends BaseInitTask{

    @Override
    public Boolean create(Context context) {
        // Inits LoginHelper with the startup context. Always returns true.
        LoginHelper.init(context);
        return true;
    }
}
