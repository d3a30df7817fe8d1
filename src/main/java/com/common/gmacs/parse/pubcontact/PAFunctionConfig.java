/*
 * Holds a public account's menu data as one raw string.
 */
package com.common.gmacs.parse.pubcontact;

/**
 * 公众号的菜单配置。
 */
public class PAFunctionConfig implements ParseWrappPAFunctionConfig {
    public String menuData;
}
