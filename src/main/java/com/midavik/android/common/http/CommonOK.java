/*
 * Envelope whose data payload is a plain String, for replies that carry no structured body.
 */
package com.midavik.android.common.http;

public class CommonOK extends CommonNet<String> {
}
