/*
 * Handles requests coming back from WeChat through the share library's callback activity. A
 * show-message request becomes an Intent for the app's launch activity, tagged with a wx launch
 * type, and this activity then finishes. Responses are logged and forwarded to the superclass.
 */
package com.midavik.android.m.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.hrg.utils.UriUtil;
import com.dortefen.hrg.zshare.platform.wx.WXCallBack;

public class WXEntryActivity extends WXCallBack {

    private static final String TAG = "WXEntryActivity";

    @Override
    public void onReq(BaseReq req) {
        if (req.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
            if (req instanceof ShowMessageFromWX.Req) {
                ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) req;
                WXMediaMessage wxMsg = showReq.message;
                String extInfo = wxMsg.messageExt;
                Logger.d(TAG, "extInfo = " + (extInfo == null ? "null" : extInfo));
                // Empty or missing extra info opens the launch activity with no data. finish only
                // marks this activity to close, so the code after it still runs.
                if(TextUtils.isEmpty(extInfo)){
                    finish();

                    Logger.d(TAG, "extInfo is null open YCLaunchActivity");

                    Intent intent = new Intent();
                    makeWxLaunchFlag(intent);
                    intent.setClassName(this, "com.midavik.android.m.c.launch.YCLaunchActivity");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    );
                    startActivity(intent);
                    return;
                }

                // Text that does not already start with http, https or ycchina is wrapped as the
                // data query parameter of a ycchina URI, so abc becomes the fixed prefix followed
                // by abc.
                if (!extInfo.startsWith("http") && !extInfo.startsWith("https") && !extInfo.startsWith("ycchina")) {
                    extInfo = "ycchina://zzcall.app.example?data=" + extInfo;
                }

                Intent intent = new Intent();
                intent.setClassName(this, "com.midavik.android.m.c.launch.YCLaunchActivity");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                Uri data = UriUtil.parseUriOrNull(extInfo);
                intent.setData(data);
                makeWxLaunchFlag(intent);
                startActivity(intent);
            }
        }
        // Reached for every request type except the empty-extra case, which finishes and returns
        // earlier.
        finish();
    }

    private void makeWxLaunchFlag(Intent intent) {
        intent.putExtra("launch_type", "wx");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Null responses are neither logged nor passed to the superclass.
        if (baseResp != null) {
            Logger.d(TAG, "error code : " + baseResp.errCode + ", error : " + baseResp.errStr
                    + ", openId : " + baseResp.openId + ", transaction : " + baseResp.transaction);

            super.onResp(baseResp);
        }
    }
}
