/*
 * Empty marker interface; JSCmdConst extends it without adding members.
 */
package com.dortefen.client.framework.protoconfig.js;

public interface JSCmdBaseConst {
}
