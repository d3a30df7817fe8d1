/*
 * Image share payload. The constructor marks the ShareInfo type as PIC, and the only data it
 * carries is the image URL, read and written through its accessors.
 */
package com.dortefen.hrg.zshare.core.info;

import com.dortefen.hrg.zshare.core.ShareInfo;

/**
 * description: 图片分享
 */
public class PicInfo extends ShareInfo {

    private String imageUrl;//分享的图片url

    public PicInfo() {
        this.type = Type.PIC;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
