/*
 * Lazily created singleton holding preloaded subscription, find and message JSON objects, each
 * starting empty rather than null.
 */
package com.midavik.android.m.model;

import com.midavik.android.m.json.FindJson;
import com.midavik.android.m.json.MessageJson;
import com.midavik.android.m.json.SubscriptJson;

import java.io.Serializable;

/**
 * 说明:缓存预下载文件存放的地方
 */
public class PreLoad implements Serializable {
	private static PreLoad instance;

	/** 订阅页面预加载页内容 */
	public SubscriptJson subscriptJson = new SubscriptJson();
	/** 发现页预加载内容 */
	public FindJson findJson = new FindJson();
	/** 消息预加载页内容*/
	public MessageJson messageJson = new MessageJson();

	private PreLoad() {
	}

	public static PreLoad getInstance() {
		if (instance == null) {
			instance = new PreLoad();
		}
		return instance;
	}

	/**
	 * Installs a fresh instance, so the next getInstance returns empty holders; references
	 * obtained earlier still point to the old object.
	 */
	public void clearAll() {
		instance = new PreLoad();
	}

}
