package com.common.gmacs.parse.pubcontact;

/**
 * 功能类型
 *
 */
 public interface ParseWrappPAFunctionConfig {
}
