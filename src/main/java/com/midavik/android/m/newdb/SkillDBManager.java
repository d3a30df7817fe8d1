/*
 * Gives the skill table one shared public entry point. getInstance builds a single instance and
 * creates the table. Each override only widens a protected SkillBaseDBManager method to public and
 * delegates to it unchanged.
 */
package com.midavik.android.m.newdb;

import android.content.Context;

import com.midavik.android.m.bean.SkillBean;

import java.util.List;

public class SkillDBManager extends SkillBaseDBManager {

	private static volatile SkillDBManager instance = null;

	private SkillDBManager(Context context) {
		super(context);
	}

	/**
	 * Same double-checked locking as the other managers: createTable runs inside the lock on the
	 * first calls, and CREATE TABLE IF NOT EXISTS keeps repeats harmless.
	 */
	public static SkillDBManager getInstance(Context context) {
		if (instance == null) {
			synchronized (SkillDBManager.class) {
				if (instance == null) {
					instance = new SkillDBManager(context);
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
	public List<SkillBean> queryAll() {
		return super.queryAll();
	}

	@Override
	public List<SkillBean> queryLevelOneName() {
		return super.queryLevelOneName();
	}

	@Override
	public List<SkillBean> queryLevelTwoName(String levelOneId) {
		return super.queryLevelTwoName(levelOneId);
	}

	@Override
	public List<SkillBean> queryLevelThreeName(String levelTwoId) {
		return super.queryLevelThreeName(levelTwoId);
	}
	
	@Override
	public SkillBean querySkillByJName(String jName) {
		return super.querySkillByJName(jName);
	}

	@Override
	public List<SkillBean> queryAllByJId(String id) {
		return super.queryAllByJId(id);
	}

	@Override
	public void addMulti(List<SkillBean> mlist) {
		super.addMulti(mlist);
	}

	/**
	 * Public name for updateSkill, which matches rows by l3id.
	 */
	public void update(SkillBean skillBean){
		super.updateSkill(skillBean);
	}
	
	@Override
	public void clear() {
		super.clear();
	}
}
