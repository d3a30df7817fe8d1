/*
 * Holds the content of one share request (title, text, image URL, link, target platform and panel
 * options) and converts it in two directions. parse reads a JSONObject into a ZShareInfo.
 * getShareInfo turns a ZShareInfo into a PicInfo, ContentInfo or WebInfo chosen by shareType, so
 * the integer constants WEB, PIC and CONTENT connect the two. setShareInfo copies part of another
 * instance into this one. The only state shared across instances is the static site name, which
 * getSite recomputes on every call.
 */
package com.dortefen.hrg.zshare.core.info;

import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.dortefen.hrg.zshare.ZShare;
import com.dortefen.hrg.zshare.core.ShareInfo;
import com.dortefen.hrg.zshare.core.SharePlatform;
import com.dortefen.hrg.zshare.utils.Util;

import org.json.JSONObject;

/**
 * description: 分享的主体内容。
 */
public class ZShareInfo {

    /**
     * Share type codes compared against shareType in getShareInfo. Because an int field starts at
     * 0, an instance whose type was never set counts as WEB.
     */
    public static final int CONTENT = 2;
    public static final int PIC = 1;
    public static final int WEB = 0;


    /**
     * 支持的内部服务别名
     */
    public static final String QQ = "qq";// QQ渠道
    public static final String QQ_ZONE = "qqzone";// QQ空间渠道
    public static final String WEIXIN_GROUP = "weixingroup";// 朋友圈渠道
    public static final String WEIXIN = "weixin";// 微信渠道
    public static final String MESSAGE = "msg";// 短信分享
    public static final String SINA_WEIBO = "sinaweibo";// 新浪微博分享

    private String title = "";
    /**
     * Gson maps the JSON key text, or content as an alternate, to this field; the JSON parse
     * method below reads neither key and fills text from description instead.
     */
    @SerializedName(value = "text", alternate = {"content"})
    private String text = "";
    private String imageUrl = "";
    private String url = "";
    private String siteUrl = "";
    private SharePlatform sharePlatform = null;
    // 是否不需要标题前缀
    private boolean mNotNeedTitlePrex;
    // 是否在消息前添加标题
    private boolean isMsgAddTitle = false;
    //海报分享
    private boolean openPoster = false;
    /**
     * Not set by the constructor, so it stays 0 (WEB) until setShareType or parse assigns it.
     */
    private int shareType;//分享的类型：网页、图片、文本

    public String getWubaCallback() {
        return wubaCallback;
    }

    public void setWubaCallback(String wubaCallback) {
        this.wubaCallback = wubaCallback;
    }

    public String getWubaShareTo() {
        return wubaShareTo;
    }

    public void setWubaShareTo(String wubaShareTo) {
        this.wubaShareTo = wubaShareTo;
    }

    private String wubaCallback;
    private String wubaShareTo;

    // 小程序分享
    private WxMiniInfo wxMiniInfo;
    // 分享标题，针对统一分享面板的标题
    private String shareTitle;
    // 要展示的平台，通过|分割
    private String platformType = "0|1|2|3";
    //当前内容是否只分享到单一的渠道
    private boolean singleShare;

    /**
     * Carried for the caller only: setShareInfo does not copy it, no conversion reads it, and
     * toString just prints it.
     */
    private Object tag;//自带的额外的数据信息

    public ZShareInfo() {

    }

    /**
     * The panel platforms as codes joined by |. The default is 0|1|2|3, and setPlatformType or
     * parse replaces the whole string rather than merging into it.
     */
    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public boolean isSingleShare() {
        return singleShare;
    }

    public void setSingleShare(boolean singleShare) {
        this.singleShare = singleShare;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isOpenPoster() {
        return openPoster;
    }

    public void setOpenPoster(boolean openPoster) {
        this.openPoster = openPoster;
    }

    /**
     * 用做标记是何种类型的分享
     */
    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    /**
     * 获取分享的类型
     */
    public int getShareType() {
        return shareType;
    }

    private String extShareTo;
    public String getExtShareTo() {
        return extShareTo;
    }

    public void setExtShareTo(String extShareTo) {
        this.extShareTo = extShareTo;
    }
    /**
     * 获取分享目标的平台类型，这里会返回内部实现的SharePlatform对象
     */
    public SharePlatform getSharePlatform() {
        return sharePlatform;
    }

    /**
     * 设置分享的平台类型
     */
    public void setSharePlatform(SharePlatform shareTarget) {
        this.sharePlatform = shareTarget;
    }

    /**
     * 是否不需要标题前缀
     */
    public boolean isNotNeedTittlePrex() {
        return mNotNeedTitlePrex;
    }

    public void setNotNeedTittlePrex(boolean needTitlePrex) {
        this.mNotNeedTitlePrex = needTitlePrex;
    }


    public String getText() {
        return text;
    }

    public void setText(String content) {
        this.text = content;
    }

    /**
     * 获取分享的信息的标题
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 获取分享的信息的图片地址，这里必须直接是图片的URL地址
     */
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imgUrl) {
        this.imageUrl = imgUrl;
    }

    /**
     * 获取分享信息的跳转地址
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
        // The link also becomes the detail-page URL, so siteUrl follows url unless setShareInfo
        // later copies a different siteUrl from another instance.
        siteUrl = url;
    }

    /**
     * 当前应用的名称
     */
    private static String site = "";

    /**
     * Recomputes the app name through Util on every call and stores it in the static field that
     * all instances share.
     */
    public String getSite() {
        return site = Util.getAppName(ZShare.getApp());
    }

    /**
     * 分享内容对应的详情页链接
     */
    public String getSiteUrl() {
        return siteUrl;
    }

