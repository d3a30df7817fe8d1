package com.midavik.android.m.c.im.vo;

import java.util.Objects;

/**
 * 聊天对象的标识：uid + source；infoId 为关联的职位
 */
public class IMUserToken {
    public String uid;
    public int source;
    public String infoId;

    public IMUserToken(String uid, int source, String infoId) {
        this.uid = uid;
        this.source = source;
        this.infoId = infoId;
    }

    /**
     * Used as a cache key: the same user is the same key whatever job the chat is about.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof IMUserToken)) return false;
        IMUserToken that = (IMUserToken) o;
        return source == that.source && Objects.equals(uid, that.uid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uid, source);
    }
}
