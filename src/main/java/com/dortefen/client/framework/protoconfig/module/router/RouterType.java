/*
 * Six route kinds; reordering them changes their ordinal() values.
 */
package com.dortefen.client.framework.protoconfig.module.router;

public enum RouterType {
    SCHEME,
    PUSH,
    OPERATION,
    SYSMSG,
    WEB,
    CHAT,
}
