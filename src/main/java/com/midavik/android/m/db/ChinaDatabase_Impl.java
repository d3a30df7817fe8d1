/*
 * A Room database over two tables, user_info_db and refer_invitation. createOpenHelper builds the
 * open callback, which creates or drops both tables and records the schema identity, and wraps it
 * in a SQLite helper from the configured factory. When the file opens, onOpen stores the database
 * and sets up the invalidation tracker, which watches both tables. Each DAO getter creates its DAO
 * once, lazily, under double-checked locking on a volatile field. clearAllTables empties both
 * tables in one transaction and then compacts the file.
 */
package com.midavik.android.m.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of ChinaDatabase, written in the form room-compiler generates.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChinaDatabase_Impl extends ChinaDatabase {
  // Volatile, so that a DAO published by one thread is seen fully built by another thread taking
  // the unsynchronized first check.
  private volatile UserInfoDao _userInfoDao;

  private volatile ReferInvitationDao _referInvitationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1. The two strings after the delegate are identity hashes that RoomOpenHelper
    // compares with the one stored in room_master_table when it opens the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // imUserId autoincrements. updateTime is NOT NULL and is the column that
        // UserInfoDao_Impl.deleteOld filters on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_info_db` (`imUserId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT, `name` TEXT, `pic` TEXT, `companyname` TEXT, `catename` TEXT, `salary` TEXT, `updateTime` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `refer_invitation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT, `trendTs` INTEGER NOT NULL)");
        // Room keeps the schema identity in this table, and the next statement rewrites its row
        // whenever the tables are created.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6d3b1f0a7c2e4d58b9a0e1f2c3d4b5a6')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two data tables are dropped here; room_master_table is left alone.
        _db.execSQL("DROP TABLE IF EXISTS `user_info_db`");
        _db.execSQL("DROP TABLE IF EXISTS `refer_invitation`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open database for the base class, then sets up change tracking on this
        // connection for the tracked tables.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6d3b1f0a7c2e4d58b9a0e1f2c3d4b5a6", "1c9e8f7a6b5d4c3e2f1a0b9c8d7e6f5a");
    // The helper takes its file name from the configuration; in SQLiteOpenHelper a null name means
    // an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory builds the actual helper, and the callback above runs when that
    // helper opens the file.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers can subscribe to these two table names; neither table has shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_info_db", "refer_invitation");
  }

  @Override
  public void clearAllTables() {
    // The base class throws on the main thread unless main-thread queries were allowed, since the
    // delete, checkpoint and VACUUM can be slow.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables end up empty or neither does.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user_info_db`");
      _db.execSQL("DELETE FROM `refer_invitation`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs in finally, so it happens even when a delete fails. The checkpoint copies the
      // write-ahead log into the main file. VACUUM cannot run inside a transaction, hence the
      // check before it, and it then shrinks the file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Neither DAO needs a type converter, so both lists registered here are empty.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserInfoDao.class, UserInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReferInvitationDao.class, ReferInvitationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so the spec set and the migration list are both empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public UserInfoDao userInfoDao() {
    // Fast path without a lock once the DAO exists. The second check inside synchronized stops two
    // threads from each creating one.
    if (_userInfoDao != null) {
      return _userInfoDao;
    } else {
      synchronized(this) {
        if(_userInfoDao == null) {
          _userInfoDao = new UserInfoDao_Impl(this);
        }
        return _userInfoDao;
      }
    }
  }

  @Override
  public ReferInvitationDao referInvitationDao() {
    // The same lazy, create-once pattern as userInfoDao, guarded by the same lock on this.
    if (_referInvitationDao != null) {
      return _referInvitationDao;
    } else {
      synchronized(this) {
        if(_referInvitationDao == null) {
          _referInvitationDao = new ReferInvitationDao_Impl(this);
        }
        return _referInvitationDao;
      }
    }
  }
}
