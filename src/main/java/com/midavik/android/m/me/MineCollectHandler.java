/*
 * Dispatches result codes from the list and delete callbacks to MineCollectActivity: 0 calls
 * loadSuccess with the MineCollectJson from obj, 1 calls loadFailed, 2 calls deleteSuccess and 3
 * calls deleteFailed.
 */
package com.midavik.android.m.me;

import android.os.Handler;
import android.os.Message;

import com.midavik.android.m.json.MineCollectJson;

class MineCollectHandler extends Handler {
    final MineCollectActivity activity;

    MineCollectHandler(MineCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.loadSuccess((MineCollectJson) msg.obj);
                break;
            case 1:
                activity.loadFailed();
                break;
            case 2:
                activity.deleteSuccess();
                break;
            case 3:
                activity.deleteFailed();
                break;
            // Any other code is ignored.
            default:
        }
    }
}
