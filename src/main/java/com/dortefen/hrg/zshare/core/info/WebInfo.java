package com.dortefen.hrg.zshare.core.info;

import com.dortefen.hrg.zshare.core.ShareInfo;

/**
 * description: 网页分享：标题、描述、图片、跳转链接，可带小程序信息
 */
public class WebInfo extends ShareInfo {

    private String title;
    private String description;
    private String imageUrl;
    private String actionUrl;
    private WxMiniInfo wxMiniInfo;

    public WebInfo() {
        this.type = Type.WEB;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public WxMiniInfo getWxMiniInfo() {
        return wxMiniInfo;
    }

    public void setWxMiniInfo(WxMiniInfo wxMiniInfo) {
        this.wxMiniInfo = wxMiniInfo;
    }
}
