/*
 * Groups shared constants in nested classes: the content URI of the preference provider, and log
 * directory names that begin with File.separator so they can be appended to a base path.
 */
package com.alnolin.constant;

import android.net.Uri;

import java.io.File;

/**
 * 放置有一些公用的常量值
 */
public final class LegoConstant {

	/**
	 * Preferences 常量设置
	 */
	public static final class PreferencesCP {
		public static final Uri PREFERENCES_URI = Uri
				.parse("content://com.alnolin.android.provider.preference/");
	}

	/**
	 * Application 运行环境相关
	 */
	public static final class Application {
	}

	public static final class LegoLog {
		/**
		 * 日志目录标示
		 */
		public static final String MARKING_DIR = File.separator + "markingdir";
		/**
		 * 客户端日志目录标示
		 */
		public static final String OPEN_CLIENT_DIR = File.separator
				+ "openclientdir";
	}

}
