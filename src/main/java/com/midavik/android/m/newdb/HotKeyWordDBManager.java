/*
 * Exposes the hot keyword table through one lazily created, shared instance whose public methods
 * forward to HotKeyWordBaseDBManager, with update going to updateHotKeyWord.
 */
package com.midavik.android.m.newdb;

import android.content.Context;

import com.midavik.android.m.bean.HotKeyWordBean;

import java.util.List;

public class HotKeyWordDBManager extends HotKeyWordBaseDBManager
{
	private static volatile HotKeyWordDBManager instance;

	private HotKeyWordDBManager(Context context)
	{
		super(context);
	}

	/**
	 * Double-checked locking keeps a single instance; createTable runs inside the lock only while
	 * the instance was unset, and the first Context passed is the one kept.
	 */
	public static HotKeyWordDBManager getInstance(Context context)
	{
		if (instance == null)
		{
			synchronized (HotKeyWordDBManager.class)
			{
				if (instance == null)
				{
					instance = new HotKeyWordDBManager(context);
				}
				instance.createTable();
			}
		}

		return instance;
	}

	public void createTable()
	{
		super.createTable();
	}

	public List<HotKeyWordBean> queryAll()
	{
		return super.queryAll();
	}

	public void addMulti(List<HotKeyWordBean> stepsBeans)
	{
		super.addMulti(stepsBeans);
	}

	public void update(HotKeyWordBean hotKeyWordBean_)
	{
		super.updateHotKeyWord(hotKeyWordBean_);
	}
	
	public void clear() {
		super.clear();
	}

}
