/*
 * Byte-length limits for share fields, plus title and description checks that return null when the
 * text is empty or within its limit and an error message otherwise.
 */
package com.dortefen.hrg.zshare.platform.wx;

import android.text.TextUtils;

public class WxArgsCheck {

    /**
     * Limits are byte counts, held in public mutable statics.
     */
    public static int TITLE_MAX_SIZE = 512; // 最长
    public static int DESCRIPTION_MAX_SIZE = 1024; // 最长
    public static int IAMGE_DATA_MAX_SIZE = 10 * 1024 * 1024; // 最长
    public static int THUMB_DATA_MAX_SIZE = 32 * 1024; // 最长
    public static int MINI_PROGRAM_THUMB_MAX_SIZE = 128 * 1024; // 最长

    public static String checkTitle(String title) {
        return TextUtils.isEmpty(title) || title.getBytes().length <= TITLE_MAX_SIZE ? null : "标题长度不超过512Bytes";
    }

    public static String checkDescription(String description) {
        return TextUtils.isEmpty(description) || description.getBytes().length <= DESCRIPTION_MAX_SIZE ?
                null : "内容长度不超过1KB";
    }
}
