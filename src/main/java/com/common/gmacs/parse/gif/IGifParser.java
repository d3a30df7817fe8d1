package com.common.gmacs.parse.gif;

/**
 * 动画表情解析器，由接入方设置到 GifManager。
 */
public interface IGifParser {
}
