package com.midavik.android.m.c.im.vo;

/**
 * /im/dislike 的返回
 */
public class SetUnfitResult {
}
