/*
 * Holds a three-level skill hierarchy in the SQLite table proSkill, with one row per level-three
 * skill that also carries its level-one and level-two ids and names. Its methods are protected and
 * are reached through a subclass that exposes them; createTable must run before any query. Reads
 * go through BaseDBManager's selectTable, parse the cursor with SkillBean.parseCursor and close
 * it. The level queries let a caller walk down the tree by passing an id from one level to fetch
 * the next level.
 */
package com.midavik.android.m.newdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.midavik.android.m.bean.SkillBean;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.List;

public class SkillBaseDBManager extends BaseDBManager {
	private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS proSkill"
			+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "l1id INTEGER, l1name VARCHAR,"
			+ "l2id INTEGER, l2name VARCHAR,"
			+ "l3id INTEGER, l3name VARCHAR)";
	private static final String QUERY_ALL = "SELECT * FROM proSkill";
	private static final String QUERY_LEVEL_ONE = "SELECT DISTINCT l1id, l1name FROM proSkill";
	/**
	 * GROUP BY l2id yields one row per distinct level-two id under the given level-one id; the
	 * other columns in each row come from one of that group's rows, as SQLite does for bare
	 * columns.
	 */
	private static final String QUERY_LEVEL_TWO = "SELECT * FROM proSkill WHERE l1id = ? group by l2id";
	private static final String QUERY_LEVEL_THREE = "SELECT * FROM proSkill WHERE l2id = ? group by l3id";
	private static final String QUERY_BY_ID = "SELECT * FROM proSkill WHERE l3id = ?";
	private static final String QUERY_BY_SKILL_NAME = "SELECT * FROM proSkill WHERE l3name = ?";
	private static final String INSERT = "INSERT INTO proSkill(l1id, l1name, l2id, l2name, l3id, l3name) VALUES(?, ?, ?, ?, ?, ?)";
	private static final String CLEAR = "delete from proSkill";

	protected SkillBaseDBManager(Context context) {
		super(context);
	}

	protected void createTable() {
		super.createTable(CREATE_TABLE);
	}

	protected List<SkillBean> queryAll() {
		Cursor cursor = selectTable(QUERY_ALL, null);
		List<SkillBean> messageBeans = SkillBean.parseCursor(cursor);
		if (cursor != null)
			cursor.close();
		return messageBeans;
	}

	protected List<SkillBean> queryLevelOneName() {
		Cursor cursor = selectTable(QUERY_LEVEL_ONE, null);
		List<SkillBean> messageBeans = SkillBean.parseCursor(cursor);
		if (cursor != null)
			cursor.close();
		return messageBeans;
	}

	protected List<SkillBean> queryLevelTwoName(String levelOneId) {
		Cursor cursor = selectTable(QUERY_LEVEL_TWO,
				new String[] { levelOneId });
		List<SkillBean> messageBeans = SkillBean.parseCursor(cursor);
		if (cursor != null)
			cursor.close();
		return messageBeans;
	}

	/**
	 * @return 没有数据时返回 null
	 */
	protected List<SkillBean> queryLevelThreeName(String levelTwoId) {
		Cursor cursor = selectTable(QUERY_LEVEL_THREE,
				new String[] { levelTwoId });
		List<SkillBean> messageBeans = SkillBean.parseCursor(cursor);
		if (cursor != null)
			cursor.close();
		return messageBeans == null || messageBeans.isEmpty() ? null
				: messageBeans;
	}
	
	/**
	 * Looks a skill up by its level-three name and returns the first match, or null when none
	 * matches.
	 */
	public SkillBean querySkillByJName(String jName){
		Cursor cursor = selectTable(QUERY_BY_SKILL_NAME, new String[]{jName});
		List<SkillBean> messageBeans = SkillBean.parseCursor(cursor);
		if (cursor != null)
			cursor.close();

		SkillBean result = null;

		if(messageBeans != null && ! messageBeans.isEmpty()){
			result = messageBeans.get(0);
		}

		return result;
	}

	/**
	 * Matches the given id against l3id, not against l1id or l2id.
	 */
	protected List<SkillBean> queryAllByJId(String id) {
		Cursor cursor = selectTable(QUERY_BY_ID, new String[] { id });
		List<SkillBean> skillBeans = SkillBean.parseCursor(cursor);
		if (cursor != null)
			cursor.close();
		return skillBeans;
	}

	/**
	 * 批量写入：已存在的 l3id 更新，否则插入
	 */
	protected void addMulti(List<SkillBean> mlist) {
		// Each bean is keyed by l3id: an existing row is updated through updateSkill, and a
		// missing one is inserted with all six columns. Everything runs in one transaction. An
		// insert failure skips setTransactionSuccessful, so endTransaction rolls back the batch,
		// while update failures are printed and skipped.
		getSQLiteDatabase().beginTransaction();
		try {
			Cursor cursor = null;
			for (SkillBean mb : mlist) {
				cursor = selectTable(QUERY_BY_ID,
						new String[] { mb.l3id + "" });
				boolean result = cursor != null && cursor.getCount() > 0;
				if(result){
					try{
						updateSkill(mb);
					}catch (Exception e){
						e.printStackTrace();
					}finally{
						if(cursor != null){
							cursor.close();
						}
					}
				}else {
					if(cursor != null){
						cursor.close();
					}
					Object[] objects = new Object[] { mb.l1id, mb.l1name, mb.l2id,
							mb.l2name, mb.l3id, mb.l3name };
					exeSQL(INSERT, objects);
				}
			}
			getSQLiteDatabase().setTransactionSuccessful();
			if(cursor != null){
				cursor.close();
			}
		} finally {
			getSQLiteDatabase().endTransaction();
		}
	}

	/**
	 * Overwrites the columns given by parseContentValues on every row whose l3id equals the
	 * bean's; a null bean does nothing.
	 */
	protected void updateSkill(SkillBean skillBean){
		if(skillBean == null) return;
		ContentValues values = skillBean.parseContentValues();
		String whereClause = "l3id = ?";
		String[] whereArgs = new String[]{skillBean.l3id + ""};
		if (!((Object) this instanceof SQLiteDatabase)) {
			update("proSkill", values, whereClause, whereArgs);
		} else {
			NBSSQLiteInstrumentation.update((SQLiteDatabase) (Object) this, "proSkill", values, whereClause, whereArgs);
		}
	}
	
	/**
	 * A null where clause deletes every row; the table itself is kept.
	 */
	public void clear() {
		if (!((Object) this instanceof SQLiteDatabase)) {
			delete("proSkill", null, null);
		} else {
			NBSSQLiteInstrumentation.delete((SQLiteDatabase) (Object) this, "proSkill", null, null);
		}
	}

}
