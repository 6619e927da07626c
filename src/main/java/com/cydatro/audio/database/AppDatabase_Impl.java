/*
 * Builds the SQLite open helper for schema version 1, whose callback creates or drops both tables
 * and starts the invalidation tracker when the database opens. The tracker watches both table
 * names, so queries on either table are invalidated by writes to it. Each DAO is created lazily on
 * its first request and then reused. clearAllTables empties both tables in one transaction and
 * must run off the main thread.
 */
package com.cydatro.audio.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.cydatro.audio.database.dao.DeviceInfoDao;
import com.cydatro.audio.database.dao.DeviceInfoDao_Impl;
import com.cydatro.audio.database.dao.EqInfoDao;
import com.cydatro.audio.database.dao.EqInfoDao_Impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of AppDatabase, loaded by name from Room.databaseBuilder(...).build(). It
 * creates the two tables with the columns DeviceInfoDao_Impl and EqInfoDao_Impl read and write:
 * device_info keyed by mac, eq_info keyed by device_tag and custom_index. Schema version 1.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Set at most once, under the lock in deviceInfoDao(); volatile so that a thread reading it
  // outside the lock sees a fully built instance.
  private volatile DeviceInfoDao _deviceInfoDao;

  private volatile EqInfoDao _eqInfoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The Delegate carries version 1, and the string passed after it is the schema identity that
    // RoomOpenHelper checks when the database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // The columns must match what DeviceInfoDao_Impl binds and reads; mac is NOT NULL because
        // it is the primary key, so two saves with the same mac address one row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `device_info` (`mac` TEXT NOT NULL, `ble_mac` TEXT, `product_id` INTEGER NOT NULL, `device_name` TEXT, `location` TEXT, `longitude` TEXT, `latitude` TEXT, `last_record_time` INTEGER NOT NULL, PRIMARY KEY(`mac`))");
        // The composite key lets one device keep several EQs, told apart by custom_index; the band
        // lists are stored as text columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `eq_info` (`device_tag` TEXT NOT NULL, `name` TEXT, `is_custom` INTEGER NOT NULL, `custom_index` INTEGER NOT NULL, `freq` TEXT, `gain` TEXT, `q_value` TEXT, `filter` TEXT, `isSelected` INTEGER NOT NULL, PRIMARY KEY(`device_tag`, `custom_index`))");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `device_info`");
        db.execSQL("DROP TABLE IF EXISTS `eq_info`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // RoomDatabase reads mDatabase for isOpen(), and the tracker needs the open database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }
    }, "3f6c2b1e9a0d4c7e8b5a1f2d6e9c0b47");
    // The database file name and the callback above go into the helper, which the configured
    // factory then builds.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps stay empty and only the two named tables
    // are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "device_info", "eq_info");
  }

  @Override
  public void clearAllTables() {
    // Room rejects this call on the main thread. Both deletes share one transaction, so if either
    // fails, endTransaction rolls back without setTransactionSuccessful and neither table is
    // emptied.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `device_info`");
      _db.execSQL("DELETE FROM `eq_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DeviceInfoDao.class, DeviceInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EqInfoDao.class, EqInfoDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public DeviceInfoDao deviceInfoDao() {
    // Double-checked locking: once the DAO exists, the fast path skips the lock, and the second
    // check inside the lock stops two threads from each building an instance.
    if (_deviceInfoDao != null) {
      return _deviceInfoDao;
    } else {
      synchronized(this) {
        if(_deviceInfoDao == null) {
          _deviceInfoDao = new DeviceInfoDao_Impl(this);
        }
        return _deviceInfoDao;
      }
    }
  }

  @Override
  public EqInfoDao eqInfoDao() {
    // Same double-checked pattern as deviceInfoDao(), kept on its own field.
    if (_eqInfoDao != null) {
      return _eqInfoDao;
    } else {
      synchronized(this) {
        if(_eqInfoDao == null) {
          _eqInfoDao = new EqInfoDao_Impl(this);
        }
        return _eqInfoDao;
      }
    }
  }
}
