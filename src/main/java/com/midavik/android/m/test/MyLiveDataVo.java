/*
 * Plain data holder for live-stream statistics and header content, filled by Gson through the
 * SerializedName keys, which match each field name. Fields are public and read directly, and
 * toString dumps them all for logging.
 */
package com.midavik.android.m.test;

import com.google.gson.annotations.SerializedName;

/**
 * Count fields are primitive ints, so a key missing from the JSON leaves them at 0, while a
 * missing string field stays null.
 */
public class MyLiveDataVo {
    /** 主播名称 */
    @SerializedName("anchorName")
    public String anchorName;
    /** 主播头像 */
    @SerializedName("anchorImage")
    public String anchorImage;
    /** 直播副标题 */
    @SerializedName("subtitle")
    public String subtitle;
    /** 直播简历数 */
    @SerializedName("liveTotalResumeCount")
    public int liveTotalResumeCount;
    /** 直播会话数 */
    @SerializedName("liveTotalChatCount")
    public int liveTotalChatCount;
    /** 直播聚焦人数 */
    @SerializedName("liveTotalUserCount")
    public int liveTotalUserCount;
    /** 直播评论数 */
    @SerializedName("liveTotalCommentCount")
    public int liveTotalCommentCount;
    /** 直播点赞数 */
    @SerializedName("liveTotalPraiseCount")
    public int liveTotalPraiseCount;
    /** 直播页面头部右侧文案 */
    @SerializedName("liveHeaderRightText")
    public String liveHeaderRightText;
    /**直播页面头部右侧链接地址*/
    @SerializedName("liveHeaderRightUrl")
    public String liveHeaderRightUrl;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and int fields are not, so a null string
        // prints as 'null' inside quotes while a zero count prints as a bare 0.
        return "MyLiveDataVo{" +
                "anchorName='" + anchorName + '\'' +
                ", anchorImage='" + anchorImage + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", liveTotalResumeCount=" + liveTotalResumeCount +
                ", liveTotalChatCount=" + liveTotalChatCount +
                ", liveTotalUserCount=" + liveTotalUserCount +
                ", liveTotalCommentCount=" + liveTotalCommentCount +
                ", liveTotalPraiseCount=" + liveTotalPraiseCount +
                ", liveHeaderRightText='" + liveHeaderRightText + '\'' +
                ", liveHeaderRightUrl='" + liveHeaderRightUrl + '\'' +
                '}';
    }
}
