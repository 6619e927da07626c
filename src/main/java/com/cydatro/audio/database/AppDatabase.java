package com.cydatro.audio.database;

import androidx.room.RoomDatabase;

import com.cydatro.audio.database.dao.DeviceInfoDao;
import com.cydatro.audio.database.dao.EqInfoDao;

/**
 * The app's Room database "app_database": saved devices (device_info) and custom EQs (eq_info).
 * Room.databaseBuilder(...).build() loads AppDatabase_Impl by name.
 */
public abstract class AppDatabase extends RoomDatabase {
    public abstract DeviceInfoDao deviceInfoDao();

    public abstract EqInfoDao eqInfoDao();
}
