/*
 * Gives the rest of the app one lazily created hotLocation manager; each public method forwards to
 * HotLocationBaseDBManager, with update going to updateHotLocation.
 */
package com.midavik.android.m.newdb;

import android.content.Context;

import com.midavik.android.m.bean.HotLocationBean;

import java.util.List;

public class HotLocationDBManager extends HotLocationBaseDBManager{

	private static volatile HotLocationDBManager instance;
	
	private HotLocationDBManager(Context context) {
		super(context);
		
	}
	
	/**
	 * Double-checked locking keeps a single instance built from the first Context passed;
	 * createTable runs under the lock only while the instance was still unset.
	 */
	public static HotLocationDBManager getInstance(Context context){
    	if (instance == null) {
    		synchronized (HotLocationDBManager.class) {
	    		if (instance == null) {
	    			instance = new HotLocationDBManager(context);
	    		}	
	    		instance.createTable();
			}
		}
    	return instance;
    }
	
	public void createTable(){
		super.createTable();
	}
	
	public List<HotLocationBean> queryAll(){
		return super.queryAll();
	}

	public void addMulti(List<HotLocationBean> lists){
		super.addMulti(lists);
	}
	
	public void update(HotLocationBean hotKeyWordBean){
		super.updateHotLocation(hotKeyWordBean);;
	}
	
	
	public void clear(){
		super.clear();
	}
}
