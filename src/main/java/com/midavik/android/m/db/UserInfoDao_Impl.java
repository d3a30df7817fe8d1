/*
 * Implements UserInfoDao on user_info_db, whose rows hold uid, name, pic, companyname, catename
 * and salary under an autoincrement imUserId, plus updateTime. Writes of whole entities run
 * through insert, delete and update adapters bound from an IMUserInfo. Deletes by uid, by age or
 * of everything reuse shared statements that are acquired and released around each call, and every
 * write is wrapped in a transaction. Reads build a RoomSQLiteQuery, map the updateTime column to
 * the lastUpdateTime field, copy the six text columns null-safely into a new IMUserInfo for each
 * row, and close the cursor and release the query in finally.
 */
package com.midavik.android.m.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.midavik.android.m.c.im.vo.IMUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room's implementation of UserInfoDao, written in the form room-compiler generates.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserInfoDao_Impl implements UserInfoDao {
  // The database every statement and query here runs against; it also opens and ends the
  // transactions.
  private final RoomDatabase __db;

  // Insert adapter that replaces on conflict, used for both single and list inserts.
  private final EntityInsertionAdapter<IMUserInfo> __insertionAdapterOfIMUserInfo;

  // Delete adapter matched on imUserId alone.
  private final EntityDeletionOrUpdateAdapter<IMUserInfo> __deletionAdapterOfIMUserInfo;

  // Update adapter that rewrites every column of the row with the entity's imUserId.
  private final EntityDeletionOrUpdateAdapter<IMUserInfo> __updateAdapterOfIMUserInfo;

  // Like the other shared statements, this one is compiled once and handed out by acquire, so each
  // use must be followed by release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteIMUserInfo;

  // Shared delete for rows whose updateTime is below a given cut-off.
  private final SharedSQLiteStatement __preparedStmtOfDeleteOld;

  // Shared delete for the whole table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIMUserInfo = new EntityInsertionAdapter<IMUserInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an imUserId of 0 into NULL so SQLite picks the next id, while a
        // non-zero id replaces the row with that id. The table declares no other unique column, so
        // the key is the only column that can clash.
        return "INSERT OR REPLACE INTO `user_info_db` (`imUserId`, `uid`, `name`, `pic`, `companyname`, `catename`, `salary`, `updateTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IMUserInfo value) {
        // The placeholders follow the column order, from 1 for imUserId to 8 for updateTime, which
        // takes the lastUpdateTime field.
        stmt.bindLong(1, value.imUserId);
        // Each text field binds NULL when it is null, because bindString rejects a null value. The
        // same pattern repeats for name, pic, companyname, catename and salary.
        if (value.uid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uid);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.pic == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.pic);
        }
        if (value.companyname == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.companyname);
        }
        if (value.catename == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.catename);
        }
        if (value.salary == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.salary);
        }
        // lastUpdateTime is stored in updateTime, the NOT NULL column that deleteOld compares
        // against.
        stmt.bindLong(8, value.lastUpdateTime);
      }
    };
    this.__deletionAdapterOfIMUserInfo = new EntityDeletionOrUpdateAdapter<IMUserInfo>(__db) {
      @Override
      public String createQuery() {
        // Only imUserId is read from the entity. Deleting an IMUserInfo with imUserId 5 removes
        // row 5, whatever its other fields hold.
        return "DELETE FROM `user_info_db` WHERE `imUserId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IMUserInfo value) {
        stmt.bindLong(1, value.imUserId);
      }
    };
    this.__updateAdapterOfIMUserInfo = new EntityDeletionOrUpdateAdapter<IMUserInfo>(__db) {
      @Override
      public String createQuery() {
        // Under UPDATE OR ABORT a constraint clash makes the statement throw. A missing row is not
        // inserted.
        return "UPDATE OR ABORT `user_info_db` SET `imUserId` = ?,`uid` = ?,`name` = ?,`pic` = ?,`companyname` = ?,`catename` = ?,`salary` = ?,`updateTime` = ? WHERE `imUserId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IMUserInfo value) {
        // Binding mirrors the insert adapter, from 1 for imUserId to 8 for updateTime, before the
        // key used in the WHERE clause.
        stmt.bindLong(1, value.imUserId);
        if (value.uid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uid);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.pic == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.pic);
        }
        if (value.companyname == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.companyname);
        }
        if (value.catename == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.catename);
        }
        if (value.salary == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.salary);
        }
        stmt.bindLong(8, value.lastUpdateTime);
        // Placeholder 9 is the WHERE key, so the SET of imUserId writes back the same value and
        // the row keeps its id.
        stmt.bindLong(9, value.imUserId);
      }
    };
    this.__preparedStmtOfDeleteIMUserInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row stored under this uid, however many there are.
        final String _query = "delete from user_info_db where uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOld = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The comparison is strict, so a row whose updateTime equals the cut-off is kept.
        final String _query = "delete from user_info_db where updateTime < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from user_info_db";
        return _query;
      }
    };
  }

  @Override
  public long addIMUserInfo(final IMUserInfo arg0) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row's id. With imUserId 0, on a table whose highest id ever used is 12,
      // the row gets id 13; a non-zero imUserId comes back unchanged.
      long _result = __insertionAdapterOfIMUserInfo.insertAndReturnId(arg0);
      // The transaction is marked successful only after the insert returns; an exception skips
      // this, and endTransaction then rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addIMUserInfos(final List<? extends IMUserInfo> arg0) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows of the list commit together or not at all, and an empty list writes nothing.
      __insertionAdapterOfIMUserInfo.insert(arg0);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteIMUserInfo(final IMUserInfo arg0) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of affected rows is dropped, so deleting an entity with no matching row is a
      // quiet no-op.
      __deletionAdapterOfIMUserInfo.handle(arg0);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateIMUserInfo(final IMUserInfo arg0) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rows that don't match imUserId are left alone, and nothing is inserted when no row
      // matches.
      __updateAdapterOfIMUserInfo.handle(arg0);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteIMUserInfo(final String uid) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after it ends, so it is free
    // for the next call even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteIMUserInfo.acquire();
    // NULL never equals anything in SQL, so a null uid deletes nothing.
    if (uid == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, uid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteIMUserInfo.release(_stmt);
    }
  }

  @Override
  public void deleteOld(final long lastUpdateTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOld.acquire();
    // With a cut-off of 1000, rows with updateTime 999 or less are removed, and rows at 1000 or
    // above stay. The unit is whatever is stored in lastUpdateTime.
    _stmt.bindLong(1, lastUpdateTime);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOld.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row. The AUTOINCREMENT counter survives, so ids assigned later keep rising
      // past the old highest.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int userInfoCount(final String uid) {
    // count(*) returns exactly one row, even when no rows match.
    final String _sql = "SELECT count(*) FROM user_info_db where uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null uid binds NULL, which matches no row, so the count is 0.
    if (uid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uid);
    }
    __db.assertNotSuspendingTransaction();
    // Runs with no cursor copy and no cancellation signal, on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The 0 fallback covers an empty cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int userInfoCount() {
    // Counts every row, whatever its uid.
    final String _sql = "SELECT count(*) FROM user_info_db";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<IMUserInfo> getIMUserInfos(final String uid) {
    // Returns every row for the uid, in no defined order. When none match, the result is an empty
    // list, never null.
    final String _sql = "SELECT * FROM user_info_db where uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (uid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by column name once per query; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfimUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "imUserId");
      final int _cursorIndexOfuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfname = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfpic = CursorUtil.getColumnIndexOrThrow(_cursor, "pic");
      final int _cursorIndexOfcompanyname = CursorUtil.getColumnIndexOrThrow(_cursor, "companyname");
      final int _cursorIndexOfcatename = CursorUtil.getColumnIndexOrThrow(_cursor, "catename");
      final int _cursorIndexOfsalary = CursorUtil.getColumnIndexOrThrow(_cursor, "salary");
      final int _cursorIndexOflastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      // getCount sizes the list up front, which makes the cursor count its rows before the loop.
      final List<IMUserInfo> _result = new ArrayList<IMUserInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final IMUserInfo _item = new IMUserInfo();
        // imUserId and updateTime are read with getLong and not null-checked, since both columns
        // are NOT NULL.
        _item.imUserId = _cursor.getLong(_cursorIndexOfimUserId);
        // Each text column is checked with isNull first, so a SQL NULL stays null in the object
        // instead of being read through getString.
        if (_cursor.isNull(_cursorIndexOfuid)) {
          _item.uid = null;
        } else {
          _item.uid = _cursor.getString(_cursorIndexOfuid);
        }
        if (_cursor.isNull(_cursorIndexOfname)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfname);
        }
        if (_cursor.isNull(_cursorIndexOfpic)) {
          _item.pic = null;
        } else {
          _item.pic = _cursor.getString(_cursorIndexOfpic);
        }
        if (_cursor.isNull(_cursorIndexOfcompanyname)) {
          _item.companyname = null;
        } else {
          _item.companyname = _cursor.getString(_cursorIndexOfcompanyname);
        }
        if (_cursor.isNull(_cursorIndexOfcatename)) {
          _item.catename = null;
        } else {
          _item.catename = _cursor.getString(_cursorIndexOfcatename);
        }
        if (_cursor.isNull(_cursorIndexOfsalary)) {
          _item.salary = null;
        } else {
          _item.salary = _cursor.getString(_cursorIndexOfsalary);
        }
        _item.lastUpdateTime = _cursor.getLong(_cursorIndexOflastUpdateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<IMUserInfo> getIMUserInfosDistinct(final int start, final int count) {
    // Pages through all users by imUserId in ascending order. With start 40 and count 20 it
    // returns the 41st to 60th rows.
    final String _sql = "SELECT DISTINCT * FROM user_info_db order by imUserId asc LIMIT ?,?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, start);
    // A negative count lifts the limit, and a start past the end gives an empty list.
    _statement.bindLong(2, count);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same column lookup and null-safe row copying as getIMUserInfos by uid.
      final int _cursorIndexOfimUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "imUserId");
      final int _cursorIndexOfuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfname = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfpic = CursorUtil.getColumnIndexOrThrow(_cursor, "pic");
      final int _cursorIndexOfcompanyname = CursorUtil.getColumnIndexOrThrow(_cursor, "companyname");
      final int _cursorIndexOfcatename = CursorUtil.getColumnIndexOrThrow(_cursor, "catename");
      final int _cursorIndexOfsalary = CursorUtil.getColumnIndexOrThrow(_cursor, "salary");
      final int _cursorIndexOflastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final List<IMUserInfo> _result = new ArrayList<IMUserInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final IMUserInfo _item = new IMUserInfo();
        _item.imUserId = _cursor.getLong(_cursorIndexOfimUserId);
        if (_cursor.isNull(_cursorIndexOfuid)) {
          _item.uid = null;
        } else {
          _item.uid = _cursor.getString(_cursorIndexOfuid);
        }
        if (_cursor.isNull(_cursorIndexOfname)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfname);
        }
        if (_cursor.isNull(_cursorIndexOfpic)) {
          _item.pic = null;
        } else {
          _item.pic = _cursor.getString(_cursorIndexOfpic);
        }
        if (_cursor.isNull(_cursorIndexOfcompanyname)) {
          _item.companyname = null;
        } else {
          _item.companyname = _cursor.getString(_cursorIndexOfcompanyname);
        }
        if (_cursor.isNull(_cursorIndexOfcatename)) {
          _item.catename = null;
        } else {
          _item.catename = _cursor.getString(_cursorIndexOfcatename);
        }
        if (_cursor.isNull(_cursorIndexOfsalary)) {
          _item.salary = null;
        } else {
          _item.salary = _cursor.getString(_cursorIndexOfsalary);
        }
        _item.lastUpdateTime = _cursor.getLong(_cursorIndexOflastUpdateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<IMUserInfo> getIMUserInfos(final String uid, final int start, final int count) {
    // Rows for one uid, highest imUserId first. With start 0 and count 10 it returns the ten
    // highest ids for that uid, and a null uid returns an empty list.
    final String _sql = "SELECT * FROM user_info_db where uid = ? order by imUserId desc LIMIT ?,?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    if (uid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uid);
    }
    _statement.bindLong(2, start);
    _statement.bindLong(3, count);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same column lookup and null-safe row copying as the other list queries.
      final int _cursorIndexOfimUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "imUserId");
      final int _cursorIndexOfuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfname = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfpic = CursorUtil.getColumnIndexOrThrow(_cursor, "pic");
      final int _cursorIndexOfcompanyname = CursorUtil.getColumnIndexOrThrow(_cursor, "companyname");
      final int _cursorIndexOfcatename = CursorUtil.getColumnIndexOrThrow(_cursor, "catename");
      final int _cursorIndexOfsalary = CursorUtil.getColumnIndexOrThrow(_cursor, "salary");
      final int _cursorIndexOflastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final List<IMUserInfo> _result = new ArrayList<IMUserInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final IMUserInfo _item = new IMUserInfo();
        _item.imUserId = _cursor.getLong(_cursorIndexOfimUserId);
        if (_cursor.isNull(_cursorIndexOfuid)) {
          _item.uid = null;
        } else {
          _item.uid = _cursor.getString(_cursorIndexOfuid);
        }
        if (_cursor.isNull(_cursorIndexOfname)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfname);
        }
        if (_cursor.isNull(_cursorIndexOfpic)) {
          _item.pic = null;
        } else {
          _item.pic = _cursor.getString(_cursorIndexOfpic);
        }
        if (_cursor.isNull(_cursorIndexOfcompanyname)) {
          _item.companyname = null;
        } else {
          _item.companyname = _cursor.getString(_cursorIndexOfcompanyname);
        }
        if (_cursor.isNull(_cursorIndexOfcatename)) {
          _item.catename = null;
        } else {
          _item.catename = _cursor.getString(_cursorIndexOfcatename);
        }
        if (_cursor.isNull(_cursorIndexOfsalary)) {
          _item.salary = null;
        } else {
          _item.salary = _cursor.getString(_cursorIndexOfsalary);
        }
        _item.lastUpdateTime = _cursor.getLong(_cursorIndexOflastUpdateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No column here needs a type converter, so the database registers an empty list for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
