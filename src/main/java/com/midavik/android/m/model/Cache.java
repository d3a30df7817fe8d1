/*
 * Process-wide singleton that keeps subscription, message, find-page and job data in memory and
 * persists them through FileCache under fixed string keys. The load methods read a stored object,
 * install it on the singleton and record in a static net-state field whether nothing was stored
 * (ERROR), an empty copy (404) or usable data (SUCCESS), so callers read those fields after
 * loading. The save methods write whatever object is currently held, so a reset followed by a save
 * stores an empty object.
 */
package com.midavik.android.m.model;

import android.content.Context;

import com.midavik.android.b.me.JobManagerJson;
import com.midavik.android.common.utils.FileCache;
import com.midavik.android.m.json.MessageJson;
import com.midavik.android.m.json.SubscriptJson;
import com.midavik.android.m.main.ChrApplication;
import com.midavik.android.m.model.container.FindContainer;

import java.io.Serializable;

/**
 * 说明:存放一些通用的静态变量
 */
public class Cache implements Serializable {
    private static Cache instance;
    public static final int NET_STATE_ERROR = 0;
    public static final int NET_STATE_404 = 1;
    public static final int NET_STATE_SUCCESS = 2;
    /**
     * Static, so one value is shared process-wide; netStateSubscript and netStateMessage are
     * written only by the load methods below.
     */
    public static int netStateSubscript;
    public static int netStateFind;
    public static int netStateMessage;
    public FindContainer findContainer;
    /** 订阅页面缓存 */
    public SubscriptJson subscriptJson = new SubscriptJson();
	/** 消息缓存 */
	public MessageJson messageJson = new MessageJson();
	public JobManagerJson jobManagerJson;


	private Cache() {

    }

    public static Cache getInstance() {
        if (instance == null) {
            instance = new Cache();
        }
        return instance;
    }

    public void resetSubscript() {
        subscriptJson = new SubscriptJson();
    }

	public void resetMessageJson(){
		messageJson = new MessageJson();
	}
	

	
	/**
	 * 将订阅信息保存到缓存中
	 * @param context
	 */
	public void saveSubscriptCache(Context context)
	{
		FileCache.save(context, subscriptJson,"subscriptJson");
	}
	
	/**
	 * 读取订阅缓存并且设置三种网络状态
	 * @param context
	 */
	public void loadSubscriptCache(Context context)
	{
		// The key must match the one used in saveSubscriptCache, or the load finds nothing and
		// reports ERROR.
		SubscriptJson json = (SubscriptJson) FileCache.load(context, "subscriptJson");
		if(json == null)
		{
			netStateSubscript = NET_STATE_ERROR;
		}
		else{
			// A stored but empty subscriptBeans list still replaces the in-memory subscriptJson,
			// only marked 404 instead of SUCCESS.
			if(json.subscriptBeans.isEmpty())
			{
				//有缓存，但是为空
				netStateSubscript = NET_STATE_404;
				instance.subscriptJson = json;
			}
			else{
				//有可接受的缓存
				netStateSubscript = NET_STATE_SUCCESS;
				instance.subscriptJson = json;
			}
		}
	}
    /**
     * 保存发现页面缓存
     * 
     * @param findContainer
     */
    public void saveFindCache(FindContainer findContainer) {
        // A null container is skipped, so the previously saved file stays on disk.
        if (findContainer != null) {
            FileCache.save(ChrApplication.getContext(), findContainer,
                    "findContainer");
        }
    }

    /**
     * 获取发现页缓存
     * 
     * @return
     */
    public FindContainer getFindCache() {
        // Reads from disk on each call and leaves the findContainer field unchanged.
        return (FindContainer) FileCache.load(ChrApplication.getContext(),
                "findContainer");
    }
	/**
	 * 将消息保存到缓存中
	 * @param context
	 */
	public void saveMessageCache(Context context)
	{
		FileCache.save(context, messageJson,"messageJson");
	}
	
	/**
	 * 读取消息缓存并且设置三种网络状态
	 * @param context
	 */
	public void loadMessageCache(Context context)
	{
		MessageJson json = (MessageJson) FileCache.load(context, "messageJson");
		if(json == null)
		{
			// 当前无缓存
			netStateMessage = NET_STATE_ERROR;
		}
		else{
			// Only a null data field counts as 404 here, unlike the subscription check, which
			// tests for an empty list.
			if(json.data==null)
			{
				//有缓存，但是没有数据
				netStateMessage = NET_STATE_404;
				instance.messageJson = json;
			}
			else{
				//有可接受的缓存
				netStateMessage = NET_STATE_SUCCESS;
				instance.messageJson = json;
			}
		}
	}

}
