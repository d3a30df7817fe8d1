package com.alnolin.utils;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 日志字段：空值记为 "-"，去掉字段分隔符和换行
	 */
	public static String toLogField(String value) {
		if (isEmpty(value)) {
			return "-";
		}
		return value.replace("\u0001", " ").replace("\r", " ").replace("\n", " ");
	}

	/**
	 * 请求参数值：空值为 ""，其余 UTF-8 编码
	 */
	public static String toParamValue(String value) {
		if (isEmpty(value)) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * datapool 写成 JSON 串
	 */
	public static String mapToString(Map<String, String> map) {
		if (map == null || map.isEmpty()) {
			return "-";
		}
		return new JSONObject(map).toString();
	}
}
