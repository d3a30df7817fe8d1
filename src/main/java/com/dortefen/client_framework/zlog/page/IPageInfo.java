/*
 * Implemented by anything that can report the PageInfo describing its page.
 */
package com.dortefen.client_framework.zlog.page;

public interface IPageInfo {
    PageInfo pageInfo();
}
