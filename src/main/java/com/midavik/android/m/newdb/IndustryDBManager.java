/*
 * Gives the rest of the app one lazily created industry manager. Its public methods forward to
 * IndustryBaseDBManager, with update going to updateIndustry, so callers use getInstance and never
 * the constructor.
 */
package com.midavik.android.m.newdb;

import android.content.Context;

import com.midavik.android.m.bean.IndustryBean;

import java.util.List;

public class IndustryDBManager extends IndustryBaseDBManager{

	private static volatile IndustryDBManager instance;
	
	private IndustryDBManager(Context context) {
		super(context);
		
	}
	
	/**
	 * Double-checked locking: the volatile field and the inner null test keep a single instance,
	 * built from the first Context passed. createTable runs inside the lock only while the
	 * instance was still unset.
	 */
	public static IndustryDBManager getInstance(Context context){
    	if (instance == null) {
    		synchronized (IndustryDBManager.class) {
	    		if (instance == null) {
	    			instance = new IndustryDBManager(context);
	    		}	
	    		instance.createTable();
			}
		}
    	return instance;
    }
	
	public void createTable(){
		super.createTable();
	}
	
	public List<IndustryBean> queryAll(){
		return super.queryAll();
	}
	
	public List<IndustryBean> queryFAll(){
		return super.queryFAll();
	}

	public List<IndustryBean> queryCAll(String fName){
		return super.queryCAll(fName);
	}
	
	public IndustryBean queryIndustryByName (String cName) { 
		return super.queryIndustryByName(cName);
	}
	
	public IndustryBean queryIndustryBycId(String cId ){
		return super.queryIndustryBycId(cId);
	}
	
	public void addMulti(final List<IndustryBean> lists){
		super.addMulti(lists);
	}
	
	public void update(IndustryBean hotKeyWordBean){
		super.updateIndustry(hotKeyWordBean);;
	}
	
	
	public void clear(){
		super.clear();
	}
}
