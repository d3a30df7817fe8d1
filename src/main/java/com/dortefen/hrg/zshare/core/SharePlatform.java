package com.dortefen.hrg.zshare.core;

/**
 * 分享目标平台
 */
public class SharePlatform {
}
