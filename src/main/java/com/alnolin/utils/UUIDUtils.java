package com.alnolin.utils;

import java.util.UUID;

/**
 * 生成设备标识
 */
public class UUIDUtils {

	/**
	 * 由随机 UUID 取 length 位十六进制字符
	 */
	public static String generateId(int length) {
		String id = UUID.randomUUID().toString().replace("-", "");
		return id.substring(0, Math.min(length, id.length()));
	}
}
