/*
 * Builds log tags by prefixing simple class names, e.g. Foo becomes "58_Foo".
 */
package com.alnolin.utils;

public class LogUtil {
	
	/**
	 * 日志Tag设置
	 */
	public static String getTag(Class<?> cClass){
		return "58_"+cClass.getSimpleName();
	}

}
