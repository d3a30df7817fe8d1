/*
 * Startup task that starts ZChallenge with the startup Context and always returns true.
 */
package com.midavik.android.m.common.start.task;

import android.content.Context;

import com.dortefen.client_framework.challenge.ZChallenge;
import com.dortefen.hrg.zstartup.BaseInitTask;

public class ZChallengeTask extends BaseInitTask {

    @Override
    public Boolean create(Context context) {
        ZChallenge.init(context);
        return true;
    }
}
