/*
 * Result of a call check: flag for whether the call may start, isVideo for its kind, msg for
 * accompanying text.
 */
package com.midavik.android.m.c.im.vo;

/**
 * /im/videoCheck 返回：是否可以发起通话
 */
public class ChatCheckVideoVo {
    public boolean flag;
    public boolean isVideo;
    public String msg;
}
