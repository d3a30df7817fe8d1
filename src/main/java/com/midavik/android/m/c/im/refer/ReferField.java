package com.midavik.android.m.c.im.refer;

/**
 *
 * 此类用于描述字段的相关信息，包括字段名字和字段所有可能的值
 */
public interface ReferField {
    /**
     * 邀请信息
     */
    String INVITATION = "invitation";
}
