package com.common.gmacs.parse.emoji;

/**
 * 表情解析器，由接入方设置到 EmojiManager。
 */
public interface IEmojiParser {
}
