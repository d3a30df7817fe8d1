/*
 * Holds one custom emoji's details: a version id, local image and gif resource ids, a pack id, a
 * base image address, a tag text, and image and gif ids. The constructor copies every argument
 * into the public fields unchanged.
 */
package com.android.gmacs.view.bean;

/**
 * 表情bean信息
 */
public class EmojiCustomerResouce {

    public int ariVersionId;// 版本ID
    public int ariImgResouce;// 图片资源ID
    public int ariGifResouce;// gif资源ID
    public String ariVersionPackId;// 表情包ID
    public String imgBaseUrl;// 表情图片的基础地址
    public String ariImgBaseDescr;// 图片标签
    public String ariImgId;// 图片ID
    public String ariGifId;// gif ID

    /**
     * The two int resource ids come second and third in the argument list, before the string ids,
     * even though they are assigned last.
     */
    public EmojiCustomerResouce(int ariVersionId, int ariImgResouce, int ariGifResouce, String ariVersionPackId,
            String imgBaseUrl, String ariImgBaseDescr, String ariImgId, String ariGifId) {
        this.ariVersionId = ariVersionId;
        this.ariVersionPackId = ariVersionPackId;
        this.imgBaseUrl = imgBaseUrl;
        this.ariImgBaseDescr = ariImgBaseDescr;
        this.ariImgId = ariImgId;
        this.ariGifId = ariGifId;
        this.ariImgResouce = ariImgResouce;
        this.ariGifResouce = ariGifResouce;
    }
}
