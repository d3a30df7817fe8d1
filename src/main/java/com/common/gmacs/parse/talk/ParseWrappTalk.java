package com.common.gmacs.parse.talk;

/**
 * 
 *  聊天数据
 */
 public interface ParseWrappTalk {
}
