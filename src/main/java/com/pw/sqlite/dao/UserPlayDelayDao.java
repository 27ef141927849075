package com.pw.sqlite.dao;

import session.DaoSession;

import app.entity.UserPlayDelay;

import A5535.A5400_2;
import A5535.A5405_2;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for USER_PLAY_DELAY rows, keyed by a nullable Long id. DEVICE_MAC and DEVICE_TYPE may be
 * NULL; every other column is NOT NULL.
 */
public class UserPlayDelayDao extends A5400_2<UserPlayDelay, Long> {

    /**
     * Must equal the quoted table name in createTable.
     */
    public static final String TABLENAME = "USER_PLAY_DELAY";

    /**
     * Properties of entity UserPlayDelay.
     */
    public static class Properties {
        /**
         * The first argument is the column position. It fixes the column order in createTable, the
         * cursor offset in A5415 and, plus one, the bind index. For example, deviceMac is 4, so it
         * is read at offset + 4 and bound at 5.
         */
        public final static A5405_2 Id = new A5405_2(0, Long.class, "id", true, "_id");
        public final static A5405_2 VersionCode = new A5405_2(1, long.class, "versionCode", false, "VERSION_CODE");
        public final static A5405_2 UserId = new A5405_2(2, long.class, "userId", false, "USER_ID");
        public final static A5405_2 DeviceId = new A5405_2(3, long.class, "deviceId", false, "DEVICE_ID");
        public final static A5405_2 DeviceMac = new A5405_2(4, String.class, "deviceMac", false, "DEVICE_MAC");
        public final static A5405_2 CreateTime = new A5405_2(5, long.class, "createTime", false, "CREATE_TIME");
        public final static A5405_2 DeviceType = new A5405_2(6, String.class, "deviceType", false, "DEVICE_TYPE");
    }


    public UserPlayDelayDao(A5537.A5400_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Without IF NOT EXISTS, execSQL fails when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_PLAY_DELAY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VERSION_CODE\" INTEGER NOT NULL ," + // 1: versionCode
                "\"USER_ID\" INTEGER NOT NULL ," + // 2: userId
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 3: deviceId
                "\"DEVICE_MAC\" TEXT," + // 4: deviceMac
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 5: createTime
                "\"DEVICE_TYPE\" TEXT);"); // 6: deviceType
    }

    /**
     * Binds fields as parameters 1 to 7 in column order. A5403 repeats this for SQLiteStatement,
     * so both must change together.
     */
    @Override
    public final void A5404(DatabaseStatement stmt, UserPlayDelay entity) {
        // Resets every parameter to NULL so a skipped null field cannot keep the previous entity's
        // value on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the next AUTOINCREMENT value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVersionCode());
        stmt.bindLong(3, entity.getUserId());
        stmt.bindLong(4, entity.getDeviceId());
 
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(5, deviceMac);
        }
        stmt.bindLong(6, entity.getCreateTime());
 
        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(7, deviceType);
        }
    }

    @Override
    public final void A5403(SQLiteStatement stmt, UserPlayDelay entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVersionCode());
        stmt.bindLong(3, entity.getUserId());
        stmt.bindLong(4, entity.getDeviceId());
 
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(5, deviceMac);
        }
        stmt.bindLong(6, entity.getCreateTime());
 
        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(7, deviceType);
        }
    }

    /**
     * offset is where this table's columns start in the cursor row; the id is the first of them.
     */
    @Override
    public Long A5416(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserPlayDelay A5415(Cursor cursor, int offset) {
        // Only the nullable columns go through isNull; the NOT NULL columns are read directly as
        // long.
        UserPlayDelay entity = new UserPlayDelay(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // versionCode
            cursor.getLong(offset + 2), // userId
            cursor.getLong(offset + 3), // deviceId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // deviceMac
            cursor.getLong(offset + 5), // createTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // deviceType
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public final Long A541B(UserPlayDelay entity, long rowId) {
        // Stores the new row id in the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long A5408(UserPlayDelay entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
    
}
