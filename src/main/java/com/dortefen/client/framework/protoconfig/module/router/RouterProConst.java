/*
 * Single constant whose value equals PushSchemeConstant.SCHEME_DATA.
 */
package com.dortefen.client.framework.protoconfig.module.router;

/**
 * 路由保存数据的key值定义
 */
public interface RouterProConst {

   String DATA = "data";
}
