/*
 * Gives one shared manager for the job table, created on first use, and makes public every
 * operation it inherits; each override simply hands the call to PositionBaseDBManager.
 */
package com.midavik.android.m.newdb;

import android.content.Context;

import com.midavik.android.m.bean.PositionBean;

import java.util.List;

public class PositionDBManager extends PositionBaseDBManager {
	
	/**
	 * volatile so that the unlocked read in getInstance never sees a half-built instance.
	 */
	private static volatile PositionDBManager instance;

	private PositionDBManager(Context context) {
		super(context);
	}

	/**
	 * Double-checked locking: the context of the call that builds the manager is kept, and
	 * contexts passed later are ignored. Each thread that saw null at the outer check runs
	 * createTable under the lock, which does no harm because the statement uses IF NOT EXISTS.
	 */
	public static PositionDBManager getInstance(Context context) {
		if (instance == null) {
			synchronized (PositionDBManager.class) {
				if (instance == null) {
					instance = new PositionDBManager(context);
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
    public List<PositionBean> queryAll() {
		return super.queryAll();
	}

	@Override
	public List<PositionBean> queryFAll(){
		return super.queryFAll();
	}
	
	@Override
	public List<PositionBean> queryCAll(String fId){
		return super.queryCAll(fId);
	}
	
	@Override
	public List<PositionBean> queryJAll(String cId){
		return super.queryJAll(cId);
	}

	@Override
	public PositionBean queryPositionByJName(String jName) {
		return super.queryPositionByJName(jName);
	}

	@Override
	public PositionBean queryPositionByJId(int jId) {
		return super.queryPositionByJId(jId);
	}

	@Override
	public int queryJidByJName(String jName) {
		return super.queryJidByJName(jName);
	}

	@Override
	public List<PositionBean> queryAllByJId(String jId){
		return super.queryAllByJId(jId);
	}
	
	@Override
	public void addMulti(List<PositionBean> datas) {
        super.addMulti(datas);
	}
	
	/**
	 * Public name for updatePosition, which matches job rows by jId.
	 */
	public void update(PositionBean data){
		super.updatePosition(data);
	}

	@Override
	public void clear() {
		super.clear();
	}

}
