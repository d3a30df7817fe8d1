/*
 * Describes a WeChat mini program share: the original ID in userName, the page path, title,
 * description, an image as a URL or a Bitmap, the mini program type and a web page URL. Instances
 * are built from the constructor plus setters, or by parse, which fills the fields from a
 * JSONObject. ZShareInfo.parse calls parse for its wxMiniInfo key. parse never sets the Bitmap, so
 * a bitmap can only come from setImageBitmap.
 */
package com.dortefen.hrg.zshare.core.info;

import android.graphics.Bitmap;

import org.json.JSONObject;

/**
 * 微信小程序分享信息
 */
public class WxMiniInfo extends ZShareInfo {
    private static final long serialVersionUID = 5698223743073677042L;
    private String userName;//小程序原始ID
    private String path;
    private String title;
    private String description;
    private String imageUrl;
    /**
     * Set only through setImageBitmap; parse leaves it null.
     */
    private Bitmap imageBitmap;
    // 小程序类型
    private int miniprogramType;

    private String webpageUrl;

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    public int getMiniprogramType() {
        return miniprogramType;
    }

    public void setMiniprogramType(int miniprogramType) {
        this.miniprogramType = miniprogramType;
    }

    /**
     * userName is the only constructor argument; parse passes null when the JSON lacks that key.
     */
    public WxMiniInfo(String username) {
        this.userName = username;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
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

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    /**
     * Returns null for a null object, and otherwise a new instance, even for an empty object. Each
     * key is copied only when present, so absent keys leave their fields null, or 0 for
     * miniprogramType.
     */
    public static WxMiniInfo parse(JSONObject obj) {
        WxMiniInfo info = null;
        if (null != obj) {
            if (obj.has("userName")) {
                info = new WxMiniInfo(obj.optString("userName"));
            } else {
                info = new WxMiniInfo(null);
            }
            if (obj.has("miniprogramType")) {
                // optInt also yields 0 when the value is not a number, so a non-numeric type reads
                // the same as a missing one.
                info.setMiniprogramType(obj.optInt("miniprogramType"));
            }

            if (obj.has("path")) {
                info.setPath(obj.optString("path"));
            }
            if (obj.has("title")) {
                info.setTitle(obj.optString("title"));
            }
            if (obj.has("description")) {
                info.setDescription(obj.optString("description"));
            }
            if (obj.has("imageUrl")) {
                info.setImageUrl(obj.optString("imageUrl"));
            }
            if (obj.has("webpageUrl")) {
                info.setWebpageUrl(obj.optString("webpageUrl"));
            }
        }
        return info;
    }

}
