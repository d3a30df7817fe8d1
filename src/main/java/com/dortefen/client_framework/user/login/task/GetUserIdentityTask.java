/*
 * A request task built on BaseEncryptTask and typed with UserIdentifyBean; its constructor only
 * passes the identity endpoint path and the host to the base class.
 */
package com.dortefen.client_framework.user.login.task;

import com.dortefen.client_framework.rx.task.BaseEncryptTask;
import com.dortefen.client_framework.user.login.bean.UserIdentifyBean;

/**
 * 登录后获取用户身份与基本信息
 */
public class GetUserIdentityTask extends BaseEncryptTask<UserIdentifyBean> {

    public GetUserIdentityTask() {
        super("/nhrbasicdata/api/getUserIdentity", "https://jobs.example");
    }
}
