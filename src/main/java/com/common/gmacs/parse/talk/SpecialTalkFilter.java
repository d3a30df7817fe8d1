package com.common.gmacs.parse.talk;

/**
 * 特殊消息类型过滤
 */
 public interface SpecialTalkFilter {
}
