/*
 * Base row of the conversation list, holding a type that defaults to TYPE_MESSAGE and a time, both
 * read and written through IJobMessageVO.
 */
package com.midavik.android.m.c.im.vo;

import com.midavik.android.m.c.im.interfaces.IJobMessageVO;

/**
 * 会话列表的一行（消息、分隔、通知）
 */
public class JobMessageVO implements IJobMessageVO {
    public int type = TYPE_MESSAGE;
    public long time;

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public void setTime(long time) {
        this.time = time;
    }
}
