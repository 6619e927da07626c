/*
 * Implements EqInfoDao with Room over the eq_info table. The list fields freq, gain, q_value and
 * filter are stored as strings: on write they go through Converters.listIntToStr or
 * listFloatToStr, and on read they come back through strToListInt or strToListFloat. The two
 * booleans are stored as 1 or 0. The delete statement and getEqInfo both identify a row by the
 * pair device_tag and custom_index. The same column-to-entity mapping is copied into
 * getEqInfoList, getEqInfo and getEqInfoListByDeviceTag, so a schema change must update all three
 * and the insert binding.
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

import com.cydatro.audio.database.Converters;
import com.cydatro.audio.database.EqInfoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EqInfoDao_Impl implements EqInfoDao {
  // The database is shared by both adapters and every query, and all transactions and cursors come
  // from it.
  private final RoomDatabase __db;

  // Built once and reused. With INSERT OR REPLACE, saving an entity that collides on a unique or
  // primary key overwrites the stored row.
  private final EntityInsertionAdapter<EqInfoEntity> __insertionAdapterOfEqInfoEntity;

  // Matches only on device_tag and custom_index, so name, the lists and the flags of the entity
  // passed in play no part in which row is deleted.
  private final EntityDeletionOrUpdateAdapter<EqInfoEntity> __deletionAdapterOfEqInfoEntity;

  public EqInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEqInfoEntity = new EntityInsertionAdapter<EqInfoEntity>(__db) {
      @Override
      protected String createQuery() {
        // Bind positions follow this column list: 1 is device_tag through 9 is isSelected. The
        // column names must match the ones looked up by the read methods exactly, including the
        // differently styled isSelected.
        return "INSERT OR REPLACE INTO `eq_info` (`device_tag`,`name`,`is_custom`,`custom_index`,`freq`,`gain`,`q_value`,`filter`,`isSelected`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, EqInfoEntity value) {
        // bindString does not accept null, so a null tag or name is stored as SQL NULL instead.
        if (value.getDeviceTag() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDeviceTag());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as an integer: true becomes 1 and
        // false becomes 0.
        _tmp = value.isCustom() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.getCustomIndex());
        // Each list is turned into one string. If the converter returns null, the column is stored
        // as NULL.
        final String _tmp_1 = Converters.listIntToStr(value.getFreq());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        // gain and q_value use the float converter, while freq and filter use the int converter.
        // The read methods must pair each column with the matching reverse converter, or the
        // values will not parse back.
        final String _tmp_2 = Converters.listFloatToStr(value.getGain());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        final String _tmp_3 = Converters.listFloatToStr(value.getQValue());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
        final String _tmp_4 = Converters.listIntToStr(value.getFilter());
        if (_tmp_4 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_4);
        }
        final int _tmp_5;
        // Stored the same way as is_custom: 1 for true and 0 for false.
        _tmp_5 = value.isSelected() ? 1 : 0;
        stmt.bindLong(9, _tmp_5);
      }
    };
    this.__deletionAdapterOfEqInfoEntity = new EntityDeletionOrUpdateAdapter<EqInfoEntity>(__db) {
      @Override
      protected String createQuery() {
        // A null device tag binds NULL, and `device_tag = NULL` is never true in SQL, so such an
        // entity deletes no row.
        return "DELETE FROM `eq_info` WHERE `device_tag` = ? AND `custom_index` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, EqInfoEntity value) {
        if (value.getDeviceTag() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDeviceTag());
        }
        // The int index is widened to a long for binding, so its value does not change.
        stmt.bindLong(2, value.getCustomIndex());
      }
    };
  }

  @Override
  public void addEqInfo(EqInfoEntity eqInfoEntity) {
    // Throws if the thread is inside a suspending Room transaction, where this blocking write
    // could deadlock.
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEqInfoEntity.insert(eqInfoEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeEqInfo(EqInfoEntity eqInfoEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The deleted-row count from handle is dropped, so removing an entry that is not stored does
      // nothing and raises no error.
      __deletionAdapterOfEqInfoEntity.handle(eqInfoEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<EqInfoEntity> getEqInfoList() {
    final String _sql = "SELECT * FROM eq_info";
    // Takes a zero-argument statement from Room's pool. It must be released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so SELECT * order is irrelevant. A renamed column throws
      // here, before any row is mapped.
      final int _cursorIndexOfDeviceTag = CursorUtil.getColumnIndexOrThrow(_cursor, "device_tag");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "is_custom");
      final int _cursorIndexOfCustomIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_index");
      final int _cursorIndexOfFreq = CursorUtil.getColumnIndexOrThrow(_cursor, "freq");
      final int _cursorIndexOfGain = CursorUtil.getColumnIndexOrThrow(_cursor, "gain");
      final int _cursorIndexOfQValue = CursorUtil.getColumnIndexOrThrow(_cursor, "q_value");
      final int _cursorIndexOfFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "filter");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      // Sized from the row count. An empty table gives an empty list, not null.
      final List<EqInfoEntity> _result = new ArrayList<EqInfoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EqInfoEntity _item;
        _item = new EqInfoEntity();
        if (_cursor.isNull(_cursorIndexOfDeviceTag)) {
          _item.setDeviceTag(null);
        } else {
          _item.setDeviceTag(_cursor.getString(_cursorIndexOfDeviceTag));
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.setName(null);
        } else {
          _item.setName(_cursor.getString(_cursorIndexOfName));
        }
        final boolean _tmpCustom;
        final int _tmp;
        // Any nonzero value reads as true. A stored 1 gives true, and so would 2, while only 0
        // gives false.
        _tmp = _cursor.getInt(_cursorIndexOfCustom);
        _tmpCustom = _tmp != 0;
        _item.setCustom(_tmpCustom);
        _item.setCustomIndex(_cursor.getInt(_cursorIndexOfCustomIndex));
        final List<Integer> _tmpFreq;
        final String _tmp_1;
        // A NULL column passes null to the converter. Whatever the converter returns for null,
        // possibly null, becomes the entity's list.
        if (_cursor.isNull(_cursorIndexOfFreq)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfFreq);
        }
        // Reverses listIntToStr from the insert binding.
        _tmpFreq = Converters.strToListInt(_tmp_1);
        _item.setFreq(_tmpFreq);
        final List<Float> _tmpGain;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfGain)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfGain);
        }
        // Reverses listFloatToStr. The column must have been written with the float converter.
        _tmpGain = Converters.strToListFloat(_tmp_2);
        _item.setGain(_tmpGain);
        final List<Float> _tmpQValue;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfQValue)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfQValue);
        }
        _tmpQValue = Converters.strToListFloat(_tmp_3);
        _item.setQValue(_tmpQValue);
        final List<Integer> _tmpFilter;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfFilter)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfFilter);
        }
        _tmpFilter = Converters.strToListInt(_tmp_4);
        _item.setFilter(_tmpFilter);
        final boolean _tmpIsSelected;
        final int _tmp_5;
        // Decoded the same way as is_custom: nonzero means selected.
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp_5 != 0;
        _item.setSelected(_tmpIsSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even if a converter throws partway
      // through a row.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EqInfoEntity getEqInfo(String deviceTag, int index) {
    // The second argument binds the int parameter, here called index, against the custom_index
    // column, not against a row position.
    final String _sql = "SELECT * FROM eq_info WHERE device_tag = ? and custom_index = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null tag binds NULL, which matches no row, so the method returns null.
    if (deviceTag == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, deviceTag);
    }
    _statement.bindLong(2, index);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDeviceTag = CursorUtil.getColumnIndexOrThrow(_cursor, "device_tag");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "is_custom");
      final int _cursorIndexOfCustomIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_index");
      final int _cursorIndexOfFreq = CursorUtil.getColumnIndexOrThrow(_cursor, "freq");
      final int _cursorIndexOfGain = CursorUtil.getColumnIndexOrThrow(_cursor, "gain");
      final int _cursorIndexOfQValue = CursorUtil.getColumnIndexOrThrow(_cursor, "q_value");
      final int _cursorIndexOfFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "filter");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final EqInfoEntity _result;
      // Only the first matching row is mapped. If no row matches, null is returned rather than an
      // exception.
      if(_cursor.moveToFirst()) {
        _result = new EqInfoEntity();
        if (_cursor.isNull(_cursorIndexOfDeviceTag)) {
          _result.setDeviceTag(null);
        } else {
          _result.setDeviceTag(_cursor.getString(_cursorIndexOfDeviceTag));
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.setName(null);
        } else {
          _result.setName(_cursor.getString(_cursorIndexOfName));
        }
        final boolean _tmpCustom;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCustom);
        _tmpCustom = _tmp != 0;
        _result.setCustom(_tmpCustom);
        _result.setCustomIndex(_cursor.getInt(_cursorIndexOfCustomIndex));
        final List<Integer> _tmpFreq;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFreq)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfFreq);
        }
        _tmpFreq = Converters.strToListInt(_tmp_1);
        _result.setFreq(_tmpFreq);
        final List<Float> _tmpGain;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfGain)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfGain);
        }
        _tmpGain = Converters.strToListFloat(_tmp_2);
        _result.setGain(_tmpGain);
        final List<Float> _tmpQValue;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfQValue)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfQValue);
        }
        _tmpQValue = Converters.strToListFloat(_tmp_3);
        _result.setQValue(_tmpQValue);
        final List<Integer> _tmpFilter;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfFilter)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfFilter);
        }
        _tmpFilter = Converters.strToListInt(_tmp_4);
        _result.setFilter(_tmpFilter);
        final boolean _tmpIsSelected;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp_5 != 0;
        _result.setSelected(_tmpIsSelected);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Integer> getAllCustomIndex(String deviceTag) {
    // Selects the single column custom_index, so the cursor is read at column 0 instead of by
    // name. There is no ORDER BY, so the order of the indices is not guaranteed.
    final String _sql = "SELECT custom_index FROM eq_info WHERE device_tag = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (deviceTag == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, deviceTag);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // An unknown or null tag gives an empty list, never null.
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        // A NULL custom_index becomes a null element in the list. Rows written by addEqInfo always
        // have the index bound as a number, so they never produce one.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EqInfoEntity> getEqInfoListByDeviceTag(String deviceTag) {
    // Uses the same mapping as getEqInfoList, limited to one tag. A null tag binds NULL and
    // returns an empty list.
    final String _sql = "SELECT * FROM eq_info WHERE device_tag = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (deviceTag == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, deviceTag);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDeviceTag = CursorUtil.getColumnIndexOrThrow(_cursor, "device_tag");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "is_custom");
      final int _cursorIndexOfCustomIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_index");
      final int _cursorIndexOfFreq = CursorUtil.getColumnIndexOrThrow(_cursor, "freq");
      final int _cursorIndexOfGain = CursorUtil.getColumnIndexOrThrow(_cursor, "gain");
      final int _cursorIndexOfQValue = CursorUtil.getColumnIndexOrThrow(_cursor, "q_value");
      final int _cursorIndexOfFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "filter");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      final List<EqInfoEntity> _result = new ArrayList<EqInfoEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EqInfoEntity _item;
        _item = new EqInfoEntity();
        if (_cursor.isNull(_cursorIndexOfDeviceTag)) {
          _item.setDeviceTag(null);
        } else {
          _item.setDeviceTag(_cursor.getString(_cursorIndexOfDeviceTag));
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.setName(null);
        } else {
          _item.setName(_cursor.getString(_cursorIndexOfName));
        }
        // is_custom is decoded here as nonzero means true.
        final boolean _tmpCustom;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCustom);
        _tmpCustom = _tmp != 0;
        _item.setCustom(_tmpCustom);
        _item.setCustomIndex(_cursor.getInt(_cursorIndexOfCustomIndex));
        final List<Integer> _tmpFreq;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFreq)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfFreq);
        }
        // freq uses the int converter and gain (below) the float converter, matching the insert
        // binding.
        _tmpFreq = Converters.strToListInt(_tmp_1);
        _item.setFreq(_tmpFreq);
        final List<Float> _tmpGain;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfGain)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfGain);
        }
        _tmpGain = Converters.strToListFloat(_tmp_2);
        _item.setGain(_tmpGain);
        final List<Float> _tmpQValue;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfQValue)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfQValue);
        }
        _tmpQValue = Converters.strToListFloat(_tmp_3);
        _item.setQValue(_tmpQValue);
        final List<Integer> _tmpFilter;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfFilter)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfFilter);
        }
        _tmpFilter = Converters.strToListInt(_tmp_4);
        _item.setFilter(_tmpFilter);
        final boolean _tmpIsSelected;
        final int _tmp_5;
        // isSelected is decoded here: nonzero means selected.
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsSelected);
        _tmpIsSelected = _tmp_5 != 0;
        _item.setSelected(_tmpIsSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both cleanups run even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Reports no converter classes that need instances. Converters is only called through its static
  // methods in this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
