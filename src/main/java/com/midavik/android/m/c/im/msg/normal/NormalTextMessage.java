/*
 * Concrete text message that adds nothing to NormalMessage; the converter creates it with type
 * TEXT.
 */
package com.midavik.android.m.c.im.msg.normal;

public class NormalTextMessage extends NormalMessage {

}
