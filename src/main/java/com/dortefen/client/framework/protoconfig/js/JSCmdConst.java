/*
 * Empty interface extending JSCmdBaseConst; RouterMapConfig extends it in turn.
 */
package com.dortefen.client.framework.protoconfig.js;

public interface JSCmdConst extends JSCmdBaseConst {
}
