/*
 * Callback that receives an IMUserInfo once a fetch completes.
 */
package com.midavik.android.m.c.im.core;

import com.midavik.android.m.c.im.vo.IMUserInfo;

public interface FetchCallback {
    public void fetchComplete(IMUserInfo message);
}
