/*
 * Plain data holder with public fields. Both it and its nested item type are Serializable, so an
 * instance can be written out whole.
 */
package com.midavik.android.common.im.message.relay;

import java.io.Serializable;
import java.util.List;

/**
 * 智能回复消息内容：问候语和可点的问题列表
 */
public class AutoReplyBean implements Serializable {

    public String greet;
    public List<ListBean> list;

    public static class ListBean implements Serializable {
        public String id;
        public String name;
    }
}
