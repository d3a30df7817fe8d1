/*
 * Sends the user's identity to updateUserIdentity as the int parameter "userIdentity". The result
 * is kept as a raw String.
 */
package com.midavik.android.m.c.home.task;

import com.dortefen.client_framework.rx.task.BaseEncryptTask;

public class UpdateUserIdentityTask extends BaseEncryptTask<String> {
    /**
     * USER_CLIENT (1) and USER_BOSS (2) are the named values. The constructor does not check its
     * argument, so any int is sent as given.
     */
    public static final int USER_CLIENT = 1;
    public static final int USER_BOSS = 2;
    private int userIdentity;

    public UpdateUserIdentityTask(int userIdentity) {
        super("/nhrbasicdata/api/updateUserIdentity", "https://jobs.example");
        this.userIdentity = userIdentity;
    }

    @Override
    protected void processParams() {
        addParams("userIdentity", userIdentity);
    }
}
