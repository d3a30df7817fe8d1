/*
 * Unfit reasons in three levels: a titled DislikeReason, its groups, and each group's reasons with
 * tag id, name and a local selected flag.
 */
package com.midavik.android.m.c.im.vo;

import java.util.List;

/**
 * /im/dislikeReason 返回：不合适原因，按分组列出
 */
public class UnfitReasonVo {
    public DislikeReason dislikeReason;

    /**
     * True when at least one group exists; a group whose values are null or empty still counts.
     */
    public boolean isValid() {
        return dislikeReason != null && dislikeReason.list != null && !dislikeReason.list.isEmpty();
    }

    public static class DislikeReason {
        public String title;
        public String subTitle;
        public List<DislikeReasonArr> list;
    }

    public static class DislikeReasonArr {
        public String title;
        public List<Reason> values;
    }

    public static class Reason {
        public String tagID;
        public String tagName;
        // 用户选中（本地状态）
        public boolean selected;
    }
}
