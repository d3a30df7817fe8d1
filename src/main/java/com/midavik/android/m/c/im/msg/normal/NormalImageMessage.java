/*
 * Holds an image message's remote url, local file path, width and height as plain fields, and
 * toString prints all four.
 */
package com.midavik.android.m.c.im.msg.normal;

/**
 * Image message: network url, local file and size (-1 when unknown).
 */
public class NormalImageMessage extends NormalMessage {

    private String imageUrl;
    private String imageLocalPath;
    /**
     * Both size fields are 0 unless they are set.
     */
    private int imageWidth;
    private int imageHeight;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageLocalPath() {
        return imageLocalPath;
    }

    public void setImageLocalPath(String imageLocalPath) {
        this.imageLocalPath = imageLocalPath;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    @Override
    public String toString() {
        return "NormalImageMessage{" +
                "imageUrl='" + imageUrl + '\'' +
                ", imageLocalPath='" + imageLocalPath + '\'' +
                ", imageWidth=" + imageWidth +
                ", imageHeight=" + imageHeight +
                '}';
    }
}
