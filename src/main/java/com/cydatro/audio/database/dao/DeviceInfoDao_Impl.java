/*
 * Implements DeviceInfoDao with Room over the device_info table. The constructor builds two
 * reusable statement adapters: one inserts or replaces a whole eight-column row, and one deletes
 * by the mac column. The two write methods run these adapters inside a transaction. The two read
 * methods run SELECT queries and copy each cursor row, column by column, into a new
 * DeviceInfoEntity, then close the cursor and release the pooled query in a finally block. Every
 * method first calls assertNotSuspendingTransaction, so these blocking calls must not run inside a
 * coroutine-based Room transaction.
 */
package com.cydatro.audio.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cydatro.audio.database.DeviceInfoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceInfoDao_Impl implements DeviceInfoDao {
  // The database is shared by both adapters and all queries, and every transaction and cursor
  // comes from it.
  private final RoomDatabase __db;

  // Built once and reused. Because the statement is INSERT OR REPLACE, a row that collides on a
  // unique or primary key is replaced instead of making the insert fail.
  private final EntityInsertionAdapter<DeviceInfoEntity> __insertionAdapterOfDeviceInfoEntity;

  // Matches rows only on mac, so every other field of the entity passed in is ignored when
  // deleting.
  private final EntityDeletionOrUpdateAdapter<DeviceInfoEntity> __deletionAdapterOfDeviceInfoEntity;

  public DeviceInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceInfoEntity = new EntityInsertionAdapter<DeviceInfoEntity>(__db) {
      @Override
      protected String createQuery() {
        // The column order here fixes the bind positions: 1 is mac through 8 is last_record_time.
        // Changing one without the other shifts every value into the wrong column.
        return "INSERT OR REPLACE INTO `device_info` (`mac`,`ble_mac`,`product_id`,`device_name`,`location`,`longitude`,`latitude`,`last_record_time`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DeviceInfoEntity value) {
        // bindString does not accept null, so each nullable string is checked first and stored as
        // SQL NULL instead.
        if (value.getMac() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMac());
        }
        if (value.getBleMac() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBleMac());
        }
        // Bound with no null check. The read side fetches product_id with getInt, so only values
        // within int range come back unchanged.
        stmt.bindLong(3, value.getProductId());
        if (value.getDeviceName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDeviceName());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLocation());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLongitude());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLatitude());
        }
        stmt.bindLong(8, value.getLastRecordTime());
      }
    };
    this.__deletionAdapterOfDeviceInfoEntity = new EntityDeletionOrUpdateAdapter<DeviceInfoEntity>(__db) {
      @Override
      protected String createQuery() {
        // If the entity's mac is null, NULL is bound here, and `mac = NULL` is never true in SQL,
        // so such an entity deletes nothing.
        return "DELETE FROM `device_info` WHERE `mac` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DeviceInfoEntity value) {
        if (value.getMac() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMac());
        }
      }
    };
  }

  @Override
  public void addDevice(DeviceInfoEntity deviceInfoEntity) {
    // Throws if the calling thread is inside a suspending Room transaction, where a blocking call
    // like this could deadlock.
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeviceInfoEntity.insert(deviceInfoEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeDevice(DeviceInfoEntity deviceInfoEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, but the count is dropped. Removing a device
      // that is not stored is not an error.
      __deletionAdapterOfDeviceInfoEntity.handle(deviceInfoEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DeviceInfoEntity> getDeviceInfoList() {
    final String _sql = "SELECT * FROM device_info";
    // Takes a statement from Room's pool with zero arguments. It must be returned with release in
    // the finally block, or the pool entry leaks.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the column order of SELECT * does not matter. A missing
      // column throws here, before any row is read.
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfBleMac = CursorUtil.getColumnIndexOrThrow(_cursor, "ble_mac");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLastRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_record_time");
      // Sized from the row count. An empty table gives an empty list, never null.
      final List<DeviceInfoEntity> _result = new ArrayList<DeviceInfoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeviceInfoEntity _item;
        _item = new DeviceInfoEntity();
        if (_cursor.isNull(_cursorIndexOfMac)) {
          _item.setMac(null);
        } else {
          _item.setMac(_cursor.getString(_cursorIndexOfMac));
        }
        if (_cursor.isNull(_cursorIndexOfBleMac)) {
          _item.setBleMac(null);
        } else {
          _item.setBleMac(_cursor.getString(_cursorIndexOfBleMac));
        }
        // product_id and last_record_time are read with no isNull check, unlike the string
        // columns.
        _item.setProductId(_cursor.getInt(_cursorIndexOfProductId));
        if (_cursor.isNull(_cursorIndexOfDeviceName)) {
          _item.setDeviceName(null);
        } else {
          _item.setDeviceName(_cursor.getString(_cursorIndexOfDeviceName));
        }
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _item.setLocation(null);
        } else {
          _item.setLocation(_cursor.getString(_cursorIndexOfLocation));
        }
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _item.setLongitude(null);
        } else {
          _item.setLongitude(_cursor.getString(_cursorIndexOfLongitude));
        }
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _item.setLatitude(null);
        } else {
          _item.setLatitude(_cursor.getString(_cursorIndexOfLatitude));
        }
        _item.setLastRecordTime(_cursor.getLong(_cursorIndexOfLastRecordTime));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, and both run even when
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DeviceInfoEntity getDeviceInfo(String mac) {
    final String _sql = "SELECT * FROM device_info WHERE mac = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null mac binds SQL NULL, and `mac = NULL` matches no row, so the method then returns null.
    if (mac == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, mac);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfBleMac = CursorUtil.getColumnIndexOrThrow(_cursor, "ble_mac");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "device_name");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLastRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_record_time");
      final DeviceInfoEntity _result;
      // Only the first matching row is mapped. If no row matches, the result is null rather than
      // an exception.
      if(_cursor.moveToFirst()) {
        _result = new DeviceInfoEntity();
        if (_cursor.isNull(_cursorIndexOfMac)) {
          _result.setMac(null);
        } else {
          _result.setMac(_cursor.getString(_cursorIndexOfMac));
        }
        if (_cursor.isNull(_cursorIndexOfBleMac)) {
          _result.setBleMac(null);
        } else {
          _result.setBleMac(_cursor.getString(_cursorIndexOfBleMac));
        }
        _result.setProductId(_cursor.getInt(_cursorIndexOfProductId));
        if (_cursor.isNull(_cursorIndexOfDeviceName)) {
          _result.setDeviceName(null);
        } else {
          _result.setDeviceName(_cursor.getString(_cursorIndexOfDeviceName));
        }
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _result.setLocation(null);
        } else {
          _result.setLocation(_cursor.getString(_cursorIndexOfLocation));
        }
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _result.setLongitude(null);
        } else {
          _result.setLongitude(_cursor.getString(_cursorIndexOfLongitude));
        }
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _result.setLatitude(null);
        } else {
          _result.setLatitude(_cursor.getString(_cursorIndexOfLatitude));
        }
        _result.setLastRecordTime(_cursor.getLong(_cursorIndexOfLastRecordTime));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // All columns map straight to strings or numbers, so no type-converter classes are listed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
