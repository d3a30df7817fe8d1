/*
 * One image entry holding its URL and a download flag, false until the pager adapter sees the
 * final image load.
 */
package com.midavik.android.m.common.view.bigimage;

import java.io.Serializable;

public class DownLoadImageBean implements Serializable {

    boolean isCanDownload = false;
    String imageUrl;

    public boolean isCanDownload() {
        return isCanDownload;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setCanDownload(boolean canDownload) {
        isCanDownload = canDownload;
    }
}
