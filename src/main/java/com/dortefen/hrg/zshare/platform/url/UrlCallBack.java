/*
 * Copies a web share's action URL to the system clipboard and reports the outcome under the
 * URL_ACTION session; null arguments or non-web info return silently with nothing posted, and any
 * exception is logged and posted as STATE_SHARE_FAILED with its text.
 */
package com.dortefen.hrg.zshare.platform.url;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.dortefen.hrg.zshare.core.NotifyUtils;
import com.dortefen.hrg.zshare.core.ShareInfo;
import com.dortefen.hrg.zshare.core.info.WebInfo;
import com.dortefen.permission.ClipDataProxy;

public class UrlCallBack {

    public static void share(Context acContext, ShareInfo shareInfo) {
        try {
            if (acContext == null || shareInfo == null || !shareInfo.isWebType())
                return;
            // The cast relies on isWebType() having returned true above.
            WebInfo webInfo = (WebInfo) shareInfo;
            ClipboardManager systemService = (ClipboardManager)acContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipDataProxy.newPlainText("Label", webInfo.getActionUrl());
            systemService.setPrimaryClip(clipData);
            NotifyUtils.postSession("URL_ACTION", "STATE_SHARE_COMPLETED", null);
        } catch (Exception e) {
            e.printStackTrace();
            NotifyUtils.postSession("URL_ACTION", "STATE_SHARE_FAILED", e.toString());
        }
    }
}
