package com.android.gmacs.event;

/**
 * 群发会话有变化。
 */
public class GrounpChangeMsgEvent {
}
