/*
 * A list item with a time and a type taken from the TYPE constants below: message, gap or notity.
 */
package com.midavik.android.m.c.im.interfaces;

/**
 * 消息格式接口
 */
public interface IJobMessageVO {
    public static final int TYPE_MESSAGE = 0;//消息
    public static final int TYPE_GAP = 1;
    public static final int TYPE_NOTITY = 2;//notity

    public int getType();

    public void setType(int type);

    public long getTime();

    public void setTime(long time);
}
