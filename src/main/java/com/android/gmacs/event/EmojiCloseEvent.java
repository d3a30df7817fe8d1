package com.android.gmacs.event;

/**
 * 收起表情面板。
 */
public class EmojiCloseEvent {
}
