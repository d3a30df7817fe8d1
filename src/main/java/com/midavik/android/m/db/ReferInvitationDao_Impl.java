/*
 * Implements ReferInvitationDao on the refer_invitation table, whose columns are id, uid and
 * trendTs. Writes of whole entities go through insertion, deletion and update adapters, each of
 * which binds the entity's fields to a fixed statement. Deletes by uid or of every row reuse
 * shared prepared statements, which are acquired before each use and released afterwards. Every
 * write runs inside a transaction. Each read runs a one-off RoomSQLiteQuery and either reads a
 * count from the first column or copies each cursor row into a new ReferInvitation, then closes
 * the cursor and releases the query in finally.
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

import com.midavik.android.m.c.im.vo.ReferInvitation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room's implementation of ReferInvitationDao, written in the form room-compiler generates.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ReferInvitationDao_Impl implements ReferInvitationDao {
  // The database that every statement and query here runs against; it also supplies the
  // transactions.
  private final RoomDatabase __db;

  // Inserts one entity or a list of them, replacing any row that has the same id.
  private final EntityInsertionAdapter<ReferInvitation> __insertionAdapterOfReferInvitation;

  // Deletes a row found by the entity's id.
  private final EntityDeletionOrUpdateAdapter<ReferInvitation> __deletionAdapterOfReferInvitation;

  // Rewrites every column of the row with the entity's id.
  private final EntityDeletionOrUpdateAdapter<ReferInvitation> __updateAdapterOfReferInvitation;

  // A shared statement is compiled once and reused. acquire hands out the cached statement only
  // when it is free, so every acquire must be paired with a release, or later calls will compile a
  // fresh statement each time.
  private final SharedSQLiteStatement __preparedStmtOfDeleteReferInvitation;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ReferInvitationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReferInvitation = new EntityInsertionAdapter<ReferInvitation>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next autoincrement id.
        // Any other id is kept and, under REPLACE, overwrites the row with that id. For example,
        // id 0 adds a new row, while id 7 replaces row 7.
        return "INSERT OR REPLACE INTO `refer_invitation` (`id`, `uid`, `trendTs`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReferInvitation value) {
        stmt.bindLong(1, value.id);
        // uid is the only value checked for null before binding, because bindString rejects a null
        // string.
        if (value.uid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uid);
        }
        stmt.bindLong(3, value.trendTs);
      }
    };
    this.__deletionAdapterOfReferInvitation = new EntityDeletionOrUpdateAdapter<ReferInvitation>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on the primary key only, so the entity's other fields make no
        // difference.
        return "DELETE FROM `refer_invitation` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReferInvitation value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfReferInvitation = new EntityDeletionOrUpdateAdapter<ReferInvitation>(__db) {
      @Override
      public String createQuery() {
        // Under ABORT, a constraint conflict makes the statement fail with an exception instead of
        // replacing a row.
        return "UPDATE OR ABORT `refer_invitation` SET `id` = ?,`uid` = ?,`trendTs` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReferInvitation value) {
        stmt.bindLong(1, value.id);
        if (value.uid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uid);
        }
        stmt.bindLong(3, value.trendTs);
        // The fourth placeholder is the WHERE id. The update rewrites the row with a matching id,
        // and an entity whose id has no row changes nothing and inserts nothing.
        stmt.bindLong(4, value.id);
      }
    };
    this.__preparedStmtOfDeleteReferInvitation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row carrying this uid, however many there are.
        final String _query = "delete from refer_invitation where uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from refer_invitation";
        return _query;
      }
    };
  }

  @Override
  public long addReferInvitation(final ReferInvitation arg0) {
    // Room rejects blocking DAO calls made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfReferInvitation.insertAndReturnId(arg0);
      // The transaction is marked successful only after the insert returns; if the insert throws,
      // endTransaction rolls it back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addReferInvitations(final List<? extends ReferInvitation> arg0) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure partway through leaves none of
      // it; an empty list writes nothing.
      __insertionAdapterOfReferInvitation.insert(arg0);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteReferInvitation(final ReferInvitation arg0) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of affected rows, which is dropped here, so deleting an entity
      // with no matching row is silently a no-op.
      __deletionAdapterOfReferInvitation.handle(arg0);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateReferInvitation(final ReferInvitation arg0) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An ABORT failure throws out of handle, skipping the success mark, and endTransaction then
      // rolls back.
      __updateAdapterOfReferInvitation.handle(arg0);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteReferInvitation(final String uid) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction opens, and released in finally
    // after the transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteReferInvitation.acquire();
    // A null uid binds NULL, and uid = NULL is never true in SQL, so that call deletes nothing.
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
      __preparedStmtOfDeleteReferInvitation.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row, but the AUTOINCREMENT counter is kept, so new ids continue past the
      // highest id used before.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int referInvitationCount(final String uid) {
    // count(*) yields one row even when nothing matches, so the 0 fallback below is reached only
    // if the cursor comes back empty.
    final String _sql = "SELECT count(*) FROM refer_invitation where uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null uid counts 0 rows for the same reason it deletes none.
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
  public int referInvitationCount() {
    // Counts every row regardless of uid.
    final String _sql = "SELECT count(*) FROM refer_invitation";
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
  public ReferInvitation getReferInvitation(final String uid) {
    // Several rows may share a uid. Only the first row the cursor returns is used, and with no
    // ORDER BY that row is not fixed.
    final String _sql = "SELECT * FROM refer_invitation where uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (uid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once before any row is read; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOftrendTs = CursorUtil.getColumnIndexOrThrow(_cursor, "trendTs");
      final ReferInvitation _result;
      if(_cursor.moveToFirst()) {
        final ReferInvitation _item = new ReferInvitation();
        _item.id = _cursor.getLong(_cursorIndexOfid);
        if (_cursor.isNull(_cursorIndexOfuid)) {
          _item.uid = null;
        } else {
          _item.uid = _cursor.getString(_cursorIndexOfuid);
        }
        _item.trendTs = _cursor.getLong(_cursorIndexOftrendTs);
        _result = _item;
      } else {
        // When no row matches, the result is null, not an empty object.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ReferInvitation> getReferInvitationsDistinct(final int start, final int count) {
    // LIMIT ?,? means the offset and then the count. With start 20 and count 10 it returns the
    // 21st to 30th rows in ascending trendTs order.
    final String _sql = "SELECT DISTINCT * FROM refer_invitation order by trendTs asc LIMIT ?,?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, start);
    // In SQLite a negative count removes the upper limit, and a start past the end gives an empty
    // list.
    _statement.bindLong(2, count);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOftrendTs = CursorUtil.getColumnIndexOrThrow(_cursor, "trendTs");
      // getCount sizes the list up front, which makes the cursor count its rows before the loop
      // starts.
      final List<ReferInvitation> _result = new ArrayList<ReferInvitation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReferInvitation _item = new ReferInvitation();
        _item.id = _cursor.getLong(_cursorIndexOfid);
        if (_cursor.isNull(_cursorIndexOfuid)) {
          _item.uid = null;
        } else {
          _item.uid = _cursor.getString(_cursorIndexOfuid);
        }
        _item.trendTs = _cursor.getLong(_cursorIndexOftrendTs);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ReferInvitation> getReferInvitations(final String uid, final int start, final int count) {
    // Rows for one uid with the largest trendTs first. With start 0 and count 20 it returns that
    // uid's 20 highest trendTs values; a null uid returns an empty list.
    final String _sql = "SELECT * FROM refer_invitation where uid = ? order by trendTs desc LIMIT ?,?";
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
      final int _cursorIndexOfid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOftrendTs = CursorUtil.getColumnIndexOrThrow(_cursor, "trendTs");
      final List<ReferInvitation> _result = new ArrayList<ReferInvitation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReferInvitation _item = new ReferInvitation();
        _item.id = _cursor.getLong(_cursorIndexOfid);
        if (_cursor.isNull(_cursorIndexOfuid)) {
          _item.uid = null;
        } else {
          _item.uid = _cursor.getString(_cursorIndexOfuid);
        }
        _item.trendTs = _cursor.getLong(_cursorIndexOftrendTs);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The database registers this empty list as the converters this DAO needs.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
