/*
 * Gives one shared manager for the newPosition table and makes public the protected lookups,
 * inserts, updates and clearing it inherits; each override only hands the call to
 * NewPositionBaseDBManager.
 */
package com.midavik.android.m.newdb;

import android.content.Context;

import com.midavik.android.m.bean.NewPositionBean;

import java.util.List;

public class NewPositionDBManager extends NewPositionBaseDBManager {
	
	/**
	 * volatile so that the unlocked read in getInstance sees the instance only after it is fully
	 * built.
	 */
	private static volatile NewPositionDBManager instance;

	private NewPositionDBManager(Context context) {
		super(context);
	}

	/**
	 * The first caller's context builds the manager, and later contexts are ignored. createTable
	 * runs under the lock for every thread that saw null at the outer check, which leaves data
	 * alone because the statement uses IF NOT EXISTS.
	 */
	public static NewPositionDBManager getInstance(Context context) {
		if (instance == null) {
			synchronized (NewPositionDBManager.class) {
				if (instance == null) {
					instance = new NewPositionDBManager(context);
				}
				instance.createTable();
			}
		}
		return instance;
	}
	
	@Override
	public void createTable(){
		super.createTable();
	}
	
	@Override
    public List<NewPositionBean> queryAll() {
		return super.queryAll();
	}

	@Override
	public List<NewPositionBean> queryFAll(){
		return super.queryFAll();
	}
	
	@Override
	public List<NewPositionBean> queryCAll(String fId){
		return super.queryCAll(fId);
	}
	
	@Override
	public List<NewPositionBean> queryJAll(String cId){
		return super.queryJAll(cId);
	}

	@Override
	public NewPositionBean queryPositionByJName(String jName) {
		return super.queryPositionByJName(jName);
	}
	
	@Override
	public List<NewPositionBean> queryAllByJId(String jId){
		return super.queryAllByJId(jId);
	}
	
	@Override
	public void addMulti(List<NewPositionBean> datas) {
        super.addMulti(datas);
	}
	
	/**
	 * Public name for updatePosition, which matches rows by jId.
	 */
	public void update(NewPositionBean data){
		super.updatePosition(data);
	}

	@Override
	public void clear() {
		super.clear();
	}

}
