/*
 * Share payload for ShareInterface whose fields all default to "". The title, description and
 * click URL come straight from these fields, whatever style is passed.
 */
package com.midavik.android.b.logic.module;

import com.midavik.android.common.utils.BitmapUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.extralib.ShareInterface;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;

public class ShareObjectVo implements ShareInterface,Serializable {
    public String shareContent = "";
    public String shareImageUrl = "";
    public String shareTitle = "";
    public String shareUrl = "";
    public String microJobUrl = "";

    @Override
    public String getTitle(shareInterStyle style) {
        return shareTitle;
    }

    @Override
    public String getDescription(shareInterStyle style) {
        return shareContent;
    }

    @Override
    public String getOnclickUrl() {
        return shareUrl;
    }

    @Override
    public String getPic() {
        // Loads the image synchronously through the ImageLoader singleton, which blocks the
        // calling thread, and passes the same drawable for all three display options; the loaded
        // bitmap is not kept and only the URL string is returned.
        ImageLoader.getInstance().loadImageSync(shareImageUrl, BitmapUtil.buildDisplayImageOptions(R.drawable.activity_share_image, R.drawable.activity_share_image, R.drawable.activity_share_image));
        return shareImageUrl;
    }
}