    public boolean isMsgAddTitle() {
        return isMsgAddTitle;
    }

    public void setMsgAddTitle(boolean isMsgAddTitle) {
        this.isMsgAddTitle = isMsgAddTitle;
    }

    public WxMiniInfo getWxMiniInfo() {
        return wxMiniInfo;
    }

    public void setWxMiniInfo(WxMiniInfo wxMiniInfo) {
        this.wxMiniInfo = wxMiniInfo;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    /**
     * 外面设置的ShareInfo的字段很全时可以直接设置
     */
    public void setShareInfo(ZShareInfo info) {
        //注意并非所有字段都会被复制
        this.url = info.getUrl();
        // Copies nine fields from info. sharePlatform, tag, shareTitle, the poster, title-prefix
        // and message-title flags, extShareTo and the wuba fields keep this instance's values. url
        // is assigned directly rather than through setUrl, so siteUrl comes only from
        // info.getSiteUrl().
        this.title = info.getTitle();
        this.text = info.getText();
        this.imageUrl = info.getImageUrl();
        this.siteUrl = info.getSiteUrl();
        this.shareType = info.getShareType();
        this.platformType = info.getPlatformType();
        this.singleShare = info.isSingleShare();
        this.wxMiniInfo = info.getWxMiniInfo();
    }

    /**
     * 将ZShareInfo转换为对应类型的ShareInfo
     */
    public static ShareInfo getShareInfo(ZShareInfo info) {
        // Picks the subclass by shareType. PIC carries only imageUrl and CONTENT only the text.
        // Any other value, including the default 0, builds a WebInfo that uses text as its
        // description and url as its action URL. For example, shareType 1 with a title set yields
        // a PicInfo that drops the title.
        if (info.getShareType() == PIC) {
            PicInfo shareInfo = new PicInfo();
            shareInfo.setImageUrl(info.getImageUrl());
            return shareInfo;
        } else if (info.getShareType() == CONTENT) {
            ContentInfo shareInfo = new ContentInfo();
            shareInfo.shareContent = info.getText();
            return shareInfo;
        } else {
            WebInfo shareInfo = new WebInfo();
            shareInfo.setTitle(info.getTitle());
            shareInfo.setImageUrl(info.getImageUrl());
            shareInfo.setActionUrl(info.getUrl());
            shareInfo.setDescription(info.getText());
            shareInfo.setWxMiniInfo(info.getWxMiniInfo());
            return shareInfo;
        }

    }

    /**
     * 将可能的jsonObject转换成ZShareInfo对象
     */
    public static ZShareInfo parse(Object object) {
        // Accepts only a JSONObject; any other object, or null, returns null. type defaults to
        // WEB, is trimmed and is compared case-sensitively. So " PIC " builds a picture share,
        // while "pic" or CONTENT produce no object and the method returns null.
        ZShareInfo zShareInfo = null;
        if (null != object && object instanceof JSONObject) {
            try {
                JSONObject obj = (JSONObject) object;

                String shareType = obj.optString("type", "WEB").trim();
                if ("PIC".equals(shareType)) {
                    zShareInfo = new ZShareInfo();
                    // For PIC only imageUrl is read; title, description and actionUrl in the same
                    // JSON are ignored.
                    zShareInfo.setImageUrl(obj.optString("imageUrl"));
                    zShareInfo.setShareType(PIC);
                } else if ("WEB".equals(shareType)) {
                    zShareInfo = new ZShareInfo();
                    zShareInfo.setShareType(WEB);
                    if (obj.has("title")) zShareInfo.setTitle(obj.optString("title"));
                    if (obj.has("description"))
                        zShareInfo.setText(obj.optString("description"));
                    // Going through setUrl means actionUrl also fills siteUrl.
                    if (obj.has("actionUrl")) zShareInfo.setUrl(obj.optString("actionUrl"));
                    if (obj.has("imageUrl")) zShareInfo.setImageUrl(obj.optString("imageUrl"));
                    if (obj.has("wxMiniInfo")) {
                        // optJSONObject yields null when the value is not a JSON object, and
                        // WxMiniInfo.parse then returns null as well.
                        zShareInfo.setWxMiniInfo(WxMiniInfo.parse(obj.optJSONObject("wxMiniInfo")));
                    }
                }

                // 可选字段，未指定时保留默认值
                if (obj.has("platformType")) zShareInfo.setPlatformType(obj.optString("platformType"));
                // Applied after either branch. Keys absent from the JSON keep the defaults, such
                // as platformType 0|1|2|3 and singleShare false.
                if (obj.has("singleShare")) zShareInfo.setSingleShare(obj.optBoolean("singleShare"));
                if (obj.has("shareTitle")) zShareInfo.setShareTitle(obj.optString("shareTitle"));
            } catch (Exception e) {
                // Any exception while reading is logged and swallowed, so the caller receives null
                // or a partly filled object.
                Log.d("WebInfo", "get WebInfo have error~!");
            }
        }
        return zShareInfo;
    }

    @Override
    public String toString() {
        // Lists the fields for logging; the wuba fields, extShareTo and the static site are left
        // out.
        return "ShareInfo{" +
                "title='" + title + '\'' +
                ", mNotNeedTitlePrex=" + mNotNeedTitlePrex +
                ", text='" + text + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", url='" + url + '\'' +
                ", siteUrl='" + siteUrl + '\'' +
                ", sharePlatform=" + sharePlatform +
                ", isMsgAddTitle=" + isMsgAddTitle +
                ", shareType=" + shareType +
                ", openPoster=" + openPoster +
                ", wxMiniInfo=" + wxMiniInfo +
                ", singleShare=" + singleShare +
                ", platformType='" + platformType + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", tag=" + tag +
                '}';
    }

}
