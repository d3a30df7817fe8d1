/*
 * Describes one share target entry: its display name, icon resource and platform code. The
 * one-argument constructor keeps only the platform, leaving an empty name and an iconRes of -1.
 */
package com.dortefen.hrg.zshare.core.info;

/**
 * description: 分享的选项信息类
 */
public class ShareOption {

    public int iconRes;//图标资源
    public String shareName;//分享的target名称
    public int platform;//分享平台

    public ShareOption(int type) {
        this.platform = type;
        this.shareName = "";
        this.iconRes = -1;
    }

    public ShareOption(String shareName, int iconRes, int platformType) {
        this.platform = platformType;
        this.iconRes = iconRes;
        this.shareName = shareName;
    }

}
