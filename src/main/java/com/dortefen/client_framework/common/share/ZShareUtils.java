/*
 * Converts a ShareInfoBean into a ZShareInfo. The type string picks the share type and decides
 * whether the url is copied, and a missing type is inferred from whether url or picUrl is present.
 * The image, title, text and targets are then copied over, and the result is logged.
 */
package com.dortefen.client_framework.common.share;

import android.text.TextUtils;

import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.hrg.zshare.core.info.ZShareInfo;

public class ZShareUtils {

    /**
     * shareInfo must not be null, though its data may be.
     */
    public static ZShareInfo parse(ShareInfoBean shareInfo) {
        ZShareInfo shareInfo1 = new ZShareInfo();

        // Types are matched case-sensitively: "url" gives type 0 with the url, "textshare" gives
        // 2, and "pic", "imageShare" or "imgshare" give 1; any other non-empty type sets neither
        // the type nor the url.
        if (!TextUtils.isEmpty(shareInfo.type)) {
            if (TextUtils.equals("url", shareInfo.type)) {
                if (shareInfo.data != null) {
                    shareInfo1.setUrl(shareInfo.data.url);
                }
                shareInfo1.setShareType(0);
            } else if ("textshare".equals(shareInfo.type)) {
                shareInfo1.setShareType(2);
            } else if ("pic".equals(shareInfo.type) || "imageShare".equals(shareInfo.type) || "imgshare".equals(shareInfo.type)) {
                shareInfo1.setShareType(1);
            }
        } else {//不传shareType的情况做兼容
            // With no type, a non-empty url wins with type 0; otherwise a picUrl alone gives type
            // 1, and with neither present the type is not set.
            if (shareInfo.data != null && !TextUtils.isEmpty(shareInfo.data.url)) {
                shareInfo1.setUrl(shareInfo.data.url);
                shareInfo1.setShareType(0);
            } else if (shareInfo.data != null && TextUtils.isEmpty(shareInfo.data.url) && !TextUtils.isEmpty(shareInfo.data.picUrl)) {
                shareInfo1.setShareType(1);
            }
        }

        if (shareInfo.data != null) {
            shareInfo1.setImageUrl(shareInfo.data.picUrl);
            shareInfo1.setTitle(shareInfo.data.title);
            shareInfo1.setText(shareInfo.data.content);
        }
        // The same target string goes into both target fields.
        if (!TextUtils.isEmpty(shareInfo.extShareTo)) {
            shareInfo1.setExtShareTo(shareInfo.extShareTo);
            shareInfo1.setWubaShareTo(shareInfo.extShareTo);
        }

        Logger.d("shareInfo = " + shareInfo1.toString());

        return shareInfo1;
    }
}
