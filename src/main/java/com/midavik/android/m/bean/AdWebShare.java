/*
 * Share payload for an ad web page: it returns the title, description, link and image URL given to
 * the constructor through ShareInterface, whatever share style is requested.
 */
package com.midavik.android.m.bean;

import com.midavik.android.common.utils.BitmapUtil;
import com.midavik.android.m.R;
import com.midavik.android.m.extralib.ShareInterface;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;

public class AdWebShare implements Serializable, ShareInterface {

    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String shareImageUrl;

    /**
     * The argument order differs from the field order: the image URL comes third and the link
     * fourth.
     */
    public AdWebShare(String title, String content, String imgUrl, String shareUrl) {
        this.shareTitle = title;
        this.shareContent = content;
        this.shareImageUrl = imgUrl;
        this.shareUrl = shareUrl;
    }

    @Override
    public String getTitle(shareInterStyle shareInterStyle) {

        return shareTitle;

    }

    @Override
    public String getDescription(shareInterStyle shareInterStyle) {

           return shareContent;

    }

    @Override
    public String getOnclickUrl() {
        return shareUrl;
    }

    /**
     * Blocks on ImageLoader.loadImageSync for the image, using activity_share_image for every
     * placeholder state, then returns the URL string itself rather than the bitmap.
     */
    @Override
    public String getPic() {
        ImageLoader.getInstance().loadImageSync(shareImageUrl,BitmapUtil.buildDisplayImageOptions(R.drawable.activity_share_image, R.drawable.activity_share_image, R.drawable.activity_share_image));
        return shareImageUrl;
    }
}
