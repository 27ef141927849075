/*
 * Maps UserPlayDelay objects to rows of the USER_PLAY_DELAY SQLite table for greenDAO. The static
 * createTable and dropTable methods manage the schema. The greenDAO AbstractDao base class calls
 * bindValues to write an entity into a prepared statement, and it calls readKey and readEntity to
 * rebuild entities from cursor rows. Every column is addressed by the position given in
 * Properties. A new entity usually carries a null id, so SQLite assigns one and
 * updateKeyAfterInsert copies it back into the entity.
 */
package com.pw.sqlite.dao;

import app.dao.DaoSession;

import app.entity.UserPlayDelay;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * The key type is a boxed Long so that a null id can mark an entity that has no row yet; hasKey
 * reports that state.
 */
public class UserPlayDelayDao extends AbstractDao<UserPlayDelay, Long> {

    /**
     * This name must match the quoted table name in createTable and dropTable, so a rename has to
     * change all three.
     */
    public static final String TABLENAME = "USER_PLAY_DELAY";

    /**
     * Properties of entity UserPlayDelay.
     */
    public static class Properties {
        /**
         * The first argument is the column position. It fixes the column order in createTable, the
         * cursor offset in readEntity and, plus one, the bind index. For example, deviceMac is 4, so it
         * is read at offset + 4 and bound at 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive long properties map to INTEGER NOT NULL columns and are read without a null
         * check.
         */
        public final static Property VersionCode = new Property(1, long.class, "versionCode", false, "VERSION_CODE");
        public final static Property UserId = new Property(2, long.class, "userId", false, "USER_ID");
        public final static Property DeviceId = new Property(3, long.class, "deviceId", false, "DEVICE_ID");
        /**
         * DeviceMac and DeviceType are the only nullable data columns, stored as TEXT.
         */
        public final static Property DeviceMac = new Property(4, String.class, "deviceMac", false, "DEVICE_MAC");
        public final static Property CreateTime = new Property(5, long.class, "createTime", false, "CREATE_TIME");
        public final static Property DeviceType = new Property(6, String.class, "deviceType", false, "DEVICE_TYPE");
    }


    public UserPlayDelayDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, running this on a database that already has the table does
        // nothing; when it is false, SQLite reports an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The _id column is declared INTEGER PRIMARY KEY AUTOINCREMENT, which makes it SQLite's
        // rowid, so inserting a NULL id gets a fresh value.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_PLAY_DELAY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VERSION_CODE\" INTEGER NOT NULL ," + // 1: versionCode
                "\"USER_ID\" INTEGER NOT NULL ," + // 2: userId
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 3: deviceId
                "\"DEVICE_MAC\" TEXT," + // 4: deviceMac
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 5: createTime
                "\"DEVICE_TYPE\" TEXT);"); // 6: deviceType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a table that is not there is an SQLite error; when it
        // is true, nothing happens.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_PLAY_DELAY\"";
        db.execSQL(sql);
    }

    /**
     * Binds fields as parameters 1 to 7 in column order. the SQLiteStatement bindValues repeats this for SQLiteStatement,
     * so both must change together.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, UserPlayDelay entity) {
        // Clearing first resets every parameter to NULL, so a field skipped below because it is
        // null does not keep a value from an earlier use of the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the key; for example, after ids up
        // to 7 have been used, the row gets 8.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // These primitive fields are bound every time, so the NOT NULL columns never receive NULL
        // from this method.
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
     * Performs the same steps as the DatabaseStatement overload, for Android's own statement type.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, UserPlayDelay entity) {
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

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset and returns null when _id is NULL, without building
        // an entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserPlayDelay readEntity(Cursor cursor, int offset) {
        // The offset lets the entity's columns start partway through a cursor row, and each field
        // is read at offset plus its position. Only the id and the two strings are null-checked.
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
    public final Long updateKeyAfterInsert(UserPlayDelay entity, long rowId) {
        // Receives the rowid SQLite assigned on insert and writes it back, so that hasKey turns
        // true and later updates target this row; an insert that returns 8 sets the id to 8.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserPlayDelay entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Refills an existing instance in place, using the same positions as the constructing
     * readEntity, so the two must change together.
     */
    @Override
    public void readEntity(Cursor cursor, UserPlayDelay entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersionCode(cursor.getLong(offset + 1));
        entity.setUserId(cursor.getLong(offset + 2));
        entity.setDeviceId(cursor.getLong(offset + 3));
        entity.setDeviceMac(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateTime(cursor.getLong(offset + 5));
        entity.setDeviceType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    public boolean hasKey(UserPlayDelay entity) {
        // This is true once the caller or updateKeyAfterInsert has set an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows this DAO to update existing rows.
        return true;
    }

}
