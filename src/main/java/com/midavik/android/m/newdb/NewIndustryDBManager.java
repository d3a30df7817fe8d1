/*
 * Creates one shared industry manager on first use and makes the inherited protected operations
 * public; each override only hands the call to NewIndustryBaseDBManager.
 */
package com.midavik.android.m.newdb;

import android.content.Context;

import com.midavik.android.m.bean.NewIndustryBean;

import java.util.List;

public class NewIndustryDBManager extends NewIndustryBaseDBManager {

	/**
	 * volatile so that a thread passing the unlocked null check sees a fully built instance.
	 */
	private static volatile  NewIndustryDBManager instance;
	
	private NewIndustryDBManager(Context context) {
		super(context);
	}

	/**
	 * Double-checked locking: only the context of the call that builds the manager is used, and
	 * later contexts are ignored. createTable runs under the lock for each thread that found
	 * instance null at the first check. Because the statement uses IF NOT EXISTS, running it again
	 * leaves existing rows alone.
	 */
	public static NewIndustryDBManager getInstance(Context context){
		if(instance == null){
			synchronized(NewIndustryDBManager.class){
				if(instance == null){
					instance = new NewIndustryDBManager(context);
				}
				instance.createTable();
			}
		}
		return instance;
	}

	@Override
	public void createTable() {
		super.createTable();
	}

	@Override
    public List<NewIndustryBean> queryAll() {
		return super.queryAll();
	}

	@Override
	public List<NewIndustryBean> queryFAll(){
		return super.queryFAll();
	}
	
	@Override
	public List<NewIndustryBean> queryCAll(String fName){
		return super.queryCAll(fName);
	}

	@Override
	public NewIndustryBean queryIndustryByName(String cName) {
		return super.queryIndustryByName(cName);
	}

	@Override
	public NewIndustryBean queryIndustryBycId(String cId) {
		return super.queryIndustryBycId(cId);
	}

	@Override
	public void addMulti(List<NewIndustryBean> datas) {
        super.addMulti(datas);
	}
	
	/**
	 * Public name for updateIndustry, which matches rows by cId.
	 */
	public void update(NewIndustryBean data){
		super.updateIndustry(data);
	}

	@Override
	public void clear() {
		super.clear();
	}

}
