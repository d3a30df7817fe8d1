/*
 * Host-implemented lookup of a display name. WRTCManager.getUserInfoAsync forwards its arguments
 * here, and the name comes back through the callback.
 */
package com.dortefen.android.wrtckit.api;

/**
 * 由接入方取对方的显示名。
 */
public interface UserInfoRequestProvider {
    void requestUserInfoAsync(String selfId, int selfSource, String otherId, int otherSource, String shopId,
                              int shopSource, GetUserInfoCb cb);

    interface GetUserInfoCb {
        void onGetUserInfo(String userName);
    }
}
