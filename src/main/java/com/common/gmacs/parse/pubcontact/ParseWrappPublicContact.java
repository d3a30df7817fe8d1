package com.common.gmacs.parse.pubcontact;

/**
 * 
 *  公共号
 */
 public interface ParseWrappPublicContact {
}
