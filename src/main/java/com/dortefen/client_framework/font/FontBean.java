/*
 * Holds a font's key and download URL, parsed from the fontData object of a JSON response. Both
 * fields default to empty strings.
 */
package com.dortefen.client_framework.font;

import org.json.JSONObject;

public class FontBean {

    private String fontKey = "";

    private String fontUrl = "";

    public FontBean() {

    }

    public FontBean(String fontkey,String fontUrl) {
        this.fontKey = fontkey;
        this.fontUrl = fontUrl;
    }

    public String getFontKey() {
        return fontKey;
    }

    public void setFontKey(String fontKey) {
        this.fontKey = fontKey;
    }

    public String getFontUrl() {
        return fontUrl;
    }

    public void setFontUrl(String fontUrl) {
        this.fontUrl = fontUrl;
    }

    /**
     * Returns an empty bean when fontData is missing, when it is not an object, or when json is
     * null, because the thrown exception is caught. optString turns an absent fontKey or fontUrl
     * into an empty string.
     */
    public static FontBean parse(JSONObject json) {
        FontBean fontBean = new FontBean();
        try {
            if (!json.has("fontData")) {
                return fontBean;
            }
            JSONObject fontJson = json.getJSONObject("fontData");
            fontBean.fontKey = (fontJson.optString("fontKey"));
            fontBean.fontUrl = (fontJson.optString("fontUrl"));
        } catch (Exception e) {
        }
        return fontBean;
    }

    @Override
    public String toString() {
        return "FontBean{" + "fontKey='" + fontKey + '\'' + ", fontUrl='" + fontUrl + '\'' + '}';
    }

}
